package com.syretor.sonicauth.detectors.offline.configuration.v3;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.AESDecoder;

import javax.inject.Inject;

/**
 * A child class of ConfiguratorV3 which retrieves the SonicAuth API XML supplied as a raw String.
 * Only applies when using a version 3 SonicAPI account and sound schema.
 * 
 */	
public class StringConfiguratorV3 extends ConfiguratorV3 {
	
	private String configurationXml;
	
	@Inject
	public StringConfiguratorV3(Logger logger, AESDecoder decoder, Settings settings) {
		super(logger, decoder, settings);
	}

	public void initialize(String configurationXml) {
		this.configurationXml = configurationXml;
	}

	@Override
	public Token[] getConfiguration() throws Exception {
		// initialize must be called first. Each call decrypts and parses the stored string again,
		// and nothing is cached.
		return processXml(configurationXml);		
	}
}
