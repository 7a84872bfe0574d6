/*
 * Records DashboardViewModel's fully qualified name as the string key of the KeyModule map entry.
 */
package com.dordetro.app.feature.dashboard;

public final class DashboardViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
