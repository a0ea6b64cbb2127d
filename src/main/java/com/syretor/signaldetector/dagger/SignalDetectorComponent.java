/*
 * Declares what the signal detector graph exposes: the service and four detectors. The graph is
 * scoped to SignalDetectorSingleton and built from SignalDetectorModule plus what CommonComponent
 * supplies. In DaggerSignalDetectorComponent the service is cached per component, while the
 * detector getters are not.
 */
package com.syretor.signaldetector.dagger;

import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.detectors.impl.ChirpsDetector;
import com.syretor.signaldetector.detectors.impl.OfflineSessionDetector;
import com.syretor.signaldetector.detectors.impl.UltrasonicDetector;
import com.syretor.signaldetector.detectors.impl.ZadoffChuDetector;
import com.syretor.sonicauth.CommonComponent;

import dagger.Component;

@SignalDetectorSingleton
@Component(dependencies = CommonComponent.class, modules = SignalDetectorModule.class)
public interface SignalDetectorComponent {
    SignalDetectorService getSignalDetectorService();
    OfflineSessionDetector getOfflineSessionDetectorService();
    ZadoffChuDetector getZadoffChuDetectorService();
    ChirpsDetector getChirpsDetectorService();
    UltrasonicDetector getUltrasonicDetectorService();
}
