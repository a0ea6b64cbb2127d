/*
 * Describes the SDK configuration as a read-only interface and builds it through a staged builder
 * whose chain of interfaces fixes the call order at compile time: serverURL, an optional
 * websocketURL, appUserName, appKey, license, then any of the optional audio, log-level, timeout
 * and volume calls before build. One InnerBuilder implements every stage and returns itself, so
 * all calls fill the same private SonicAuthSettings instance. The user name, app key, license,
 * audio devices, log level and timeout pass through setters that throw IllegalArgumentException on
 * bad input, so a bad argument fails at the call that passes it rather than at build. Optional
 * values that are never set keep the defaults declared on the fields.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.logger.LogLevel;

/**
 * The settings containing information regarding to the SonicAuth SDK instantiated
 * and the client applications.
 *
 */
public interface Settings {
        String getServerURL();
        String getWebsocketURL();
        String getAppUserName();
        String getAppKey();
        String getLicense();
        /**
         * Implemented as a derived value of the console log level, not as a separate flag.
         */
        boolean isEnableLogToConsole();
        int getConnectionTimeout();
        boolean getAutoAdjustSystemVolume();
        AudioInput getAudioInput();
        AudioOutput getAudioOutput();
        LogLevel getConsoleLogLevel();

        /**
         * Entry stage of the builder; it holds no state and each serverURL call starts a fresh
         * InnerBuilder, so one Builder can produce several independent Settings objects.
         */
        class Builder implements SettingsServerURLBuilder{

            @Override
            public SettingsWebsocketURLBuilder serverURL(String serverURL) {
                return new InnerBuilder(serverURL);
            }

            /**
             * Implements every stage interface at once; the narrow return type of each method, not
             * this class, limits which method a caller can reach next.
             */
            private static class InnerBuilder implements
                    SettingsWebsocketURLBuilder,
                    SettingsAppUserNameBuilder,
                    SettingsAppKeyBuilder,
                    SettingLicenseBuilder,
                    SettingsBuilder{
                /**
                 * The single settings object this builder fills; build returns this same instance,
                 * so calls made on the builder after build still change the Settings already
                 * handed out.
                 */
                SonicAuthSettings settings = new SonicAuthSettings();
                public InnerBuilder(String serverURL) {
                    settings.serverURL = serverURL;
                }

                @Override
                public SettingLicenseBuilder appKey(String appKey) {
                    // An IllegalArgumentException from the setter propagates to the caller, and
                    // the field keeps its previous value because the assignment comes after the
                    // checks.
                    settings.setAppKey(appKey);
                    return this;
                }

                @Override
                public SettingsAppKeyBuilder appUserName(String appUserName) {
                    settings.setAppUserName(appUserName);
                    return this;
                }

                @Override
                public SettingsBuilder license(String license) {
                    settings.setLicense(license);
                    return this;
                }

                @Override
                public SettingsBuilder audioInput(AudioInput input) {
                    // Null is rejected; if this call is left out, getAudioInput returns null.
                    settings.setAudioInput(input);
                    return this;
                }

                @Override
                public SettingsBuilder audioOutput(AudioOutput output) {
                    // Null is rejected; if this call is left out, getAudioOutput returns null.
                    settings.setAudioOutput(output);
                    return this;
                }

                @Override
                public SettingsBuilder logLevel(LogLevel level){
                    // Choosing any level other than NONE is what makes isEnableLogToConsole return
                    // true.
                    settings.setConsoleLogLevel(level);
                    return this;
                }

                @Override
                public SettingsBuilder connectionTimeout(int connectionTimeout){
                    settings.setConnectionTimeout(connectionTimeout);
                    return this;
                }

                @Override
                public SettingsBuilder autoAdjustSystemVolume(boolean autoAdjustSystemVolume){
                    settings.setAutoAdjustSystemVolume(autoAdjustSystemVolume);
                    return this;
                }

                @Override
                public Settings build() {
                    // Hands out the builder's own instance, not a copy.
                    return settings;
                }

                @Override
                public SettingsAppUserNameBuilder websocketURL(String websocketURL) {
                    settings.websocketURL = websocketURL;
                    return this;
                }

                /**
                 * Mutable implementation hidden as a private nested class, so outside code cannot
                 * name it and sees only the Settings getters; its setters are reached through
                 * InnerBuilder.
                 */
                private static class SonicAuthSettings implements Settings{
                    private String serverURL;
                    private String websocketURL;
                    private String appUserName;
                    private String appKey;
                    private AudioInput audioInput;
                    private AudioOutput audioOutput;
                    private String license;
                    /**
                     * Defaults that apply until the builder changes them: NONE keeps console
                     * logging off, the connection timeout is 30 and system volume auto-adjust is
                     * on.
                     */
                    private LogLevel consoleLogLevel = LogLevel.NONE;
                    private int connectionTimeout = 30;
                    private boolean autoAdjustSystemVolume = true;

                    @Override
                    public String getServerURL(){
                        return this.serverURL;
                    }

                    @Override
                    public String getWebsocketURL(){
                        return this.websocketURL;
                    }

                    private void setServerURL(String serverURL) throws IllegalArgumentException{
                        if(serverURL == null){
                            throw new IllegalArgumentException("The server Url must not be null.");
                        }

                        if(serverURL.trim().length() == 0){
                            throw new IllegalArgumentException("The server Url must not be empty.");
                        }

                        this.serverURL = serverURL;
                    }

                    @Override
                    public String getAppUserName() {
                        return appUserName;
                    }

                    public void setAppUserName(String appUserName) throws IllegalArgumentException{
                        if(appUserName == null){
                            throw new IllegalArgumentException("The application user name must not be null.");
                        }

                        // The null check must come first because trim on null would throw
                        // NullPointerException; trim then rejects whitespace-only names, e.g. "
                        // " trims to length 0 and gets the "must not be empty" message.
                        if(appUserName.trim().length() == 0){
                            throw new IllegalArgumentException("The application user name must not be empty.");
                        }

                        this.appUserName = appUserName;
                    }

                    @Override
                    public String getAppKey() {
                        return appKey;
                    }

                    public void setAppKey(String appKey){
                        if(appKey == null){
                            throw new IllegalArgumentException("The application key must not be null.");
                        }

                        if(appKey.trim().length() == 0){
                            throw new IllegalArgumentException("The application key must not be empty.");
                        }

                        this.appKey = appKey;
                    }

                    @Override
                    public boolean isEnableLogToConsole() {
                        // Derived, not stored: the default NONE gives false, and after logLevel
                        // with any other level it gives true.
                        return this.consoleLogLevel != LogLevel.NONE;
                    }

                    @Override
                    public LogLevel getConsoleLogLevel() {
                        return consoleLogLevel;
                    }

                    public void setConsoleLogLevel(LogLevel consoleLogLevel) {
                        if(consoleLogLevel == null){
                            throw new IllegalArgumentException("The console log level must not be null.");
                        }

                        this.consoleLogLevel = consoleLogLevel;
                    }

                    @Override
                    public int getConnectionTimeout() {
                        return connectionTimeout;
                    }

                    @Override
                    public boolean getAutoAdjustSystemVolume() {
                        return autoAdjustSystemVolume;
                    }

                    public void setLicense(String license) {
                        if(license == null){
                            throw new IllegalArgumentException("The license key must not be null.");
                        }

                        if(license.trim().length() == 0){
                            throw new IllegalArgumentException("The license key must not be empty.");
                        }

                        this.license = license;
                    }

                    @Override
                    public String getLicense() {
                        return license;
                    }

                    public void setConnectionTimeout(int connectionTimeout) {
                        // Zero is rejected along with negatives: 0 and -1 throw, and 1 is the
                        // smallest value accepted.
                        if(connectionTimeout <=0){
                            throw new IllegalArgumentException("The connection timeout must be greater than 0.");
                        }

                        this.connectionTimeout = connectionTimeout;
                    }

                    @Override
                    public AudioInput getAudioInput() {
                        return audioInput;
                    }

                    public void setAudioInput(AudioInput audioInput) {
                        if(audioInput == null){
                            throw new IllegalArgumentException("The audio input must not be null.");
                        }

                        this.audioInput = audioInput;
                    }

                    @Override
                    public AudioOutput getAudioOutput() {
                        return audioOutput;
                    }

                    public void setAudioOutput(AudioOutput audioOutput) {
                        if(audioOutput == null){
                            throw new IllegalArgumentException("The audio output must not be null.");
                        }

                        this.audioOutput = audioOutput;
                    }

                    public void setAutoAdjustSystemVolume(boolean autoAdjustSystemVolume) {
                        // No check is needed because a primitive boolean cannot be null.
                        this.autoAdjustSystemVolume = autoAdjustSystemVolume;
                    }
                }
            }
        }

        interface SettingsAppUserNameBuilder {
            SettingsAppKeyBuilder appUserName(String appUserName);
        }

        interface SettingLicenseBuilder{
            SettingsBuilder license(String license);
        }

        /**
         * First stage; Builder is its implementation and each call returns a new InnerBuilder.
         */
        interface SettingsServerURLBuilder {
            SettingsWebsocketURLBuilder serverURL(String serverURL);
        }

        /**
         * Final stage; every optional method returns SettingsBuilder, so these can be chained in
         * any order and repeated, with the last call winning, before build.
         */
        interface SettingsBuilder {
            SettingsBuilder audioInput(AudioInput input);
            SettingsBuilder audioOutput(AudioOutput output);
            SettingsBuilder logLevel(LogLevel level);
            SettingsBuilder connectionTimeout(int connectionTimeout);
            SettingsBuilder autoAdjustSystemVolume(boolean autoAdjustSystemVolume);
            Settings build();
        }
        interface SettingsAppKeyBuilder {
            SettingLicenseBuilder appKey(String appKey);
        }

        /**
         * Extending the user-name stage makes websocketURL optional: after serverURL a caller may
         * go straight to appUserName, and getWebsocketURL then returns null.
         */
        interface SettingsWebsocketURLBuilder extends SettingsAppUserNameBuilder {
            SettingsAppUserNameBuilder websocketURL(String websocketURL);
        }
}
