/*
 * Hands AccessTokenProviderImpl to Dagger with its settings, request builder factory and request
 * executor.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AccessTokenProviderImpl; the component caches the one
 * it shares.
 */
public final class AccessTokenProviderImpl_Factory implements Factory<AccessTokenProviderImpl> {
  /**
   * Providers are held, not values, so the dependencies are resolved only when get runs.
   */
  private final Provider<Settings> settingsProvider;

  private final Provider<RequestBuilderFactory> requestBuilderFactoryProvider;

  private final Provider<RequestExecutor> requestExecutorProvider;

  public AccessTokenProviderImpl_Factory(
      Provider<Settings> settingsProvider,
      Provider<RequestBuilderFactory> requestBuilderFactoryProvider,
      Provider<RequestExecutor> requestExecutorProvider) {
    this.settingsProvider = settingsProvider;
    this.requestBuilderFactoryProvider = requestBuilderFactoryProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public AccessTokenProviderImpl get() {
    // A new instance starts with no token, so it sends its own token request on first use instead
    // of reusing the token of another instance.
    return new AccessTokenProviderImpl(
        settingsProvider.get(), requestBuilderFactoryProvider.get(), requestExecutorProvider.get());
  }

  public static Factory<AccessTokenProviderImpl> create(
      Provider<Settings> settingsProvider,
      Provider<RequestBuilderFactory> requestBuilderFactoryProvider,
      Provider<RequestExecutor> requestExecutorProvider) {
    // create only wraps the providers; nothing is resolved until get.
    return new AccessTokenProviderImpl_Factory(
        settingsProvider, requestBuilderFactoryProvider, requestExecutorProvider);
  }
}
