/*
 * Supplies the bindings that constructor injection cannot provide: the context, plus mappings from
 * interface to implementation for the service, the detector provider and the AES decoder. Every
 * binding is marked SignalDetectorSingleton, so each is kept once per component.
 */
package com.syretor.signaldetector.dagger;

import android.content.Context;

import com.syretor.signaldetector.SignalDetectorService;
import com.syretor.signaldetector.detectors.DetectorProvider;
import com.syretor.signaldetector.detectors.impl.DetectorProviderImpl;
import com.syretor.signaldetector.impl.SignalDetectorServiceImpl;
import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.security.impl.AESDecoderBase;

import dagger.Provides;

@dagger.Module
public class SignalDetectorModule {
    Context context;

    public SignalDetectorModule (Context context) {
        this.context = context;
    }

    @Provides
    @SignalDetectorSingleton
    public Context getContext() {
        return this.context;
    }

    /**
     * Replaces only the field that the context binding reads. Once the component has cached a
     * context, later calls leave the cached one unchanged.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Provides
    @SignalDetectorSingleton
    public SignalDetectorService getSignalDetectorService(SignalDetectorServiceImpl signalDetectorServiceImpl) {
        return signalDetectorServiceImpl;
    }

    @Provides
    @SignalDetectorSingleton
    public DetectorProvider getDetectorProvider(DetectorProviderImpl detectorProviderImpl) {
        return detectorProviderImpl;
    }

    @Provides
    @SignalDetectorSingleton
    public AESDecoder getAESDecoder(AESDecoderBase detectorDecoder) {
        return detectorDecoder;
    }

}
