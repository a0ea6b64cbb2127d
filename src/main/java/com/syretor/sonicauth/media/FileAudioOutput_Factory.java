/*
 * Feeds the component FileAudioOutput objects. It keeps a members injector plus providers for the
 * logger and the permission validator. Each get asks each provider once, logger first, then
 * injects the members of the finished object. create is another way to call the constructor.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.PermissionValidator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new FileAudioOutput on every get, then applies member injection to it.
 */
public final class FileAudioOutput_Factory implements Factory<FileAudioOutput> {
  private final MembersInjector<FileAudioOutput> fileAudioOutputMembersInjector;

  private final Provider<Logger> consoleProvider;

  /**
   * The validator lets the output ask for WRITE_EXTERNAL_STORAGE before it writes, on Android
   * versions before 10.
   */
  private final Provider<PermissionValidator> permissionValidatorProvider;

  public FileAudioOutput_Factory(
      MembersInjector<FileAudioOutput> fileAudioOutputMembersInjector,
      Provider<Logger> consoleProvider,
      Provider<PermissionValidator> permissionValidatorProvider) {
    this.fileAudioOutputMembersInjector = fileAudioOutputMembersInjector;
    this.consoleProvider = consoleProvider;
    this.permissionValidatorProvider = permissionValidatorProvider;
  }

  @Override
  public FileAudioOutput get() {
    // A failing provider call leaves no half-built object, since the output is only made after
    // both providers have returned.
    return MembersInjectors.injectMembers(
        fileAudioOutputMembersInjector,
        new FileAudioOutput(
            consoleProvider.get(),
            permissionValidatorProvider.get()));
  }

  public static Factory<FileAudioOutput> create(
      MembersInjector<FileAudioOutput> fileAudioOutputMembersInjector,
      Provider<Logger> consoleProvider,
      Provider<PermissionValidator> permissionValidatorProvider) {
    return new FileAudioOutput_Factory(
        fileAudioOutputMembersInjector,
        consoleProvider,
        permissionValidatorProvider);
  }
}
