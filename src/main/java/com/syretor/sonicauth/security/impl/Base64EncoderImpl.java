/*
 * Adapts the Android Base64 utility to the app's Base64Encoder contract.
 */
package com.syretor.sonicauth.security.impl;

import android.util.Base64;

import com.syretor.sonicauth.security.Base64Encoder;

import javax.inject.Inject;

/**
 * Base64 through android.util.Base64; the encoded form has no line breaks.
 */
public class Base64EncoderImpl implements Base64Encoder {

    @Inject
    public Base64EncoderImpl() {
    }

    @Override
    public byte[] encodeBase64(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    @Override
    public byte[] decodeBase64(String data) {
        // DEFAULT decoding skips line breaks, so it reads both the unwrapped output of
        // encodeBase64 and wrapped text; malformed input throws IllegalArgumentException.
        return Base64.decode(data, Base64.DEFAULT);
    }
}
