/*
 * Dagger factory for the dependency-free DetectorProviderImpl: it keeps one shared factory
 * instance and creates a new provider object on each get call.
 */
package com.syretor.signaldetector.detectors.impl;

import dagger.internal.Factory;

public final class DetectorProviderImpl_Factory implements Factory<DetectorProviderImpl> {
  private static final DetectorProviderImpl_Factory INSTANCE = new DetectorProviderImpl_Factory();

  @Override
  public DetectorProviderImpl get() {
    return new DetectorProviderImpl();
  }

  public static Factory<DetectorProviderImpl> create() {
    return INSTANCE;
  }
}
