package com.syretor.sonicauth.security.impl;

import com.syretor.sonicauth.security.Base64Encoder;

import dagger.internal.Factory;

/**
 * Typed by the interface, because the component caches it straight into a Base64Encoder provider.
 */
public final class Base64EncoderImpl_Factory implements Factory<Base64Encoder> {
  private static final Base64EncoderImpl_Factory INSTANCE = new Base64EncoderImpl_Factory();

  @Override
  public Base64Encoder get() {
    return new Base64EncoderImpl();
  }

  public static Factory<Base64Encoder> create() {
    return INSTANCE;
  }
}
