package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.OfflineSessionContainer;
import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.detectors.offline.configuration.StringConfigurator;
import com.syretor.sonicauth.detectors.offline.detector.Token;
import com.syretor.sonicauth.exceptions.InvalidOfflineConfigurationException;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.server.SonicAuthOfflineService;
import com.syretor.sonicauth.services.InternalPatternComponentHolder;

import java.util.List;

import javax.inject.Inject;

/**
 * Fetches the offline configuration of existing sessions, keeping their sound keys, and returns
 * the sessions in a container, each with the given pin as its password.
 */
public class CreateOfflineSessionsFromSessionIdsCommand extends CommandBase<OfflineSessionContainer> {

    private final SonicAuthOfflineService sonicAuthOfflineService;
    private final StringConfigurator stringConfigurator;
    private List<String> sessionIds;
    private String pin;

    @Inject
    public CreateOfflineSessionsFromSessionIdsCommand(SonicAuthOfflineService sonicAuthOfflineService,
                                                      StringConfigurator stringConfigurator) {
        this.sonicAuthOfflineService = sonicAuthOfflineService;
        this.stringConfigurator = stringConfigurator;
    }

    /**
     * The variance has no use in this client and is not sent.
     */
    public void configure(List<String> sessionIds, String pin, double variance) {
        this.sessionIds = sessionIds;
        this.pin = pin;
    }

    @Override
    public OfflineSessionContainer execute(AsyncCall asyncCall) throws SonicAuthException {
        return createContainer(stringConfigurator, sonicAuthOfflineService.getOfflineConfiguration(sessionIds, false),
                pin, null);
    }

    /**
     * A container from the component holding the sessions of the configuration XML, except those
     * whose sound key is one of the skippable ones (null skips none).
     */
    static OfflineSessionContainer createContainer(StringConfigurator stringConfigurator, String configurationXml,
                                                   String password, List<String> skippableSoundKeys)
            throws InvalidOfflineConfigurationException {
        Token[] tokens;
        try {
            stringConfigurator.initialize(configurationXml);
            tokens = stringConfigurator.getConfiguration();
        } catch (Exception e) {
            throw new InvalidOfflineConfigurationException(e);
        }
        if (tokens == null)
            throw new InvalidOfflineConfigurationException(new IllegalArgumentException("The configuration result is not OK"));

        OfflineSessionContainer container = InternalPatternComponentHolder.getComponent().getOfflineSessionContainer();
        for (Token token : tokens) {
            if (skippableSoundKeys == null || !skippableSoundKeys.contains(token.getSoundKey()))
                container.addSession(token.getSoundKey(), token.getSoundId(), password, token.getPayload());
        }
        return container;
    }
}
