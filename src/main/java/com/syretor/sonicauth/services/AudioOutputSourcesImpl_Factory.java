package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioOutputSources;

import dagger.internal.Factory;

/**
 * There are no dependencies, so one shared factory serves every caller. It is typed by the
 * bound interface, which is what the component caches.
 */
public final class AudioOutputSourcesImpl_Factory implements Factory<AudioOutputSources> {
  private static final AudioOutputSourcesImpl_Factory INSTANCE = new AudioOutputSourcesImpl_Factory();

  @Override
  public AudioOutputSourcesImpl get() {
    return new AudioOutputSourcesImpl();
  }

  public static Factory<AudioOutputSources> create() {
    return INSTANCE;
  }
}
