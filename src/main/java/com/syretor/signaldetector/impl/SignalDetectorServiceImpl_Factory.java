/*
 * Dagger factory for SignalDetectorServiceImpl that keeps five providers: context, event manager,
 * detector provider, decoder and settings. The providers are resolved only when get() is called,
 * not when the factory is created through the constructor or the static create() method, which
 * simply forwards to it.
 */
package com.syretor.signaldetector.impl;

import android.content.Context;

import com.syretor.signaldetector.detectors.DetectorProvider;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.security.AESDecoder;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalDetectorServiceImpl_Factory implements Factory<SignalDetectorServiceImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<EventManager> eventManagerProvider;

  private final Provider<DetectorProvider> detectorProvider;

  private final Provider<AESDecoder> decoderProvider;

  private final Provider<Settings> settingsProvider;

  public SignalDetectorServiceImpl_Factory(
      Provider<Context> contextProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DetectorProvider> detectorProvider,
      Provider<AESDecoder> decoderProvider,
      Provider<Settings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.eventManagerProvider = eventManagerProvider;
    this.detectorProvider = detectorProvider;
    this.decoderProvider = decoderProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public SignalDetectorServiceImpl get() {
    // Each get() resolves all five providers and builds a fresh service. No members injector runs
    // here, unlike ZadoffChuDetector_Factory, because every dependency arrives through the
    // constructor.
    return new SignalDetectorServiceImpl(
        contextProvider.get(),
        eventManagerProvider.get(),
        detectorProvider.get(),
        decoderProvider.get(),
        settingsProvider.get());
  }

  public static Factory<SignalDetectorServiceImpl> create(
      Provider<Context> contextProvider,
      Provider<EventManager> eventManagerProvider,
      Provider<DetectorProvider> detectorProvider,
      Provider<AESDecoder> decoderProvider,
      Provider<Settings> settingsProvider) {
    return new SignalDetectorServiceImpl_Factory(
        contextProvider,
        eventManagerProvider,
        detectorProvider,
        decoderProvider,
        settingsProvider);
  }
}
