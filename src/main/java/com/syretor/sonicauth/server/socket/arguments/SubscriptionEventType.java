package com.syretor.sonicauth.server.socket.arguments;

/**
 * Events a web socket subscription can name.
 */
public enum SubscriptionEventType {
}
