/*
 * Drives PermissionValidator from both sides. A request made on a background thread starts the
 * PermissionHelper activity with only the ungranted permissions and blocks until
 * SonicAuth.onRequestPermissionsResult answers it. A request made on the test's own thread fails
 * at once if any permission is ungranted. A denial, or an interrupt of the waiting thread, ends
 * the request in PermissionDeniedException, whose message names only the denied permission. The
 * helpers start a request, wait for its activity, answer it and unwrap what it threw.
 */
package com.syretor.sonicauth.security;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.exceptions.PermissionDeniedException;
import com.syretor.sonicauth.exceptions.PermissionRequiredInSynchronousMethodException;
import com.syretor.sonicauth.security.impl.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PermissionValidatorTest {

    private static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};

    private Application app;
    private PermissionValidator validator;

    @Before
    public void setUp() throws Exception {
        SonicAuthTest.resetSdk();
        app = RuntimeEnvironment.getApplication();
        SonicAuth.getCommonComponent().getContextSetter().setContext(app);
        validator = SonicAuth.getCommonComponent().getPermissionValidator();
    }

    /**
     * Requests the permissions on a background thread, waits until the request activity is started,
     * and returns the request with the thread that waits in it.
     */
    private FutureTask<Void> startedRequest(String[] permissions, Thread[] waiting) throws Exception {
        FutureTask<Void> request = new FutureTask<>(() -> {
            validator.requestPermissions(permissions);
            return null;
        });
        // The thread is also handed back through waiting, so a test can interrupt it while it
        // blocks.
        waiting[0] = new Thread(request);
        waiting[0].start();
        Intent started = null;
        // The activity is started from the other thread, so the shadow is polled every 5 ms for up
        // to 5 s.
        for (long deadline = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(5);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no permission request started", started);
        assertEquals(PermissionHelper.class.getName(), started.getComponent().getClassName());
        assertArrayEquals("only the ungranted ones are asked", validator.getUngranted(permissions),
                started.getStringArrayExtra("permissions"));
        assertFalse("the request waits for the answer", request.isDone());
        return request;
    }

    /** Returns what the request threw (null when it returned). */
    private static Throwable outcome(FutureTask<Void> request) throws Exception {
        try {
            // A request still blocked after 5 s throws TimeoutException out of the test instead of
            // returning.
            request.get(5, TimeUnit.SECONDS);
            return null;
        } catch (ExecutionException e) {
            // ExecutionException wraps what requestPermissions threw; its cause is the exception
            // the tests check.
            return e.getCause();
        }
    }

    /** Answers each asked permission with the result, through the SDK's front. */
    private Throwable requestAnsweredWith(int result, String... permissions) throws Exception {
        FutureTask<Void> request = startedRequest(permissions, new Thread[1]);
        // Nothing was granted after the request started, so this is the same list the activity was
        // asked for.
        String[] asked = validator.getUngranted(permissions);
        int[] results = new int[asked.length];
        Arrays.fill(results, result);
        // Every asked permission gets the same result, delivered through the SDK's public entry
        // point, which must reach the blocked request.
        SonicAuth.onRequestPermissionsResult(100, asked, results);
        return outcome(request);
    }

    @Test
    public void backgroundRequestWaitsForTheUsersAnswer() throws Exception {
        // After a denial RECORD_AUDIO is still ungranted, so the second request asks again, and
        // the grant lets it return normally.
        assertTrue(requestAnsweredWith(PERMISSION_DENIED, RECORD) instanceof PermissionDeniedException);
        assertNull(requestAnsweredWith(PERMISSION_GRANTED, RECORD));
    }

    @Test
    public void deniedPermissionIsTheOneNamed() throws Exception {
        // With RECORD_AUDIO already granted, only CAMERA is asked and denied, so the message must
        // name CAMERA alone.
        shadowOf(app).grantPermissions(RECORD);
        Throwable denied = requestAnsweredWith(PERMISSION_DENIED, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        assertTrue(denied instanceof PermissionDeniedException);
        assertTrue(denied.getMessage(), denied.getMessage().contains(Manifest.permission.CAMERA));
        assertFalse(denied.getMessage(), denied.getMessage().contains(Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void interruptedRequestIsDenied() throws Exception {
        Thread[] waiting = new Thread[1];
        FutureTask<Void> request = startedRequest(RECORD, waiting);
        // Interrupting the blocked thread ends the request with no answer given, and this counts
        // as a denial.
        waiting[0].interrupt();
        assertTrue(outcome(request) instanceof PermissionDeniedException);
    }

    @Test
    public void mainThreadCannotWaitForAnUngrantedPermission() throws Exception {
        try {
            // The test's own thread cannot block for the user's answer, so an ungranted permission
            // throws at once; once it is granted, the same call returns.
            validator.requestPermissions(RECORD);
            fail();
        } catch (PermissionRequiredInSynchronousMethodException expected) {
        }
        shadowOf(app).grantPermissions(RECORD);
        validator.requestPermissions(RECORD);
    }
}
