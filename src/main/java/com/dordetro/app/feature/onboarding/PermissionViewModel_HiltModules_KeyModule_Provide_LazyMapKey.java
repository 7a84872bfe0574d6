/*
 * Records PermissionViewModel's fully qualified name as the string key of the KeyModule map entry.
 */
package com.dordetro.app.feature.onboarding;

public final class PermissionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.onboarding.PermissionViewModel";

  static PermissionViewModel keepFieldType;
}
