package com.syretor.sonicauth.server;

import com.syretor.sonicauth.SoundMode;
import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;

public interface SonicAuthService {

  String openSession(String deviceID, int voicecomQuality,
                            String vendorID, SoundMode superMode, int bandwidth, String userNumber)

          throws ConfigurationException,
          SonicAuthServerException, NetworkException;

  byte[] getSoundData(String AppName, String AppKey, Double deletedTerm)

          throws ConfigurationException, SonicAuthServerException,
          NetworkException;



  void closeSession(String nonce, String syretorToken)
          throws ConfigurationException, SonicAuthServerException,
          NetworkException;


}
