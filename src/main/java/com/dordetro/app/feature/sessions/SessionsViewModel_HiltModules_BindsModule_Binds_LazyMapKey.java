/*
 * Holds SessionsViewModel's fully qualified name as its lazy map key, and the static field refers
 * to the class type.
 */
package com.dordetro.app.feature.sessions;

public final class SessionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SessionsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dordetro.app.feature.sessions.SessionsViewModel";
}
