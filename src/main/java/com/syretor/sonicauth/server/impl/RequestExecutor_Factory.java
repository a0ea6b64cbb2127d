/*
 * Supplies RequestExecutor instances for dependency injection. Both providers are held from
 * construction, and each get() asks them at that moment, so whether executors share a web client
 * or exception factory depends on how those providers are scoped.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.server.network.WebClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new RequestExecutor.
 */
public final class RequestExecutor_Factory implements Factory<RequestExecutor> {
  private final Provider<WebClient> webClientProvider;

  private final Provider<ServerExceptionFactory> serverExceptionFactoryProvider;

  public RequestExecutor_Factory(
      Provider<WebClient> webClientProvider,
      Provider<ServerExceptionFactory> serverExceptionFactoryProvider) {
    this.webClientProvider = webClientProvider;
    this.serverExceptionFactoryProvider = serverExceptionFactoryProvider;
  }

  @Override
  public RequestExecutor get() {
    // Arguments follow the RequestExecutor constructor's order: web client first, then exception
    // factory.
    return new RequestExecutor(webClientProvider.get(), serverExceptionFactoryProvider.get());
  }

  public static Factory<RequestExecutor> create(
      Provider<WebClient> webClientProvider,
      Provider<ServerExceptionFactory> serverExceptionFactoryProvider) {
    return new RequestExecutor_Factory(webClientProvider, serverExceptionFactoryProvider);
  }
}
