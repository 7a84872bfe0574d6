/*
 * Hands out the default CoroutineDispatcher from the CoroutinesModule singleton; the factory keeps
 * no state, so create() returns one shared instance and each get() asks the module again.
 */
package com.dordetro.app.core.common;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutinesModule_ProvideDefaultDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefaultDispatcher();
  }

  public static CoroutinesModule_ProvideDefaultDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefaultDispatcher() {
    return Preconditions.checkNotNullFromProvides(CoroutinesModule.INSTANCE.provideDefaultDispatcher());
  }

  /**
   * The shared factory is built only when create() first touches this holder, and JVM class
   * initialization makes that thread safe.
   */
  private static final class InstanceHolder {
    static final CoroutinesModule_ProvideDefaultDispatcherFactory INSTANCE = new CoroutinesModule_ProvideDefaultDispatcherFactory();
  }
}
