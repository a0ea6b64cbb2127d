package com.syretor.sonicauth.commands.base;

/**
 * Base for commands: the synchronous form runs the asynchronous one with a fresh AsyncCall.
 */
public abstract class CommandBase<TResult> implements Command<TResult> {

    @Override
    public TResult execute() throws Exception {
        return execute(new AsyncCall());
    }
}
