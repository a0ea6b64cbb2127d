/*
 * Tells Dagger which Android class to use for each common service interface, so code that injects
 * the interface gets the Android version. Each method is abstract and is never called: Dagger
 * reads only the signature, with the return type as the requested key and the parameter type as
 * the class built for it. Every binding is marked @Singleton, so within one component each key
 * resolves to one shared instance.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.common.MainThreadRunnerImpl;
import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.common.impl.NativeDependencyLoaderImpl;
import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.context.ContextSetter;
import com.syretor.sonicauth.context.impl.AndroidContextProvider;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.io.FileManagerImpl;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.logger.LoggerImpl;
import com.syretor.sonicauth.media.AudioSystem;
import com.syretor.sonicauth.media.AudioSystemImpl;
import com.syretor.sonicauth.media.FileAudioInput;
import com.syretor.sonicauth.media.FileAudioOutput;
import com.syretor.sonicauth.media.MicAudioInput;
import com.syretor.sonicauth.media.TrackPlayerAudioOutput;
import com.syretor.sonicauth.media.impl.FileAudioInputBase;
import com.syretor.sonicauth.media.impl.FileAudioOutputBase;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.security.PermissionValidator;
import com.syretor.sonicauth.security.impl.Base64EncoderImpl;
import com.syretor.sonicauth.security.impl.PermissionValidatorImpl;

import dagger.Binds;

import javax.inject.Singleton;

/**
 * The Android implementations of the common bindings.
 */
@dagger.Module
public abstract class AndroidCommonModule {

    @Binds
    @Singleton
    public abstract NativeDependencyLoader getNativeDependencyLoader(NativeDependencyLoaderImpl impl);

    @Binds
    @Singleton
    public abstract FileManager getFileManager(FileManagerImpl impl);

    @Binds
    @Singleton
    public abstract Logger getLogger(LoggerImpl impl);

    /**
     * ContextProvider and ContextSetter map to one AndroidContextProvider.
     */
    @Binds
    @Singleton
    public abstract ContextProvider getContextProvider(AndroidContextProvider impl);

    /**
     * Code that sets a context through ContextSetter sees it through ContextProvider only when
     * both keys resolve to one AndroidContextProvider object.
     */
    @Binds
    @Singleton
    public abstract ContextSetter getContextSetter(AndroidContextProvider impl);

    @Binds
    @Singleton
    public abstract MainThreadRunner getMainThreadRunner(MainThreadRunnerImpl impl);

    @Binds
    @Singleton
    public abstract PermissionValidator getPermissionValidator(PermissionValidatorImpl impl);

    /**
     * Any plain AudioInput injection gets the microphone; file input is chosen elsewhere, for
     * example through Settings.audioInput.
     */
    @Binds
    @Singleton
    public abstract AudioInput getAudioInput(MicAudioInput impl);

    @Binds
    @Singleton
    public abstract AudioOutput getAudioOutput(TrackPlayerAudioOutput impl);

    /**
     * The key here is the base class and the concrete file class fills it, the reverse of the
     * interface-to-impl bindings above.
     */
    @Binds
    @Singleton
    public abstract FileAudioOutputBase getFileAudioOutputBase(FileAudioOutput impl);

    /**
     * Same base-to-concrete direction as the file output binding.
     */
    @Binds
    @Singleton
    public abstract FileAudioInputBase getFileAudioInputBase(FileAudioInput impl);

    @Binds
    @Singleton
    public abstract AudioSystem getAudioSystem(AudioSystemImpl impl);

    @Binds
    @Singleton
    public abstract Base64Encoder getBase64Encoder(Base64EncoderImpl impl);
}
