/*
 * Factory for the AESDecoder binding. Each get asks the AESDecoderBase provider for a decoder,
 * passes it through SignalDetectorModule.getAESDecoder, and throws NullPointerException if the
 * module returns null. The component wraps this factory in DoubleCheck, so get runs at most once
 * per component.
 */
package com.syretor.signaldetector.dagger;

import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.security.impl.AESDecoderBase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalDetectorModule_GetAESDecoderFactory implements Factory<AESDecoder> {
  private final SignalDetectorModule module;

  private final Provider<AESDecoderBase> aesDecoderBaseProvider;

  public SignalDetectorModule_GetAESDecoderFactory(
      SignalDetectorModule module, Provider<AESDecoderBase> aesDecoderBaseProvider) {
    this.module = module;
    this.aesDecoderBaseProvider = aesDecoderBaseProvider;
  }

  @Override
  public AESDecoder get() {
    return Preconditions.checkNotNull(
        module.getAESDecoder(aesDecoderBaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation point used by the component's initialize; it simply calls the constructor.
   */
  public static Factory<AESDecoder> create(
      SignalDetectorModule module, Provider<AESDecoderBase> aesDecoderBaseProvider) {
    return new SignalDetectorModule_GetAESDecoderFactory(module, aesDecoderBaseProvider);
  }
}
