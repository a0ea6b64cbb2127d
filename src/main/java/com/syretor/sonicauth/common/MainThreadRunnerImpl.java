/*
 * Hands runnables to the main thread by posting them to a Handler bound to the main looper.
 */
package com.syretor.sonicauth.common;

import android.os.Handler;
import android.os.Looper;

import javax.inject.Inject;

/**
 * Posts each runnable to the main looper.
 */
public class MainThreadRunnerImpl implements MainThreadRunner {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    public MainThreadRunnerImpl() {
    }

    @Override
    public void run(Runnable runnable) {
        // Queues and returns; even on the main thread the runnable runs later, never inline.
        handler.post(runnable);
    }
}
