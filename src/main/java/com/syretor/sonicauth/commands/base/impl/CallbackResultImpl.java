/*
 * Immutable outcome of an asynchronous call: the constructor used decides whether it carries a
 * result or an error, and isSuccess is derived from the error alone.
 */
package com.syretor.sonicauth.commands.base.impl;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CallbackResult;
import com.syretor.sonicauth.exceptions.SonicAuthException;

public class CallbackResultImpl<TResult> implements CallbackResult<TResult> {

    private final TResult result;
    private final SonicAuthException error;
    private final AsyncCall asyncCall;

    /**
     * Success form; the result may itself be null.
     */
    public CallbackResultImpl(TResult result, AsyncCall asyncCall) {
        this.result = result;
        this.error = null;
        this.asyncCall = asyncCall;
    }

    /**
     * Failure form; passing a null error still makes isSuccess return true.
     */
    public CallbackResultImpl(SonicAuthException error, AsyncCall asyncCall) {
        this.result = null;
        this.error = error;
        this.asyncCall = asyncCall;
    }

    @Override
    public TResult getResult() {
        return result;
    }

    @Override
    public SonicAuthException getError() {
        return error;
    }

    @Override
    public boolean isSuccess() {
        return error == null;
    }

    /**
     * Returns the handle given at construction, so a callback can check whether the call was
     * canceled.
     */
    @Override
    public AsyncCall getAsyncCall() {
        return asyncCall;
    }
}
