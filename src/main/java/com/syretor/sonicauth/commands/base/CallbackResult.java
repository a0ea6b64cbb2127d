package com.syretor.sonicauth.commands.base;

import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Outcome of an asynchronous call: its result, or the error that ended it.
 */
public interface CallbackResult<TResult> {

    TResult getResult();

    SonicAuthException getError();

    boolean isSuccess();

    AsyncCall getAsyncCall();
}
