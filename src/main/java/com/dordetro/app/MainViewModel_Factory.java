/*
 * Builds MainViewModel instances from a settings provider and a goal provider. get pulls one value
 * from each provider and passes them to newInstance, which calls the constructor, so each get call
 * returns a new view model.
 */
package com.dordetro.app;

import com.dordetro.app.core.data.GoalRepository;
import com.dordetro.app.core.data.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<GoalRepository> goalsProvider;

  private MainViewModel_Factory(Provider<SettingsRepository> settingsProvider,
      Provider<GoalRepository> goalsProvider) {
    this.settingsProvider = settingsProvider;
    this.goalsProvider = goalsProvider;
  }

  @Override
  public MainViewModel get() {
    // The argument order, settings then goals, must match the MainViewModel constructor.
    return newInstance(settingsProvider.get(), goalsProvider.get());
  }

  public static MainViewModel_Factory create(Provider<SettingsRepository> settingsProvider,
      Provider<GoalRepository> goalsProvider) {
    return new MainViewModel_Factory(settingsProvider, goalsProvider);
  }

  // Lets callers that already hold both dependencies skip the providers.
  public static MainViewModel newInstance(SettingsRepository settings, GoalRepository goals) {
    return new MainViewModel(settings, goals);
  }
}
