package com.syretor.sonicauth.commands.services;

import com.syretor.sonicauth.commands.base.Command;

/**
 * Creates commands by their class.
 */
public interface CommandFactory {

    <TCommand extends Command<?>> TCommand create(Class<TCommand> klass);
}
