package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioInputSources;

import dagger.internal.Factory;

/**
 * There are no dependencies, so one shared factory serves every caller. It is typed by the
 * bound interface, which is what the component caches.
 */
public final class AudioInputSourcesImpl_Factory implements Factory<AudioInputSources> {
  private static final AudioInputSourcesImpl_Factory INSTANCE = new AudioInputSourcesImpl_Factory();

  @Override
  public AudioInputSourcesImpl get() {
    return new AudioInputSourcesImpl();
  }

  public static Factory<AudioInputSources> create() {
    return INSTANCE;
  }
}
