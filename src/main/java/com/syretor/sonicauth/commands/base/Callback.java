package com.syretor.sonicauth.commands.base;

/**
 * Receives the outcome of an asynchronous call.
 */
public interface Callback<TResult> {

    void callback(CallbackResult<TResult> callbackResult);
}
