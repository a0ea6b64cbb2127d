/*
 * Defines the transport that request execution sits on: a request goes out and comes back as a
 * ResponseBase whose result type follows the answer's content type. Failures are split into
 * distinct exceptions, from URL and scheme problems through connection, posting and reading errors
 * to expired tokens and malformed XML, so callers can tell them apart.
 */
package com.syretor.sonicauth.server.network;

import com.syretor.sonicauth.exceptions.ConnectionErrorException;
import com.syretor.sonicauth.exceptions.ConnectionTimeoutException;
import com.syretor.sonicauth.exceptions.InvalidResponseException;
import com.syretor.sonicauth.exceptions.InvalidSchemeException;
import com.syretor.sonicauth.exceptions.InvalidServerURLException;
import com.syretor.sonicauth.exceptions.InvalidXmlResponseException;
import com.syretor.sonicauth.exceptions.NetworkAccessException;
import com.syretor.sonicauth.exceptions.PostingDataToServerException;
import com.syretor.sonicauth.exceptions.ReadingResponseException;
import com.syretor.sonicauth.exceptions.RequestingServerException;
import com.syretor.sonicauth.exceptions.SSLContextCreationException;
import com.syretor.sonicauth.exceptions.TokenExpiredException;
import com.syretor.sonicauth.server.request.Request;
import com.syretor.sonicauth.server.responses.ResponseBase;

/**
 * Sends a request to the server and returns its answer wrapped by content type.
 */
public interface WebClient {

    /**
     * Same as request(request, true).
     */
    ResponseBase<?> request(Request request) throws ConnectionTimeoutException, NetworkAccessException,
            SSLContextCreationException, InvalidServerURLException, ConnectionErrorException,
            PostingDataToServerException, InvalidSchemeException, InvalidXmlResponseException,
            ReadingResponseException, RequestingServerException, TokenExpiredException, InvalidResponseException;

    /**
     * Setting autoRetry to false asks the client not to retry by itself. The one-argument form
     * passes true, so retrying is the default. An implementation must keep to the same exception
     * list, since callers catch specific types such as TokenExpiredException.
     */
    ResponseBase<?> request(Request request, boolean autoRetry) throws ConnectionTimeoutException,
            NetworkAccessException, SSLContextCreationException, ConnectionErrorException, InvalidServerURLException,
            PostingDataToServerException, InvalidSchemeException, InvalidXmlResponseException,
            ReadingResponseException, RequestingServerException, TokenExpiredException, InvalidResponseException;
}
