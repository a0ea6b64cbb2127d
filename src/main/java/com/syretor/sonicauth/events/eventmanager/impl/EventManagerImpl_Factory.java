/*
 * Builds EventManagerImpl for dependency injection, pulling a runner and a logger from their
 * providers on every get(), so whether managers share them depends on the providers' scopes.
 */
package com.syretor.sonicauth.events.eventmanager.impl;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new EventManagerImpl from the runner and logger providers.
 */
public final class EventManagerImpl_Factory implements Factory<EventManagerImpl> {
  private final Provider<MainThreadRunner> mainThreadRunnerProvider;

  private final Provider<Logger> loggerProvider;

  public EventManagerImpl_Factory(
      Provider<MainThreadRunner> mainThreadRunnerProvider, Provider<Logger> loggerProvider) {
    this.mainThreadRunnerProvider = mainThreadRunnerProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public EventManagerImpl get() {
    // Argument order matches the constructor: main thread runner first, then logger.
    return new EventManagerImpl(mainThreadRunnerProvider.get(), loggerProvider.get());
  }

  /**
   * Returns a new factory on each call because it holds providers, unlike the stateless factories
   * with a shared INSTANCE.
   */
  public static Factory<EventManagerImpl> create(
      Provider<MainThreadRunner> mainThreadRunnerProvider, Provider<Logger> loggerProvider) {
    return new EventManagerImpl_Factory(mainThreadRunnerProvider, loggerProvider);
  }
}
