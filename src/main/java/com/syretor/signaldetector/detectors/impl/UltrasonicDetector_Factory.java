/*
 * Dagger factory that produces UltrasonicDetector instances. Each get call reads the event
 * manager, audio manager and command executor from their providers and constructs a new detector
 * with them. It returns the instance that the members injector gives back. The constructor and the
 * static create method only store the providers, so no dependency is resolved until get runs.
 */
package com.syretor.signaldetector.detectors.impl;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class UltrasonicDetector_Factory implements Factory<UltrasonicDetector> {
  private final MembersInjector<UltrasonicDetector> ultrasonicDetectorMembersInjector;
  private final Provider<EventManager> eventManagerProvider;
  private final Provider<AudioManager> audioManagerProvider;
  private final Provider<CommandExecutor> commandExecutorProvider;

  public UltrasonicDetector_Factory(
      MembersInjector<UltrasonicDetector> ultrasonicDetectorMembersInjector,
      Provider<EventManager> eventManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CommandExecutor> commandExecutorProvider) {
    this.ultrasonicDetectorMembersInjector = ultrasonicDetectorMembersInjector;
    this.eventManagerProvider = eventManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.commandExecutorProvider = commandExecutorProvider;
  }

  @Override
  public UltrasonicDetector get() {
    // A fresh detector is built on each call, so configuration applied to one is not shared with
    // another.
    return MembersInjectors.injectMembers(
        ultrasonicDetectorMembersInjector,
        new UltrasonicDetector(
            eventManagerProvider.get(), audioManagerProvider.get(), commandExecutorProvider.get()));
  }

  /**
   * Static entry point that returns a new factory each time instead of a cached one.
   */
  public static Factory<UltrasonicDetector> create(
      MembersInjector<UltrasonicDetector> ultrasonicDetectorMembersInjector,
      Provider<EventManager> eventManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CommandExecutor> commandExecutorProvider) {
    return new UltrasonicDetector_Factory(
        ultrasonicDetectorMembersInjector,
        eventManagerProvider,
        audioManagerProvider,
        commandExecutorProvider);
  }
}
