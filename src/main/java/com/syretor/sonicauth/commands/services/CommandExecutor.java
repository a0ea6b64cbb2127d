package com.syretor.sonicauth.commands.services;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.Command;
import com.syretor.sonicauth.exceptions.SonicAuthException;

/**
 * Runs commands synchronously, or asynchronously with the outcome handed to a callback.
 */
public interface CommandExecutor {

    <TResult> TResult execute(Command<TResult> command) throws SonicAuthException;

    <TResult> AsyncCall executeAsync(Command<TResult> command, Callback<TResult> callback);

    <TResult> void executeAsync(Command<TResult> command, Callback<TResult> callback, AsyncCall asyncCall);

    <TResult> AsyncCall executeSerialAsync(Command<TResult> command, String serialQueueId, Callback<TResult> callback);

    <TResult> void executeSerialAsync(Command<TResult> command, String serialQueueId, Callback<TResult> callback, AsyncCall asyncCall);
}
