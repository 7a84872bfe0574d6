/*
 * Holds the class name string used as the lazy map key for the BindsModule binding.
 */
package com.dordetro.app.feature.settings;

public final class SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.dordetro.app.feature.settings.SettingsViewModel";

  static SettingsViewModel keepFieldType;
}
