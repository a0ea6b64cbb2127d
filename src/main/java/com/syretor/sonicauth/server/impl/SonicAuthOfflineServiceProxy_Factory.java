/*
 * Builds SonicAuthOfflineServiceProxy instances for injection. get() asks its two providers for a
 * secure request builder factory and a secure request executor and constructs the proxy with them.
 * It then runs the members injector on the proxy and returns that result. create wires an injector
 * and the two providers into a new factory.
 */
package com.syretor.sonicauth.server.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new SonicAuthOfflineServiceProxy, then runs members
 * injection on it.
 */
public final class SonicAuthOfflineServiceProxy_Factory implements Factory<SonicAuthOfflineServiceProxy> {
  /**
   * Runs after construction, so injected members see a proxy whose two constructor fields are
   * already set.
   */
  private final MembersInjector<SonicAuthOfflineServiceProxy> sonicAuthOfflineServiceProxyMembersInjector;

  private final Provider<SecureRequestBuilderFactory> secureRequestBuilderFactoryProvider;

  private final Provider<SecureRequestExecutor> secureRequestExecutorProvider;

  public SonicAuthOfflineServiceProxy_Factory(
      MembersInjector<SonicAuthOfflineServiceProxy> sonicAuthOfflineServiceProxyMembersInjector,
      Provider<SecureRequestBuilderFactory> secureRequestBuilderFactoryProvider,
      Provider<SecureRequestExecutor> secureRequestExecutorProvider) {
    this.sonicAuthOfflineServiceProxyMembersInjector = sonicAuthOfflineServiceProxyMembersInjector;
    this.secureRequestBuilderFactoryProvider = secureRequestBuilderFactoryProvider;
    this.secureRequestExecutorProvider = secureRequestExecutorProvider;
  }

  @Override
  public SonicAuthOfflineServiceProxy get() {
    // Both providers are queried on each call; whether proxies share one builder factory or
    // executor depends on those providers' scopes.
    return MembersInjectors.injectMembers(
        sonicAuthOfflineServiceProxyMembersInjector,
        new SonicAuthOfflineServiceProxy(
            secureRequestBuilderFactoryProvider.get(), secureRequestExecutorProvider.get()));
  }

  public static Factory<SonicAuthOfflineServiceProxy> create(
      MembersInjector<SonicAuthOfflineServiceProxy> sonicAuthOfflineServiceProxyMembersInjector,
      Provider<SecureRequestBuilderFactory> secureRequestBuilderFactoryProvider,
      Provider<SecureRequestExecutor> secureRequestExecutorProvider) {
    return new SonicAuthOfflineServiceProxy_Factory(
        sonicAuthOfflineServiceProxyMembersInjector, secureRequestBuilderFactoryProvider,
        secureRequestExecutorProvider);
  }
}
