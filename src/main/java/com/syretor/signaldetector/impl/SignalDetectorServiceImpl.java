/*
 * Turns a configuration into a configured Detector and forwards scan calls to it. Configuration
 * arrives as encrypted bytes or text. It is read as UTF-8, decrypted with a key derived from the
 * app user name and key in Settings, and matched by a regex into a SignalType and content, which
 * then goes to the Detector chosen by DetectorProvider. The shared configured flag lets
 * startScanSound fall back to a bundled asset config when nothing has been configured. Result
 * handlers are registered on the EventManager for SignalDetectionResultEvent.
 */
package com.syretor.signaldetector.impl;

import android.content.Context;

import com.syretor.signaldetector.SignalDetectionResultEvent;
import com.syretor.signaldetector.SignalDetectorConfig;
import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.SignalType;
import com.syretor.signaldetector.detectors.Detector;
import com.syretor.signaldetector.detectors.DetectorProvider;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.impl.CallbackResultImpl;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.events.eventmanager.EventManager;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.InvalidEncoderException;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SettingsNotDefinedException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.security.AESDecoder;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

public class SignalDetectorServiceImpl implements SignalDetectorService {

  private Context context;

  protected EventManager eventManager;

  protected Detector detector;
  private AESDecoder decoder;
  private Settings settings;
  protected DetectorProvider detectorProvider;

  /**
   * Becomes true only after the detector's configure returns without throwing; while it is false,
   * both startScanSound overloads first load the bundled asset config.
   */
  private boolean configured = false;

  @Inject
  public SignalDetectorServiceImpl(Context context, EventManager eventManager,
      DetectorProvider detectorProvider, AESDecoder decoder, Settings settings) {
    this.context = context;
    this.eventManager = eventManager;
    this.detectorProvider = detectorProvider;
    this.decoder = decoder;
    this.settings = settings;
  }

  private void configure()
      throws InvalidConfigurationException, InvalidOfflineConfigurationException, SettingsNotDefinedException, InvalidEncoderException,
      LicenseException {
    // The asset text is used without decryption. When no asset name starts with this prefix,
    // loadAssetsFile returns an empty string, which the regex rejects with
    // InvalidConfigurationException.
    String rawConfig = Utils.loadAssetsFile(this.context, "ultrasonic_tones_config.json");
    SignalDetectorConfig signalDetectorConfig = deserializeSignalConfig(rawConfig);
    configure(signalDetectorConfig);
  }

  @Override
  public void configure(byte[] encryptedConfig) throws Exception {

    // The bytes hold the encrypted text, so after UTF-8 decoding they take the same decrypt path
    // as the String overload.
    String content = new String(encryptedConfig, Charset.forName("UTF-8"));
    configure(content);
  }

  @Override
  public void configure(String encryptedConfig) throws Exception {

    String content = decryptConfig(encryptedConfig);
    SignalDetectorConfig signalDetectorConfig = deserializeSignalConfig(content);
    configure(signalDetectorConfig);
  }

  private String decryptConfig(String encryptedConfig) throws Exception {
    // The key is built from the app user name and key in Settings, so both must be available
    // before an encrypted config can be read.
    SecretKeySpec key = this.decoder.deriveKey(this.settings.getAppUserName(), this.settings.getAppKey());
    return this.decoder.getDecryptedString(encryptedConfig, key);
  }

  /**
   * Regex instead of a JSON parser: signalType must come first, and content is everything after
   * "content": up to the last closing brace. Text that does not match throws
   * InvalidConfigurationException.
   */
  private SignalDetectorConfig deserializeSignalConfig(String configString)
      throws InvalidConfigurationException {

    Pattern pattern = Pattern.compile("\\{[\\s]*\\\"signalType\\\"[\\s]*:[\\s]*\\\"(.+)\\\"[\\s]*,[\\s]*\\\"content\\\"[\\s]*:(.+)[\\s]*\\}");
    Matcher matcher = pattern.matcher(configString);

    String content;
    if (matcher.find()) {
      // Example: for {"signalType":"ZADOFF_CHU","content":"{\"a\":1}"}, group 2 is quoted, so the
      // outer quotes are cut and each \" becomes ", giving {"a":1}. Unquoted content, such as an
      // object, is kept as it stands.
      content = matcher.group(2).trim();
      if (content.startsWith("\"")) {
        content = content.substring(1, content.length() - 1).replace("\\\"", "\"");
      }
      // valueOf throws IllegalArgumentException when the name is not a SignalType constant; that
      // name is refused as an invalid configuration too.
      try {
        return new SignalDetectorConfig(SignalType.valueOf(matcher.group(1)), content);
      } catch (IllegalArgumentException e) {
        throw new InvalidConfigurationException();
      }
    }
    throw new InvalidConfigurationException();
  }

  @Override
  public void configure(SignalDetectorConfig signalDetectorConfig)
      throws SettingsNotDefinedException, LicenseException, InvalidOfflineConfigurationException, InvalidEncoderException, InvalidConfigurationException {
    // The detector is replaced before the flag is cleared. If configureDetector throws, configured
    // stays false and the new, unconfigured detector remains, so the next startScanSound retries
    // with the asset config.
    detector = this.detectorProvider.getDetector(signalDetectorConfig.getSignalType());
    configured = false;
    configureDetector(signalDetectorConfig.getContent());
    configured = true;
  }

  protected void configureDetector(String content)
      throws SettingsNotDefinedException, LicenseException, InvalidOfflineConfigurationException, InvalidEncoderException, InvalidConfigurationException {
    this.detector.configure(content);
  }

  @Override
  public void startScanSound() throws SonicAuthException {

    // Errors from the asset fallback propagate to the caller as SonicAuthException subtypes, and
    // no scan starts.
    if (!configured) {
      configure();
    }

    if (null != this.detector) {
      this.detector.startScanSound();
    }
  }

  @Override
  public AsyncCall startScanSound(Callback<Void> callback) {

    // After a failure is reported to the callback, execution still falls through to the detector
    // check below, so any detector already set is still asked to start with the same callback.
    if (!configured) {
      try {
        configure();
      } catch (SonicAuthException e) {
        if (callback != null) {
          callback.callback(new CallbackResultImpl<>(e, new AsyncCall()));
        }
      }
    }

    if (null != this.detector) {
      return this.detector.startScanSound(callback);
    }
    // Null is returned only when no detector has been set, for example when the first asset
    // configuration fails before a detector is chosen.
    return null;
  }

  @Override
  public void stopScanSound() {

    if (null != this.detector) {
      this.detector.stopScanSound();
    }
  }

  @Override
  public boolean isScanning() {
    return null != this.detector && this.detector.isScanning();
  }

  @Override
  public void addOnSignalDetectionResultEventHandler(EventHandler<SignalDetectionResultEvent> eventHandler) {
    this.eventManager.on(SignalDetectionResultEvent.class, eventHandler, true);
  }

  @Override
  public void removeOnSignalDetectionResultEventHandler(EventHandler<SignalDetectionResultEvent> eventHandler) {
    this.eventManager.off(SignalDetectionResultEvent.class, eventHandler);
  }
}
