/*
 * Creates a new DataStoreSettingsRepository on each get() from the Context the held provider
 * returns.
 */
package com.dordetro.app.core.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataStoreSettingsRepository_Factory implements Factory<DataStoreSettingsRepository> {
  private final Provider<Context> contextProvider;

  private DataStoreSettingsRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStoreSettingsRepository get() {
    // The Context is fetched on every call, not at create() time, so the provider is used only
    // when an instance is actually needed.
    return newInstance(contextProvider.get());
  }

  public static DataStoreSettingsRepository_Factory create(Provider<Context> contextProvider) {
    return new DataStoreSettingsRepository_Factory(contextProvider);
  }

  public static DataStoreSettingsRepository newInstance(Context context) {
    return new DataStoreSettingsRepository(context);
  }
}
