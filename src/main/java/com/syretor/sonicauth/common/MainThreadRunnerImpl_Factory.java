/*
 * Dependency-injection factory for MainThreadRunnerImpl; it holds no state, so one shared INSTANCE
 * serves every create() call while get() still builds a new runner each time.
 */
package com.syretor.sonicauth.common;

import dagger.internal.Factory;

/**
 * Dagger factory. Each get() builds a new MainThreadRunnerImpl.
 */
public final class MainThreadRunnerImpl_Factory implements Factory<MainThreadRunnerImpl> {
    private static final MainThreadRunnerImpl_Factory INSTANCE = new MainThreadRunnerImpl_Factory();

    @Override
    public MainThreadRunnerImpl get() {
        return new MainThreadRunnerImpl();
    }

    public static Factory<MainThreadRunnerImpl> create() {
        return INSTANCE;
    }
}
