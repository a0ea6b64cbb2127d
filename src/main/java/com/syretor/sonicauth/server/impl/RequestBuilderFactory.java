package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;
import com.syretor.sonicauth.server.request.Request;

import javax.inject.Inject;

/**
 * Starts requests to a path of the server named by the settings, with their connection timeout.
 */
public class RequestBuilderFactory {

    private final Settings settings;

    @Inject
    public RequestBuilderFactory(Settings settings) {
        this.settings = settings;
    }

    /**
     * A POST to the server URL followed by the path, which starts with '/'. The settings give the
     * timeout in seconds.
     */
    public Request.Builder create(String path) throws ConfigurationException, SonicAuthServerException,
            NetworkException {
        return new Request.Builder(settings.getServerURL())
                .addPath(path)
                .setTimeout(settings.getConnectionTimeout() * 1000);
    }
}
