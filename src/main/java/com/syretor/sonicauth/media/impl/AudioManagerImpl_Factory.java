/*
 * Lets Dagger build AudioManagerImpl from seven providers, and exposes create as the static way to
 * wire them. The factory keeps only providers, and each get asks every one of them for a value at
 * that moment and passes the values to the constructor in the order of create's parameters.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.AudioInputSources;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioInputProvider;
import com.syretor.sonicauth.media.AudioSystem;
import com.syretor.sonicauth.media.PrioritySoundDispatcher;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AudioManagerImpl on every get from the current provider values.
 */
public final class AudioManagerImpl_Factory implements Factory<AudioManagerImpl> {
  /**
   * Providers are kept rather than values, so a dependency without caching yields a fresh object
   * for every AudioManagerImpl built.
   */
  private final Provider<Logger> consoleProvider;

  private final Provider<AudioSystem> audioSystemProvider;

  private final Provider<PrioritySoundDispatcher> soundDispatcherProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<AudioInputProvider> audioInputProviderProvider;

  private final Provider<AudioInputSources> audioInputSourcesProvider;

  public AudioManagerImpl_Factory(
      Provider<Logger> consoleProvider,
      Provider<AudioSystem> audioSystemProvider,
      Provider<PrioritySoundDispatcher> soundDispatcherProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<Settings> settingsProvider,
      Provider<AudioInputProvider> audioInputProviderProvider,
      Provider<AudioInputSources> audioInputSourcesProvider) {
    // The providers are stored as given and are not checked; a null one fails only when get calls
    // it.
    this.consoleProvider = consoleProvider;
    this.audioSystemProvider = audioSystemProvider;
    this.soundDispatcherProvider = soundDispatcherProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.settingsProvider = settingsProvider;
    this.audioInputProviderProvider = audioInputProviderProvider;
    this.audioInputSourcesProvider = audioInputSourcesProvider;
  }

  @Override
  public AudioManagerImpl get() {
    // Each dependency is resolved here, when an instance is built, so a provider that throws makes
    // get throw before any AudioManagerImpl exists.
    return new AudioManagerImpl(
        consoleProvider.get(),
        audioSystemProvider.get(),
        soundDispatcherProvider.get(),
        eventManagerProvider.get(),
        settingsProvider.get(),
        audioInputProviderProvider.get(),
        audioInputSourcesProvider.get());
  }

  /**
   * Static entry point for wiring the component; it only stores the providers, so nothing is
   * resolved until get is called.
   */
  public static Factory<AudioManagerImpl> create(
      Provider<Logger> consoleProvider,
      Provider<AudioSystem> audioSystemProvider,
      Provider<PrioritySoundDispatcher> soundDispatcherProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<Settings> settingsProvider,
      Provider<AudioInputProvider> audioInputProviderProvider,
      Provider<AudioInputSources> audioInputSourcesProvider) {
    return new AudioManagerImpl_Factory(
        consoleProvider,
        audioSystemProvider,
        soundDispatcherProvider,
        eventManagerProvider,
        settingsProvider,
        audioInputProviderProvider,
        audioInputSourcesProvider);
  }
}
