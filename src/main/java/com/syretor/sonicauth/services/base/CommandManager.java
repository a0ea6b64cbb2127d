/*
 * Base for classes that run commands: it creates them through the injected CommandFactory and runs
 * them through the CommandExecutor, either blocking for a result or asynchronously with a
 * callback. The overloads that take an AsyncCall attach execution to a handle the caller already
 * holds instead of returning a new one. The serial variants pass the runtime class name as a key,
 * so all instances of one concrete subclass share the same key.
 */
package com.syretor.sonicauth.services.base;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.Callback;
import com.syretor.sonicauth.commands.base.Command;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;
import com.syretor.sonicauth.exceptions.SonicAuthException;

public class CommandManager {

	protected final CommandFactory commandFactory;
    protected final CommandExecutor commandExecutor;

    public CommandManager(CommandFactory commandFactory, CommandExecutor commandExecutor) {
        this.commandFactory = commandFactory;
        this.commandExecutor = commandExecutor;
    }

    protected <TCommand extends Command<?>> TCommand createCommand(Class<TCommand> clazz) {
        return commandFactory.create(clazz);
    }

    protected <TResult> TResult executeCommand(Command<TResult> command) throws SonicAuthException {
        return commandExecutor.execute(command);
    }

    protected <TResult> AsyncCall executeCommandAsync(Command<TResult> command, Callback<TResult> callback) {
        return commandExecutor.executeAsync(command, callback);
    }

    protected <TResult> void executeCommandAsync(Command<TResult> command, Callback<TResult> callback, AsyncCall asyncCall) {
        commandExecutor.executeAsync(command, callback, asyncCall);
    }

    protected <TResult> AsyncCall executeCommandSerialAsync(Command<TResult> command, Callback<TResult> callback) {
        // getClass() is the concrete subclass, so a subclass of SessionBaseImpl passes its own
        // name, not CommandManager's.
        return commandExecutor.executeSerialAsync(command, getClass().getName(), callback);
    }

    protected <TResult> void executeCommandSerialAsync(Command<TResult> command, Callback<TResult> callback, AsyncCall asyncCall) {
        commandExecutor.executeSerialAsync(command, getClass().getName(), callback, asyncCall);
    }
}
