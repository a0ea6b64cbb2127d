/*
 * Dagger component declaring the app-wide object graph built from CommonModule and
 * AndroidCommonModule: each method hands out one shared service such as the logger, settings,
 * audio inputs and outputs, event manager or command executor. Because the component is
 * @Singleton, it can hold the @Singleton bindings of those modules, so within one component
 * instance those services are created once and reused. Callers obtain an implementation of this
 * interface and pull services from it rather than constructing them.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.context.ContextSetter;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.io.FileManager;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.AudioInputSetter;
import com.syretor.sonicauth.media.AudioManager;
import com.syretor.sonicauth.media.AudioOutputSetter;
import com.syretor.sonicauth.media.impl.FileAudioInputBase;
import com.syretor.sonicauth.media.impl.FileAudioOutputBase;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.security.PermissionValidator;
import com.syretor.sonicauth.services.SettingsSetter;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        CommonModule.class,
        AndroidCommonModule.class
})
public interface CommonComponent {
    NativeDependencyLoader getNativeDependencyLoader();

    Logger getLogger();

    AudioInput getAudioInput();

    AudioOutput getAudioOutput();

    FileAudioOutputBase getFileAudioOutputBase();

    FileAudioInputBase getFileAudioInputBase();

    Settings getSettings();

    AudioInputSources getAudioInputSources();

    AudioOutputSources getAudioOutputSources();

    // Writes settings; CommonModule binds it to the same SettingsProvider type that backs
    // getSettings.
    SettingsSetter getSettingsSetter();

    AudioManager getAudioManager();

    PermissionValidator getPermissionValidator();

    ContextSetter getContextSetter();

    ContextProvider getContextProvider();

    MainThreadRunner getMainThreadRunner();

    CommandExecutor getCommandExecutor();

    AudioInputSetter getAudioInputSetter();

    AudioOutputSetter getAudioOutputSetter();

    FileManager getFileManager();

    EventManager getEventManager();

    Base64Encoder getBase64Encoder();
}
