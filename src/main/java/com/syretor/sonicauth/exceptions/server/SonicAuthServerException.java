package com.syretor.sonicauth.exceptions.server;

import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Error answered by the server, with the server's code and message.
 */
public class SonicAuthServerException extends SonicAuthException {
    public SonicAuthServerException(int code, String message) {
        super(code, message);
    }
}
