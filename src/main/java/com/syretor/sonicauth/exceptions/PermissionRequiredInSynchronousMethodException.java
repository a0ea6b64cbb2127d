package com.syretor.sonicauth.exceptions;

import java.util.List;

/**
 * Thrown when a synchronous method needs permissions that were not granted yet.
 */
public class PermissionRequiredInSynchronousMethodException extends SonicAuthException {
    public PermissionRequiredInSynchronousMethodException(List<String> permissions) {
        super(String.format(SonicAuthErrors.CLIENT_ERROR_902, permissions));
    }
}
