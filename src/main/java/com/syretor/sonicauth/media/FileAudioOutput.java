package com.syretor.sonicauth.media;

import android.Manifest;
import android.os.Build;

import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.media.impl.FileAudioOutputBase;
import com.syretor.sonicauth.security.PermissionValidator;

import javax.inject.Inject;

/**
 * The component's file output: writes the sound data as a WAV file, or into a folder.
 */
public class FileAudioOutput extends FileAudioOutputBase {

    private final PermissionValidator permissionValidator;

    @Inject
    public FileAudioOutput(Logger console, PermissionValidator permissionValidator) {
        super(console);
        this.permissionValidator = permissionValidator;
    }

    /**
     * Before scoped storage (Android 10) writing to shared storage needs WRITE_EXTERNAL_STORAGE; a
     * refusal goes to the error listener and nothing is written.
     */
    @Override
    protected void doPlay() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            try {
                permissionValidator.requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (SonicAuthException e) {
                if (onErrorListener != null) {
                    onErrorListener.onError(e);
                }
                return;
            }
        }
        super.doPlay();
    }
}
