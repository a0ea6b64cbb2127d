/*
 * Supplies the byte[] specifics to BufferPoolBase: allocating an array of a requested length and
 * reporting an existing array's length.
 */
package com.syretor.sonicauth.common;

import com.syretor.sonicauth.logger.Logger;

import javax.inject.Inject;

/**
 * Pool of byte buffers.
 */
public class ByteBufferPool extends BufferPoolBase<byte[]> {

    @Inject
    public ByteBufferPool(Logger logger) {
        super(logger);
    }

    @Override
    protected byte[] createBuffer(int length) {
        // Arrays come back zero-filled; a negative length throws NegativeArraySizeException.
        return new byte[length];
    }

    @Override
    protected Integer getLength(byte[] buffer) {
        return buffer.length;
    }
}
