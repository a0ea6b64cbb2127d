/*
 * Factory for the SignalDetectorService binding. get takes a SignalDetectorServiceImpl from its
 * provider and returns it through SignalDetectorModule.getSignalDetectorService, rejecting null.
 * The implementation provider is unscoped, so the component wraps this factory in DoubleCheck to
 * make all callers share one service.
 */
package com.syretor.signaldetector.dagger;

import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.impl.SignalDetectorServiceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalDetectorModule_GetSignalDetectorServiceFactory
    implements Factory<SignalDetectorService> {
  private final SignalDetectorModule module;

  private final Provider<SignalDetectorServiceImpl> signalDetectorServiceProvider;

  public SignalDetectorModule_GetSignalDetectorServiceFactory(
      SignalDetectorModule module,
      Provider<SignalDetectorServiceImpl> signalDetectorServiceProvider) {
    this.module = module;
    this.signalDetectorServiceProvider = signalDetectorServiceProvider;
  }

  @Override
  public SignalDetectorService get() {
    // The null check turns a module that returns null into an immediate NullPointerException with
    // a fixed message.
    return Preconditions.checkNotNull(
        module.getSignalDetectorService(signalDetectorServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SignalDetectorService> create(
      SignalDetectorModule module,
      Provider<SignalDetectorServiceImpl> signalDetectorServiceProvider) {
    return new SignalDetectorModule_GetSignalDetectorServiceFactory(
        module, signalDetectorServiceProvider);
  }
}
