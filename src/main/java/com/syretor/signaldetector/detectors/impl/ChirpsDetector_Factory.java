/*
 * Dagger factory that builds ChirpsDetector instances from providers of its three constructor
 * dependencies. get constructs a fresh detector on every call, taking each dependency from its
 * provider at that moment. It then passes the instance through the members injector before
 * returning it. create is the static entry point for obtaining a factory.
 */
package com.syretor.signaldetector.detectors.impl;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ChirpsDetector_Factory implements Factory<ChirpsDetector> {
  private final MembersInjector<ChirpsDetector> chirpsDetectorMembersInjector;
  private final Provider<EventManager> eventManagerProvider;
  private final Provider<AudioManager> audioManagerProvider;
  private final Provider<CommandExecutor> commandExecutorProvider;

  public ChirpsDetector_Factory(
      MembersInjector<ChirpsDetector> chirpsDetectorMembersInjector,
      Provider<EventManager> eventManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CommandExecutor> commandExecutorProvider) {
    this.chirpsDetectorMembersInjector = chirpsDetectorMembersInjector;
    this.eventManagerProvider = eventManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.commandExecutorProvider = commandExecutorProvider;
  }

  @Override
  public ChirpsDetector get() {
    // Constructor arguments are fetched in order: event manager, audio manager, command executor.
    // Callers receive the instance that the injector returns.
    return MembersInjectors.injectMembers(
        chirpsDetectorMembersInjector,
        new ChirpsDetector(
            eventManagerProvider.get(), audioManagerProvider.get(), commandExecutorProvider.get()));
  }

  /**
   * Returns a new factory on each call; the providers are stored, not resolved, here.
   */
  public static Factory<ChirpsDetector> create(
      MembersInjector<ChirpsDetector> chirpsDetectorMembersInjector,
      Provider<EventManager> eventManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CommandExecutor> commandExecutorProvider) {
    return new ChirpsDetector_Factory(
        chirpsDetectorMembersInjector,
        eventManagerProvider,
        audioManagerProvider,
        commandExecutorProvider);
  }
}
