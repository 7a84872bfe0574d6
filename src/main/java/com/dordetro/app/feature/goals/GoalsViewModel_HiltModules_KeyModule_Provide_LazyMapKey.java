/*
 * Stores GoalsViewModel's qualified class name as the KeyModule entry's string key.
 */
package com.dordetro.app.feature.goals;

public final class GoalsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.goals.GoalsViewModel";

  static GoalsViewModel keepFieldType;
}
