/*
 * Adds the play and find-offline-session commands to Dagger's map of Command bindings, each keyed
 * by its own class through CommandKey, so code holding the map can look a command up by class.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.commands.base.Command;

import dagger.Binds;
import dagger.multibindings.IntoMap;

@dagger.Module
public abstract class CommandModule {

    /**
     * Must stay unique across every module feeding this map, because Dagger rejects duplicate map
     * keys.
     */
    @CommandKey(PlaySoundDataCommand.class)
    @Binds
    @IntoMap
    public abstract Command getPlaySoundDataCommand(PlaySoundDataCommand command);

    @CommandKey(FindOfflineSessionCommand.class)
    @Binds
    @IntoMap
    public abstract Command getFindOfflineSessionCommand(FindOfflineSessionCommand command);
}
