/*
 * Adds the two offline-session creation commands to the same class-keyed Command map that
 * CommandModule fills, so a component installing both modules sees one merged map.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.commands.base.Command;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class PatternCommandModule {

    /**
     * Key must differ from every other CommandKey in that merged map, or Dagger rejects the
     * component.
     */
    @CommandKey(CreateOfflineSessionsFromSessionCountCommand.class)
    @Binds
    @IntoMap
    public abstract Command getCreateOfflineSessionsFromSessionCountCommand(CreateOfflineSessionsFromSessionCountCommand command);

    @CommandKey(CreateOfflineSessionsFromSessionIdsCommand.class)
    @Binds
    @IntoMap
    public abstract Command getCreateOfflineSessionsFromSessionIdsCommand(CreateOfflineSessionsFromSessionIdsCommand command);
}
