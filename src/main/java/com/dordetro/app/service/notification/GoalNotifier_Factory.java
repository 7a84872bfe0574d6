/*
 * Builds GoalNotifier instances from six dependencies: an Android Context, the settings, goal and
 * stats repositories, a distance converter and a clock. The create method captures one provider
 * for each. Every get call resolves all six and hands them to newInstance, which invokes the
 * GoalNotifier constructor directly.
 */
package com.dordetro.app.service.notification;

import android.content.Context;

import com.dordetro.app.core.common.Clock;
import com.dordetro.app.core.common.DistanceConverter;
import com.dordetro.app.core.data.GoalRepository;
import com.dordetro.app.core.data.SettingsRepository;
import com.dordetro.app.core.data.StatsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GoalNotifier_Factory implements Factory<GoalNotifier> {
  /**
   * Providers defer resolution until get runs, and each provider's own scoping decides whether it
   * returns a shared or a fresh object.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SettingsRepository> settingsProvider;

  private final Provider<GoalRepository> goalsProvider;

  private final Provider<StatsRepository> statsProvider;

  private final Provider<DistanceConverter> converterProvider;

  private final Provider<Clock> clockProvider;

  private GoalNotifier_Factory(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsProvider, Provider<GoalRepository> goalsProvider,
      Provider<StatsRepository> statsProvider, Provider<DistanceConverter> converterProvider,
      Provider<Clock> clockProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
    this.goalsProvider = goalsProvider;
    this.statsProvider = statsProvider;
    this.converterProvider = converterProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public GoalNotifier get() {
    // Argument order mirrors the GoalNotifier constructor, and a new notifier is produced on every
    // call.
    return newInstance(contextProvider.get(), settingsProvider.get(), goalsProvider.get(), statsProvider.get(), converterProvider.get(), clockProvider.get());
  }

  public static GoalNotifier_Factory create(Provider<Context> contextProvider,
      Provider<SettingsRepository> settingsProvider, Provider<GoalRepository> goalsProvider,
      Provider<StatsRepository> statsProvider, Provider<DistanceConverter> converterProvider,
      Provider<Clock> clockProvider) {
    return new GoalNotifier_Factory(contextProvider, settingsProvider, goalsProvider, statsProvider, converterProvider, clockProvider);
  }

  /**
   * Lets code that already holds resolved dependencies create a notifier without going through
   * providers.
   */
  public static GoalNotifier newInstance(Context context, SettingsRepository settings,
      GoalRepository goals, StatsRepository stats, DistanceConverter converter, Clock clock) {
    return new GoalNotifier(context, settings, goals, stats, converter, clock);
  }
}
