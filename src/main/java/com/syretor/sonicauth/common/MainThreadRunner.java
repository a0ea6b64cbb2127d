package com.syretor.sonicauth.common;

/**
 * Runs code on the application's main thread.
 */
public interface MainThreadRunner {

    void run(Runnable runnable);
}
