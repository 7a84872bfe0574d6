/*
 * Stores MainViewModel's fully qualified name as a string key; keepFieldType is never assigned
 * here.
 */
package com.dordetro.app;

public final class MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.MainViewModel";

  @SuppressWarnings("unused")
  static MainViewModel keepFieldType;
}
