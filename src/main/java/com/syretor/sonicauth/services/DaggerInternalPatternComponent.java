/*
 * Builds the object graph behind InternalPatternComponent from one CommonComponent. initialize
 * links a chain of javax.inject providers, and the four public getters call get on the last links;
 * Builder requires the CommonComponent before any of this runs. Settings, audio, logging, Base64,
 * event, native loader, file and command executor objects come through small bridge providers that
 * ask the CommonComponent on every get. Providers wrapped in DoubleCheck hand out one instance per
 * component, while the others build a new object on every get. Six command classes are gathered
 * into a class-keyed map that feeds the command factory used by the offline service and offline
 * sessions.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.CommonComponent;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.commands.CloseSessionCommand;
import com.syretor.sonicauth.commands.CloseSessionCommand_Factory;
import com.syretor.sonicauth.commands.CreateOfflineSessionsFromSessionCountCommand;
import com.syretor.sonicauth.commands.CreateOfflineSessionsFromSessionCountCommand_Factory;
import com.syretor.sonicauth.commands.CreateOfflineSessionsFromSessionIdsCommand;
import com.syretor.sonicauth.commands.CreateOfflineSessionsFromSessionIdsCommand_Factory;
import com.syretor.sonicauth.commands.FindOfflineSessionCommand;
import com.syretor.sonicauth.commands.FindOfflineSessionCommand_Factory;
import com.syretor.sonicauth.commands.PlaySoundDataCommand;
import com.syretor.sonicauth.commands.PlaySoundDataCommand_Factory;
import com.syretor.sonicauth.commands.RequestSoundDataCommand;
import com.syretor.sonicauth.commands.RequestSoundDataCommand_Factory;
import com.syretor.sonicauth.commands.base.Command;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.commands.services.impl.InjectCommandFactory;
import com.syretor.sonicauth.commands.services.impl.InjectCommandFactory_Factory;
import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.detectors.offline.OfflineDetector;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator_Factory;
import com.syretor.sonicauth.detectors.offline.configuration.v3.StringConfiguratorV3;
import com.syretor.sonicauth.detectors.offline.configuration.v3.StringConfiguratorV3_Factory;
import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1;
import com.syretor.sonicauth.detectors.offline.detector.impl.UltrasonicDetectorV1_Factory;
import com.syretor.sonicauth.detectors.offline.impl.OfflineDetectorImpl;
import com.syretor.sonicauth.detectors.offline.impl.OfflineDetectorImpl_Factory;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.exceptions.server.impl.ServerExceptionFactoryImpl_Factory;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioInputSetter;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;
import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.security.impl.AESDecoderBase;
import com.syretor.sonicauth.security.impl.AESDecoderBase_Factory;
import com.syretor.sonicauth.server.SonicAuthOfflineService;
import com.syretor.sonicauth.server.SonicAuthService;
import com.syretor.sonicauth.server.impl.AccessTokenProviderImpl;
import com.syretor.sonicauth.server.impl.AccessTokenProviderImpl_Factory;
import com.syretor.sonicauth.server.impl.RequestBuilderFactory;
import com.syretor.sonicauth.server.impl.RequestBuilderFactory_Factory;
import com.syretor.sonicauth.server.impl.RequestExecutor;
import com.syretor.sonicauth.server.impl.RequestExecutor_Factory;
import com.syretor.sonicauth.server.impl.SecureRequestBuilderFactory;
import com.syretor.sonicauth.server.impl.SecureRequestBuilderFactory_Factory;
import com.syretor.sonicauth.server.impl.SecureRequestExecutor;
import com.syretor.sonicauth.server.impl.SecureRequestExecutor_Factory;
import com.syretor.sonicauth.server.impl.SonicAuthOfflineServiceProxy;
import com.syretor.sonicauth.server.impl.SonicAuthOfflineServiceProxy_Factory;
import com.syretor.sonicauth.server.network.WebClient;
import com.syretor.sonicauth.server.network.impl.SonicAuthWebClient;
import com.syretor.sonicauth.server.network.impl.SonicAuthWebClient_Factory;
import com.syretor.sonicauth.server.security.AccessTokenProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Each instance owns its own providers, so every DoubleCheck-cached object is cached per component
 * instance. Two components built from the same CommonComponent share only what that
 * CommonComponent itself returns.
 */
public final class DaggerInternalPatternComponent implements InternalPatternComponent {

  /**
   * Bridge to CommonComponent.getSettings with no caching of its own. It feeds the request
   * builders, token provider, ultrasonic detector, string configurators, offline service and
   * session container.
   */
  private Provider<Settings> getSettingsProvider;

  private Provider<AudioManager> getAudioManagerProvider;

  private Provider<PlaySoundDataCommand> playSoundDataCommandProvider;

  /**
   * Same object as playSoundDataCommandProvider, typed as a Provider of Command so it can go into
   * the command map. The raw cast is why initialize suppresses unchecked warnings.
   */
  private Provider<Command> getPlaySoundDataCommandProvider;

  private Provider<RequestBuilderFactory> requestBuilderFactoryProvider;

  private Provider<Base64Encoder> getBase64EncoderProvider;

  private Provider<Logger> getLoggerProvider;

  private Provider<SonicAuthWebClient> sonicAuthWebClientProvider;

  /**
   * Cached SonicAuthWebClient shared by both the plain RequestExecutor and the
   * SecureRequestExecutor.
   */
  private Provider<WebClient> getWebClientProvider;

  private Provider<ServerExceptionFactory> getServerExceptionFactoryProvider;

  private Provider<RequestExecutor> requestExecutorProvider;

  private Provider<AccessTokenProviderImpl> accessTokenProviderImplProvider;

  /**
   * Cached token provider; the secure request builder and the secure executor receive this same
   * instance.
   */
  private Provider<AccessTokenProvider> getAccessTokenProvider;

  private Provider<SecureRequestBuilderFactory> secureRequestBuilderFactoryProvider;

  private Provider<SecureRequestExecutor> secureRequestExecutorProvider;

  private Provider<SonicAuthOfflineServiceProxy> sonicAuthOfflineServiceProxyProvider;

  /**
   * Caches its own SonicAuthOfflineServiceProxy and is used only to build CloseSessionCommand and
   * RequestSoundDataCommand.
   */
  private Provider<SonicAuthService> getSonicOfflineServiceProvider;

  private Provider<CloseSessionCommand> closeSessionCommandProvider;

  private Provider<Command> getCloseSessionCommandProvider;

  private Provider<RequestSoundDataCommand> requestSoundDataCommandProvider;

  private Provider<Command> getRequestSoundDataCommandProvider;

  private Provider<EventManager> getEventManagerProvider;

  private Provider<NativeDependencyLoader> getNativeDependencyLoaderProvider;

  private Provider<UltrasonicDetectorV1> ultrasonicDetectorV1Provider;

  private Provider<OfflineDetectorImpl> offlineDetectorImplProvider;

  private Provider<OfflineDetector> getOfflineDetectorProvider;

  private Provider<FindOfflineSessionCommand> findOfflineSessionCommandProvider;

  private Provider<Command> getFindOfflineSessionCommandProvider;

  /**
   * Wraps the same proxy factory in a second DoubleCheck, so it holds a different proxy instance
   * from getSonicOfflineServiceProvider. It backs getSonicAuthOfflineService and both
   * create-offline-sessions commands.
   */
  private Provider<SonicAuthOfflineService> getSonicAuthOfflineServiceProvider;

  private Provider<AESDecoderBase> aESDecoderBaseProvider;

  private Provider<AESDecoder> getAESDecoderProvider;

  /**
   * Unscoped: each get builds a new StringConfigurator.
   */
  private Provider<StringConfigurator> stringConfiguratorProvider;

  private Provider<CreateOfflineSessionsFromSessionCountCommand>
      createOfflineSessionsFromSessionCountCommandProvider;

  private Provider<Command> getCreateOfflineSessionsFromSessionCountCommandProvider;

  private Provider<CreateOfflineSessionsFromSessionIdsCommand>
      createOfflineSessionsFromSessionIdsCommandProvider;

  private Provider<Command> getCreateOfflineSessionsFromSessionIdsCommandProvider;

  /**
   * Maps each command class to that command's provider, with the six entries put in initialize.
   */
  private Provider<Map<Class<? extends Command>, Provider<Command>>>
      mapOfClassOfAndProviderOfCommandProvider;

  /**
   * Each get calls all six command providers, so every map it returns holds freshly built command
   * instances.
   */
  private Provider<Map<Class<? extends Command>, Command>> mapOfClassOfAndCommandProvider;

  private Provider<InjectCommandFactory> injectCommandFactoryProvider;

  /**
   * Cached, so the offline service and every offline session share one InjectCommandFactory.
   */
  private Provider<CommandFactory> getCommandFactoryProvider;

  private Provider<CommandExecutor> getCommandExecutorProvider;

  private Provider<AudioInputSetter> getAudioInputSetterProvider;

  private Provider<AudioOutputSetter> getAudioOutputSetterProvider;

  private Provider<OfflineServiceImpl> offlineServiceImplProvider;

  /**
   * Cached, so getOfflineService returns the same OfflineServiceImpl on every call on this
   * component.
   */
  private Provider<OfflineService> getOfflineServiceProvider;

  private Provider<StringConfiguratorV3> stringConfiguratorV3Provider;

  private Provider<FileManager> getFileManagerProvider;

  private Provider<OfflineSessionContainerImpl> offlineSessionContainerImplProvider;

  /**
   * Unscoped, so getOfflineSessionContainer builds a new OfflineSessionContainerImpl on every
   * call.
   */
  private Provider<OfflineSessionContainer> getOfflineSessionContainerProvider;

  private Provider<OfflineSessionImpl> offlineSessionImplProvider;

  /**
   * Unscoped, so getInternalOfflineSession builds a new OfflineSessionImpl on every call.
   */
  private Provider<InternalOfflineSession> getInternalOfflineSessionProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that
   * commonComponent is set. All wiring is done here, before any getter can run.
   */
  private DaggerInternalPatternComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers set commonComponent on the returned Builder and then call build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order. Each create call captures the provider fields passed
   * to it at that moment, so moving a line above the assignment of a field it reads would hand
   * that factory null. DoubleCheck wrappers are lazy, so cached objects are first built on the
   * first get, not here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getSettingsProvider = new com_syretor_sonicauth_CommonComponent_getSettings(
        builder.commonComponent);

    this.getAudioManagerProvider = new com_syretor_sonicauth_CommonComponent_getAudioManager(
        builder.commonComponent);

    // The noOp members injector means the command is built by its constructor alone, with no field
    // injection afterwards. Unscoped, so each get builds a new PlaySoundDataCommand.
    this.playSoundDataCommandProvider = PlaySoundDataCommand_Factory
        .create(MembersInjectors.<PlaySoundDataCommand>noOp(),
            getAudioManagerProvider);

    this.getPlaySoundDataCommandProvider =
        (Provider) playSoundDataCommandProvider;

    this.requestBuilderFactoryProvider =
        RequestBuilderFactory_Factory.create(getSettingsProvider);

    this.getBase64EncoderProvider = new com_syretor_sonicauth_CommonComponent_getBase64Encoder(
        builder.commonComponent);

    this.getLoggerProvider = new com_syretor_sonicauth_CommonComponent_getLogger(
        builder.commonComponent);

    this.sonicAuthWebClientProvider = SonicAuthWebClient_Factory
        .create(MembersInjectors.<SonicAuthWebClient>noOp(), getBase64EncoderProvider,
            getLoggerProvider);

    // DoubleCheck.provider memoizes. The first get builds the SonicAuthWebClient, and later gets,
    // from any thread, return that same one.
    this.getWebClientProvider =
        DoubleCheck.provider((Provider) sonicAuthWebClientProvider);

    // The server exception factory is cached too, and both executors share it.
    this.getServerExceptionFactoryProvider =
        DoubleCheck.provider((Provider) ServerExceptionFactoryImpl_Factory.create());

    // RequestExecutor itself is unscoped, but every executor it builds talks through the one
    // cached web client and exception factory.
    this.requestExecutorProvider =
        RequestExecutor_Factory.create(getWebClientProvider, getServerExceptionFactoryProvider);

    // The token provider uses only the plain request builder and executor, none of which depend on
    // it. Only the secure builder and executor below depend on the token provider, so the wiring
    // has no cycle.
    this.accessTokenProviderImplProvider =
        AccessTokenProviderImpl_Factory
            .create(getSettingsProvider, requestBuilderFactoryProvider,
                requestExecutorProvider);

    this.getAccessTokenProvider =
        DoubleCheck.provider((Provider) accessTokenProviderImplProvider);

    // The secure builder and the secure executor both read tokens from the same cached provider.
    this.secureRequestBuilderFactoryProvider =
        SecureRequestBuilderFactory_Factory.create(MembersInjectors.<SecureRequestBuilderFactory>noOp(),
            getSettingsProvider, getAccessTokenProvider);

    this.secureRequestExecutorProvider =
        SecureRequestExecutor_Factory.create(MembersInjectors.<SecureRequestExecutor>noOp(),
            getWebClientProvider, getServerExceptionFactoryProvider,
            getAccessTokenProvider);

    this.sonicAuthOfflineServiceProxyProvider = SonicAuthOfflineServiceProxy_Factory.create(
        MembersInjectors.<SonicAuthOfflineServiceProxy>noOp(),
        secureRequestBuilderFactoryProvider, secureRequestExecutorProvider);

    // The first of two independent caches over sonicAuthOfflineServiceProxyProvider. Commands
    // built from this one share a proxy that getSonicAuthOfflineService does not return.
    this.getSonicOfflineServiceProvider =
        DoubleCheck.provider((Provider) sonicAuthOfflineServiceProxyProvider);

    // CloseSessionCommand is unscoped and receives the proxy cached just above.
    this.closeSessionCommandProvider =
        CloseSessionCommand_Factory.create(MembersInjectors.<CloseSessionCommand>noOp(),
            getSonicOfflineServiceProvider);

    this.getCloseSessionCommandProvider =
        (Provider) closeSessionCommandProvider;

    // Receives playSoundDataCommandProvider directly rather than the command map, so it can obtain
    // PlaySoundDataCommand instances outside the command factory.
    this.requestSoundDataCommandProvider =
        RequestSoundDataCommand_Factory.create(MembersInjectors.<RequestSoundDataCommand>noOp(),
            getSonicOfflineServiceProvider, playSoundDataCommandProvider);

    this.getRequestSoundDataCommandProvider =
        (Provider) requestSoundDataCommandProvider;

    this.getEventManagerProvider = new com_syretor_sonicauth_CommonComponent_getEventManager(
        builder.commonComponent);

    this.getNativeDependencyLoaderProvider =
        new com_syretor_sonicauth_CommonComponent_getNativeDependencyLoader(builder.commonComponent);

    // Passed to OfflineDetectorImpl as a provider, so that class decides when UltrasonicDetectorV1
    // instances get built. The native dependency loader reaches nothing else in this component.
    this.ultrasonicDetectorV1Provider = UltrasonicDetectorV1_Factory
        .create(getNativeDependencyLoaderProvider, getLoggerProvider, getSettingsProvider);

    this.offlineDetectorImplProvider = OfflineDetectorImpl_Factory
        .create(MembersInjectors.<OfflineDetectorImpl>noOp(), getAudioManagerProvider,
            getLoggerProvider, getEventManagerProvider, ultrasonicDetectorV1Provider);

    // Cached detector shared by FindOfflineSessionCommand and the offline service.
    this.getOfflineDetectorProvider =
        DoubleCheck.provider((Provider) offlineDetectorImplProvider);

    this.findOfflineSessionCommandProvider =
        FindOfflineSessionCommand_Factory.create(MembersInjectors.<FindOfflineSessionCommand>noOp(),
            getOfflineDetectorProvider);

    this.getFindOfflineSessionCommandProvider =
        (Provider) findOfflineSessionCommandProvider;

    // Second DoubleCheck over the same proxy factory, cached separately from
    // getSonicOfflineServiceProvider.
    this.getSonicAuthOfflineServiceProvider =
        DoubleCheck.provider((Provider) sonicAuthOfflineServiceProxyProvider);

    this.aESDecoderBaseProvider =
        AESDecoderBase_Factory.create(getBase64EncoderProvider);

    // The unscoped AESDecoderBase, typed as AESDecoder. It is used by both string configurators
    // and the session container.
    this.getAESDecoderProvider = (Provider) aESDecoderBaseProvider;

    this.stringConfiguratorProvider =
        StringConfigurator_Factory.create(MembersInjectors.<StringConfigurator>noOp(),
            getLoggerProvider, getAESDecoderProvider, getSettingsProvider);

    this.createOfflineSessionsFromSessionCountCommandProvider =
        CreateOfflineSessionsFromSessionCountCommand_Factory.create(MembersInjectors.<CreateOfflineSessionsFromSessionCountCommand>noOp(),
            getSonicAuthOfflineServiceProvider, stringConfiguratorProvider);

    this.getCreateOfflineSessionsFromSessionCountCommandProvider =
        (Provider) createOfflineSessionsFromSessionCountCommandProvider;

    this.createOfflineSessionsFromSessionIdsCommandProvider =
        CreateOfflineSessionsFromSessionIdsCommand_Factory.create(MembersInjectors.<CreateOfflineSessionsFromSessionIdsCommand>noOp(),
            getSonicAuthOfflineServiceProvider, stringConfiguratorProvider);

    this.getCreateOfflineSessionsFromSessionIdsCommandProvider =
        (Provider) createOfflineSessionsFromSessionIdsCommandProvider;

    // The 6 is the expected entry count and matches the six puts. For example, a lookup by
    // CloseSessionCommand.class yields getCloseSessionCommandProvider. Adding a command here needs
    // a provider field assigned above this statement.
    this.mapOfClassOfAndProviderOfCommandProvider =
        MapProviderFactory
            .<Class<? extends Command>, Command>builder(6)
            .put(PlaySoundDataCommand.class, getPlaySoundDataCommandProvider)
            .put(CloseSessionCommand.class, getCloseSessionCommandProvider)
            .put(RequestSoundDataCommand.class, getRequestSoundDataCommandProvider)
            .put(FindOfflineSessionCommand.class, getFindOfflineSessionCommandProvider)
            .put(CreateOfflineSessionsFromSessionCountCommand.class,
                getCreateOfflineSessionsFromSessionCountCommandProvider)
            .put(CreateOfflineSessionsFromSessionIdsCommand.class,
                getCreateOfflineSessionsFromSessionIdsCommandProvider)
            .build();

    // MapFactory resolves every provider in the map on each get. It does not resolve them lazily
    // per key.
    this.mapOfClassOfAndCommandProvider =
        MapFactory.create(mapOfClassOfAndProviderOfCommandProvider);

    // InjectCommandFactory receives the resolved-map provider rather than the individual command
    // providers.
    this.injectCommandFactoryProvider = InjectCommandFactory_Factory.create(
        mapOfClassOfAndCommandProvider);

    // Cached, so the offline service and every offline session look commands up through one
    // factory.
    this.getCommandFactoryProvider =
        DoubleCheck.provider((Provider) injectCommandFactoryProvider);

    // Command executor and the audio setters below come from the CommonComponent, uncached here.
    this.getCommandExecutorProvider = new com_syretor_sonicauth_CommonComponent_getCommandExecutor(
        builder.commonComponent);

    this.getAudioInputSetterProvider = new com_syretor_sonicauth_CommonComponent_getAudioInputSetter(
        builder.commonComponent);

    this.getAudioOutputSetterProvider = new com_syretor_sonicauth_CommonComponent_getAudioOutputSetter(
        builder.commonComponent);

    // OfflineServiceImpl needs settings, the cached command factory, the command executor, the
    // cached detector, the audio manager and both audio setters. Its own instance is cached on the
    // next statement.
    this.offlineServiceImplProvider = OfflineServiceImpl_Factory.create(
        MembersInjectors.<OfflineServiceImpl>noOp(), getSettingsProvider,
        getCommandFactoryProvider, getCommandExecutorProvider,
        getOfflineDetectorProvider, getAudioManagerProvider, getAudioInputSetterProvider,
        getAudioOutputSetterProvider);

    this.getOfflineServiceProvider =
        DoubleCheck.provider((Provider) offlineServiceImplProvider);

    // The V3 configurator uses the same logger, decoder and settings inputs as StringConfigurator.
    // Only the session container uses it.
    this.stringConfiguratorV3Provider = StringConfiguratorV3_Factory.create(
        MembersInjectors.<StringConfiguratorV3>noOp(), getLoggerProvider,
        getAESDecoderProvider, getSettingsProvider);

    // File manager bridge, used only by the session container.
    getFileManagerProvider =
        new com_syretor_sonicauth_CommonComponent_getFileManager(builder.commonComponent);

    // The container gets both string configurators, each newly built when it is created, plus the
    // file manager, decoder and settings.
    this.offlineSessionContainerImplProvider = OfflineSessionContainerImpl_Factory.create(
        stringConfiguratorProvider, stringConfiguratorV3Provider,
        getFileManagerProvider, getAESDecoderProvider, getSettingsProvider);

    this.getOfflineSessionContainerProvider =
        (Provider) offlineSessionContainerImplProvider;

    // Sessions share the cached command factory with the offline service, but each gets whatever
    // the CommonComponent returns for the executor, audio manager and output setter.
    this.offlineSessionImplProvider = OfflineSessionImpl_Factory.create(
        MembersInjectors.<OfflineSessionImpl>noOp(), getCommandFactoryProvider,
        getCommandExecutorProvider, getAudioManagerProvider, getAudioOutputSetterProvider);

    this.getInternalOfflineSessionProvider =
        (Provider) offlineSessionImplProvider;
  }

  @Override
  public OfflineService getOfflineService() {
    // The first call builds the whole OfflineServiceImpl chain, and later calls return the cached
    // instance.
    return getOfflineServiceProvider.get();
  }

  @Override
  public OfflineSessionContainer getOfflineSessionContainer() {
    // Builds a new container on every call.
    return getOfflineSessionContainerProvider.get();
  }

  @Override
  public InternalOfflineSession getInternalOfflineSession() {
    // Builds a new session on every call; InternalOfflineSession.initialize still has to supply
    // its sound key, session id, payload and password.
    return getInternalOfflineSessionProvider.get();
  }

  @Override
  public SonicAuthOfflineService getSonicAuthOfflineService() {
    // Returns the proxy cached in getSonicAuthOfflineServiceProvider, not the one held by the
    // close and sound-data commands.
    return getSonicAuthOfflineServiceProvider.get();
  }

  /**
   * Collects the single CommonComponent dependency and has a private constructor, so it is reached
   * only through builder().
   */
  public static final class Builder {

    private CommonComponent commonComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming CommonComponent's canonical class name when
     * commonComponent was never set. Each call returns a new component with its own cached
     * objects.
     */
    public InternalPatternComponent build() {
      if (commonComponent == null) {
        throw new IllegalStateException(CommonComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerInternalPatternComponent(this);
    }

    /**
     * A null argument fails right away with NullPointerException from checkNotNull, so build's
     * check only catches a setter that was never called. A second call replaces the earlier value;
     * returns this for chaining.
     */
    public Builder commonComponent(CommonComponent commonComponent) {
      this.commonComponent = Preconditions.checkNotNull(commonComponent);
      return this;
    }
  }

  /**
   * Each bridge class below holds the CommonComponent and forwards one getter. None of them
   * caches, so the CommonComponent decides whether repeated gets see the same object.
   */
  private static class com_syretor_sonicauth_CommonComponent_getAudioOutputSetter
      implements Provider<AudioOutputSetter> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getAudioOutputSetter(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public AudioOutputSetter get() {
      // A null from the CommonComponent becomes a NullPointerException carrying this message,
      // instead of a null reaching the objects that depend on it.
      return Preconditions.checkNotNull(commonComponent.getAudioOutputSetter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getAudioInputSetter
      implements Provider<AudioInputSetter> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getAudioInputSetter(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public AudioInputSetter get() {
      return Preconditions.checkNotNull(commonComponent.getAudioInputSetter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getCommandExecutor
      implements Provider<CommandExecutor> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getCommandExecutor(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public CommandExecutor get() {
      // Consumed by OfflineServiceImpl and OfflineSessionImpl through this bridge.
      return Preconditions.checkNotNull(commonComponent.getCommandExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getNativeDependencyLoader
      implements Provider<NativeDependencyLoader> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getNativeDependencyLoader(
        CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public NativeDependencyLoader get() {
      // Only UltrasonicDetectorV1 receives this loader.
      return Preconditions.checkNotNull(commonComponent.getNativeDependencyLoader(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getEventManager
      implements Provider<EventManager> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getEventManager(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public EventManager get() {
      return Preconditions.checkNotNull(commonComponent.getEventManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getLogger
      implements Provider<Logger> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getLogger(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public Logger get() {
      // The logger goes to the web client, ultrasonic detector, offline detector and both string
      // configurators.
      return Preconditions.checkNotNull(commonComponent.getLogger(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getBase64Encoder
      implements Provider<Base64Encoder> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getBase64Encoder(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public Base64Encoder get() {
      // Base64Encoder feeds both the web client and AESDecoderBase.
      return Preconditions.checkNotNull(commonComponent.getBase64Encoder(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getAudioManager
      implements Provider<AudioManager> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getAudioManager(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public AudioManager get() {
      return Preconditions.checkNotNull(commonComponent.getAudioManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getSettings
      implements Provider<Settings> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getSettings(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public Settings get() {
      // Read by more objects than any other bridge, so a null from getSettings surfaces in
      // whichever of them is built first.
      return Preconditions.checkNotNull(commonComponent.getSettings(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class com_syretor_sonicauth_CommonComponent_getFileManager
      implements Provider<FileManager> {

    private final CommonComponent commonComponent;

    com_syretor_sonicauth_CommonComponent_getFileManager(CommonComponent commonComponent) {
      this.commonComponent = commonComponent;
    }

    @Override
    public FileManager get() {
      // Only OfflineSessionContainerImpl receives the file manager.
      return Preconditions.checkNotNull(commonComponent.getFileManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
