/*
 * Declares the hook through which a ScrollAccessibilityService receives its injected fields.
 */
package com.dordetro.app.service.accessibility;

public interface ScrollAccessibilityService_GeneratedInjector {
  void injectScrollAccessibilityService(ScrollAccessibilityService scrollAccessibilityService);
}
