package com.syretor.sonicauth.exceptions;

/**
 * Thrown when the sound directory cannot be created.
 */
public class CreatingSoundDirException extends SonicAuthException {
    public CreatingSoundDirException(String directory) {
        super(String.format(SonicAuthErrors.CLIENT_ERROR_543, directory));
    }
}
