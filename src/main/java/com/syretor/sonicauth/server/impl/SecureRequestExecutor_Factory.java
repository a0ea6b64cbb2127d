/*
 * Builds SecureRequestExecutor instances for injection. Each get() pulls a web client, a server
 * exception factory and an access token provider from their providers and constructs the executor.
 * It then passes the executor through the members injector. The static create method takes the
 * injector and the three providers in the order the constructor uses them.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.server.network.WebClient;
import com.syretor.sonicauth.server.security.AccessTokenProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new SecureRequestExecutor, then runs members injection on
 * it.
 */
public final class SecureRequestExecutor_Factory implements Factory<SecureRequestExecutor> {
  /**
   * Applied after the constructor runs, so field or method injection sees an executor whose
   * collaborators are already set.
   */
  private final MembersInjector<SecureRequestExecutor> secureRequestExecutorMembersInjector;

  private final Provider<WebClient> webClientProvider;

  private final Provider<ServerExceptionFactory> serverExceptionFactoryProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  public SecureRequestExecutor_Factory(
      MembersInjector<SecureRequestExecutor> secureRequestExecutorMembersInjector,
      Provider<WebClient> webClientProvider,
      Provider<ServerExceptionFactory> serverExceptionFactoryProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    this.secureRequestExecutorMembersInjector = secureRequestExecutorMembersInjector;
    this.webClientProvider = webClientProvider;
    this.serverExceptionFactoryProvider = serverExceptionFactoryProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public SecureRequestExecutor get() {
    // Providers are queried on every call, so whether executors share collaborators depends on the
    // providers' scopes; the executor returned is the one injectMembers hands back.
    return MembersInjectors.injectMembers(
        secureRequestExecutorMembersInjector,
        new SecureRequestExecutor(
            webClientProvider.get(), serverExceptionFactoryProvider.get(), accessTokenProvider.get()));
  }

  public static Factory<SecureRequestExecutor> create(
      MembersInjector<SecureRequestExecutor> secureRequestExecutorMembersInjector,
      Provider<WebClient> webClientProvider,
      Provider<ServerExceptionFactory> serverExceptionFactoryProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    return new SecureRequestExecutor_Factory(
        secureRequestExecutorMembersInjector, webClientProvider, serverExceptionFactoryProvider,
        accessTokenProvider);
  }
}
