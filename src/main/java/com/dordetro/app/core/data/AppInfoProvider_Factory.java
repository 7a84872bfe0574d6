/*
 * Builds a new AppInfoProvider on each get() from a Context and an IO dispatcher, each pulled from
 * its provider at call time.
 */
package com.dordetro.app.core.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppInfoProvider_Factory implements Factory<AppInfoProvider> {
  private final Provider<Context> contextProvider;

  /**
   * Read on every get(); whether the same dispatcher comes back each time depends on how the
   * supplied provider is scoped.
   */
  private final Provider<CoroutineDispatcher> ioProvider;

  private AppInfoProvider_Factory(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    this.contextProvider = contextProvider;
    this.ioProvider = ioProvider;
  }

  @Override
  public AppInfoProvider get() {
    return newInstance(contextProvider.get(), ioProvider.get());
  }

  public static AppInfoProvider_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineDispatcher> ioProvider) {
    return new AppInfoProvider_Factory(contextProvider, ioProvider);
  }

  /**
   * Static entry point that skips the providers, for callers that already hold both dependencies;
   * it adds no null check of its own.
   */
  public static AppInfoProvider newInstance(Context context, CoroutineDispatcher io) {
    return new AppInfoProvider(context, io);
  }
}
