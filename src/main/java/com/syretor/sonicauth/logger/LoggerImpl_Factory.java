/*
 * Supplies LoggerImpl objects to the component. The constructor, or the equivalent static create,
 * stores a members injector and two providers. For each new logger, get asks the file manager
 * provider and then the settings provider once each. Whether those providers return shared objects
 * depends on how they were bound, not on this factory.
 */
package com.syretor.sonicauth.logger;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.io.FileManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new LoggerImpl from the file manager and settings providers.
 */
public final class LoggerImpl_Factory implements Factory<LoggerImpl> {
  private final MembersInjector<LoggerImpl> loggerImplMembersInjector;

  private final Provider<FileManager> fileManagerProvider;

  private final Provider<Settings> settingsProvider;

  public LoggerImpl_Factory(
      MembersInjector<LoggerImpl> loggerImplMembersInjector,
      Provider<FileManager> fileManagerProvider,
      Provider<Settings> settingsProvider) {
    this.loggerImplMembersInjector = loggerImplMembersInjector;
    this.fileManagerProvider = fileManagerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public LoggerImpl get() {
    // Member injection runs after the constructor, so it sees a logger that already holds its
    // settings.
    return MembersInjectors.injectMembers(
        loggerImplMembersInjector,
        new LoggerImpl(fileManagerProvider.get(), settingsProvider.get()));
  }

  public static Factory<LoggerImpl> create(
      MembersInjector<LoggerImpl> loggerImplMembersInjector,
      Provider<FileManager> fileManagerProvider,
      Provider<Settings> settingsProvider) {
    return new LoggerImpl_Factory(loggerImplMembersInjector, fileManagerProvider, settingsProvider);
  }
}
