/*
 * Stateless dependency-injection factory for NativeDependencyLoaderImpl: create() always returns
 * the single INSTANCE, and each get() builds a new loader, which carries no state either.
 */
package com.syretor.sonicauth.common.impl;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new NativeDependencyLoaderImpl.
 */
public final class NativeDependencyLoaderImpl_Factory implements Factory<NativeDependencyLoaderImpl> {
  private static final NativeDependencyLoaderImpl_Factory INSTANCE =
      new NativeDependencyLoaderImpl_Factory();

  @Override
  public NativeDependencyLoaderImpl get() {
    return new NativeDependencyLoaderImpl();
  }

  public static Factory<NativeDependencyLoaderImpl> create() {
    return INSTANCE;
  }
}
