/*
 * Dagger Factory over ReportsViewModel_HiltModules.KeyModule.provide(); each get() calls it again,
 * and create() returns the same cached instance.
 */
package com.dordetro.app.feature.reports;

import dagger.internal.Factory;

public final class ReportsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  /**
   * Each call asks provide() again rather than caching the value; the primitive result is
   * autoboxed to Boolean.
   */
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ReportsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
