package com.syretor.sonicauth.server.impl;

import com.syretor.sonicauth.exceptions.ConfigurationException;
import com.syretor.sonicauth.exceptions.InvalidResponseException;
import com.syretor.sonicauth.exceptions.NetworkException;
import com.syretor.sonicauth.exceptions.server.ServerExceptionFactory;
import com.syretor.sonicauth.exceptions.server.SonicAuthServerException;
import com.syretor.sonicauth.server.network.WebClient;
import com.syretor.sonicauth.server.request.Request;
import com.syretor.sonicauth.server.responses.JsonResponse;
import com.syretor.sonicauth.server.responses.ResponseBase;

import javax.inject.Inject;

/**
 * Sends requests through the web client. An error answer, a JSON object with "errorCode" and
 * "errorMessage", becomes the SonicAuthServerException that the exception factory makes.
 */
public class RequestExecutor {

    private final WebClient webClient;
    private final ServerExceptionFactory serverExceptionFactory;

    @Inject
    public RequestExecutor(WebClient webClient, ServerExceptionFactory serverExceptionFactory) {
        this.webClient = webClient;
        this.serverExceptionFactory = serverExceptionFactory;
    }

    /**
     * Returns the answer as the expected response type; any other type is an InvalidResponseException.
     */
    public <TResponse extends ResponseBase<?>> TResponse execute(Request request, Class<TResponse> responseType)
            throws ConfigurationException, SonicAuthServerException, NetworkException {
        ResponseBase<?> response = webClient.request(request);

        if (response instanceof JsonResponse) {
            Object code = ((JsonResponse) response).getValue("errorCode");
            if (code instanceof Number)
                throw serverExceptionFactory.createException(((Number) code).intValue(),
                        ((JsonResponse) response).getStringValue("errorMessage"));
        }

        if (!responseType.isInstance(response))
            throw new InvalidResponseException();

        return responseType.cast(response);
    }

    /**
     * Returns one value of a JSON answer; a missing value is an InvalidResponseException.
     */
    public String execute(Request request, String valueName) throws ConfigurationException,
            SonicAuthServerException, NetworkException {
        String value = execute(request, JsonResponse.class).getStringValue(valueName);

        if (value == null)
            throw new InvalidResponseException();

        return value;
    }
}
