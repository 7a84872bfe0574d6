/*
 * Records DashboardViewModel's fully qualified name as the string key of the BindsModule map
 * entry.
 */
package com.dordetro.app.feature.dashboard;

public final class DashboardViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.dashboard.DashboardViewModel";

  static DashboardViewModel keepFieldType;
}
