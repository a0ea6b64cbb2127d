package com.syretor.sonicauth.server.responses;

/**
 * A text answer; its result is the body as read.
 */
public class StringResponse extends ResponseBase<String> {

    public StringResponse(String entity) {
        super(entity);
    }
}
