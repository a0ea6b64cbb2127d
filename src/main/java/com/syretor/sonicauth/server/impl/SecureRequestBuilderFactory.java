/*
 * Extends the plain request builder factory so that each request started from a path carries an
 * Authorization header with the bearer form of the current access token. SecureRequestExecutor
 * reuses the header name and the authorization helper to put a renewed token into a request that
 * is already built.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;
import com.syretor.sonicauth.server.request.Request;
import com.syretor.sonicauth.server.security.AccessTokenProvider;

import javax.inject.Inject;

/**
 * Starts requests that carry the access token as a bearer token.
 */
public class SecureRequestBuilderFactory extends RequestBuilderFactory {

    static final String AUTHORIZATION_HEADER = "Authorization";

    private final AccessTokenProvider accessTokenProvider;

    @Inject
    public SecureRequestBuilderFactory(Settings settings, AccessTokenProvider accessTokenProvider) {
        super(settings);
        this.accessTokenProvider = accessTokenProvider;
    }

    /**
     * Package-visible so the retry path builds the same header value; a token "abc" gives "Bearer
     * abc".
     */
    static String authorization(String accessToken) {
        return "Bearer " + accessToken;
    }

    @Override
    public Request.Builder create(String path) throws ConfigurationException, SonicAuthServerException,
            NetworkException {
        // The token is fetched on every create, so a request built after a renewal carries the new
        // token.
        return super.create(path).setHeader(AUTHORIZATION_HEADER, authorization(accessTokenProvider.getAccessToken()));
    }
}
