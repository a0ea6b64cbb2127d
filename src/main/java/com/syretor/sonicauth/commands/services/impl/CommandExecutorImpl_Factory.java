/*
 * Builds CommandExecutorImpl instances for dependency injection; the runner is taken from its
 * provider inside get(), not when the factory is built, so the provider decides whether executors
 * share one runner.
 */
package com.syretor.sonicauth.commands.services.impl;

import com.syretor.sonicauth.common.MainThreadRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new CommandExecutorImpl from the main thread runner provider.
 */
public final class CommandExecutorImpl_Factory implements Factory<CommandExecutorImpl> {
    private final Provider<MainThreadRunner> mainThreadRunnerProvider;

    public CommandExecutorImpl_Factory(Provider<MainThreadRunner> mainThreadRunnerProvider) {
        this.mainThreadRunnerProvider = mainThreadRunnerProvider;
    }

    @Override
    public CommandExecutorImpl get() {
        return new CommandExecutorImpl(mainThreadRunnerProvider.get());
    }

    /**
     * Returns a fresh factory on each call because it holds a provider, unlike the stateless
     * factories that hand out one shared instance.
     */
    public static Factory<CommandExecutorImpl> create(
            Provider<MainThreadRunner> mainThreadRunnerProvider) {
        return new CommandExecutorImpl_Factory(mainThreadRunnerProvider);
    }
}
