/*
 * Builds OfflineSessionImpl in two steps: get() asks the four providers once each, in constructor
 * order (command factory, executor, audio manager, audio output setter), then runs the members
 * injector on the new object before returning it. Because construction comes first, injected
 * fields or methods are not yet filled while the constructor runs. The returned session has no id,
 * payload, password or sound key until initialize is called on it.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new, uninitialized OfflineSessionImpl.
 */
public final class OfflineSessionImpl_Factory implements Factory<OfflineSessionImpl> {
  /**
   * Applied to each new instance after construction; MembersInjectors.injectMembers returns that
   * same instance, so the caller gets the injected object.
   */
  private final MembersInjector<OfflineSessionImpl> offlineSessionImplMembersInjector;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<CommandExecutor> commandExecutorProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AudioOutputSetter> audioOutputSetterProvider;

  public OfflineSessionImpl_Factory(
      MembersInjector<OfflineSessionImpl> offlineSessionImplMembersInjector,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<CommandExecutor> commandExecutorProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AudioOutputSetter> audioOutputSetterProvider) {
    this.offlineSessionImplMembersInjector = offlineSessionImplMembersInjector;
    this.commandFactoryProvider = commandFactoryProvider;
    this.commandExecutorProvider = commandExecutorProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.audioOutputSetterProvider = audioOutputSetterProvider;
  }

  @Override
  public OfflineSessionImpl get() {
    // A new session is built on every call; no instance is kept between calls.
    return MembersInjectors.injectMembers(
        offlineSessionImplMembersInjector,
        new OfflineSessionImpl(
            commandFactoryProvider.get(),
            commandExecutorProvider.get(),
            audioManagerProvider.get(),
            audioOutputSetterProvider.get()));
  }

  /**
   * Static route to the constructor, typed as the Factory interface.
   */
  public static Factory<OfflineSessionImpl> create(
      MembersInjector<OfflineSessionImpl> offlineSessionImplMembersInjector,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<CommandExecutor> commandExecutorProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AudioOutputSetter> audioOutputSetterProvider) {
    return new OfflineSessionImpl_Factory(
        offlineSessionImplMembersInjector,
        commandFactoryProvider,
        commandExecutorProvider,
        audioManagerProvider,
        audioOutputSetterProvider);
  }
}
