/*
 * Supplies the short[] specifics to BufferPoolBase: allocating an array of a requested length and
 * reporting an existing array's length.
 */
package com.syretor.sonicauth.common;

import com.syretor.sonicauth.logger.Logger;

import javax.inject.Inject;

/**
 * Pool of short buffers.
 */
public class ShortBufferPool extends BufferPoolBase<short[]> {

    @Inject
    public ShortBufferPool(Logger logger) {
        super(logger);
    }

    @Override
    protected short[] createBuffer(int length) {
        // Zero-filled; a negative length throws NegativeArraySizeException.
        return new short[length];
    }

    @Override
    protected Integer getLength(short[] buffer) {
        return buffer.length;
    }
}
