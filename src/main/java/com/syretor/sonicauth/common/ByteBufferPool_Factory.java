/*
 * A Dagger Factory that builds a new ByteBufferPool on each get call, using a logger taken from
 * the provider at that time. It runs the members injector on the new instance before returning it.
 * The static create method pairs an injector with a logger provider.
 */
package com.syretor.sonicauth.common;

import com.syretor.sonicauth.logger.Logger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ByteBufferPool_Factory implements Factory<ByteBufferPool> {
    private final MembersInjector<ByteBufferPool> byteBufferPoolMembersInjector;
    private final Provider<Logger> loggerProvider;

    public ByteBufferPool_Factory(MembersInjector<ByteBufferPool> byteBufferPoolMembersInjector, Provider<Logger> loggerProvider) {
        this.byteBufferPoolMembersInjector = byteBufferPoolMembersInjector;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public ByteBufferPool get() {
        // injectMembers applies the field and method injection to the constructed pool and returns
        // that same instance.
        return MembersInjectors.injectMembers(byteBufferPoolMembersInjector, new ByteBufferPool(loggerProvider.get()));
    }

    public static Factory<ByteBufferPool> create(MembersInjector<ByteBufferPool> byteBufferPoolMembersInjector, Provider<Logger> loggerProvider) {
        return new ByteBufferPool_Factory(byteBufferPoolMembersInjector, loggerProvider);
    }
}
