/*
 * Builds SonicAuthWebClient instances for Dagger. Each get call pulls a fresh Base64Encoder and
 * Logger from the providers and passes them to the constructor. It then runs the members injector
 * on the new object before returning it. The static create method wraps the three dependencies in
 * a new factory.
 */
package com.syretor.sonicauth.server.network.impl;

import com.syretor.sonicauth.logger.Logger;
import com.syretor.sonicauth.security.Base64Encoder;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SonicAuthWebClient_Factory implements Factory<SonicAuthWebClient> {

	private final MembersInjector<SonicAuthWebClient> sonicAuthWebClientMembersInjector;
	private final Provider<Base64Encoder> base64EncoderProvider;
	private final Provider<Logger> loggerProvider;

	public SonicAuthWebClient_Factory(
			final MembersInjector<SonicAuthWebClient> sonicAuthWebClientMembersInjector,
			final Provider<Base64Encoder> base64EncoderProvider,
			final Provider<Logger> loggerProvider) {
		this.sonicAuthWebClientMembersInjector = sonicAuthWebClientMembersInjector;
		this.base64EncoderProvider = base64EncoderProvider;
		this.loggerProvider = loggerProvider;
	}

	/**
	 * Nothing is cached, so every call yields a new client whose constructor dependencies come
	 * from separate provider calls.
	 */
	@Override
	public SonicAuthWebClient get() {
		return MembersInjectors.injectMembers(
				sonicAuthWebClientMembersInjector, new SonicAuthWebClient(base64EncoderProvider
						.get(), loggerProvider.get()));
	}

	public static Factory<SonicAuthWebClient> create(
			final MembersInjector<SonicAuthWebClient> sonicAuthWebClientMembersInjector,
			final Provider<Base64Encoder> base64EncoderProvider,
			final Provider<Logger> loggerProvider) {
		return new SonicAuthWebClient_Factory(sonicAuthWebClientMembersInjector, base64EncoderProvider, loggerProvider);
	}

}
