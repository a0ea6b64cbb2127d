/*
 * Holds five providers and, on each get(), asks each one for a value and passes the values in
 * constructor order to a new OfflineSessionContainerImpl: string configurator, V3 string
 * configurator, file manager, AES decoder, then settings. Nothing is cached here, so whether two
 * containers share a dependency depends only on the scope of the provider passed in. create() is
 * the static route to the same constructor.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.detectors.offline.configuration.v3.StringConfiguratorV3;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.security.AESDecoder;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new, empty container with its own configurators.
 */
public final class OfflineSessionContainerImpl_Factory implements Factory<OfflineSessionContainerImpl> {
  /**
   * Each provider is stored as given and is not called until get(), so building the factory
   * creates no dependency yet.
   */
  private final Provider<StringConfigurator> stringConfiguratorProvider;

  private final Provider<StringConfiguratorV3> stringConfiguratorV3Provider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<AESDecoder> aesDecoderProvider;

  private final Provider<Settings> settingsProvider;

  public OfflineSessionContainerImpl_Factory(
      Provider<StringConfigurator> stringConfiguratorProvider,
      Provider<StringConfiguratorV3> stringConfiguratorV3Provider,
      Provider<FileManager> fileManagerProvider,
      Provider<AESDecoder> aesDecoderProvider,
      Provider<Settings> settingsProvider) {
    this.stringConfiguratorProvider = stringConfiguratorProvider;
    this.stringConfiguratorV3Provider = stringConfiguratorV3Provider;
    this.fileManagerProvider = fileManagerProvider;
    this.aesDecoderProvider = aesDecoderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public OfflineSessionContainerImpl get() {
    // Each call asks every provider afresh, so two get() calls build two separate containers.
    return new OfflineSessionContainerImpl(
        stringConfiguratorProvider.get(),
        stringConfiguratorV3Provider.get(),
        fileManagerProvider.get(),
        aesDecoderProvider.get(),
        settingsProvider.get());
  }

  /**
   * Returns the Factory interface type rather than the concrete class, wrapping the five providers
   * unchanged.
   */
  public static Factory<OfflineSessionContainerImpl> create(
      Provider<StringConfigurator> stringConfiguratorProvider,
      Provider<StringConfiguratorV3> stringConfiguratorV3Provider,
      Provider<FileManager> fileManagerProvider,
      Provider<AESDecoder> aesDecoderProvider,
      Provider<Settings> settingsProvider) {
    return new OfflineSessionContainerImpl_Factory(
        stringConfiguratorProvider,
        stringConfiguratorV3Provider,
        fileManagerProvider,
        aesDecoderProvider,
        settingsProvider);
  }
}
