/*
 * Implements the offline service by turning each call into a request to a server path. The secure
 * builder factory starts the request with the bearer header, and arguments are added by name. The
 * secure executor then sends it and retries once on an expired token. Calls answered in JSON pass
 * the name of a field in the answer, while binary and XML calls pass a response class and unwrap
 * its result. Configuration, server and network exceptions propagate from every method.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;
import com.syretor.sonicauth.server.SonicAuthOfflineService;
import com.syretor.sonicauth.server.responses.BinaryResponse;
import com.syretor.sonicauth.server.responses.XmlResponse;

import java.util.List;

import javax.inject.Inject;

/**
 * The server's session calls, each a POST with the access token: /openSession answers JSON with
 * "sessionId", /getSoundData the WAV bytes, /closeSession JSON, /getOfflineConfiguration the
 * configuration XML.
 */
public class SonicAuthOfflineServiceProxy implements SonicAuthOfflineService {

    /**
     * Shared by all four calls; each call to create asks the token provider for the current access
     * token.
     */
    private final SecureRequestBuilderFactory requestBuilderFactory;
    private final SecureRequestExecutor requestExecutor;

    @Inject
    public SonicAuthOfflineServiceProxy(SecureRequestBuilderFactory requestBuilderFactory,
                                        SecureRequestExecutor requestExecutor) {
        this.requestBuilderFactory = requestBuilderFactory;
        this.requestExecutor = requestExecutor;
    }

    /**
     * Opens a session with the values of a SessionConfig and returns its id.
     */
    @Override
    public String openSession(String appName, int maxClientChannels, String password, SoundMode soundMode,
                              int maxTime, String payload)
            throws ConfigurationException, SonicAuthServerException, NetworkException {
        // soundMode travels as its toString text, or as null when the caller passes none; both
        // ints are boxed into the argument.
        return requestExecutor.execute(requestBuilderFactory.create("/openSession")
                .addArgument("appName", appName)
                .addArgument("maxClientChannels", maxClientChannels)
                .addArgument("password", password)
                .addArgument("soundMode", soundMode == null ? null : soundMode.toString())
                .addArgument("maxTime", maxTime)
                .addArgument("payload", payload)
                .build(), "sessionId");
    }

    /**
     * The session's sound as WAV bytes; a null speed means the server's default.
     */
    @Override
    public byte[] getSoundData(String sessionId, String password, Double speed)
            throws ConfigurationException, SonicAuthServerException, NetworkException {
        // The answer is read as a BinaryResponse, and its byte array is returned directly.
        return requestExecutor.execute(requestBuilderFactory.create("/getSoundData")
                .addArgument("sessionId", sessionId)
                .addArgument("password", password)
                .addArgument("speed", speed)
                .build(), BinaryResponse.class).getResult();
    }

    @Override
    public void closeSession(String sessionId, String password)
            throws ConfigurationException, SonicAuthServerException, NetworkException {
        // The "result" field is read and discarded, so only an exception from execute tells the
        // caller that closing failed.
        requestExecutor.execute(requestBuilderFactory.create("/closeSession")
                .addArgument("sessionId", sessionId)
                .addArgument("password", password)
                .build(), "result");
    }

    /**
     * The offline configuration XML of the sessions; reset asks for new sound keys.
     */
    @Override
    public String getOfflineConfiguration(List<String> sessionIds, boolean reset)
            throws ConfigurationException, SonicAuthServerException, NetworkException {
        // create runs before toArray, so a null list fails with NullPointerException after the
        // token is fetched but before anything is sent. The ids go as an Object array in list
        // order.
        return requestExecutor.execute(requestBuilderFactory.create("/getOfflineConfiguration")
                .addArgument("sessionIds", sessionIds.toArray())
                .addArgument("reset", reset)
                .build(), XmlResponse.class).getResult();
    }
}
