package com.syretor.sonicauth.exceptions.server;

/**
 * Turns an error answered by the server into an exception.
 */
public interface ServerExceptionFactory {

    SonicAuthServerException createException(int code, String message);
}
