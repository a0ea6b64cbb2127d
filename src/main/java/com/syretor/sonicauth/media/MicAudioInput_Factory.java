/*
 * Feeds the component MicAudioInput objects. It keeps a members injector plus providers for the
 * logger and the permission validator. Each get asks both providers once, logger first, builds the
 * input and injects its members. create is another way to call the constructor.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.PermissionValidator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new MicAudioInput on every get, then applies member injection to it.
 */
public final class MicAudioInput_Factory implements Factory<MicAudioInput> {
  private final MembersInjector<MicAudioInput> micAudioInputMembersInjector;

  private final Provider<Logger> consoleProvider;

  /**
   * The input asks this validator for RECORD_AUDIO each time a scan starts.
   */
  private final Provider<PermissionValidator> permissionValidatorProvider;

  public MicAudioInput_Factory(
      MembersInjector<MicAudioInput> micAudioInputMembersInjector,
      Provider<Logger> consoleProvider,
      Provider<PermissionValidator> permissionValidatorProvider) {
    this.micAudioInputMembersInjector = micAudioInputMembersInjector;
    this.consoleProvider = consoleProvider;
    this.permissionValidatorProvider = permissionValidatorProvider;
  }

  @Override
  public MicAudioInput get() {
    // Each call yields a separate input; two inputs share only what the providers hand to both of
    // them.
    return MembersInjectors.injectMembers(
        micAudioInputMembersInjector,
        new MicAudioInput(
            consoleProvider.get(),
            permissionValidatorProvider.get()));
  }

  public static Factory<MicAudioInput> create(
      MembersInjector<MicAudioInput> micAudioInputMembersInjector,
      Provider<Logger> consoleProvider,
      Provider<PermissionValidator> permissionValidatorProvider) {
    return new MicAudioInput_Factory(
        micAudioInputMembersInjector,
        consoleProvider,
        permissionValidatorProvider);
  }
}
