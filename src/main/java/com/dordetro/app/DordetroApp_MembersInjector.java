/*
 * Sets DordetroApp's worker factory, settings repository, goal notifier and coroutine scope from
 * four providers held since construction. injectMembers calls each provider once, then passes the
 * value to a static setter. The setters can also be called alone to assign a single field.
 */
package com.dordetro.app;

import androidx.hilt.work.HiltWorkerFactory;

import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.service.notification.GoalNotifier;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Fills the four fields of a DordetroApp after it is constructed. The fields are assigned
 * directly, so they must stay visible to this package and non-final.
 */
public final class DordetroApp_MembersInjector implements MembersInjector<DordetroApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<GoalNotifier> goalNotifierProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  /**
   * Construction goes through create; nothing is resolved until injectMembers runs.
   */
  private DordetroApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SettingsRepository> settingsProvider, Provider<GoalNotifier> goalNotifierProvider,
      Provider<CoroutineScope> appScopeProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.settingsProvider = settingsProvider;
    this.goalNotifierProvider = goalNotifierProvider;
    this.appScopeProvider = appScopeProvider;
  }

  /**
   * The fields are filled in declaration order, and each get() may build its dependency at that
   * moment. If a provider throws, the fields before it stay assigned and the ones after it stay
   * unset.
   */
  @Override
  public void injectMembers(DordetroApp instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectSettings(instance, settingsProvider.get());
    injectGoalNotifier(instance, goalNotifierProvider.get());
    injectAppScope(instance, appScopeProvider.get());
  }

  public static MembersInjector<DordetroApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<SettingsRepository> settingsProvider, Provider<GoalNotifier> goalNotifierProvider,
      Provider<CoroutineScope> appScopeProvider) {
    return new DordetroApp_MembersInjector(workerFactoryProvider, settingsProvider, goalNotifierProvider, appScopeProvider);
  }

  /**
   * The setters are static, so a caller can fill one field without holding an injector.
   */
  public static void injectWorkerFactory(DordetroApp instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectSettings(DordetroApp instance, SettingsRepository settings) {
    instance.settings = settings;
  }

  public static void injectGoalNotifier(DordetroApp instance, GoalNotifier goalNotifier) {
    instance.goalNotifier = goalNotifier;
  }

  public static void injectAppScope(DordetroApp instance, CoroutineScope appScope) {
    instance.appScope = appScope;
  }
}
