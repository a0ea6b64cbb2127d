/*
 * Factory for the DetectorProvider binding. get obtains a DetectorProviderImpl, returns it through
 * SignalDetectorModule.getDetectorProvider, and throws NullPointerException if the module yields
 * null. No scoping is applied here; the component caches the result by wrapping this factory in
 * DoubleCheck.
 */
package com.syretor.signaldetector.dagger;

import com.syretor.signaldetector.detectors.DetectorProvider;
import com.syretor.signaldetector.detectors.impl.DetectorProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalDetectorModule_GetDetectorProviderFactory
    implements Factory<DetectorProvider> {
  private final SignalDetectorModule module;

  private final Provider<DetectorProviderImpl> detectorProviderImplProvider;

  public SignalDetectorModule_GetDetectorProviderFactory(
      SignalDetectorModule module, Provider<DetectorProviderImpl> detectorProviderImplProvider) {
    this.module = module;
    this.detectorProviderImplProvider = detectorProviderImplProvider;
  }

  @Override
  public DetectorProvider get() {
    // The implementation is requested again on every get, so any reuse depends entirely on that
    // wrapping.
    return Preconditions.checkNotNull(
        module.getDetectorProvider(detectorProviderImplProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DetectorProvider> create(
      SignalDetectorModule module, Provider<DetectorProviderImpl> detectorProviderImplProvider) {
    return new SignalDetectorModule_GetDetectorProviderFactory(
        module, detectorProviderImplProvider);
  }
}
