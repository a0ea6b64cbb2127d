package com.syretor.sonicauth.common;

/**
 * Holds resources released by dispose.
 */
public interface Disposable {

    void dispose();
}
