/*
 * Builds FileAudioInputBase objects through Dagger: get() constructs one with a Logger taken from
 * the provider, then passes it to the members injector so its injectable members are filled in
 * before it is returned. The static create method wraps both dependencies in a new factory.
 */
package com.syretor.sonicauth.media.impl;

import com.syretor.sonicauth.logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FileAudioInputBase_Factory implements Factory<FileAudioInputBase> {
  private final MembersInjector<FileAudioInputBase> fileAudioInputBaseMembersInjector;

  private final Provider<Logger> consoleProvider;

  public FileAudioInputBase_Factory(
      MembersInjector<FileAudioInputBase> fileAudioInputBaseMembersInjector,
      Provider<Logger> consoleProvider) {
    this.fileAudioInputBaseMembersInjector = fileAudioInputBaseMembersInjector;
    this.consoleProvider = consoleProvider;
  }

  @Override
  public FileAudioInputBase get() {
    // Every call builds a new instance and asks consoleProvider again, so nothing is cached here.
    return MembersInjectors.injectMembers(
        fileAudioInputBaseMembersInjector, new FileAudioInputBase(consoleProvider.get()));
  }

  public static Factory<FileAudioInputBase> create(
      MembersInjector<FileAudioInputBase> fileAudioInputBaseMembersInjector,
      Provider<Logger> consoleProvider) {
    return new FileAudioInputBase_Factory(fileAudioInputBaseMembersInjector, consoleProvider);
  }
}
