package com.syretor.sonicauth.exceptions;

import java.util.List;

/**
 * Thrown when the user denies the permissions the SDK needs.
 */
public class PermissionDeniedException extends SonicAuthException {
    public PermissionDeniedException(List<String> permissions) {
        super(String.format(SonicAuthErrors.CLIENT_ERROR_901, permissions));
    }
}
