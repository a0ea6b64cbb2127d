package com.syretor.sonicauth.media;

import java.nio.ByteBuffer;

/**
 * One recorded chunk: 16-bit samples, two bytes each, high byte first, as the inputs deliver them.
 */
public class AudioData {

    private final byte[] data;

    public AudioData(byte[] data) {
        this.data = data;
    }

    public int getDataLength() {
        return data.length;
    }

    public short[] getDataAsShortArray() {
        short[] samples = new short[data.length / 2];
        ByteBuffer.wrap(data).asShortBuffer().get(samples);
        return samples;
    }
}
