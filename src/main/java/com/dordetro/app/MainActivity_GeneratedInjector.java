/*
 * Declares the single method used to inject a MainActivity's members.
 */
package com.dordetro.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
