/*
 * Exposes GoalsViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean; the
 * static provide() lets callers skip the instance.
 */
package com.dordetro.app.feature.goals;

import dagger.internal.Factory;

public final class GoalsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GoalsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GoalsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only when create() first reads INSTANCE, so every caller
   * shares one object.
   */
  private static final class InstanceHolder {
    static final GoalsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoalsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
