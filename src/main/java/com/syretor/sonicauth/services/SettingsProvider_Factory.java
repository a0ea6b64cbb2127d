/*
 * SettingsProvider needs no dependencies, so create() always returns the one shared factory, yet
 * each get() still constructs a separate SettingsProvider.
 */
package com.syretor.sonicauth.services;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new SettingsProvider.
 */
public final class SettingsProvider_Factory implements Factory<SettingsProvider> {
  private static final SettingsProvider_Factory INSTANCE = new SettingsProvider_Factory();

  @Override
  public SettingsProvider get() {
    return new SettingsProvider();
  }

  public static Factory<SettingsProvider> create() {
    return INSTANCE;
  }
}
