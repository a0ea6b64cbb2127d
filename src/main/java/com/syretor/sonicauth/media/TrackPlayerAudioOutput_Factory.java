/*
 * Supplies TrackPlayerAudioOutput instances to Dagger. get builds one with a logger taken from
 * consoleProvider at that moment, then passes it through the members injector, so its injected
 * fields are filled before anyone receives it. create is the static entry point that wires the two
 * dependencies.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new TrackPlayerAudioOutput on every get, then applies member injection to it.
 */
public final class TrackPlayerAudioOutput_Factory implements Factory<TrackPlayerAudioOutput> {
  private final MembersInjector<TrackPlayerAudioOutput> trackPlayerAudioOutputMembersInjector;

  private final Provider<Logger> consoleProvider;

  public TrackPlayerAudioOutput_Factory(
      MembersInjector<TrackPlayerAudioOutput> trackPlayerAudioOutputMembersInjector,
      Provider<Logger> consoleProvider) {
    this.trackPlayerAudioOutputMembersInjector = trackPlayerAudioOutputMembersInjector;
    this.consoleProvider = consoleProvider;
  }

  @Override
  public TrackPlayerAudioOutput get() {
    // Construction comes first and injection second, so the constructor sees the logger but not
    // yet any injected members.
    return MembersInjectors.injectMembers(
        trackPlayerAudioOutputMembersInjector, new TrackPlayerAudioOutput(consoleProvider.get()));
  }

  public static Factory<TrackPlayerAudioOutput> create(
      MembersInjector<TrackPlayerAudioOutput> trackPlayerAudioOutputMembersInjector,
      Provider<Logger> consoleProvider) {
    return new TrackPlayerAudioOutput_Factory(
        trackPlayerAudioOutputMembersInjector,
        consoleProvider);
  }
}
