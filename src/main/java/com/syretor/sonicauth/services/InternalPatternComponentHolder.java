/*
 * Keeps one lazily built InternalPatternComponent for the process, wired to the common component
 * that SonicAuth returns, and callers reach it through the static getComponent.
 */
package com.syretor.sonicauth.services;

import com.syretor.sonicauth.SonicAuth;

public class InternalPatternComponentHolder {

    private static final InternalPatternComponentHolder ourInstance = new InternalPatternComponentHolder();

    private static InternalPatternComponentHolder getInstance() {
        return ourInstance;
    }

    public static InternalPatternComponent getComponent() {
        return getInstance().getInnerComponent();
    }

    InternalPatternComponent internalPatternComponent;

    private InternalPatternComponentHolder() {

    }

    /**
     * Builds on the first call and returns the cached instance afterwards.
     * SonicAuth.getCommonComponent is read only at that first build.
     */
    public InternalPatternComponent getInnerComponent() {
        if (internalPatternComponent == null) {
            internalPatternComponent = DaggerInternalPatternComponent
                    .builder()
                    .commonComponent(SonicAuth.getCommonComponent())
                    .build();
        }
        return internalPatternComponent;
    }
}
