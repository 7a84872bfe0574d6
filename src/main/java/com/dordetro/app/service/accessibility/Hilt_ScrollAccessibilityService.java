/*
 * Gives the service a lazily built component manager and injects the service's fields once, during
 * onCreate. A subclass's injected fields are set only after its own onCreate has called
 * super.onCreate.
 */
package com.dordetro.app.service.accessibility;

import android.accessibilityservice.AccessibilityService;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of ScrollAccessibilityService: injects it before its own onCreate runs.
 */
public abstract class Hilt_ScrollAccessibilityService extends AccessibilityService implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked creation below publishes a fully built manager to other
   * threads.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject against running twice.
   */
  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock so that two racing callers build only one manager.
        if (componentManager == null) {
          componentManager = new ServiceComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ScrollAccessibilityService_GeneratedInjector) this.generatedComponent()).injectScrollAccessibilityService(UnsafeCasts.<ScrollAccessibilityService>unsafeCast(this));
    }
  }
}
