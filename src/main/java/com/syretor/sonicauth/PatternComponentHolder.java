/*
 * Hands out one lazily built PatternComponent through a static accessor backed by a single eagerly
 * created holder instance.
 */
package com.syretor.sonicauth;

import com.syretor.sonicauth.services.InternalPatternComponentHolder;

public class PatternComponentHolder {

    private static final PatternComponentHolder ourInstance = new PatternComponentHolder();
    PatternComponent patternComponent;

    private static PatternComponentHolder getInstance() {
        return ourInstance;
    }

    public static PatternComponent getComponent() {
        return getInstance().getInnerComponent();
    }

    private PatternComponentHolder() {

    }

    public PatternComponent getInnerComponent() {
        // The component is built on the first call and reused on every later call.
        if (patternComponent == null) {
            // InternalPatternComponent must be supplied here because PatternComponent declares it
            // as a dependency.
            patternComponent = DaggerPatternComponent.builder()
                    .internalPatternComponent(InternalPatternComponentHolder.getComponent())
                    .build();
        }

        return patternComponent;
    }
}
