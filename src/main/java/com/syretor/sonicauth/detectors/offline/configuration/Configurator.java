/*
 * Turns SonicAuth configuration XML into an array of Token objects. A subclass obtains the XML
 * text and passes it to processXml, which reads the result tag and parses token tags only when the
 * result is OK. Encrypted token payloads are decrypted with a key derived from the user name and
 * app key in the shared Settings, using the AESDecoder passed in at construction.
 */
package com.syretor.sonicauth.detectors.offline.configuration;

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
 * and parse it into application useable tokens.
 *
 */	
public abstract class Configurator {

	private Logger logger;
	private AESDecoder aesDecoder;
	private Settings settings;
	
	public Configurator(Logger logger, AESDecoder decoder, Settings settings) {
		this.logger = logger;
		this.aesDecoder = decoder;
		this.settings = settings;
	}

	/**
	 * Empty hook; the subclasses shown add their own initialize(String) overloads rather than
	 * overriding this one.
	 */
	protected void initialize() {};

	protected Token[] processXml(String configurationXml) throws Exception {
		XmlResponse doc = new XmlResponse(configurationXml);

		XmlTag resultTag = doc.getTag("result");
		XmlTag tokensTag = doc.getTag("tokens");

		String result = null;
		if (resultTag != null) {
			result = resultTag.getText();
		} 

		Token[] tokens = null;
		// A missing result tag or any result other than OK skips parsing, so the method returns
		// null instead of throwing.
		if (result != null && result.equals("OK")) {
			if (tokensTag == null) {
				throw new Exception("");
			} else {

				Collection<XmlTag> tokenTags = doc.getTags("token");

				if (tokenTags != null) {

					logger.debug("tokenTags != null");

					// The array is sized to the number of token tags, and i fills it in order; any
					// null tag aborts the whole parse with an exception.
					tokens = new Token[tokenTags.size()];

					int i = 0;
					for (XmlTag tag: tokenTags) {
						if (tag != null) {

							logger.debug("tag != null");

							String soundKey = null;
							String soundId = null;

							soundId = tag.getAttribute("id");

							// Non-empty payloads are encrypted and get decrypted in place
							String payload = tag.getAttribute("payload");
							if (payload != null && payload.length() > 0) {

								String appUserName = settings.getAppUserName();
								String appKey = settings.getAppKey();
								// The key is derived again for each token that has a payload,
								// always from the same two settings values.
								SecretKeySpec key = aesDecoder.deriveKey(appUserName, appKey);

								payload = aesDecoder.getDecryptedString(payload, key);
							}

							String text = tag.getText();
							if (text == null || soundId == null) {
								throw new Exception("");
							} else {
								soundKey = text;

								logger.debug("id = " + soundId);

								// The sound key is the tag text and the id is the id attribute;
								// the payload is decrypted when non-empty and passed through
								// unchanged when null or empty.
								tokens[i] = new Token(soundKey, soundId, payload);;
								i++;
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

	public abstract Token[] getConfiguration() throws Exception;
	
	
}
