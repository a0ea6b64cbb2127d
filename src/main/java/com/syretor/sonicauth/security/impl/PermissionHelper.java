/*
 * The static callback field links the caller to the activity instance that the system creates.
 */
package com.syretor.sonicauth.security.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

/**
 * Requests permissions when the app has no activity to ask from: starts itself as a bare
 * activity (declared in the manifest), asks, hands the result to the callback and finishes.
 */
public class PermissionHelper extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    /**
     * Holds one callback at a time: a second request made before the first result replaces it, and
     * the first caller then gets no answer.
     */
    private static ActivityCompat.OnRequestPermissionsResultCallback pendingCallback;

    static void requestPermissions(Context context, String[] permissions, int requestCode,
                                   ActivityCompat.OnRequestPermissionsResultCallback callback) {
        pendingCallback = callback;
        // NEW_TASK is required because the context need not be an activity, and starting an
        // activity from such a context requires that flag.
        context.startActivity(new Intent(context, PermissionHelper.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This resolves to Activity.requestPermissions, not the static helper, since the arguments
        // are an array and an int; a missing code extra falls back to 0.
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS),
                getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        pendingCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Cleared after the call, so the class no longer holds the caller's callback.
        pendingCallback = null;
        finish();
    }
}
