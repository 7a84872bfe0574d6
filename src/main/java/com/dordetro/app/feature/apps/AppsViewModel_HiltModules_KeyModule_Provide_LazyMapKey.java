/*
 * Holds the key module's map key, AppsViewModel's class name string, with a static field of that
 * type.
 */
package com.dordetro.app.feature.apps;

public final class AppsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.apps.AppsViewModel";

  static AppsViewModel keepFieldType;
}
