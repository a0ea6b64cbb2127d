/*
 * Stateless dependency-injection factory: create() always returns the one INSTANCE, and each get()
 * builds a separate ServerExceptionFactoryImpl, which has no fields, so the instances behave
 * alike.
 */
package com.syretor.sonicauth.exceptions.server.impl;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new ServerExceptionFactoryImpl.
 */
public final class ServerExceptionFactoryImpl_Factory implements Factory<ServerExceptionFactoryImpl> {
  private static final ServerExceptionFactoryImpl_Factory INSTANCE =
      new ServerExceptionFactoryImpl_Factory();

  @Override
  public ServerExceptionFactoryImpl get() {
    return new ServerExceptionFactoryImpl();
  }

  public static Factory<ServerExceptionFactoryImpl> create() {
    return INSTANCE;
  }
}
