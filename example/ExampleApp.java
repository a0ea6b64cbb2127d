/*
 * An app's part, and no more: settings, the signal detector on a WAV file, then the offline service.
 * Robolectric hosts it (see README: mvn -B -q test -Pexample -Dwav=... -DserverURL=...).
 */
package example;

import android.content.Context;
import android.os.Looper;

import com.syretor.signaldetector.SignalDetectionResultEvent;
import com.syretor.signaldetector.SignalDetector;
import com.syretor.signaldetector.SignalDetectorConfig;
import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.SignalType;
import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.events.eventmanager.EventHandler;
import com.syretor.sonicauth.exceptions.SonicAuthException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    @Test
    public void run() throws Exception {
        // Robolectric supplies the application context, so the SDK runs here without a device.
        Context context = RuntimeEnvironment.getApplication();
        // The server URL falls back to a local address when no serverURL property is given, and
        // the audio input reads the WAV file named by the wav property instead of a microphone.
        Settings settings = new Settings.Builder()
                .serverURL(System.getProperty("serverURL", "http://127.0.0.1:8080"))
                .appUserName("app-user")
                .appKey("app-key")
                .license("app-licence")
                .audioInput(SonicAuth.getAudioInputs().getFileAudioInput(System.getProperty("wav")))
                .build();

        SignalDetectorService detector = SignalDetector.createService(context, settings);
        // The JSON lists two entries, each with two frequencies and the pattern id that a
        // detection event reports.
        detector.configure(new SignalDetectorConfig(SignalType.ULTRASONIC_TONES,
                "{\"frequencies\":[[18000,19000,\"pattern-a\"],[17500,18500,\"pattern-b\"]]}"));
        // LinkedHashSet keeps the patterns in the order they were first detected and drops
        // repeats.
        final Set<String> detected = new LinkedHashSet<>();
        detector.addOnSignalDetectionResultEventHandler(new EventHandler<SignalDetectionResultEvent>() {
            @Override
            public void handle(SignalDetectionResultEvent event) {
                // add returns false for a pattern already in the set, so each pattern is printed
                // only once.
                if (detected.add(event.getPatternID())) {
                    System.out.println("detected pattern " + event.getPatternID());
                }
            }
        });
        detector.startScanSound();
        // Scans for about 3000 ms and idles the main looper every 50 ms; under Robolectric, tasks
        // posted to the main thread, such as delivering events, run only when the looper is idled.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        detector.stopScanSound();
        System.out.println("detected: " + detected);

        OfflineService offline = SonicAuth.getService(context, OfflineService.class);
        // A SonicAuthException is printed rather than thrown, so a missing or failing server still
        // lets the run reach dispose.
        try {
            offline.getOfflineSessionContainer(Arrays.asList("1"), "pin");
            System.out.println("offline service answered");
        } catch (SonicAuthException e) {
            System.out.println("offline service: " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
        SonicAuth.dispose();
    }
}
