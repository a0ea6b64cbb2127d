/*
 * Sets up a native Zadoff-Chu detector from a JSON-like string. A regular expression splits the
 * string into a pattern id, a config and a set, and these are loaded through DetectorNative in
 * order, each step going on only if the one before returned a non-negative id. A positive chunk
 * size is needed before the sample rate is read, and the parent configure runs only once the
 * sample rate ends up positive. Otherwise InvalidConfigurationException is thrown.
 */
package com.syretor.signaldetector.detectors.impl;

import android.support.annotation.NonNull;

import com.syretor.jni.DetectorNative;
import com.syretor.signaldetector.SignalType;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.media.AudioManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class ZadoffChuDetector extends NativeDetector {

  private String patternId;

  @Inject
  public ZadoffChuDetector(EventManager eventManager, AudioManager audioManager,
      CommandExecutor commandExecutor) {
    super(eventManager, audioManager, commandExecutor);
  }

  @Override
  public void configure(String content) throws InvalidConfigurationException {

    ZadoffChuDetectorConfig config;
    try {
      config = deserializeConfig(content);
      this.patternId = config.getPatternId();
    } catch (Exception e) {
      throw new InvalidConfigurationException();
    }

    // Reset to zero so that a failure at any native step below leaves it non-positive, and the
    // check after the chain then throws.
    sampleRate = 0;

    // Zadoff-Chu config
    int configId = DetectorNative.loadZadoffChuConfig(config.getConfig());

    if (configId >= 0) {
      int setId = DetectorNative.loadZadoffChuSet(
          config.getSet());

      if (setId >= 0) {

        detectorId = DetectorNative.initializeZadoffChuDetector(configId, setId);

        if (detectorId >= 0) {
          chunkSize = DetectorNative.chunkSize(detectorId);
          if (chunkSize > 0) {
            sampleRate = DetectorNative.sampleRate(detectorId);
          }
        }
      }
    }

    if (sampleRate <= 0) {
      throw new InvalidConfigurationException();
    }

    super.configure(content);
  }

  @Override
  protected String getPatternId(int patternIndex) {
    // Every index gets the one id parsed in configure; it is null until a configure call parses
    // successfully.
    return patternId;
  }

  private ZadoffChuDetectorConfig deserializeConfig(String configString) {

    // The groups are greedy, so config runs up to the last `,"set":` and set runs to the last
    // brace. For example, {"patternId":"p1","config":{...},"set":[...]} gives p1, {...} and [...].
    // A non-match returns empty strings, which only fail later at the native load.
    Pattern pattern = Pattern.compile(
        "\\{[\\s]*\\\"patternId\\\"[\\s]*:[\\s]*\\\"(.+)\\\"[\\s]*,[\\s]*\\\"config\\\"[\\s]*:(.+),[\\s]*\\\"set\\\"[\\s]*:(.+)\\}");
    Matcher matcher = pattern.matcher(configString);

    if (matcher.find()) {
      return new ZadoffChuDetectorConfig(matcher.group(1), matcher.group(2), matcher.group(3));
    }
    return new ZadoffChuDetectorConfig("", "", "");
  }

  @NonNull
  @Override
  protected SignalType getSignalType() {
    return SignalType.ZADOFF_CHU;
  }
}
