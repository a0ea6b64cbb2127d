/*
 * Converts bytes to Base64 bytes, and Base64 text back to bytes.
 */
package com.syretor.sonicauth.security;

public interface Base64Encoder {

    byte[] encodeBase64(byte[] data);

    byte[] decodeBase64(String data);
}
