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
     * Requests RECORD_AUDIO on a background thread, answers through the SDK's front once the request
     * activity is started, and returns what the request threw (null when it returned).
     */
    private Throwable requestAnsweredWith(int result) throws Exception {
        FutureTask<Void> request = new FutureTask<>(() -> {
            validator.requestPermissions(RECORD);
            return null;
        });
        new Thread(request).start();
        Intent started = null;
        for (long deadline = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(5);
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no permission request started", started);
        assertEquals(PermissionHelper.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(RECORD, started.getStringArrayExtra("permissions"));
        assertFalse("the request waits for the answer", request.isDone());

        SonicAuth.onRequestPermissionsResult(100, RECORD, new int[]{result});
        try {
            request.get(5, TimeUnit.SECONDS);
            return null;
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    @Test
    public void backgroundRequestWaitsForTheUsersAnswer() throws Exception {
        assertTrue(requestAnsweredWith(PERMISSION_DENIED) instanceof PermissionDeniedException);
        assertNull(requestAnsweredWith(PERMISSION_GRANTED));
    }

    @Test
    public void mainThreadCannotWaitForAnUngrantedPermission() throws Exception {
        try {
            validator.requestPermissions(RECORD);
            fail();
        } catch (PermissionRequiredInSynchronousMethodException expected) {
        }
        shadowOf(app).grantPermissions(RECORD);
        validator.requestPermissions(RECORD);
    }
}
