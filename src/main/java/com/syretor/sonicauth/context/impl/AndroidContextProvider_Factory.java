/*
 * Stateless dependency-injection factory: create() always hands out INSTANCE, yet each get()
 * builds a separate AndroidContextProvider, whose context is per instance while the tracked
 * activity is shared statically.
 */
package com.syretor.sonicauth.context.impl;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new AndroidContextProvider.
 */
public final class AndroidContextProvider_Factory implements Factory<AndroidContextProvider> {
  private static final AndroidContextProvider_Factory INSTANCE = new AndroidContextProvider_Factory();

  @Override
  public AndroidContextProvider get() {
    return new AndroidContextProvider();
  }

  public static Factory<AndroidContextProvider> create() {
    return INSTANCE;
  }
}
