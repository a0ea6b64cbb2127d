/*
 * Declares the server calls for one sound session: open it and receive its id, fetch its sound
 * data as bytes at a given speed, then close it. Each call after opening takes the session id and
 * password, and each may fail with configuration, server or network exceptions.
 */
package com.syretor.sonicauth.server;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;

public interface SonicAuthService {

  String openSession(String appName, int maxClientChannels,
                            String password, SoundMode soundMode, int maxTime, String payload)

          throws ConfigurationException,
          SonicAuthServerException, NetworkException;

  byte[] getSoundData(String sessionId, String password, Double speed)

          throws ConfigurationException, SonicAuthServerException,
          NetworkException;



  void closeSession(String sessionId, String password)
          throws ConfigurationException, SonicAuthServerException,
          NetworkException;


}
