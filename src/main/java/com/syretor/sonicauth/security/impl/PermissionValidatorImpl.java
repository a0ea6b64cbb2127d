/*
 * Checks and requests Android runtime permissions and, when a request is needed, blocks the
 * calling background thread until the answer arrives. requestPermissions returns at once below API
 * 23 or when everything is already granted, refuses on the main thread, and otherwise hands off to
 * requestPermission. That method shows the dialog through the foreground activity or through
 * PermissionHelper, then waits on a CountDownLatch. The answer comes back through
 * onRequestPermissionsResult or the helper's callback; both store grantResults and release the
 * latch. The latch and results are shared instance fields, and the synchronized entry point lets
 * only one request use them at a time.
 */
package com.syretor.sonicauth.security.impl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.syretor.sonicauth.common.MainThreadRunner;
import com.syretor.sonicauth.context.ContextProvider;
import com.syretor.sonicauth.context.impl.AndroidContextProvider;
import com.syretor.sonicauth.exceptions.PermissionDeniedException;
import com.syretor.sonicauth.exceptions.PermissionRequiredInSynchronousMethodException;
import com.syretor.sonicauth.security.PermissionValidator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

public class PermissionValidatorImpl implements PermissionValidator {

    /**
     * Used by the overload that takes no request code.
     */
    private static final int REQUEST_CODE = 100;
    private final ContextProvider contextProvider;
    private CountDownLatch countDownLatch = null;
    private int[] grantResults;
    private MainThreadRunner mainThreadRunner;

    @Inject
    public PermissionValidatorImpl(ContextProvider contextProvider, MainThreadRunner mainThreadRunner) {
        this.contextProvider = contextProvider;
        this.mainThreadRunner = mainThreadRunner;
    }

    /**
     * Prefers the provided context when it is itself an Activity, else asks AndroidContextProvider
     * for the current one; callers treat a null referent as having no activity.
     */
    private WeakReference<Activity> getActivity() {
        Activity foregroundActivity;
        if (contextProvider.getContext() instanceof Activity) {
            foregroundActivity = (Activity) contextProvider.getContext();
        } else {
            foregroundActivity = AndroidContextProvider.getCurrentActivity();
        }
        return new WeakReference<>(foregroundActivity);
    }

    @Override
    public boolean checkSelfPermission(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException(
                    "Permissions cannot be null or empty.");
        }
        // One permission is checked directly against this process's pid and uid; several are
        // checked one at a time, stopping at the first not granted, so {A, B} with A denied
        // returns false without checking B.
        if (permissions.length == 1) {
            return contextProvider.getContext().checkPermission(permissions[0],
                    Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        }
        for (String permission : permissions) {
            if (!checkSelfPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String[] getUngranted(String[] permissions) {
        // Unlike checkSelfPermission, null or empty input gives an empty array instead of
        // throwing; the result keeps the input order.
        if (permissions == null || permissions.length == 0) {
            return new String[]{};
        }
        List<String> ungrantedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (!checkSelfPermission(permission)) {
                ungrantedPermissions.add(permission);
            }
        }
        return ungrantedPermissions.toArray(new String[]{});
    }

    @Override
    public synchronized void requestPermissions(int requestCode, String... permissions) throws PermissionDeniedException,
            PermissionRequiredInSynchronousMethodException {
        // Below API 23 permissions are granted at install time, so there is nothing to request.
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException(
                    "Permissions cannot be null or empty.");
        }
        if (checkSelfPermission(permissions)) {
            return;
        }
        // Blocking here would stall the main thread, which is where the dialog request is posted
        // to run.
        if (isRunningInMainThread()) {
            throw new PermissionRequiredInSynchronousMethodException(Arrays.asList(permissions));
        } else {
            requestPermission(requestCode, permissions);
        }
    }

    private void requestPermission(final int requestCode, final String[] permissions) throws PermissionDeniedException {
        // A fresh latch is created before the dialog is shown, so the callback releases this
        // request and not an earlier one.
        countDownLatch = new CountDownLatch(1);
        // Only missing permissions are requested, and results are read by index against this
        // array: asking for {CAMERA, MIC} with CAMERA already granted requests only MIC, so
        // grantResults[0] refers to MIC.
        final String[] ungrantedPermissions = getUngranted(permissions);
        final int ungrantedPermissionsSize = ungrantedPermissions.length;
        final Context context = contextProvider.getContext();
        final Activity activity = getActivity().get();
        boolean isInline = activity != null;
        if (isInline) {
            // The activity path has no callback of its own; the latch is released only when
            // onRequestPermissionsResult is called.
            mainThreadRunner.run(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= 23) {
                        activity.requestPermissions(ungrantedPermissions, requestCode);
                    }
                }
            });
        } else {
            // With neither an activity nor a context the dialog cannot be shown, so every
            // requested permission is reported as denied.
            if (context == null) {
                throw new PermissionDeniedException(Arrays.asList(permissions));
            }
            PermissionHelper.requestPermissions(context, ungrantedPermissions, requestCode,
                    new ActivityCompat.OnRequestPermissionsResultCallback() {
                        @Override
                        public void onRequestPermissionsResult(int requestCode,
                                                               @NonNull String[] permissions, @NonNull int[] grantResults) {
                            PermissionValidatorImpl.this.grantResults = grantResults;
                            countDownLatch.countDown();
                        }
                    });
        }
        // Blocks until the permission result arrives
        try {
            // await has no timeout, so the thread waits until one of the two callbacks counts the
            // latch down.
            countDownLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is restored before failing, so callers further up still see that
            // the thread was interrupted.
            countDownLatch.countDown();
            Thread.currentThread().interrupt();
            throw new PermissionDeniedException(Arrays.asList(ungrantedPermissions));
        }
        List<String> deniedPermissions = new ArrayList<String>();
        // Each result is paired with the permission at the same index, and any result other than
        // granted adds that name to the denied list.
        for (int i = 0; i < ungrantedPermissionsSize; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(ungrantedPermissions[i]);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            throw new PermissionDeniedException(deniedPermissions);
        }
    }

    @Override
    public void requestPermissions(String... permissions) throws PermissionDeniedException,
            PermissionRequiredInSynchronousMethodException {
        requestPermissions(REQUEST_CODE, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // The results are stored before the latch is released, so the waiting thread reads them
        // once await returns.
        this.grantResults = grantResults;
        // The latch is null until the first request starts, so a result arriving before then is
        // only stored.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }

    public boolean isRunningInMainThread() {
        // A thread without a Looper gets null here, which never equals the main Looper, so it
        // counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

}
