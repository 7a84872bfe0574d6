/*
 * Supplies the constant true that marks AppDetailViewModel in the key set; the factory is
 * stateless, so create() returns one lazily built shared instance.
 */
package com.dordetro.app.feature.apps;

import dagger.internal.Factory;

public final class AppDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive from provide() is autoboxed into the Boolean that Factory requires.
    return provide();
  }

  public static AppDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AppDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
