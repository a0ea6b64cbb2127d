/*
 * Parses configuration XML in which the whole token list arrives as a single encrypted block
 * inside a configFile tag. processXml checks for an OK result, decrypts the block with a key
 * derived from the user name and app key in Settings, and parses the decrypted token entries.
 * Unlike Configurator, each token here takes its key and id from child tags, and its payload is
 * always null. Subclasses supply the XML through getConfiguration.
 */
package com.syretor.sonicauth.detectors.offline.configuration.v3;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.server.responses.XmlResponse;
import com.syretor.sonicauth.server.responses.XmlTag;

import java.util.Collection;

import javax.crypto.spec.SecretKeySpec;

/**
 * An abstract class which provides the method to process the raw XML recieved from the SonicAuth API
 * and parse it into application useable tokens. Only applies when using a version 3 SonicAPI account and sound
 * schema.
 * 
 */	
public abstract class ConfiguratorV3 {

	private Logger logger;
	private AESDecoder aesDecoder;
	private Settings settings;
	
	public ConfiguratorV3(Logger logger, AESDecoder decoder, Settings settings) {
		this.logger = logger;
		this.aesDecoder = decoder;
		this.settings = settings;
	}

	/**
	 * Public here, unlike the protected method in Configurator, so it can be called directly with
	 * XML text.
	 */
	public Token[] processXml(String configurationXml) throws Exception {
		XmlResponse doc = new XmlResponse(configurationXml);

		XmlTag resultTag = doc.getTag("result");
		XmlTag configFileTag = doc.getTag("configFile");

		String result = null;
		if (resultTag != null) {
			result = resultTag.getText();
		} 

		String encryptedConfigFileXml = null;
		if (configFileTag != null) {
			encryptedConfigFileXml = configFileTag.getText();
		} 
		
		Token[] tokens = null;

		// A result other than OK returns null; once the result is OK, a missing configFile block
		// throws an exception.
		if (result != null && result.equals("OK")) {
			if (encryptedConfigFileXml == null) {
				throw new Exception("");
			} else {
				String appUserName = settings.getAppUserName();
				String appKey = settings.getAppKey();
				// One key is derived for the whole file, since a single encrypted block replaces
				// the per-token payloads.
				SecretKeySpec key = aesDecoder.deriveKey(appUserName, appKey);

				String decryptedConfigFileXml = aesDecoder.getDecryptedString(encryptedConfigFileXml, key);
				// The decrypted text is wrapped in a response root with an OK result, so
				// XmlResponse can parse it as a complete document.
				String configFileXml = "<response><result>OK</result>" + decryptedConfigFileXml + "</response>";

				XmlResponse configFileDoc = new XmlResponse(configFileXml);
				
				Collection<XmlTag> tokenTags = configFileDoc.getTags("token");

				if (tokenTags != null) {

					logger.debug("tokenTags != null");

					// One slot is made for each token tag, and i fills the slots in the order the
					// tags are returned.
					tokens = new Token[tokenTags.size()];

					int i = 0;
					for (XmlTag tokenTag: tokenTags) {
						if (tokenTag != null) {

							logger.debug("tag != null");

							String soundKey = null;
							// Key and id are read from the soundKey and soundId child elements;
							// both tags and their text must be present, otherwise an exception is
							// thrown.
							XmlTag soundKeyTag = tokenTag.getTag("soundKey");
							XmlTag soundIdTag = tokenTag.getTag("soundId");

							if (soundKeyTag == null || soundIdTag == null) {
								throw new Exception("");
							} else {
								logger.debug("soundKeyTag != null && soundIdTag != null");
								
								soundKey = soundKeyTag.getText();
								String soundId = soundIdTag.getText();
								
								if (soundKey == null || soundId == null) {
									throw new Exception("");
								} else {
									logger.debug("soundId = " + soundId);

									// Both values are trimmed, so whitespace around the element
									// text, such as " abc " giving "abc", does not become part of
									// the key or id.
									tokens[i] = new Token(soundKey.trim(), soundId.trim(), null);;
									i++;
								}
							}						
						} else {
							throw new Exception("");
						}
					}
				} else {
					throw new Exception("");
				}
			}
		}

		return tokens;
	}
	
	/**
	 * Subclasses decide where the XML comes from and normally pass it to processXml.
	 */
	public abstract Token[] getConfiguration() throws Exception;
	
	
}
