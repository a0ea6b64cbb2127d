/*
 * Wires the signal detector object graph from a SignalDetectorModule and a parent CommonComponent.
 * initialize builds every provider once, and the getters below serve the service and four
 * detectors through them. Providers wrapped in DoubleCheck keep one instance per component, so the
 * context, detector provider, AES decoder and service are shared. The detector providers are not
 * wrapped, so this component caches none of the detectors. Objects owned by CommonComponent are
 * reached through small adapter providers that ask the parent on every get and reject null. To
 * create one, call builder(), set both dependencies, then call build.
 */
package com.syretor.signaldetector.dagger;

import android.content.Context;

import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.detectors.DetectorProvider;
import com.syretor.signaldetector.detectors.impl.ChirpsDetector;
import com.syretor.signaldetector.detectors.impl.ChirpsDetector_Factory;
import com.syretor.signaldetector.detectors.impl.DetectorProviderImpl_Factory;
import com.syretor.signaldetector.detectors.impl.OfflineSessionDetector;
import com.syretor.signaldetector.detectors.impl.OfflineSessionDetector_Factory;
import com.syretor.signaldetector.detectors.impl.UltrasonicDetector;
import com.syretor.signaldetector.detectors.impl.UltrasonicDetector_Factory;
import com.syretor.signaldetector.detectors.impl.ZadoffChuDetector;
import com.syretor.signaldetector.detectors.impl.ZadoffChuDetector_Factory;
import com.syretor.signaldetector.impl.SignalDetectorServiceImpl;
import com.syretor.signaldetector.impl.SignalDetectorServiceImpl_Factory;
import com.syretor.sonicauth.CommonComponent;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.security.impl.AESDecoderBase;
import com.syretor.sonicauth.security.impl.AESDecoderBase_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSignalDetectorComponent implements SignalDetectorComponent {
  /**
   * This provider is cached, so the first context it reads from the module stays in use even if
   * setContext later replaces the module's field.
   */
  private Provider<Context> getContextProvider;

  /**
   * Not cached here; each get asks CommonComponent again.
   */
  private Provider<EventManager> getEventManagerProvider;

  private Provider<DetectorProvider> getDetectorProvider;

  private Provider<Base64Encoder> getBase64EncoderProvider;

  /**
   * Unscoped, but its only reader is getAESDecoderProvider, which caches its result, so in
   * practice one decoder is built per component.
   */
  private Provider<AESDecoderBase> aESDecoderBaseProvider;

  private Provider<AESDecoder> getAESDecoderProvider;

  private Provider<Settings> getSettingsProvider;

  /**
   * Unscoped construction of the service implementation; callers reach it through
   * getSignalDetectorServiceProvider, which caches the result.
   */
  private Provider<SignalDetectorServiceImpl> signalDetectorServiceImplProvider;

  private Provider<SignalDetectorService> getSignalDetectorServiceProvider;

  /**
   * This and the three detector providers below have no DoubleCheck wrapper.
   */
  private Provider<OfflineSessionDetector> offlineSessionDetectorProvider;

  private Provider<AudioManager> getAudioManagerProvider;

  private Provider<CommandExecutor> getCommandExecutorProvider;

  private Provider<ZadoffChuDetector> zadoffChuDetectorProvider;

  private Provider<ChirpsDetector> chirpsDetectorProvider;

  private Provider<UltrasonicDetector> ultrasonicDetectorProvider;

  /**
   * Only Builder.build calls this constructor, and only after both dependencies have been checked
   * as set.
   */
  private DaggerSignalDetectorComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider field is assigned before any factory that takes it as an
   * argument. Field values are read at the moment of the call, so a field used too early would
   * pass null into that factory.
   */
  private void initialize(final Builder builder) {
    this.getContextProvider =
        DoubleCheck.provider(
            SignalDetectorModule_GetContextFactory.create(builder.signalDetectorModule));
    // builder.commonComponent is non-null here because build refuses to continue without it.
    this.getEventManagerProvider =
        new com_syretor_sonicauth_CommonComponent_getEventManager(builder.commonComponent);
    this.getDetectorProvider =
        DoubleCheck.provider(
            SignalDetectorModule_GetDetectorProviderFactory.create(
                builder.signalDetectorModule, DetectorProviderImpl_Factory.create()));
    this.getBase64EncoderProvider =
        new com_syretor_sonicauth_CommonComponent_getBase64Encoder(builder.commonComponent);
    // The AES decoder base depends only on the Base64 encoder taken from the parent component.
    this.aESDecoderBaseProvider = AESDecoderBase_Factory.create(getBase64EncoderProvider);
    this.getAESDecoderProvider =
        DoubleCheck.provider(
            SignalDetectorModule_GetAESDecoderFactory.create(
                builder.signalDetectorModule, aESDecoderBaseProvider));
    this.getSettingsProvider =
        new com_syretor_sonicauth_CommonComponent_getSettings(builder.commonComponent);
    // The service implementation takes the context, the event manager, the detector provider, the
    // AES decoder and the settings.
    this.signalDetectorServiceImplProvider =
        SignalDetectorServiceImpl_Factory.create(
            getContextProvider,
            getEventManagerProvider,
            getDetectorProvider,
            getAESDecoderProvider,
            getSettingsProvider);
    this.getSignalDetectorServiceProvider =
        DoubleCheck.provider(
            SignalDetectorModule_GetSignalDetectorServiceFactory.create(
                builder.signalDetectorModule, signalDetectorServiceImplProvider));
    // The offline-session detector needs only the context and the event manager; the no-op members
    // injector means no field injection is done on it.
    this.offlineSessionDetectorProvider =
        OfflineSessionDetector_Factory.create(
            MembersInjectors.<OfflineSessionDetector>noOp(),
            getContextProvider,
            getEventManagerProvider);
    this.getAudioManagerProvider =
        new com_syretor_sonicauth_CommonComponent_getAudioManager(builder.commonComponent);
    this.getCommandExecutorProvider =
        new com_syretor_sonicauth_CommonComponent_getCommandExecutor(builder.commonComponent);
    // The ZadoffChu, chirps and ultrasonic detectors take the same three inputs: event manager,
    // audio manager and command executor.
    this.zadoffChuDetectorProvider =
        ZadoffChuDetector_Factory.create(
            MembersInjectors.<ZadoffChuDetector>noOp(),
            getEventManagerProvider,
            getAudioManagerProvider,
            getCommandExecutorProvider);
    this.chirpsDetectorProvider =
        ChirpsDetector_Factory.create(
            MembersInjectors.<ChirpsDetector>noOp(),
            getEventManagerProvider,
            getAudioManagerProvider,
            getCommandExecutorProvider);
    this.ultrasonicDetectorProvider =
        UltrasonicDetector_Factory.create(
            MembersInjectors.<UltrasonicDetector>noOp(),
            getEventManagerProvider,
            getAudioManagerProvider,
            getCommandExecutorProvider);
  }

  @Override
  public SignalDetectorService getSignalDetectorService() {
    // Through the DoubleCheck cache, every call on the same component instance returns the same
    // service.
    return getSignalDetectorServiceProvider.get();
  }

  @Override
  public OfflineSessionDetector getOfflineSessionDetectorService() {
    // This and the other detector getters go to an unwrapped factory on every call.
    return offlineSessionDetectorProvider.get();
  }

  @Override
  public ZadoffChuDetector getZadoffChuDetectorService() {
    return zadoffChuDetectorProvider.get();
  }

  @Override
  public ChirpsDetector getChirpsDetectorService() {
    return chirpsDetectorProvider.get();
  }

  @Override
  public UltrasonicDetector getUltrasonicDetectorService() {
    return ultrasonicDetectorProvider.get();
  }

  /**
   * Collects the module and the parent component. Both setters reject null immediately, so build
   * can fail only when a setter was never called.
   */
  public static final class Builder {
    private SignalDetectorModule signalDetectorModule;

    private CommonComponent commonComponent;

    private Builder() {}

    public SignalDetectorComponent build() {
      if (signalDetectorModule == null) {
        throw new IllegalStateException(
            SignalDetectorModule.class.getCanonicalName() + " must be set");
      }
      if (commonComponent == null) {
        throw new IllegalStateException(CommonComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSignalDetectorComponent(this);
    }

    public Builder signalDetectorModule(SignalDetectorModule signalDetectorModule) {
      // Preconditions.checkNotNull throws at once on null, so the error points at the setter
      // rather than at build.
      this.signalDetectorModule = Preconditions.checkNotNull(signalDetectorModule);
      return this;
    }

    public Builder commonComponent(CommonComponent commonComponent) {
      this.commonComponent = Preconditions.checkNotNull(commonComponent);
      return this;
    }
  }

  /**
   * Adapts one CommonComponent getter into a Provider. Each get calls the parent again and throws
   * NullPointerException with the message if the parent returns null.
   */
  private static class com_syretor_sonicauth_CommonComponent_getEventManager
      implements Provider<EventManager> {
    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getEventManager(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public EventManager get() {
      return Preconditions.checkNotNull(
          commonComponent.getEventManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the Base64 encoder, which feeds aESDecoderBaseProvider.
   */
  private static class com_syretor_sonicauth_CommonComponent_getBase64Encoder
      implements Provider<Base64Encoder> {
    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getBase64Encoder(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public Base64Encoder get() {
      return Preconditions.checkNotNull(
          commonComponent.getBase64Encoder(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the settings passed to the service implementation.
   */
  private static class com_syretor_sonicauth_CommonComponent_getSettings
      implements Provider<Settings> {
    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getSettings(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public Settings get() {
      return Preconditions.checkNotNull(
          commonComponent.getSettings(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the audio manager shared by three of the detectors.
   */
  private static class com_syretor_sonicauth_CommonComponent_getAudioManager
      implements Provider<AudioManager> {
    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getAudioManager(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public AudioManager get() {
      return Preconditions.checkNotNull(
          commonComponent.getAudioManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter for the command executor shared by three of the detectors.
   */
  private static class com_syretor_sonicauth_CommonComponent_getCommandExecutor
      implements Provider<CommandExecutor> {
    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getCommandExecutor(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public CommandExecutor get() {
      return Preconditions.checkNotNull(
          commonComponent.getCommandExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
