package com.syretor.sonicauth.commands.base;

/**
 * Handle of an asynchronous call. Once canceled, the call's callback is no longer run.
 */
public class AsyncCall {

    private volatile boolean canceled;

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
