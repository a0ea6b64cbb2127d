package com.syretor.sonicauth.server.responses;

/**
 * A server answer holding its body as a result of type T.
 */
public abstract class ResponseBase<T> {

    private final T result;

    protected ResponseBase(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
