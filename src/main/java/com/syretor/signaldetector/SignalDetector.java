/*
 * Entry point that builds the detector service. It configures SonicAuth with the given settings,
 * requests the offline service, and then takes the service from the shared component holder.
 * Permission results are passed straight on to SonicAuth.
 */
package com.syretor.signaldetector;

import android.content.Context;

import com.syretor.signaldetector.dagger.SignalDetectorComponentHolder;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.exceptions.InvalidConfigurationException;
import com.syretor.sonicauth.exceptions.SonicAuthException;

public class SignalDetector {
    public static SignalDetectorService createService(Context context, Settings settings)
            throws InvalidConfigurationException {
        SonicAuth.configure(settings);
        // A failure to obtain the offline service is only printed, so a service is still returned
        // afterwards.
        try {
            SonicAuth.getService(context, OfflineService.class);
        } catch (SonicAuthException e) {
            e.printStackTrace();
        }
        return SignalDetectorComponentHolder.getInstance().getComponent(context).getSignalDetectorService();
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SonicAuth.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
