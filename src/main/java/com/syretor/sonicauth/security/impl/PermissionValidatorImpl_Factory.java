/*
 * Connects the component's ContextProvider and MainThreadRunner to PermissionValidatorImpl; create
 * is the static way in.
 */
package com.syretor.sonicauth.security.impl;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.context.ContextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new PermissionValidatorImpl from its two providers.
 */
public final class PermissionValidatorImpl_Factory implements Factory<PermissionValidatorImpl> {
  private final Provider<ContextProvider> contextProvider;

  private final Provider<MainThreadRunner> mainThreadRunnerProvider;

  public PermissionValidatorImpl_Factory(
      Provider<ContextProvider> contextProvider, Provider<MainThreadRunner> mainThreadRunnerProvider) {
    this.contextProvider = contextProvider;
    this.mainThreadRunnerProvider = mainThreadRunnerProvider;
  }

  @Override
  public PermissionValidatorImpl get() {
    // Both providers are read only here, so each new validator receives whatever they return at
    // that moment.
    return new PermissionValidatorImpl(contextProvider.get(), mainThreadRunnerProvider.get());
  }

  /**
   * create only stores the two providers; a failure in either shows up later, when get is called.
   */
  public static Factory<PermissionValidatorImpl> create(
      Provider<ContextProvider> contextProvider, Provider<MainThreadRunner> mainThreadRunnerProvider) {
    return new PermissionValidatorImpl_Factory(contextProvider, mainThreadRunnerProvider);
  }
}
