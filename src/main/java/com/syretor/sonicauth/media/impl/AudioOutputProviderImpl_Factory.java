/*
 * Lets Dagger create AudioOutputProviderImpl with an EventManager taken from the provider at each
 * get.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.events.eventmanager.EventManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AudioOutputProviderImpl on every get; the component caches the one it shares.
 */
public final class AudioOutputProviderImpl_Factory implements Factory<AudioOutputProviderImpl> {
  private final Provider<EventManager> eventManagerProvider;

  public AudioOutputProviderImpl_Factory(
      Provider<EventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public AudioOutputProviderImpl get() {
    // Every instance starts with no output chosen, so a fresh one returns null from getAudioOutput
    // until setAudioOutput runs.
    return new AudioOutputProviderImpl(eventManagerProvider.get());
  }

  public static Factory<AudioOutputProviderImpl> create(
      Provider<EventManager> eventManagerProvider) {
    // create only wraps the provider.
    return new AudioOutputProviderImpl_Factory(eventManagerProvider);
  }
}
