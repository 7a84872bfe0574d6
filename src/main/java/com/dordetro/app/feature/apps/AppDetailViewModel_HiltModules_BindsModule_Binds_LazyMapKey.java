/*
 * Pairs the binding's map key, AppDetailViewModel's class name as a string, with a static field of
 * that type.
 */
package com.dordetro.app.feature.apps;

public final class AppDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.apps.AppDetailViewModel";

  static AppDetailViewModel keepFieldType;
}
