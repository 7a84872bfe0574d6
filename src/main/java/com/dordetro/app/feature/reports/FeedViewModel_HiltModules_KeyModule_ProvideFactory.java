/*
 * Feeds the boolean from FeedViewModel_HiltModules.KeyModule.provide() to Dagger, autoboxed by
 * get(); the factory has no fields, so one instance serves all.
 */
package com.dordetro.app.feature.reports;

import dagger.internal.Factory;

public final class FeedViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FeedViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FeedViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Class initialization runs at the first create() call and happens only once per class loader.
   */
  private static final class InstanceHolder {
    static final FeedViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FeedViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
