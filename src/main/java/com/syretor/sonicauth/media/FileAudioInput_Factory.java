/*
 * Feeds the component FileAudioInput objects from a members injector and a logger provider. get
 * asks the provider once per call and passes the logger straight to the constructor, which hands
 * it to the file input's base class. The static create is just another way to call the
 * constructor.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new FileAudioInput on every get, then applies member injection to it.
 */
public final class FileAudioInput_Factory implements Factory<FileAudioInput> {
  private final MembersInjector<FileAudioInput> fileAudioInputMembersInjector;

  /**
   * Asked anew on every get.
   */
  private final Provider<Logger> consoleProvider;

  public FileAudioInput_Factory(
      MembersInjector<FileAudioInput> fileAudioInputMembersInjector,
      Provider<Logger> consoleProvider) {
    this.fileAudioInputMembersInjector = fileAudioInputMembersInjector;
    this.consoleProvider = consoleProvider;
  }

  @Override
  public FileAudioInput get() {
    return MembersInjectors.injectMembers(
        fileAudioInputMembersInjector, new FileAudioInput(consoleProvider.get()));
  }

  public static Factory<FileAudioInput> create(
      MembersInjector<FileAudioInput> fileAudioInputMembersInjector,
      Provider<Logger> consoleProvider) {
    return new FileAudioInput_Factory(fileAudioInputMembersInjector, consoleProvider);
  }
}
