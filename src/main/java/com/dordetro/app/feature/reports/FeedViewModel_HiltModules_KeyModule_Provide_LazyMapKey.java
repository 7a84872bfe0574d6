/*
 * Holds FeedViewModel's fully qualified name as its lazy map key, and the static field refers to
 * the class type.
 */
package com.dordetro.app.feature.reports;

public final class FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedViewModel keepFieldType;

  public static String lazyClassKeyName = "com.dordetro.app.feature.reports.FeedViewModel";
}
