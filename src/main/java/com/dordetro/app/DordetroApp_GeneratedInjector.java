package com.dordetro.app;

/**
 * Declares the one method used to inject DordetroApp's members.
 */
public interface DordetroApp_GeneratedInjector {
  void injectDordetroApp(DordetroApp dordetroApp);
}
