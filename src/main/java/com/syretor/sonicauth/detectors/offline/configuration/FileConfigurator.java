/*
 * Supplies configuration XML from a file to the inherited processXml. initialize records the path,
 * and getConfiguration reads the file line by line, joins the lines and returns the parsed tokens.
 */
package com.syretor.sonicauth.detectors.offline.configuration;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.AESDecoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

/**
 * A child class of Configurator which retrieves the SonicAuth API XML supplied from file.
 * 
 */	
public class FileConfigurator extends Configurator {
	
	private File file = null;
	
	public FileConfigurator(Logger logger, AESDecoder decoder, Settings settings) {
		super(logger, decoder, settings);
		
	}

	/**
	 * Only records the path; the file is opened later, in getConfiguration, so this must be called
	 * first.
	 */
	public void initialize(String filePath) {
		this.file = new File(filePath);
	}

	@Override
	public Token[] getConfiguration() throws Exception {
		Token[] configuration = null;
		
		try {
			Scanner scanner = new Scanner(file);

			StringBuilder builder = new StringBuilder();
			while (scanner.hasNextLine()) {
				// nextLine strips line terminators, so the lines are joined directly: "<a>"
				// followed by "</a>" becomes "<a></a>".
				builder.append(scanner.nextLine());
			}
			scanner.close();

			String configurationXml = builder.toString();

			configuration = processXml(configurationXml);
		} catch (FileNotFoundException e) {
			// A missing file is reported only by a printed stack trace, and the method returns
			// null.
			e.printStackTrace();
		}

		return configuration;
	}
	
}
