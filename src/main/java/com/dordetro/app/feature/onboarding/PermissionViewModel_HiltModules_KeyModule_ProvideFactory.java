/*
 * Wraps PermissionViewModel_HiltModules.KeyModule.provide() in a Dagger Factory: get() delegates
 * to the static provide(), and create() returns a shared instance.
 */
package com.dordetro.app.feature.onboarding;

import dagger.internal.Factory;

public final class PermissionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PermissionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PermissionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Its INSTANCE is created on the first call to create(), and only once, because the factory
   * keeps no state.
   */
  private static final class InstanceHolder {
    static final PermissionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PermissionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
