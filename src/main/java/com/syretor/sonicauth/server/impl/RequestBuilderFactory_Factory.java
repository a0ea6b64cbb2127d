/*
 * Hands RequestBuilderFactory to Dagger with the settings from its provider.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new RequestBuilderFactory.
 */
public final class RequestBuilderFactory_Factory implements Factory<RequestBuilderFactory> {
  private final Provider<Settings> settingsProvider;

  public RequestBuilderFactory_Factory(Provider<Settings> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  @Override
  public RequestBuilderFactory get() {
    // The new factory reads the server URL and the timeout from these settings each time it starts
    // a request, not once here.
    return new RequestBuilderFactory(settingsProvider.get());
  }

  public static Factory<RequestBuilderFactory> create(Provider<Settings> settingsProvider) {
    return new RequestBuilderFactory_Factory(settingsProvider);
  }
}
