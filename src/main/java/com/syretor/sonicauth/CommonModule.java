/*
 * Dagger module mapping each shared interface to its implementation class with @Binds, so nothing
 * here constructs objects itself. Bindings marked @Singleton yield one instance per component; the
 * rest follow whatever scope the implementation class has. Several interfaces point to one class:
 * Settings and SettingsSetter to SettingsProvider, and the input and output setter and provider
 * pairs to AudioInputProviderImpl and AudioOutputProviderImpl. Code holding the setter and code
 * holding the provider therefore reach the same class.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.impl.CommandExecutorImpl;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.events.eventmanager.impl.EventManagerImpl;
import com.syretor.sonicauth.media.AudioInputProvider;
import com.syretor.sonicauth.media.AudioInputSetter;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputProvider;
import com.syretor.sonicauth.media.AudioOutputSetter;
import com.syretor.sonicauth.media.PrioritySoundDispatcher;
import com.syretor.sonicauth.media.impl.AudioInputProviderImpl;
import com.syretor.sonicauth.media.impl.AudioManagerImpl;
import com.syretor.sonicauth.media.impl.AudioOutputProviderImpl;
import com.syretor.sonicauth.media.impl.PrioritySoundDispatcherImpl;
import com.syretor.sonicauth.services.AudioInputSourcesImpl;
import com.syretor.sonicauth.services.AudioOutputSourcesImpl;
import com.syretor.sonicauth.services.SettingsProvider;
import com.syretor.sonicauth.services.SettingsSetter;

import dagger.Binds;

import javax.inject.Singleton;

@dagger.Module
public abstract class CommonModule {

    @Binds
    @Singleton
    public abstract AudioInputSources getAudioInputSources(AudioInputSourcesImpl audioInputSources);

    @Binds
    @Singleton
    public abstract AudioOutputSources getAudioOutputSources(AudioOutputSourcesImpl audioOutputSources);

    /**
     * Not scoped here, so whether every Settings reader shares one object depends on how
     * SettingsProvider itself is provided.
     */
    @Binds
    public abstract Settings getSettings(SettingsProvider settingsProvider);

    @Binds
    public abstract SettingsSetter getSettingsSetter(SettingsProvider settingsProvider);

    @Binds
    @Singleton
    public abstract AudioManager getAudioManager(AudioManagerImpl audioManager);

    /**
     * Unscoped here, unlike AudioInputSources; sharing one instance with getAudioInputProvider
     * relies on the implementation's own scope.
     */
    @Binds
    public abstract AudioInputSetter getAudioInputSetter(AudioInputProviderImpl audioInputProviderImpl);

    @Binds
    public abstract AudioOutputSetter getAudioOutputSetter(AudioOutputProviderImpl audioOutputProviderImpl);

    @Binds
    public abstract AudioOutputProvider getAudioOutputProvider(AudioOutputProviderImpl audioOutputProviderImpl);

    @Binds
    public abstract AudioInputProvider getAudioInputProvider(AudioInputProviderImpl audioInputProviderImpl);

    @Binds
    @Singleton
    public abstract EventManager getEventManager(EventManagerImpl eventManager);


    @Binds
    @Singleton
    public abstract CommandExecutor getCommandExecutor(CommandExecutorImpl commandExecutorImpl);


    @Binds
    @Singleton
    public abstract PrioritySoundDispatcher getPrioritySoundDispatcher(PrioritySoundDispatcherImpl prioritySoundDispatcher);

}
