package com.syretor.sonicauth;

/**
 * Defines the configuration of a SonicAuth session.
 */
public interface SessionConfig {

    /**
     * Gets the applicationName of the SonicAuth session.
     *
     * @return a string containing the applicationName of the SonicAuth session.
     */
    String getAppName();

    /**
     * Sets the applicationName of the SonicAuth session.
     *
     * @param appName a string containing the applicationName of the SonicAuth session.
     * @throws IllegalArgumentException if the appName parameter is empty or null.
     */
    void setAppName(String appName) throws IllegalArgumentException;

    /**
     * Gets the password of the SonicAuth session.
     *
     * @return a string containing the password of the SonicAuth session.
     */
    String getPassword();

    /**
     * Sets the password of the SonicAuth session.
     *
     * @param password a string containing the password of the SonicAuth session.
     * @throws IllegalArgumentException if the password parameter is empty or null.
     */
    void setPassword(String password) throws IllegalArgumentException;

    /**
     * Gets the payload string of the session.
     *
     * @return a string containing the payload of the session.
     */
    String getPayload();

    /**
     * Sets the payload string of the session.
     *
     * @param payload a string containing the payload of the session.
     */
    void setPayload(String payload);

    /**
     * Gets the number of maximum channels allowed to communicate.
     *
     * @return an integer for setting number of maximum channels allowed.
     */
    int getMaxClientChannels();

    /**
     * Sets the number of maximum channels allowed to communicate.
     *
     * @param maxClients number of maximum channels allowed.
     * @throws IllegalArgumentException if the maxClients parameter is zero or negative.
     */
    void setMaxClientChannels(int maxClients) throws IllegalArgumentException;

    /**
     * Gets the maximum wait time of the session.
     *
     * @return the maximum wait time of the session.
     */
    int getMaxTime();

    /**
     * Sets the maximum wait time for the session.
     *
     * @param maxTime the maximum wait time of the session.
     */
    void setMaxTime(int maxTime);

    /**
     * Gets the sound mode setting of the session.
     *
     * @return which sound mode is set.
     */
    SoundMode getSoundMode();

    /**
     * Set which sound mode of the session should use.
     *
     * @param sdMode sound mode for use in the session.
     * @throws IllegalArgumentException if the sdMode parameter is null.
     */
    void setSoundMode(SoundMode sdMode) throws IllegalArgumentException;

    /**
     * Defines the builder of the SonicAuth session configuration.
     */
    class Builder implements SessionConfigAppNameBuilder {
        /**
         * Staged builder in which each step returns an interface exposing only the next step.
         * appName, password and maxClientChannels must be given in that order. soundMode, maxTime
         * and payload can be skipped because each later stage extends the one after it.
         */
        @Override
        public SessionConfigAppPasswordBuilder appName(String appName) {
            return new InnerBuilder(appName);
        }

        /**
         * A single object plays every stage and returns this. build() hands back the very
         * SessionConfiguration it filled in, not a copy.
         */
        private static class InnerBuilder implements SessionConfigAppPasswordBuilder, SessionConfigMaxClientChannelsBuilder,
                SessionConfigSoundModeBuilder, SessionConfigBuilder {

            private SessionConfiguration sessionConfig;

            public InnerBuilder(String appName) {
                sessionConfig = new SessionConfiguration();
                sessionConfig.setAppName(appName);
            }

            @Override
            public SessionConfigMaxClientChannelsBuilder password(String password)
                    throws IllegalArgumentException {
                this.sessionConfig.setPassword(password);

                return this;
            }

            @Override
            public SessionConfigSoundModeBuilder maxClientChannels(int maxClients)
                    throws IllegalArgumentException {
                this.sessionConfig.setMaxClientChannels(maxClients);

                return this;
            }

            @Override
            public SessionConfigMaxTimeBuilder soundMode(SoundMode soundMode)
                    throws IllegalArgumentException {
                this.sessionConfig.setSoundMode(soundMode);

                return this;
            }

            @Override
            public SessionConfigPayloadBuilder maxTime(int seconds) {
                this.sessionConfig.setMaxTime(seconds);

                return this;
            }

            @Override
            public SessionConfigBuilder payload(String payload) {
                this.sessionConfig.setPayload(payload);

                return this;
            }

            @Override
            public SessionConfig build() {
                return sessionConfig;
            }

            private static class SessionConfiguration implements SessionConfig {
                private String appName;
                private String password;
                /**
                 * May stay null: the payload stage is optional and setPayload checks nothing.
                 */
                private String payload;
                /**
                 * Starts at 0, a value the setter rejects. A config from the builder always has a
                 * positive value, because the maxClientChannels stage cannot be skipped.
                 */
                private int maxClientChannels;
                /**
                 * Stays -1 unless maxTime is called. setMaxTime accepts any int, including -1.
                 */
                private int maxTime = -1;
                /**
                 * Stays null only when the soundMode stage is skipped, since the setter rejects
                 * null.
                 */
                private SoundMode soundMode;

                public SessionConfiguration() {
                }

                @Override
                public String getAppName() {
                    return this.appName;
                }

                @Override
                public void setAppName(String appName)
                        throws IllegalArgumentException {
                    // The null check has to come first, otherwise trim() below would throw a
                    // NullPointerException.
                    if (appName == null) {
                        throw new IllegalArgumentException("The application name must not be null.");
                    }
                    // The trimmed length is tested, so a name made only of spaces, such as "   ",
                    // is rejected like an empty one.
                    if (appName.trim().length() == 0) {
                        throw new IllegalArgumentException("The application name must not be empty.");
                    }

                    this.appName = appName;
                }

                @Override
                public String getPassword() {
                    return this.password;
                }

                @Override
                public void setPassword(String password)
                        throws IllegalArgumentException {
                    if (password == null) {
                        throw new IllegalArgumentException("The session password must not be null.");
                    }
                    if (password.trim().length() == 0) {
                        throw new IllegalArgumentException("The session password must not be empty.");
                    }

                    this.password = password;
                }

                @Override
                public String getPayload() {
                    return this.payload;
                }

                @Override
                public void setPayload(String payload) {
                    this.payload = payload;
                }

                @Override
                public int getMaxClientChannels() {
                    return this.maxClientChannels;
                }

                @Override
                public void setMaxClientChannels(int maxClients)
                        throws IllegalArgumentException {
                    // Zero and negative values are rejected; 1 is the smallest count accepted.
                    if (maxClients <= 0) {
                        throw new IllegalArgumentException("The maximum number of client channels must be a positive value.");
                    }

                    this.maxClientChannels = maxClients;
                }

                @Override
                public int getMaxTime() {
                    return this.maxTime;
                }

                @Override
                public void setMaxTime(int maxTime) {
                    this.maxTime = maxTime;
                }

                @Override
                public SoundMode getSoundMode() {
                    return soundMode;
                }

                @Override
                public void setSoundMode(SoundMode sdMode)
                        throws IllegalArgumentException {
                    if (sdMode == null) {
                        throw new IllegalArgumentException("The sound mode must not be null.");
                    }

                    this.soundMode = sdMode;
                }
            }
        }
    }

    /**
     * Entry stage: a new Builder exposes only appName.
     */
    interface SessionConfigAppNameBuilder {
        SessionConfigAppPasswordBuilder appName(String appName) throws IllegalArgumentException;
    }

    interface SessionConfigAppPasswordBuilder {
        SessionConfigMaxClientChannelsBuilder password(String password) throws IllegalArgumentException;
    }

    interface SessionConfigMaxClientChannelsBuilder {
        SessionConfigSoundModeBuilder maxClientChannels(int maxClients) throws IllegalArgumentException;
    }

    /**
     * Extends the maxTime stage, so a caller can move past soundMode without setting it.
     */
    interface SessionConfigSoundModeBuilder extends SessionConfigMaxTimeBuilder {
        SessionConfigMaxTimeBuilder soundMode(SoundMode soundMode);
    }

    interface SessionConfigMaxTimeBuilder extends SessionConfigPayloadBuilder {
        SessionConfigPayloadBuilder maxTime(int seconds);
    }

    /**
     * Extends the final stage, so build() can follow without a payload.
     */
    interface SessionConfigPayloadBuilder extends SessionConfigBuilder {
        SessionConfigBuilder payload(String payload);
    }

    interface SessionConfigBuilder {
        SessionConfig build();
    }
}
