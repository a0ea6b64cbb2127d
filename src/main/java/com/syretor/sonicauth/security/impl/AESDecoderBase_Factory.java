/*
 * Connects the component's Base64Encoder to AESDecoderBase; create is the static way in.
 */
package com.syretor.sonicauth.security.impl;

import com.syretor.sonicauth.security.Base64Encoder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AESDecoderBase from the Base64 encoder provider.
 */
public final class AESDecoderBase_Factory implements Factory<AESDecoderBase> {
  private final Provider<Base64Encoder> base64EncoderProvider;

  public AESDecoderBase_Factory(Provider<Base64Encoder> base64EncoderProvider) {
    this.base64EncoderProvider = base64EncoderProvider;
  }

  @Override
  public AESDecoderBase get() {
    // The encoder is fetched on each call, so whether decoders share one encoder depends on the
    // provider passed to create.
    return new AESDecoderBase(base64EncoderProvider.get());
  }

  public static Factory<AESDecoderBase> create(Provider<Base64Encoder> base64EncoderProvider) {
    return new AESDecoderBase_Factory(base64EncoderProvider);
  }
}
