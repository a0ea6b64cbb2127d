/*
 * Looks up command instances by class in an injected map; create returns the mapped instance cast
 * to the requested type, or null when the class has no entry.
 */
package com.syretor.sonicauth.commands.services.impl;

import com.syretor.sonicauth.commands.base.Command;
import com.syretor.sonicauth.commands.services.CommandFactory;

import java.util.Map;

import javax.inject.Inject;

public class InjectCommandFactory implements CommandFactory {

    private Map<Class<? extends Command>, Command> provider;

    @Inject
    public InjectCommandFactory(Map<Class<? extends Command>, Command> provider){
        this.provider = provider;
    }

    /**
     * The cast is unchecked, so a mismatched map entry fails only where the caller uses the
     * result.
     */
    public <TCommand extends Command<?>> TCommand create(Class<TCommand> klass) {
        return (TCommand)provider.get(klass);
    }
}
