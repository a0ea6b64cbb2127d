/*
 * Lets Dagger build the command that opens a number of server sessions and turns their offline
 * configuration into a container. Each get() asks both providers, constructs the command, applies
 * member injection and returns it. Nothing is cached, so each caller gets its own command object.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.server.SonicAuthOfflineService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new, unconfigured command with a new StringConfigurator.
 */
public final class CreateOfflineSessionsFromSessionCountCommand_Factory implements Factory<CreateOfflineSessionsFromSessionCountCommand> {
  /**
   * Applied to each new command after construction.
   */
  private final MembersInjector<CreateOfflineSessionsFromSessionCountCommand> createOfflineSessionsFromSessionCountCommandMembersInjector;

  /**
   * Resolved on every get(), in order before the configurator.
   */
  private final Provider<SonicAuthOfflineService> sonicAuthOfflineServiceProvider;

  /**
   * createContainer calls initialize and then getConfiguration on this object, so it holds state
   * between the two calls; whether commands share one depends on how the provider's binding is
   * scoped.
   */
  private final Provider<StringConfigurator> stringConfiguratorProvider;

  public CreateOfflineSessionsFromSessionCountCommand_Factory(
      MembersInjector<CreateOfflineSessionsFromSessionCountCommand> createOfflineSessionsFromSessionCountCommandMembersInjector,
      Provider<SonicAuthOfflineService> sonicAuthOfflineServiceProvider,
      Provider<StringConfigurator> stringConfiguratorProvider) {
    this.createOfflineSessionsFromSessionCountCommandMembersInjector = createOfflineSessionsFromSessionCountCommandMembersInjector;
    this.sonicAuthOfflineServiceProvider = sonicAuthOfflineServiceProvider;
    this.stringConfiguratorProvider = stringConfiguratorProvider;
  }

  @Override
  public CreateOfflineSessionsFromSessionCountCommand get() {
    // The command keeps count, reset flag and skippable keys in fields, so returning a new object
    // keeps one caller's configure from changing another's.
    return MembersInjectors.injectMembers(
        createOfflineSessionsFromSessionCountCommandMembersInjector,
        new CreateOfflineSessionsFromSessionCountCommand(
            sonicAuthOfflineServiceProvider.get(), stringConfiguratorProvider.get()));
  }

  /**
   * Used by generated component code in place of the constructor.
   */
  public static Factory<CreateOfflineSessionsFromSessionCountCommand> create(
      MembersInjector<CreateOfflineSessionsFromSessionCountCommand> createOfflineSessionsFromSessionCountCommandMembersInjector,
      Provider<SonicAuthOfflineService> sonicAuthOfflineServiceProvider,
      Provider<StringConfigurator> stringConfiguratorProvider) {
    return new CreateOfflineSessionsFromSessionCountCommand_Factory(
        createOfflineSessionsFromSessionCountCommandMembersInjector, sonicAuthOfflineServiceProvider, stringConfiguratorProvider);
  }
}
