/*
 * Adds GoalsViewModel to two maps keyed by its class. KeyModule contributes a true flag to the key
 * set, and BindsModule binds the injected GoalsViewModel as a ViewModel entry.
 */
package com.dordetro.app.feature.goals;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GoalsViewModel_HiltModules {
  private GoalsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GoalsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Presence flag only; the class key is what matters.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GoalsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GoalsViewModel vm);
  }
}
