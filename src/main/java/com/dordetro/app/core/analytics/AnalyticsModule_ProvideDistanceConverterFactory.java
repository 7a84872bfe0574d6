/*
 * Supplies a DistanceConverter to the dependency graph. get() pulls a Context from the held
 * provider and passes it to the static provideDistanceConverter, which asks the AnalyticsModule
 * singleton for the converter.
 */
package com.dordetro.app.core.analytics;

import android.content.Context;

import com.dordetro.app.core.common.DistanceConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AnalyticsModule_ProvideDistanceConverterFactory implements Factory<DistanceConverter> {
  private final Provider<Context> contextProvider;

  private AnalyticsModule_ProvideDistanceConverterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DistanceConverter get() {
    return provideDistanceConverter(contextProvider.get());
  }

  public static AnalyticsModule_ProvideDistanceConverterFactory create(
      Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideDistanceConverterFactory(contextProvider);
  }

  public static DistanceConverter provideDistanceConverter(Context context) {
    // checkNotNullFromProvides throws instead of passing null on, so a null from the module fails
    // here when the converter is injected.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.provideDistanceConverter(context));
  }
}
