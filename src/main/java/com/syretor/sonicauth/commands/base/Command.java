package com.syretor.sonicauth.commands.base;

/**
 * A unit of work run by the CommandExecutor, synchronously or with an AsyncCall.
 */
public interface Command<TResult> {

    TResult execute() throws Exception;

    TResult execute(AsyncCall asyncCall) throws Exception;
}
