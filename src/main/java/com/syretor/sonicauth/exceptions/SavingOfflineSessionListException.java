package com.syretor.sonicauth.exceptions;

/**
 * Throws an error for when an error occurred saving the offline list.
 */
public class SavingOfflineSessionListException extends SonicAuthException {
    public SavingOfflineSessionListException(Throwable cause) {
        // For example, a cause message "disk full" gives "Error 801: ...\r\nDetails: disk full"
        // with code 801. A null cause adds no details.
        super(SonicAuthErrors.CLIENT_ERROR_801, cause);
    }
}
