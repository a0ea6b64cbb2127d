/*
 * Lets Dagger create AudioInputProviderImpl with an EventManager taken from the provider at each
 * get.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.events.eventmanager.EventManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AudioInputProviderImpl on every get; the component caches the one it shares.
 */
public final class AudioInputProviderImpl_Factory implements Factory<AudioInputProviderImpl> {
  private final Provider<EventManager> eventManagerProvider;

  public AudioInputProviderImpl_Factory(
      Provider<EventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public AudioInputProviderImpl get() {
    // A new instance holds no input, so getAudioInput returns null until setAudioInput is called
    // on it.
    return new AudioInputProviderImpl(eventManagerProvider.get());
  }

  public static Factory<AudioInputProviderImpl> create(
      Provider<EventManager> eventManagerProvider) {
    // create only wraps the provider; nothing is resolved until get.
    return new AudioInputProviderImpl_Factory(eventManagerProvider);
  }
}
