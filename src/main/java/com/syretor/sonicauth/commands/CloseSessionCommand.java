/*
 * Wraps a server close-session request as a command with no result; the session id and password
 * are stored by configure and sent when execute runs.
 */
package com.syretor.sonicauth.commands;

import com.syretor.sonicauth.commands.base.AsyncCall;
import com.syretor.sonicauth.commands.base.CommandBase;
import com.syretor.sonicauth.exceptions.SonicAuthException;
import com.syretor.sonicauth.server.SonicAuthService;

import javax.inject.Inject;

/**
 * Closes a session on the server.
 */
public class CloseSessionCommand extends CommandBase<Void> {

    private final SonicAuthService sonicAuthService;
    private String sessionId;
    private String password;

    @Inject
    public CloseSessionCommand(SonicAuthService sonicAuthService) {
        this.sonicAuthService = sonicAuthService;
    }

    /**
     * Must run before execute; without it execute sends null id and password.
     */
    public void configure(String sessionId, String password) {
        this.sessionId = sessionId;
        this.password = password;
    }

    @Override
    public Void execute(AsyncCall asyncCall) throws SonicAuthException {
        sonicAuthService.closeSession(sessionId, password);
        // Success is shown only by returning without an exception from closeSession.
        return null;
    }
}
