/*
 * A Dagger Factory that builds a new ShortBufferPool on each get call, using a logger taken from
 * the provider at that time. It runs the members injector on the new instance before returning it.
 * The static create method pairs an injector with a logger provider.
 */
package com.syretor.sonicauth.common;

import com.syretor.sonicauth.logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ShortBufferPool_Factory implements Factory<ShortBufferPool> {
    private final MembersInjector<ShortBufferPool> shortBufferPoolMembersInjector;
    private final Provider<Logger> loggerProvider;

    public ShortBufferPool_Factory(MembersInjector<ShortBufferPool> shortBufferPoolMembersInjector, Provider<Logger> loggerProvider) {
        this.shortBufferPoolMembersInjector = shortBufferPoolMembersInjector;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ShortBufferPool get() {
        // injectMembers applies the field and method injection to the constructed pool and returns
        // that same instance.
        return MembersInjectors.injectMembers(shortBufferPoolMembersInjector, new ShortBufferPool(loggerProvider.get()));
    }

    public static Factory<ShortBufferPool> create(MembersInjector<ShortBufferPool> shortBufferPoolMembersInjector, Provider<Logger> loggerProvider) {
        return new ShortBufferPool_Factory(shortBufferPoolMembersInjector, loggerProvider);
    }
}
