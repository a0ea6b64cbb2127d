/*
 * Adds to the session service a call that returns a session list's offline configuration as a
 * string, with a reset flag, failing with the same three checked exceptions.
 */
package com.syretor.sonicauth.server;

import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;

import java.util.List;

public interface SonicAuthOfflineService extends SonicAuthService {

    String getOfflineConfiguration(List<String> sessionIds, boolean reset)

            throws ConfigurationException,
            SonicAuthServerException, NetworkException;
}
