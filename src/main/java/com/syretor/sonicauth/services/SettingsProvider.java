/*
 * Holds the active configuration as a singleton and forwards each getter to it once setSettings
 * has accepted one. setSettings requires a non-blank server URL, app key and app user name;
 * otherwise it throws InvalidConfigurationException and keeps the previous settings. Until
 * settings are accepted, isSet is false and the getters return null, false or 0, except automatic
 * volume adjustment, which defaults to true.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.AudioInput;
import com.syretor.sonicauth.AudioOutput;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.logger.LogLevel;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SettingsProvider implements Settings, SettingsSetter {
	/**
	 * Null until a valid Settings is accepted; replaced whole on each later successful call.
	 */
	private Settings settings;

	@Inject
	public SettingsProvider() {
	}
	
	@Override
	public boolean isSet() {
		return settings != null;
	}

	@Override
	public void setSettings(Settings settings) throws InvalidConfigurationException {
		// A null argument throws NullPointerException here rather than
		// InvalidConfigurationException; the websocket URL and license are not checked.
		if (settings.getServerURL() == null || settings.getServerURL().trim().length() <= 0
				|| settings.getAppKey() == null || settings.getAppKey().trim().length() <= 0
				|| settings.getAppUserName() == null || settings.getAppUserName().trim().length() <= 0)
			throw new InvalidConfigurationException();
		
		this.settings = settings;
	}

	@Override
	public String getServerURL() {
		return settings != null ? settings.getServerURL() : null;
	}

	@Override
	public String getWebsocketURL() {
		return settings != null ? settings.getWebsocketURL() : null;
	}

	@Override
	public String getAppUserName() {
		return settings != null ? settings.getAppUserName() : null;
	}

	@Override
	public String getAppKey() {
		return settings != null ? settings.getAppKey() : null;
	}

	@Override
	public String getLicense() {
		return settings != null ? settings.getLicense() : null;
	}

	@Override
	public AudioInput getAudioInput() {
		return settings != null ? settings.getAudioInput() : null;
	}

	@Override
	public AudioOutput getAudioOutput() {
		return settings != null ? settings.getAudioOutput() : null;
	}

	@Override
	public boolean isEnableLogToConsole() {
		return settings != null ? settings.isEnableLogToConsole() : false;
	}

	@Override
	public LogLevel getConsoleLogLevel() {
		return settings != null ? settings.getConsoleLogLevel() : null;
	}

	@Override
	public int getConnectionTimeout() {
		// Zero when no settings are set.
		return settings != null ? settings.getConnectionTimeout() : 0;
	}

	@Override
	public boolean getAutoAdjustSystemVolume() {
		return settings != null ? settings.getAutoAdjustSystemVolume() : true;
	}
}
