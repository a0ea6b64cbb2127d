package com.syretor.sonicauth.server.responses;

/**
 * A binary answer, e.g. sound data; its result is the body's bytes.
 */
public class BinaryResponse extends ResponseBase<byte[]> {

    public BinaryResponse(byte[] data) {
        super(data);
    }
}
