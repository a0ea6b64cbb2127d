/*
 * A Dagger Factory that builds a new InjectCommandFactory on each get call. It reads the command
 * map from the provider at that moment, not when this factory is made. The static create method
 * wraps a provider in this factory.
 */
package com.syretor.sonicauth.commands.services.impl;

import com.syretor.sonicauth.commands.base.Command;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class InjectCommandFactory_Factory implements Factory<InjectCommandFactory> {
    private final Provider<Map<Class<? extends Command>, Command>> providerProvider;

    public InjectCommandFactory_Factory(Provider<Map<Class<? extends Command>, Command>> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public InjectCommandFactory get() {
        return new InjectCommandFactory(providerProvider.get());
    }

    public static Factory<InjectCommandFactory> create(Provider<Map<Class<? extends Command>, Command>> providerProvider) {
        return new InjectCommandFactory_Factory(providerProvider);
    }
}
