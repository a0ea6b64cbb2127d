package com.syretor.sonicauth.server.security;

import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;

/**
 * Hands out the access token that the secure server calls carry.
 */
public interface AccessTokenProvider {

    /**
     * The current token, requested from the server on first use.
     */
    String getAccessToken() throws ConfigurationException, SonicAuthServerException, NetworkException;

    /**
     * Drops the current token and requests a new one.
     */
    String renewAccessToken() throws ConfigurationException, SonicAuthServerException, NetworkException;
}
