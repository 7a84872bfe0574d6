/*
 * Holds ReportsViewModel's fully qualified name as its lazy map key, and the static field refers
 * to the class type.
 */
package com.dordetro.app.feature.reports;

public final class ReportsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ReportsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dordetro.app.feature.reports.ReportsViewModel";
}
