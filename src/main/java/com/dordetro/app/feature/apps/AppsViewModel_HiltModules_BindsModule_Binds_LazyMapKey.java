/*
 * Holds the binding's map key, AppsViewModel's class name string, next to a static field of that
 * type.
 */
package com.dordetro.app.feature.apps;

public final class AppsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.apps.AppsViewModel";

  static AppsViewModel keepFieldType;
}
