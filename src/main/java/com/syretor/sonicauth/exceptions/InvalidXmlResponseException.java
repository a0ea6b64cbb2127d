package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the server XML response cannot be parsed.
 */
public class InvalidXmlResponseException extends NetworkException {
    public InvalidXmlResponseException(Throwable cause) {
        super(SonicAuthErrors.CLIENT_ERROR_705, cause);
    }
}
