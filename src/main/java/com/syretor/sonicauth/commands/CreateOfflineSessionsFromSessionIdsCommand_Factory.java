/*
 * Lets Dagger build the command that loads the offline configuration of existing session ids into
 * a container. Each get() asks both providers, constructs the command, runs member injection on it
 * and hands it back, caching nothing.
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
public final class CreateOfflineSessionsFromSessionIdsCommand_Factory implements Factory<CreateOfflineSessionsFromSessionIdsCommand> {
  /**
   * Runs on each newly built command before it is returned.
   */
  private final MembersInjector<CreateOfflineSessionsFromSessionIdsCommand> createOfflineSessionsFromSessionIdsCommandMembersInjector;

  /**
   * Asked on every get(), so its scope decides sharing.
   */
  private final Provider<SonicAuthOfflineService> sonicAuthOfflineServiceProvider;

  /**
   * The configurator is used in two steps, initialize and then getConfiguration, so a command that
   * executes while another is between those steps on a shared configurator could read the other's
   * result.
   */
  private final Provider<StringConfigurator> stringConfiguratorProvider;

  public CreateOfflineSessionsFromSessionIdsCommand_Factory(
      MembersInjector<CreateOfflineSessionsFromSessionIdsCommand> createOfflineSessionsFromSessionIdsCommandMembersInjector,
      Provider<SonicAuthOfflineService> sonicAuthOfflineServiceProvider,
      Provider<StringConfigurator> stringConfiguratorProvider) {
    this.createOfflineSessionsFromSessionIdsCommandMembersInjector = createOfflineSessionsFromSessionIdsCommandMembersInjector;
    this.sonicAuthOfflineServiceProvider = sonicAuthOfflineServiceProvider;
    this.stringConfiguratorProvider = stringConfiguratorProvider;
  }

  @Override
  public CreateOfflineSessionsFromSessionIdsCommand get() {
    // A fresh command each call keeps one caller's session ids and pin apart from another's.
    return MembersInjectors.injectMembers(
        createOfflineSessionsFromSessionIdsCommandMembersInjector,
        new CreateOfflineSessionsFromSessionIdsCommand(
            sonicAuthOfflineServiceProvider.get(), stringConfiguratorProvider.get()));
  }

  /**
   * Static entry point for generated component code.
   */
  public static Factory<CreateOfflineSessionsFromSessionIdsCommand> create(
      MembersInjector<CreateOfflineSessionsFromSessionIdsCommand> createOfflineSessionsFromSessionIdsCommandMembersInjector,
      Provider<SonicAuthOfflineService> sonicAuthOfflineServiceProvider,
      Provider<StringConfigurator> stringConfiguratorProvider) {
    return new CreateOfflineSessionsFromSessionIdsCommand_Factory(
        createOfflineSessionsFromSessionIdsCommandMembersInjector, sonicAuthOfflineServiceProvider, stringConfiguratorProvider);
  }
}
