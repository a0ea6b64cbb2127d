package com.syretor.sonicauth.detectors.offline.configuration;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.AESDecoder;

import javax.inject.Inject;

/**
 * A child class of Configurator which retrieves the SonicAuth API XML supplied as a raw String.
 * 
 */	
public class StringConfigurator extends Configurator {
	
	private String configurationXml;
	
	@Inject
	public StringConfigurator(Logger logger, AESDecoder decoder, Settings settings) {
		super(logger, decoder, settings);
	}

	public void initialize(String configurationXml) {
		this.configurationXml = configurationXml;
	}

	@Override
	public Token[] getConfiguration() throws Exception {
		// initialize must be called first. Each call parses the stored string again, so nothing is
		// cached between calls.
		return processXml(configurationXml);		
	}
}
