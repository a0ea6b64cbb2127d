/*
 * Implements a Dagger Factory that builds StringConfigurator instances. Its three providers supply
 * the logger, decoder and settings passed to the constructor, and the members injector then runs
 * on the new object before it is returned.
 */
package com.syretor.sonicauth.detectors.offline.configuration;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.AESDecoder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StringConfigurator_Factory implements Factory<StringConfigurator> {
  /**
   * Applied to each new instance after construction, in get.
   */
  private final MembersInjector<StringConfigurator> stringConfiguratorMembersInjector;

  private final Provider<Logger> loggerProvider;

  private final Provider<AESDecoder> aesDecoderProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Holds the injector and providers; no objects are built until get is called.
   */
  public StringConfigurator_Factory(
      MembersInjector<StringConfigurator> stringConfiguratorMembersInjector,
      Provider<Logger> loggerProvider,
      Provider<AESDecoder> aesDecoderProvider,
      Provider<Settings> settingsProvider) {
    this.stringConfiguratorMembersInjector = stringConfiguratorMembersInjector;
    this.loggerProvider = loggerProvider;
    this.aesDecoderProvider = aesDecoderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StringConfigurator get() {
    // Each call builds a new instance from fresh provider values, so the factory does not cache or
    // share configurators.
    return MembersInjectors.injectMembers(
        stringConfiguratorMembersInjector,
        new StringConfigurator(
            loggerProvider.get(), aesDecoderProvider.get(), settingsProvider.get()));
  }

  /**
   * Static entry point equivalent to calling the constructor with the same four arguments.
   */
  public static Factory<StringConfigurator> create(
      MembersInjector<StringConfigurator> stringConfiguratorMembersInjector,
      Provider<Logger> loggerProvider,
      Provider<AESDecoder> aesDecoderProvider,
      Provider<Settings> settingsProvider) {
    return new StringConfigurator_Factory(
        stringConfiguratorMembersInjector, loggerProvider, aesDecoderProvider, settingsProvider);
  }
}
