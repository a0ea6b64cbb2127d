/*
 * Declares the permission checks and requests. The request methods declare
 * PermissionDeniedException and PermissionRequiredInSynchronousMethodException as checked
 * exceptions.
 */
package com.syretor.sonicauth.security;

import com.syretor.sonicauth.exceptions.PermissionDeniedException;
import com.syretor.sonicauth.exceptions.PermissionRequiredInSynchronousMethodException;

/**
 * Checks the app's permissions and requests the missing ones from the user.
 */
public interface PermissionValidator {

    boolean checkSelfPermission(String... permissions);

    String[] getUngranted(String[] permissions);

    void requestPermissions(int requestCode, String... permissions) throws PermissionDeniedException,
            PermissionRequiredInSynchronousMethodException;

    void requestPermissions(String... permissions) throws PermissionDeniedException,
            PermissionRequiredInSynchronousMethodException;

    /**
     * Has the parameters of the Android permission result callback, so an activity's result can be
     * forwarded here.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
