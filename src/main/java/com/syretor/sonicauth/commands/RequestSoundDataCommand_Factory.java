/*
 * Lets Dagger build RequestSoundDataCommand objects. Each get() resolves the server service right
 * away but passes the play command provider unresolved, so the service is fixed per command while
 * play commands are made only when an autoplay execute asks for one.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.server.SonicAuthService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new, unconfigured sound data command; the play command
 * provider is handed over as is, so each autoplay gets a new play command.
 */
public final class RequestSoundDataCommand_Factory implements Factory<RequestSoundDataCommand> {
  /**
   * Applied to each new command after construction.
   */
  private final MembersInjector<RequestSoundDataCommand> requestSoundDataCommandMembersInjector;

  /**
   * Asked once per get(), so each command keeps the service it got here.
   */
  private final Provider<SonicAuthService> sonicAuthServiceProvider;

  /**
   * Handed over as a provider and never called here; the command calls get() itself during
   * execute.
   */
  private final Provider<PlaySoundDataCommand> playSoundDataCommandProvider;

  public RequestSoundDataCommand_Factory(
      MembersInjector<RequestSoundDataCommand> requestSoundDataCommandMembersInjector,
      Provider<SonicAuthService> sonicAuthServiceProvider,
      Provider<PlaySoundDataCommand> playSoundDataCommandProvider) {
    this.requestSoundDataCommandMembersInjector = requestSoundDataCommandMembersInjector;
    this.sonicAuthServiceProvider = sonicAuthServiceProvider;
    this.playSoundDataCommandProvider = playSoundDataCommandProvider;
  }

  @Override
  public RequestSoundDataCommand get() {
    // A new object per call keeps one caller's configure values apart from another's.
    return MembersInjectors.injectMembers(
        requestSoundDataCommandMembersInjector,
        new RequestSoundDataCommand(sonicAuthServiceProvider.get(), playSoundDataCommandProvider));
  }

  /**
   * Static entry point for generated component code.
   */
  public static Factory<RequestSoundDataCommand> create(
      MembersInjector<RequestSoundDataCommand> requestSoundDataCommandMembersInjector,
      Provider<SonicAuthService> sonicAuthServiceProvider,
      Provider<PlaySoundDataCommand> playSoundDataCommandProvider) {
    return new RequestSoundDataCommand_Factory(
        requestSoundDataCommandMembersInjector, sonicAuthServiceProvider, playSoundDataCommandProvider);
  }
}
