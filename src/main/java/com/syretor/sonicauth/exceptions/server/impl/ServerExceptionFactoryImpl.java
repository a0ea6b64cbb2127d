/*
 * Wraps the server's error code and message, passed through unchanged, in a
 * SonicAuthServerException; no code is mapped to a more specific exception.
 */
package com.syretor.sonicauth.exceptions.server.impl;

import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;

import javax.inject.Inject;

public class ServerExceptionFactoryImpl implements ServerExceptionFactory {

    @Inject
    public ServerExceptionFactoryImpl() {
    }

    @Override
    public SonicAuthServerException createException(int code, String message) {
        return new SonicAuthServerException(code, message);
    }
}
