/*
 * Lets Dagger build PlaySoundDataCommand objects: each get() asks for an AudioManager, constructs
 * the command, applies member injection and returns it.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.media.AudioManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new, unconfigured play command.
 */
public final class PlaySoundDataCommand_Factory implements Factory<PlaySoundDataCommand> {
  private final MembersInjector<PlaySoundDataCommand> playSoundDataCommandMembersInjector;

  /**
   * Asked on every get(); its scope decides whether play commands share one AudioManager.
   */
  private final Provider<AudioManager> audioManagerProvider;

  public PlaySoundDataCommand_Factory(
      MembersInjector<PlaySoundDataCommand> playSoundDataCommandMembersInjector,
      Provider<AudioManager> audioManagerProvider) {
    this.playSoundDataCommandMembersInjector = playSoundDataCommandMembersInjector;
    this.audioManagerProvider = audioManagerProvider;
  }

  @Override
  public PlaySoundDataCommand get() {
    // Each play command keeps its file or sound data in fields, so a new instance per call keeps
    // one caller's configure from replacing what another set.
    return MembersInjectors.injectMembers(
        playSoundDataCommandMembersInjector, new PlaySoundDataCommand(audioManagerProvider.get()));
  }

  /**
   * Static entry point for generated component code.
   */
  public static Factory<PlaySoundDataCommand> create(
      MembersInjector<PlaySoundDataCommand> playSoundDataCommandMembersInjector,
      Provider<AudioManager> audioManagerProvider) {
    return new PlaySoundDataCommand_Factory(
        playSoundDataCommandMembersInjector, audioManagerProvider);
  }
}
