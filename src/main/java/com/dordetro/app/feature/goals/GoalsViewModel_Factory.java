/*
 * Builds GoalsViewModel instances from six injected dependencies. create stores one Provider per
 * dependency. get asks each Provider for a value in constructor order and hands the results to
 * newInstance, which calls the constructor.
 */
package com.dordetro.app.feature.goals;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.common.DistanceConverter;
import com.dordetro.app.core.data.GoalRepository;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GoalsViewModel_Factory implements Factory<GoalsViewModel> {
  /**
   * Each Provider is set once in the constructor and read on every get. There are no null checks,
   * so a null Provider fails only when get runs.
   */
  private final Provider<StatsRepository> statsProvider;

  private final Provider<GoalRepository> goalsProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<DistanceConverter> converterProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private GoalsViewModel_Factory(Provider<StatsRepository> statsProvider,
      Provider<GoalRepository> goalsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<DistanceConverter> converterProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.statsProvider = statsProvider;
    this.goalsProvider = goalsProvider;
    this.settingsProvider = settingsProvider;
    this.converterProvider = converterProvider;
    this.clockProvider = clockProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public GoalsViewModel get() {
    // Every call pulls values from all six Providers and constructs a new GoalsViewModel. Whether
    // dependencies are shared depends on how those Providers scope them.
    return newInstance(statsProvider.get(), goalsProvider.get(), settingsProvider.get(), converterProvider.get(), clockProvider.get(), dispatcherProvider.get());
  }

  public static GoalsViewModel_Factory create(Provider<StatsRepository> statsProvider,
      Provider<GoalRepository> goalsProvider, Provider<SettingsRepository> settingsProvider,
      Provider<DistanceConverter> converterProvider, Provider<Clock> clockProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new GoalsViewModel_Factory(statsProvider, goalsProvider, settingsProvider, converterProvider, clockProvider, dispatcherProvider);
  }

  /**
   * Direct constructor path that get also uses; callers holding the dependencies can skip the
   * Providers.
   */
  public static GoalsViewModel newInstance(StatsRepository stats, GoalRepository goals,
      SettingsRepository settings, DistanceConverter converter, Clock clock,
      CoroutineDispatcher dispatcher) {
    return new GoalsViewModel(stats, goals, settings, converter, clock, dispatcher);
  }
}
