/*
 * Dagger factory that creates a new OfflineSessionDetector on each get call. It takes the context
 * and event manager from their providers and then runs the members injector on the result. The
 * static create method builds the factory from those three inputs.
 */
package com.syretor.signaldetector.detectors.impl;

import android.content.Context;

import com.syretor.sonicauth.events.eventmanager.EventManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfflineSessionDetector_Factory implements Factory<OfflineSessionDetector> {
  private final MembersInjector<OfflineSessionDetector> offlineSessionDetectorMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<EventManager> eventManagerProvider;

  public OfflineSessionDetector_Factory(
      MembersInjector<OfflineSessionDetector> offlineSessionDetectorMembersInjector,
      Provider<Context> contextProvider,
      Provider<EventManager> eventManagerProvider) {
    this.offlineSessionDetectorMembersInjector = offlineSessionDetectorMembersInjector;
    this.contextProvider = contextProvider;
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public OfflineSessionDetector get() {
    // Providers are read on each call, so each detector gets whatever they currently supply.
    return MembersInjectors.injectMembers(
        offlineSessionDetectorMembersInjector,
        new OfflineSessionDetector(contextProvider.get(), eventManagerProvider.get()));
  }

  /**
   * Returns a new factory each time; the providers are stored, not resolved, here.
   */
  public static Factory<OfflineSessionDetector> create(
      MembersInjector<OfflineSessionDetector> offlineSessionDetectorMembersInjector,
      Provider<Context> contextProvider,
      Provider<EventManager> eventManagerProvider) {
    return new OfflineSessionDetector_Factory(
        offlineSessionDetectorMembersInjector, contextProvider, eventManagerProvider);
  }
}
