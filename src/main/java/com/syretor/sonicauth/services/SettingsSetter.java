/*
 * Stores SDK settings, possibly refusing them with InvalidConfigurationException, and reports
 * through isSet whether settings are in place.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;

/**
 * Stores the SDK settings.
 */
public interface SettingsSetter {

    void setSettings(Settings settings) throws InvalidConfigurationException;

    boolean isSet();
}
