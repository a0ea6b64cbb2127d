/*
 * Combines command execution from CommandManager with the Settings given at construction, for
 * abstract services to extend; dispose does nothing unless a subclass overrides it.
 */
package com.syretor.sonicauth.services.base;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.commands.services.CommandExecutor;
import com.syretor.sonicauth.commands.services.CommandFactory;

public abstract class ServiceBase extends CommandManager implements Service {

    protected Settings settings;

    public ServiceBase(Settings settings, CommandFactory commandFactoryService, CommandExecutor commandExecutor) {
        super(commandFactoryService, commandExecutor);
        this.settings = settings;
	}

	@Override
    public void dispose() {

    }
}
