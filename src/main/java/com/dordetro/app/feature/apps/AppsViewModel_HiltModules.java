/*
 * Registers AppsViewModel in Hilt's view model map with two modules: one binds the class into the
 * map of ViewModel providers, the other puts its class key into the key set.
 */
package com.dordetro.app.feature.apps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppsViewModel_HiltModules {
  private AppsViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppsViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Only the presence of this key matters; the true value is a placeholder in the key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AppsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
