/*
 * getAccessToken requests a new token on first use or when the settings changed, and
 * renewAccessToken forces a request. Both methods hold the object lock, so concurrent callers wait
 * for one request instead of sending several.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;
import com.syretor.sonicauth.server.security.AccessTokenProvider;

import javax.inject.Inject;

/**
 * Requests the access token for the app user name and app key of the settings. The token is kept
 * until it is renewed or the server URL or credentials of the settings change.
 */
public class AccessTokenProviderImpl implements AccessTokenProvider {

    private final Settings settings;
    private final RequestBuilderFactory requestBuilderFactory;
    private final RequestExecutor requestExecutor;
    private String accessToken;
    private String tokenOwner;

    @Inject
    public AccessTokenProviderImpl(Settings settings, RequestBuilderFactory requestBuilderFactory,
                                   RequestExecutor requestExecutor) {
        this.settings = settings;
        this.requestBuilderFactory = requestBuilderFactory;
        this.requestExecutor = requestExecutor;
    }

    @Override
    public synchronized String getAccessToken() throws ConfigurationException, SonicAuthServerException,
            NetworkException {
        // URL u, user a and key b give u, a and b on three lines; a change in any one of them
        // makes owner differ from tokenOwner.
        String owner = settings.getServerURL() + '\n' + settings.getAppUserName() + '\n' + settings.getAppKey();

        if (accessToken == null || !owner.equals(tokenOwner)) {
            accessToken = requestExecutor.execute(requestBuilderFactory.create("/accessToken")
                    .addArgument("appUserName", settings.getAppUserName())
                    .addArgument("appKey", settings.getAppKey())
                    .build(), "accessToken");
            // Set only after execute returns, so a failed request leaves both fields unchanged and
            // the next call tries again.
            tokenOwner = owner;
        }

        return accessToken;
    }

    @Override
    public synchronized String renewAccessToken() throws ConfigurationException, SonicAuthServerException,
            NetworkException {
        // Clearing the token makes the null check in getAccessToken true, so a request is sent
        // even with unchanged settings; the nested call reuses the lock already held.
        accessToken = null;
        return getAccessToken();
    }
}
