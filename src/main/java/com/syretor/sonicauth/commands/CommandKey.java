package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.commands.base.Command;

import dagger.MapKey;

/**
 * Map key of a command binding: the command's class.
 */
@MapKey
public @interface CommandKey {
    Class<? extends Command> value();
}
