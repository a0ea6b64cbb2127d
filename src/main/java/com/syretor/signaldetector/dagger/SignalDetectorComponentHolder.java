/*
 * Process-wide holder that builds the component once and hands it out afterwards. The first call
 * to getComponent(Context) creates the module with that context and builds the component against
 * SonicAuth's common component; later calls only update the module's context. The no-argument
 * getComponent throws until that first call has happened.
 */
package com.syretor.signaldetector.dagger;

import android.content.Context;

import com.syretor.sonicauth.SonicAuth;

public class SignalDetectorComponentHolder {
    private static final SignalDetectorComponentHolder ourInstance = new SignalDetectorComponentHolder();
    private static SignalDetectorComponent signalDetectorComponent;
    private SignalDetectorModule signalDetectorModule;

    public static SignalDetectorComponentHolder getInstance() {
        return ourInstance;
    }

    private SignalDetectorComponentHolder() { }

    public SignalDetectorComponent getComponent(Context context) {

        if (signalDetectorComponent == null) {
            signalDetectorModule = new SignalDetectorModule(context);
            signalDetectorComponent = DaggerSignalDetectorComponent.builder()
                    .commonComponent(SonicAuth.getCommonComponent())
                    .signalDetectorModule(signalDetectorModule)
                    .build();
        }
        // This runs on every call, but a context the component has already cached is not replaced
        // by it.
        signalDetectorModule.setContext(context);
        return signalDetectorComponent;
    }

    public SignalDetectorComponent getComponent() {
        if (signalDetectorComponent == null) {
            throw new RuntimeException("The getComponent with a context must be called first.");
        }
        return signalDetectorComponent;
    }

}
