/*
 * Dagger factory that builds a new ZadoffChuDetector on each get(). It resolves the EventManager,
 * AudioManager and CommandExecutor providers, passes them to the constructor, and then runs the
 * members injector on the new instance. The providers are only stored until get() is called, and
 * create() is a static shortcut to the constructor.
 */
package com.syretor.signaldetector.detectors.impl;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ZadoffChuDetector_Factory implements Factory<ZadoffChuDetector> {
  private final MembersInjector<ZadoffChuDetector> zadoffChuDetectorMembersInjector;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<CommandExecutor> commandExecutorProvider;

  public ZadoffChuDetector_Factory(
      MembersInjector<ZadoffChuDetector> zadoffChuDetectorMembersInjector,
      Provider<EventManager> eventManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CommandExecutor> commandExecutorProvider) {
    this.zadoffChuDetectorMembersInjector = zadoffChuDetectorMembersInjector;
    this.eventManagerProvider = eventManagerProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.commandExecutorProvider = commandExecutorProvider;
  }

  @Override
  public ZadoffChuDetector get() {
    // Constructor injection happens first; injectMembers then applies any member injection to that
    // same instance and returns it, so every caller gets a fully injected detector.
    return MembersInjectors.injectMembers(
        zadoffChuDetectorMembersInjector,
        new ZadoffChuDetector(
            eventManagerProvider.get(), audioManagerProvider.get(), commandExecutorProvider.get()));
  }

  public static Factory<ZadoffChuDetector> create(
      MembersInjector<ZadoffChuDetector> zadoffChuDetectorMembersInjector,
      Provider<EventManager> eventManagerProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<CommandExecutor> commandExecutorProvider) {
    return new ZadoffChuDetector_Factory(
        zadoffChuDetectorMembersInjector,
        eventManagerProvider,
        audioManagerProvider,
        commandExecutorProvider);
  }
}
