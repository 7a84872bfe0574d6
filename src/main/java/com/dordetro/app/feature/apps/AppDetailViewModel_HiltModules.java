/*
 * Registers AppDetailViewModel in Hilt's view model map through two modules: one binds the class
 * into the map of ViewModel providers, the other adds its class key to the key set.
 */
package com.dordetro.app.feature.apps;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppDetailViewModel_HiltModules {
  private AppDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AppDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The true value carries no meaning of its own; the entry only records this class's key in the
     * key set.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AppDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
