/*
 * Wires the concrete object graph behind CommonComponent: initialize builds one Provider per
 * binding, chaining factories so each receives the providers of its dependencies, and the public
 * getters just call get() on those providers. Every exposed provider is wrapped in DoubleCheck,
 * directly or through an alias, so each getter returns the same object on every call for the life
 * of one DaggerCommonComponent. Several interfaces are aliased onto one cached provider, so they
 * hand out a single shared implementation. Nothing is constructed until its first get().
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.impl.CommandExecutorImpl;
import com.syretor.sonicauth.commands.services.impl.CommandExecutorImpl_Factory;
import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.common.MainThreadRunnerImpl_Factory;
import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.common.impl.NativeDependencyLoaderImpl_Factory;
import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.context.ContextSetter;
import com.syretor.sonicauth.context.impl.AndroidContextProvider;
import com.syretor.sonicauth.context.impl.AndroidContextProvider_Factory;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.events.eventmanager.impl.EventManagerImpl;
import com.syretor.sonicauth.events.eventmanager.impl.EventManagerImpl_Factory;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.io.FileManagerImpl;
import com.syretor.sonicauth.io.FileManagerImpl_Factory;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.logger.LoggerImpl;
import com.syretor.sonicauth.logger.LoggerImpl_Factory;
import com.syretor.sonicauth.media.AudioInputProvider;
import com.syretor.sonicauth.media.AudioInputSetter;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputProvider;
import com.syretor.sonicauth.media.AudioOutputSetter;
import com.syretor.sonicauth.media.AudioSystem;
import com.syretor.sonicauth.media.AudioSystemImpl;
import com.syretor.sonicauth.media.AudioSystemImpl_Factory;
import com.syretor.sonicauth.media.FileAudioInput;
import com.syretor.sonicauth.media.FileAudioInput_Factory;
import com.syretor.sonicauth.media.FileAudioOutput;
import com.syretor.sonicauth.media.FileAudioOutput_Factory;
import com.syretor.sonicauth.media.MicAudioInput;
import com.syretor.sonicauth.media.MicAudioInput_Factory;
import com.syretor.sonicauth.media.PrioritySoundDispatcher;
import com.syretor.sonicauth.media.TrackPlayerAudioOutput;
import com.syretor.sonicauth.media.TrackPlayerAudioOutput_Factory;
import com.syretor.sonicauth.media.impl.AudioInputProviderImpl;
import com.syretor.sonicauth.media.impl.AudioInputProviderImpl_Factory;
import com.syretor.sonicauth.media.impl.AudioManagerImpl;
import com.syretor.sonicauth.media.impl.AudioManagerImpl_Factory;
import com.syretor.sonicauth.media.impl.AudioOutputProviderImpl;
import com.syretor.sonicauth.media.impl.AudioOutputProviderImpl_Factory;
import com.syretor.sonicauth.media.impl.FileAudioInputBase;
import com.syretor.sonicauth.media.impl.FileAudioOutputBase;
import com.syretor.sonicauth.media.impl.PrioritySoundDispatcherImpl;
import com.syretor.sonicauth.media.impl.PrioritySoundDispatcherImpl_Factory;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.security.PermissionValidator;
import com.syretor.sonicauth.security.impl.Base64EncoderImpl_Factory;
import com.syretor.sonicauth.security.impl.PermissionValidatorImpl;
import com.syretor.sonicauth.security.impl.PermissionValidatorImpl_Factory;
import com.syretor.sonicauth.services.AudioInputSourcesImpl_Factory;
import com.syretor.sonicauth.services.AudioOutputSourcesImpl_Factory;
import com.syretor.sonicauth.services.SettingsProvider;
import com.syretor.sonicauth.services.SettingsProvider_Factory;
import com.syretor.sonicauth.services.SettingsSetter;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * A second component built from another Builder has its own separate set of cached objects.
 */
public final class DaggerCommonComponent implements CommonComponent {
  /**
   * Many fields come in pairs: an implementation-typed provider that builds the object and an
   * interface-typed provider, usually the cached one, that other factories and the getters use.
   */
  private Provider<AudioInputProviderImpl> audioInputProviderImplProvider;

  private Provider<AudioInputSources> getAudioInputSourcesProvider;

  private Provider<AudioOutputProviderImpl> audioOutputProviderImplProvider;

  /**
   * Supplies the AudioInputProvider service, not an AudioInput; getAudioInputProvider below holds
   * the microphone AudioInput, so the two names are easy to swap by mistake.
   */
  private Provider<AudioInputProvider> getAudioInputProvider2;

  private Provider<EventManagerImpl> eventManagerImplProvider;

  private Provider<EventManager> getEventManagerProvider;

  /**
   * Same pattern for output: this supplies AudioOutputProvider, while getAudioOutputProvider
   * supplies the TrackPlayerAudioOutput.
   */
  private Provider<AudioOutputProvider> getAudioOutputProvider2;

  private Provider<PrioritySoundDispatcherImpl> prioritySoundDispatcherImplProvider;

  private Provider<PrioritySoundDispatcher> getPrioritySoundDispatcherProvider;

  private Provider<AudioManagerImpl> audioManagerImplProvider;

  private Provider<AudioManager> getAudioManagerProvider;

  private Provider<CommandExecutorImpl> commandExecutorImplProvider;

  private Provider<CommandExecutor> getCommandExecutorProvider;

  private Provider<AudioOutputSources> getAudioOutputSourcesProvider;

  private Provider<AudioInputSetter> getAudioInputSetterProvider;

  private Provider<AudioOutputSetter> getAudioOutputSetterProvider;

  private Provider<AudioInput> getAudioInputProvider;

  private Provider<AudioOutput> getAudioOutputProvider;

  private Provider<Base64Encoder> getBase64EncoderProvider;

  private Provider<FileAudioOutputBase> getFileAudioOutputBaseProvider;

  private Provider<FileAudioInputBase> getFileAudioInputBaseProvider;

  /**
   * One cached SettingsProvider aliased into getSettingsProvider and getSettingsSetterProvider, so
   * readers and the setter hold the same object.
   */
  private Provider<SettingsProvider> settingsProvider;

  private Provider<Settings> getSettingsProvider;

  private Provider<SettingsSetter> getSettingsSetterProvider;

  /**
   * Cached once, then wrapped again for both ContextProvider and ContextSetter; the inner cache
   * makes both resolve to one AndroidContextProvider.
   */
  private Provider<AndroidContextProvider> androidContextProvider;

  private Provider<ContextProvider> getContextProvider;

  private Provider<ContextSetter> getContextSetterProvider;

  private Provider<AudioSystemImpl> audioSystemImplProvider;

  private Provider<AudioSystem> getAudioSystemProvider;

  private Provider<PermissionValidatorImpl> permissionValidatorImplProvider;

  private Provider<PermissionValidator> getPermissionValidatorProvider;

  private Provider<MainThreadRunner> getMainThreadRunnerProvider;

  private Provider<MicAudioInput> micAudioInputProvider;

  private Provider<TrackPlayerAudioOutput> trackPlayerAudioOutputProvider;

  private Provider<FileAudioOutput> fileAudioOutputProvider;

  private Provider<FileAudioInput> fileAudioInputProvider;

  private Provider<NativeDependencyLoader> getNativeDependencyLoaderProvider;

  private Provider<FileManagerImpl> fileManagerImplProvider;

  private Provider<FileManager> getFileManagerProvider;

  private Provider<LoggerImpl> loggerImplProvider;

  private Provider<Logger> getLoggerProvider;

  /**
   * Private so instances come only from Builder.build() or create().
   */
  private DaggerCommonComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for building with a fresh Builder; possible because Builder needs no input.
   */
  public static CommonComponent create() {
    return new Builder().build();
  }

  /**
   * Raw Provider casts narrow implementation-typed providers to the interface types the fields
   * declare; the casts are unchecked, hence the suppression.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assignment order matters: every provider is stored before any factory that takes it as an
    // argument, because a factory receives the field's current value and an earlier read would
    // leave it holding null.
    this.getNativeDependencyLoaderProvider =
        DoubleCheck.provider((Provider) NativeDependencyLoaderImpl_Factory.create());
    // The no-op members injector means no fields or methods need injecting after the constructor
    // runs.
    this.fileManagerImplProvider =
        (Provider)
            FileManagerImpl_Factory.create(
                MembersInjectors.<FileManagerImpl>noOp());
    // DoubleCheck creates the FileManagerImpl on first get() and returns that same object
    // afterwards, guarding creation with double-checked locking for concurrent callers.
    this.getFileManagerProvider =
        DoubleCheck.provider((Provider) fileManagerImplProvider);
    this.settingsProvider =
        DoubleCheck.provider((Provider) SettingsProvider_Factory.create());
    this.getSettingsProvider = (Provider) settingsProvider;
    // Logger needs FileManager and Settings, so both are set up above; the DoubleCheck on the next
    // line is what makes the Logger shared.
    this.loggerImplProvider =
        (Provider)
            LoggerImpl_Factory.create(
                MembersInjectors.<LoggerImpl>noOp(),
                getFileManagerProvider,
                getSettingsProvider);
    this.getLoggerProvider = DoubleCheck.provider((Provider) loggerImplProvider);
    this.androidContextProvider =
        DoubleCheck.provider((Provider) AndroidContextProvider_Factory.create());
    this.getContextProvider =
        DoubleCheck.provider((Provider) androidContextProvider);
    this.getMainThreadRunnerProvider =
        DoubleCheck.provider(
            (Provider) MainThreadRunnerImpl_Factory.create());
    // Permission checks get the context provider and main-thread runner, both cached above.
    this.permissionValidatorImplProvider =
        (Provider)
            PermissionValidatorImpl_Factory.create(
                getContextProvider, getMainThreadRunnerProvider);
    this.getPermissionValidatorProvider =
        DoubleCheck.provider((Provider) permissionValidatorImplProvider);
    // The microphone input, with logger and permission validator, is what getAudioInput returns.
    this.micAudioInputProvider =
        (Provider)
            MicAudioInput_Factory.create(
                MembersInjectors.<MicAudioInput>noOp(),
                getLoggerProvider,
                getPermissionValidatorProvider);
    this.getAudioInputProvider =
        DoubleCheck.provider((Provider) micAudioInputProvider);
    // The output exposed by getAudioOutput is a TrackPlayerAudioOutput that needs only the logger.
    this.trackPlayerAudioOutputProvider =
        (Provider)
            TrackPlayerAudioOutput_Factory.create(
                MembersInjectors.<TrackPlayerAudioOutput>noOp(), getLoggerProvider);
    this.getAudioOutputProvider =
        DoubleCheck.provider((Provider) trackPlayerAudioOutputProvider);
    // File output, like the microphone, also takes the permission validator; the file input below
    // takes only the logger.
    this.fileAudioOutputProvider =
        (Provider)
            FileAudioOutput_Factory.create(
                MembersInjectors.<FileAudioOutput>noOp(),
                getLoggerProvider,
                getPermissionValidatorProvider);
    this.getFileAudioOutputBaseProvider =
        DoubleCheck.provider((Provider) fileAudioOutputProvider);
    this.fileAudioInputProvider =
        (Provider)
            FileAudioInput_Factory.create(
                MembersInjectors.<FileAudioInput>noOp(), getLoggerProvider);
    this.getFileAudioInputBaseProvider =
        DoubleCheck.provider((Provider) fileAudioInputProvider);
    // Input and output source selectors are built with no dependencies and cached directly.
    this.getAudioInputSourcesProvider =
        DoubleCheck.provider(AudioInputSourcesImpl_Factory.create());
    this.getAudioOutputSourcesProvider =
        DoubleCheck.provider(AudioOutputSourcesImpl_Factory.create());
    // Reuses the same cached settingsProvider rather than wrapping it again.
    this.getSettingsSetterProvider = (Provider) settingsProvider;
    // AudioSystem has no getter; it is only fed into AudioManagerImpl below.
    this.audioSystemImplProvider =
        (Provider)
            AudioSystemImpl_Factory.create(
                MembersInjectors.<AudioSystemImpl>noOp(),
                getLoggerProvider,
                getContextProvider,
                getMainThreadRunnerProvider);
    this.getAudioSystemProvider =
        DoubleCheck.provider(
            (Provider) audioSystemImplProvider);
    // EventManager must exist before the input and output provider implementations, which both
    // take it.
    this.eventManagerImplProvider =
        EventManagerImpl_Factory.create(
            getMainThreadRunnerProvider, getLoggerProvider);
    this.getEventManagerProvider =
        DoubleCheck.provider((Provider) eventManagerImplProvider);
    // Cached at the implementation type so the AudioOutputProvider alias here and the
    // AudioOutputSetter alias at the end share one object.
    this.audioOutputProviderImplProvider =
        DoubleCheck.provider(AudioOutputProviderImpl_Factory.create(getEventManagerProvider));
    this.getAudioOutputProvider2 = (Provider) audioOutputProviderImplProvider;
    // The sound dispatcher has no getter; it consumes the logger, file manager, settings,
    // AudioOutputProvider and output sources, so all five must be assigned earlier.
    this.prioritySoundDispatcherImplProvider =
        PrioritySoundDispatcherImpl_Factory.create(
            getLoggerProvider,
            getFileManagerProvider,
            getSettingsProvider,
            getAudioOutputProvider2,
            getAudioOutputSourcesProvider);
    this.getPrioritySoundDispatcherProvider =
        DoubleCheck.provider((Provider) prioritySoundDispatcherImplProvider);
    // Cached at the implementation type, like the output side, so AudioInputProvider and
    // AudioInputSetter share one AudioInputProviderImpl.
    this.audioInputProviderImplProvider =
        DoubleCheck.provider(
            AudioInputProviderImpl_Factory.create(getEventManagerProvider));
    this.getAudioInputProvider2 = (Provider) audioInputProviderImplProvider;
    // AudioManager comes last among the media pieces because it needs seven providers, including
    // the internal AudioSystem and sound dispatcher.
    this.audioManagerImplProvider =
        AudioManagerImpl_Factory.create(
            getLoggerProvider,
            getAudioSystemProvider,
            getPrioritySoundDispatcherProvider,
            getEventManagerProvider,
            getSettingsProvider,
            getAudioInputProvider2,
            getAudioInputSourcesProvider);
    this.getAudioManagerProvider =
        DoubleCheck.provider((Provider) audioManagerImplProvider);
    // A second DoubleCheck over the already cached androidContextProvider; ContextSetter and
    // ContextProvider therefore hand out the same object.
    this.getContextSetterProvider =
        DoubleCheck.provider((Provider) androidContextProvider);
    // Command execution depends only on the main-thread runner.
    this.commandExecutorImplProvider =
        CommandExecutorImpl_Factory.create(getMainThreadRunnerProvider);
    this.getCommandExecutorProvider =
        DoubleCheck.provider((Provider) commandExecutorImplProvider);
    // Aliases onto the cached implementations, so the object a caller reaches through
    // AudioInputSetter or AudioOutputSetter is the very instance AudioManagerImpl and the
    // dispatcher were given.
    this.getAudioInputSetterProvider = (Provider) audioInputProviderImplProvider;
    this.getAudioOutputSetterProvider = (Provider) audioOutputProviderImplProvider;
    this.getBase64EncoderProvider =
        DoubleCheck.provider(Base64EncoderImpl_Factory.create());
  }

  /**
   * Each getter forwards to its provider; the first call builds the object and its dependency
   * chain, later calls return the cached one.
   */
  @Override
  public NativeDependencyLoader getNativeDependencyLoader() {
    return getNativeDependencyLoaderProvider.get();
  }

  @Override
  public Logger getLogger() {
    return getLoggerProvider.get();
  }

  /**
   * Returns the MicAudioInput cached above, not a file-backed input.
   */
  @Override
  public AudioInput getAudioInput() {
    return getAudioInputProvider.get();
  }

  @Override
  public AudioOutput getAudioOutput() {
    return getAudioOutputProvider.get();
  }

  @Override
  public FileAudioOutputBase getFileAudioOutputBase() {
    return getFileAudioOutputBaseProvider.get();
  }

  @Override
  public FileAudioInputBase getFileAudioInputBase() {
    return getFileAudioInputBaseProvider.get();
  }

  @Override
  public Settings getSettings() {
    return getSettingsProvider.get();
  }

  @Override
  public AudioInputSources getAudioInputSources() {
    return getAudioInputSourcesProvider.get();
  }

  @Override
  public AudioOutputSources getAudioOutputSources() {
    return getAudioOutputSourcesProvider.get();
  }

  @Override
  public SettingsSetter getSettingsSetter() {
    return getSettingsSetterProvider.get();
  }

  @Override
  public AudioManager getAudioManager() {
    return getAudioManagerProvider.get();
  }

  @Override
  public PermissionValidator getPermissionValidator() {
    return getPermissionValidatorProvider.get();
  }

  /**
   * Same AndroidContextProvider instance that getContextProvider returns.
   */
  @Override
  public ContextSetter getContextSetter() {
    return getContextSetterProvider.get();
  }

  @Override
  public ContextProvider getContextProvider() {
    return getContextProvider.get();
  }

  @Override
  public MainThreadRunner getMainThreadRunner() {
    return getMainThreadRunnerProvider.get();
  }

  @Override
  public CommandExecutor getCommandExecutor() {
    return getCommandExecutorProvider.get();
  }

  /**
   * Same AudioInputProviderImpl instance that AudioManagerImpl receives as its AudioInputProvider.
   */
  @Override
  public AudioInputSetter getAudioInputSetter() {
    return getAudioInputSetterProvider.get();
  }

  /**
   * Same AudioOutputProviderImpl instance the sound dispatcher receives as its
   * AudioOutputProvider.
   */
  @Override
  public AudioOutputSetter getAudioOutputSetter() {
    return getAudioOutputSetterProvider.get();
  }

  @Override
  public FileManager getFileManager() {
    return getFileManagerProvider.get();
  }

  @Override
  public EventManager getEventManager() {
    return getEventManagerProvider.get();
  }

  @Override
  public Base64Encoder getBase64Encoder() {
    return getBase64EncoderProvider.get();
  }

  /**
   * Takes no inputs; every binding is built from factories inside initialize.
   */
  public static final class Builder {
    private Builder() {}

    /**
     * Each call yields a new component with its own cached instances, so services are shared only
     * within one built component.
     */
    public CommonComponent build() {
      return new DaggerCommonComponent(this);
    }
  }
}
