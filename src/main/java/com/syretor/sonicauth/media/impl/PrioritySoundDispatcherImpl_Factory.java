/*
 * Lets Dagger build PrioritySoundDispatcherImpl from five providers, and exposes create as the
 * static way to wire them. The factory keeps only providers, and get resolves each one when a
 * dispatcher is built, handing the values to the constructor in the order of create's parameters.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioOutputSources;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioOutputProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PrioritySoundDispatcherImpl on every get from the current provider values.
 */
public final class PrioritySoundDispatcherImpl_Factory implements Factory<PrioritySoundDispatcherImpl> {
  /**
   * Kept as a provider, so the logger is obtained for each built dispatcher, not when the factory
   * is made.
   */
  private final Provider<Logger> loggerProvider;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<AudioOutputProvider> audioOutputProviderProvider;

  private final Provider<AudioOutputSources> audioOutputSourcesProvider;

  public PrioritySoundDispatcherImpl_Factory(
      Provider<Logger> loggerProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<Settings> settingsProvider,
      Provider<AudioOutputProvider> audioOutputProviderProvider,
      Provider<AudioOutputSources> audioOutputSourcesProvider) {
    this.loggerProvider = loggerProvider;
    this.fileManagerProvider = fileManagerProvider;
    this.settingsProvider = settingsProvider;
    this.audioOutputProviderProvider = audioOutputProviderProvider;
    this.audioOutputSourcesProvider = audioOutputSourcesProvider;
  }

  @Override
  public PrioritySoundDispatcherImpl get() {
    // Arguments are evaluated left to right before the constructor runs, so a throwing provider
    // aborts the build and the providers after it are not asked.
    return new PrioritySoundDispatcherImpl(
        loggerProvider.get(),
        fileManagerProvider.get(),
        settingsProvider.get(),
        audioOutputProviderProvider.get(),
        audioOutputSourcesProvider.get());
  }

  /**
   * create only stores the providers; nothing is resolved until get.
   */
  public static Factory<PrioritySoundDispatcherImpl> create(
      Provider<Logger> loggerProvider,
      Provider<FileManager> fileManagerProvider,
      Provider<Settings> settingsProvider,
      Provider<AudioOutputProvider> audioOutputProviderProvider,
      Provider<AudioOutputSources> audioOutputSourcesProvider) {
    return new PrioritySoundDispatcherImpl_Factory(
        loggerProvider,
        fileManagerProvider,
        settingsProvider,
        audioOutputProviderProvider,
        audioOutputSourcesProvider);
  }
}
