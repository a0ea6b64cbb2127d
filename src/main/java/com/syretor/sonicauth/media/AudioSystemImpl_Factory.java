/*
 * Feeds the component AudioSystemImpl objects. It keeps a members injector and one provider for
 * each constructor argument. For each object, get asks the logger, context provider and
 * main-thread runner providers once each, in that order, builds the object, then injects its
 * members. The static create does exactly what the constructor does.
 */
package com.syretor.sonicauth.media;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new AudioSystemImpl on every get, then applies member injection to it.
 */
public final class AudioSystemImpl_Factory implements Factory<AudioSystemImpl> {
  private final MembersInjector<AudioSystemImpl> audioSystemImplMembersInjector;

  /**
   * Its Logger is passed on to the base class's constructor.
   */
  private final Provider<Logger> consoleProvider;

  /**
   * Provides a ContextProvider, hence the doubled name; the built object looks up the context
   * through it on each call.
   */
  private final Provider<ContextProvider> contextProviderProvider;

  /**
   * The runner the object uses to show the volume panel on the main thread.
   */
  private final Provider<MainThreadRunner> mainThreadRunnerProvider;

  public AudioSystemImpl_Factory(
      MembersInjector<AudioSystemImpl> audioSystemImplMembersInjector,
      Provider<Logger> consoleProvider,
      Provider<ContextProvider> contextProviderProvider,
      Provider<MainThreadRunner> mainThreadRunnerProvider) {
    this.audioSystemImplMembersInjector = audioSystemImplMembersInjector;
    this.consoleProvider = consoleProvider;
    this.contextProviderProvider = contextProviderProvider;
    this.mainThreadRunnerProvider = mainThreadRunnerProvider;
  }

  @Override
  public AudioSystemImpl get() {
    return MembersInjectors.injectMembers(
        audioSystemImplMembersInjector,
        new AudioSystemImpl(
            consoleProvider.get(),
            contextProviderProvider.get(),
            mainThreadRunnerProvider.get()));
  }

  public static Factory<AudioSystemImpl> create(
      MembersInjector<AudioSystemImpl> audioSystemImplMembersInjector,
      Provider<Logger> consoleProvider,
      Provider<ContextProvider> contextProviderProvider,
      Provider<MainThreadRunner> mainThreadRunnerProvider) {
    return new AudioSystemImpl_Factory(
        audioSystemImplMembersInjector,
        consoleProvider,
        contextProviderProvider,
        mainThreadRunnerProvider);
  }
}
