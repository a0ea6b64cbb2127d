package com.syretor.sonicauth.exceptions;

/**
 * Throws an error for when a file already exists.
 */
public class FileAlreadyExistsException extends SonicAuthException {
    public FileAlreadyExistsException(String filePath) {
        // The message has no "Error " prefix, so getCode returns 0.
        super("The file already exists: "+filePath);
    }
}
