/*
 * Dagger Factory for OfflineDetectorImpl. Each get() pulls an AudioManager, Logger, EventManager
 * and UltrasonicDetectorV1 from their providers and constructs a new instance. It then runs the
 * members injector on that instance before returning it. The detector comes from its own provider,
 * so whether each call gets a fresh native detector depends on how that provider is bound.
 */
package com.syretor.sonicauth.detectors.offline.impl;

import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfflineDetectorImpl_Factory implements Factory<OfflineDetectorImpl> {
  /**
   * Applied after construction, so the constructor runs before any injected members are set and
   * must not rely on them.
   */
  private final MembersInjector<OfflineDetectorImpl> offlineDetectorImplMembersInjector;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<UltrasonicDetectorV1> ultrasonicDetectorV1Provider;

  public OfflineDetectorImpl_Factory(
      MembersInjector<OfflineDetectorImpl> offlineDetectorImplMembersInjector,
      Provider<AudioManager> audioManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<UltrasonicDetectorV1> ultrasonicDetectorV1Provider) {
    this.offlineDetectorImplMembersInjector = offlineDetectorImplMembersInjector;
    this.audioManagerProvider = audioManagerProvider;
    this.loggerProvider = loggerProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.ultrasonicDetectorV1Provider = ultrasonicDetectorV1Provider;
  }

  @Override
  public OfflineDetectorImpl get() {
    // injectMembers returns the same instance it injected, so the caller receives the newly
    // constructed detector.
    return MembersInjectors.injectMembers(
        offlineDetectorImplMembersInjector,
        new OfflineDetectorImpl(
            audioManagerProvider.get(),
            loggerProvider.get(),
            eventManagerProvider.get(),
            ultrasonicDetectorV1Provider.get()));
  }

  /**
   * Static counterpart of the constructor, returning the factory typed as
   * Factory<OfflineDetectorImpl>.
   */
  public static Factory<OfflineDetectorImpl> create(
      MembersInjector<OfflineDetectorImpl> offlineDetectorImplMembersInjector,
      Provider<AudioManager> audioManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<UltrasonicDetectorV1> ultrasonicDetectorV1Provider) {
    return new OfflineDetectorImpl_Factory(
        offlineDetectorImplMembersInjector,
        audioManagerProvider,
        loggerProvider,
        eventManagerProvider,
        ultrasonicDetectorV1Provider);
  }
}
