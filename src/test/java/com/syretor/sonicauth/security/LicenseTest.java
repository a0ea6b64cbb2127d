/*
 * Checks that a failed licence check blocks offline operations in both the synchronous and the
 * callback form of OfflineService.
 */
package com.syretor.sonicauth.security;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syretor.sonicauth.OfflineService;
import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.SonicAuthTest;
import com.syretor.sonicauth.exceptions.LicenseException;
import com.syretor.sonicauth.exceptions.SonicAuthException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LicenseTest {

    @Test
    public void offlineOperationsThroughTheFrontEndInLicenseException() throws Exception {
        SonicAuthTest.resetSdk();
        // A loopback address with no test server behind it, so the licence check cannot pass.
        SonicAuth.configure(SonicAuthTest.settings("http://127.0.0.1:1"));
        OfflineService service = SonicAuth.getService(RuntimeEnvironment.getApplication(), OfflineService.class);
        List<String> ids = Collections.singletonList("session-1");
        try {
            service.getOfflineSessionContainer(ids, "pin");
            fail();
        } catch (LicenseException expected) {
        }
        // A refused check is not remembered as passed: the callback form is refused as well.
        AtomicReference<SonicAuthException> error = new AtomicReference<>();
        // error is read right after the call, so the callback must have run before the call
        // returns.
        service.getOfflineSessionContainer(ids, "pin", result -> error.set(result.getError()));
        assertTrue(error.get() instanceof LicenseException);
    }
}
