/*
 * Implements a Dagger Factory for StringConfiguratorV3. On each get call, it builds the
 * configurator from the values of three providers and runs the members injector on it before
 * returning it, mirroring the StringConfigurator factory.
 */
package com.syretor.sonicauth.detectors.offline.configuration.v3;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.AESDecoder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StringConfiguratorV3_Factory implements Factory<StringConfiguratorV3> {
  private final MembersInjector<StringConfiguratorV3> stringConfiguratorV3MembersInjector;

  /**
   * Supplies the Logger passed as the first constructor argument.
   */
  private final Provider<Logger> consoleProvider;

  private final Provider<AESDecoder> aesDecoderProvider;

  private final Provider<Settings> settingsProvider;

  public StringConfiguratorV3_Factory(
      MembersInjector<StringConfiguratorV3> stringConfiguratorV3MembersInjector,
      Provider<Logger> consoleProvider,
      Provider<AESDecoder> aesDecoderProvider,
      Provider<Settings> settingsProvider) {
    this.stringConfiguratorV3MembersInjector = stringConfiguratorV3MembersInjector;
    this.consoleProvider = consoleProvider;
    this.aesDecoderProvider = aesDecoderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public StringConfiguratorV3 get() {
    // A fresh configurator is built and injected on every call; the factory keeps no instance of
    // its own.
    return MembersInjectors.injectMembers(
        stringConfiguratorV3MembersInjector,
        new StringConfiguratorV3(
            consoleProvider.get(), aesDecoderProvider.get(), settingsProvider.get()));
  }

  /**
   * Static factory method taking the same arguments as the constructor, in the same order, and
   * passing them straight through.
   */
  public static Factory<StringConfiguratorV3> create(
      MembersInjector<StringConfiguratorV3> stringConfiguratorV3MembersInjector,
      Provider<Logger> consoleProvider,
      Provider<AESDecoder> aesDecoderProvider,
      Provider<Settings> settingsProvider) {
    return new StringConfiguratorV3_Factory(
        stringConfiguratorV3MembersInjector, consoleProvider, aesDecoderProvider, settingsProvider);
  }
}
