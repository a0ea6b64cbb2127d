/*
 * Dagger Factory that builds an UltrasonicDetectorV1 from three providers. Each get() call asks
 * every provider for its current value and constructs a new detector, so each call repeats the
 * native library load attempt and the native init call.
 */
package com.syretor.sonicauth.detectors.offline.detector.impl;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UltrasonicDetectorV1_Factory implements Factory<UltrasonicDetectorV1> {
  private final Provider<NativeDependencyLoader> nativeDependencyLoaderProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<Settings> settingsProvider;

  public UltrasonicDetectorV1_Factory(
      Provider<NativeDependencyLoader> nativeDependencyLoaderProvider,
      Provider<Logger> loggerProvider,
      Provider<Settings> settingsProvider) {
    this.nativeDependencyLoaderProvider = nativeDependencyLoaderProvider;
    this.loggerProvider = loggerProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public UltrasonicDetectorV1 get() {
    return new UltrasonicDetectorV1(
        nativeDependencyLoaderProvider.get(), loggerProvider.get(), settingsProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, returning the factory typed as
   * Factory<UltrasonicDetectorV1>.
   */
  public static Factory<UltrasonicDetectorV1> create(
      Provider<NativeDependencyLoader> nativeDependencyLoaderProvider,
      Provider<Logger> loggerProvider,
      Provider<Settings> settingsProvider) {
    return new UltrasonicDetectorV1_Factory(
        nativeDependencyLoaderProvider, loggerProvider, settingsProvider);
  }
}
