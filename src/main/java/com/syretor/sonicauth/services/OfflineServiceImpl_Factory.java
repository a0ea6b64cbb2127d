/*
 * Produces OfflineServiceImpl instances for the dependency graph. Each get call pulls one value
 * from each of seven providers, builds a new service, then runs the members injector over it
 * before returning it. The factory holds providers rather than their values, so the collaborators
 * a service receives depend on each provider's own scoping, and the factory keeps no service
 * instance of its own. Instances are made through create or the public constructor, which take the
 * same eight arguments.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.detectors.offline.OfflineDetector;
import com.syretor.sonicauth.media.AudioInputSetter;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OfflineServiceImpl_Factory implements Factory<OfflineServiceImpl> {
  /**
   * Runs after the constructor, so any member injection acts on a fully constructed object.
   */
  private final MembersInjector<OfflineServiceImpl> offlineServiceImplMembersInjector;

  private final Provider<Settings> settingsProvider;

  private final Provider<CommandFactory> commandFactoryProvider;

  private final Provider<CommandExecutor> commandExecutorProvider;

  private final Provider<OfflineDetector> offlineDetectorProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AudioInputSetter> audioInputSetterProvider;

  private final Provider<AudioOutputSetter> audioOutputSetterProvider;

  /**
   * Only stores the injector and providers. Nothing is resolved until get is called.
   */
  public OfflineServiceImpl_Factory(
      MembersInjector<OfflineServiceImpl> offlineServiceImplMembersInjector,
      Provider<Settings> settingsProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<CommandExecutor> commandExecutorProvider,
      Provider<OfflineDetector> offlineDetectorProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AudioInputSetter> audioInputSetterProvider,
      Provider<AudioOutputSetter> audioOutputSetterProvider) {
    this.offlineServiceImplMembersInjector = offlineServiceImplMembersInjector;
    this.settingsProvider = settingsProvider;
    this.commandFactoryProvider = commandFactoryProvider;
    this.commandExecutorProvider = commandExecutorProvider;
    this.offlineDetectorProvider = offlineDetectorProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.audioInputSetterProvider = audioInputSetterProvider;
    this.audioOutputSetterProvider = audioOutputSetterProvider;
  }

  /**
   * Providers are queried in the order of the OfflineServiceImpl constructor parameters, and each
   * query happens again on every call. Sharing one service is left to whatever wraps this factory.
   */
  @Override
  public OfflineServiceImpl get() {
    return MembersInjectors.injectMembers(
        offlineServiceImplMembersInjector,
        new OfflineServiceImpl(
            settingsProvider.get(),
            commandFactoryProvider.get(),
            commandExecutorProvider.get(),
            offlineDetectorProvider.get(),
            audioManagerProvider.get(),
            audioInputSetterProvider.get(),
            audioOutputSetterProvider.get()));
  }

  /**
   * Static entry point with the same argument order as the constructor. It returns the factory
   * typed as Factory so callers depend only on that interface.
   */
  public static Factory<OfflineServiceImpl> create(
      MembersInjector<OfflineServiceImpl> offlineServiceImplMembersInjector,
      Provider<Settings> settingsProvider,
      Provider<CommandFactory> commandFactoryProvider,
      Provider<CommandExecutor> commandExecutorProvider,
      Provider<OfflineDetector> offlineDetectorProvider,
      Provider<AudioManager> audioManagerProvider,
      Provider<AudioInputSetter> audioInputSetterProvider,
      Provider<AudioOutputSetter> audioOutputSetterProvider) {
    return new OfflineServiceImpl_Factory(
        offlineServiceImplMembersInjector,
        settingsProvider,
        commandFactoryProvider,
        commandExecutorProvider,
        offlineDetectorProvider,
        audioManagerProvider,
        audioInputSetterProvider,
        audioOutputSetterProvider);
  }
}
