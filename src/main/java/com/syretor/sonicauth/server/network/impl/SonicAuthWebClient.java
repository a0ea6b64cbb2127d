package com.syretor.sonicauth.server.network.impl;

import com.syretor.sonicauth.exceptions.ConnectionErrorException;
import com.syretor.sonicauth.exceptions.ConnectionTimeoutException;
import com.syretor.sonicauth.exceptions.InvalidSchemeException;
import com.syretor.sonicauth.exceptions.InvalidServerURLException;
import com.syretor.sonicauth.exceptions.NetworkAccessException;
import com.syretor.sonicauth.exceptions.SSLContextCreationException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.Base64Encoder;
import com.syretor.sonicauth.server.network.HTTPMethod;
import com.syretor.sonicauth.server.request.Request;

import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * The web client of the SDK's server calls.
 */
public class SonicAuthWebClient extends WebClientBase {

	@Inject
	public SonicAuthWebClient(Base64Encoder base64Encoder, Logger logger) {
		super(base64Encoder, logger);
	}

	/**
	 * A connection only accepts a request body with output enabled, so it is enabled for the
	 * requests that send one: every POST, and any other method with post data.
	 */
	@Override
	protected HttpURLConnection prepareConnection(Request request) throws InvalidServerURLException,
			NetworkAccessException, ConnectionTimeoutException, ConnectionErrorException, SSLContextCreationException,
			InvalidSchemeException {
		HttpURLConnection connection = super.prepareConnection(request);
		connection.setDoOutput(request.getMethod() == HTTPMethod.POST || request.getPostData() != null);
		return connection;
	}
}
