/*
 * Holds the key module's map key as AppDetailViewModel's class name string, alongside a static
 * field of that type.
 */
package com.dordetro.app.feature.apps;

public final class AppDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.apps.AppDetailViewModel";

  static AppDetailViewModel keepFieldType;
}
