package com.syretor.sonicauth.server.network;

/**
 * HTTP methods of a request; toString gives the name sent on the wire.
 */
public enum HTTPMethod {
    GET,
    POST
}
