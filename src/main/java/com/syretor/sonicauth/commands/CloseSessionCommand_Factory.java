/*
 * Gives Dagger a way to build CloseSessionCommand objects. Each get() resolves the server service
 * through its provider, passes it to the constructor, then runs member injection on the new object
 * before returning it. No instance is cached, so callers must call configure on each command they
 * receive.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.server.SonicAuthService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new, unconfigured close command.
 */
public final class CloseSessionCommand_Factory implements Factory<CloseSessionCommand> {
  private final MembersInjector<CloseSessionCommand> closeSessionCommandMembersInjector;

  /**
   * Asked once per get(), so the binding's scope decides whether all commands share one service.
   */
  private final Provider<SonicAuthService> sonicAuthServiceProvider;

  public CloseSessionCommand_Factory(
      MembersInjector<CloseSessionCommand> closeSessionCommandMembersInjector,
      Provider<SonicAuthService> sonicAuthServiceProvider) {
    this.closeSessionCommandMembersInjector = closeSessionCommandMembersInjector;
    this.sonicAuthServiceProvider = sonicAuthServiceProvider;
  }

  @Override
  public CloseSessionCommand get() {
    // The constructor runs first, then member injection, and the object returned is the one that
    // was just injected.
    return MembersInjectors.injectMembers(
        closeSessionCommandMembersInjector, new CloseSessionCommand(sonicAuthServiceProvider.get()));
  }

  /**
   * Entry point for generated component code, equivalent to the public constructor.
   */
  public static Factory<CloseSessionCommand> create(
      MembersInjector<CloseSessionCommand> closeSessionCommandMembersInjector,
      Provider<SonicAuthService> sonicAuthServiceProvider) {
    return new CloseSessionCommand_Factory(closeSessionCommandMembersInjector, sonicAuthServiceProvider);
  }
}
