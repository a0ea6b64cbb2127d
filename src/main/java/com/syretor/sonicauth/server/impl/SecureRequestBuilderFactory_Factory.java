/*
 * Builds SecureRequestBuilderFactory instances for injection. get() constructs one from the
 * settings and access token provider it obtains at that moment. It then hands the object to the
 * members injector and returns what that gives back. The static create method is how a component
 * wires the injector and the two providers into one factory.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.server.security.AccessTokenProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new SecureRequestBuilderFactory, then runs members
 * injection on it.
 */
public final class SecureRequestBuilderFactory_Factory implements Factory<SecureRequestBuilderFactory> {
  /**
   * Applied after construction, so injected fields or methods work on an object whose constructor
   * arguments are already set.
   */
  private final MembersInjector<SecureRequestBuilderFactory> secureRequestBuilderFactoryMembersInjector;

  private final Provider<Settings> settingsProvider;

  private final Provider<AccessTokenProvider> accessTokenProvider;

  public SecureRequestBuilderFactory_Factory(
      MembersInjector<SecureRequestBuilderFactory> secureRequestBuilderFactoryMembersInjector,
      Provider<Settings> settingsProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    this.secureRequestBuilderFactoryMembersInjector = secureRequestBuilderFactoryMembersInjector;
    this.settingsProvider = settingsProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  @Override
  public SecureRequestBuilderFactory get() {
    // Both providers are asked on each call, so sharing of settings or token provider depends on
    // their scopes.
    return MembersInjectors.injectMembers(
        secureRequestBuilderFactoryMembersInjector,
        new SecureRequestBuilderFactory(settingsProvider.get(), accessTokenProvider.get()));
  }

  public static Factory<SecureRequestBuilderFactory> create(
      MembersInjector<SecureRequestBuilderFactory> secureRequestBuilderFactoryMembersInjector,
      Provider<Settings> settingsProvider,
      Provider<AccessTokenProvider> accessTokenProvider) {
    return new SecureRequestBuilderFactory_Factory(
        secureRequestBuilderFactoryMembersInjector, settingsProvider, accessTokenProvider);
  }
}
