package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.SessionConfig;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.server.SonicAuthOfflineService;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Opens a number of sessions on the server with one session configuration, fetches their offline
 * configuration and returns the sessions in a container.
 */
public class CreateOfflineSessionsFromSessionCountCommand extends CommandBase<OfflineSessionContainer> {

    private final SonicAuthOfflineService sonicAuthOfflineService;
    private final StringConfigurator stringConfigurator;
    private SessionConfig config;
    private int numberOfSessions;
    private boolean reset;
    private List<String> skippableSoundKeys;

    @Inject
    public CreateOfflineSessionsFromSessionCountCommand(SonicAuthOfflineService sonicAuthOfflineService,
                                                        StringConfigurator stringConfigurator) {
        this.sonicAuthOfflineService = sonicAuthOfflineService;
        this.stringConfigurator = stringConfigurator;
    }

    /**
     * With reset the server gives the sessions new sound keys. Sessions whose sound key is one of
     * the skippable ones are left out of the container. The variance has no use in this client and
     * is not sent.
     */
    public void configure(SessionConfig config, int numberOfSessions, double variance, boolean reset,
                          List<String> skippableSoundKeys) {
        this.config = config;
        this.numberOfSessions = numberOfSessions;
        this.reset = reset;
        this.skippableSoundKeys = skippableSoundKeys;
    }

    @Override
    public OfflineSessionContainer execute(AsyncCall asyncCall) throws SonicAuthException {
        List<String> sessionIds = new ArrayList<String>();
        for (int i = 0; i < numberOfSessions; i++) {
            sessionIds.add(sonicAuthOfflineService.openSession(config.getAppName(), config.getMaxClientChannels(),
                    config.getPassword(), config.getSoundMode(), config.getMaxTime(), config.getPayload()));
        }

        return CreateOfflineSessionsFromSessionIdsCommand.createContainer(stringConfigurator,
                sonicAuthOfflineService.getOfflineConfiguration(sessionIds, reset), config.getPassword(),
                skippableSoundKeys);
    }
}
