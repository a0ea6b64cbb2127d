/*
 * Declares the three operations an implementation supplies: callers derive the key once and pass
 * the same SecretKeySpec to both directions.
 */
package com.syretor.sonicauth.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of texts, base64 encoded, with a key derived from two strings.
 */
public interface AESDecoder {

    /**
     * Declares a bare Exception, so callers must catch every checked exception, unlike the
     * narrower list of getEncryptedString.
     */
    String getDecryptedString(String encryptedString, SecretKeySpec key) throws Exception;

    String getEncryptedString(String decryptedString, SecretKeySpec key)
            throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, NoSuchProviderException;

    /**
     * The checked exceptions cover a character encoding or an algorithm that the platform lacks.
     */
    SecretKeySpec deriveKey(String keyString, String salt)
            throws UnsupportedEncodingException, NoSuchAlgorithmException;
}
