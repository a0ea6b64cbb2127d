/*
 * Wraps the base request executor with one recovery step. When execution fails with
 * TokenExpiredException, it asks the token provider for a renewed token, rewrites the request's
 * Authorization header in place and executes the same request a second time. A second expiry, or
 * any other failure, reaches the caller.
 */
package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.TokenExpiredException;
import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;
import com.syretor.sonicauth.server.network.WebClient;
import com.syretor.sonicauth.server.request.Request;
import com.syretor.sonicauth.server.responses.ResponseBase;
import com.syretor.sonicauth.server.security.AccessTokenProvider;

import javax.inject.Inject;

/**
 * Executes requests made by SecureRequestBuilderFactory. When the server answers that the access
 * token expired, the token is renewed once and the request repeated with it.
 */
public class SecureRequestExecutor extends RequestExecutor {

    private final AccessTokenProvider accessTokenProvider;

    @Inject
    public SecureRequestExecutor(WebClient webClient, ServerExceptionFactory serverExceptionFactory,
                                 AccessTokenProvider accessTokenProvider) {
        super(webClient, serverExceptionFactory);
        this.accessTokenProvider = accessTokenProvider;
    }

    @Override
    public <TResponse extends ResponseBase<?>> TResponse execute(Request request, Class<TResponse> responseType)
            throws ConfigurationException, SonicAuthServerException, NetworkException {
        try {
            return super.execute(request, responseType);
        } catch (TokenExpiredException e) {
            // The header is overwritten on the caller's own Request object, so that request keeps
            // the renewed token afterwards; an error while renewing propagates and the retry never
            // happens.
            request.setHeader(SecureRequestBuilderFactory.AUTHORIZATION_HEADER,
                    SecureRequestBuilderFactory.authorization(accessTokenProvider.renewAccessToken()));
            // Outside the try, so this second attempt is made only once.
            return super.execute(request, responseType);
        }
    }
}
