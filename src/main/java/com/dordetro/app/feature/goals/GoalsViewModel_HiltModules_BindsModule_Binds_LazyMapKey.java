/*
 * Stores GoalsViewModel's qualified class name as the BindsModule entry's string key.
 */
package com.dordetro.app.feature.goals;

public final class GoalsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.goals.GoalsViewModel";

  static GoalsViewModel keepFieldType;
}
