/*
 * Encrypts and decrypts strings with AES in CBC mode, using the padding named in the padding
 * field, and carries the ciphertext as Base64 text through the injected encoder. Keys come from
 * deriveKey, which hashes a key string and salt with SHA-256, and a derived key is then passed to
 * either direction. Both directions build the cipher from the same three fields and the same IV
 * array, so text encrypted here decrypts with the same key.
 */
package com.syretor.sonicauth.security.impl;

import com.syretor.sonicauth.security.AESDecoder;
import com.syretor.sonicauth.security.Base64Encoder;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

public class AESDecoderBase implements AESDecoder {

    private final Base64Encoder base64Encoder;

    @Inject
    public AESDecoderBase(Base64Encoder base64Encoder){

        this.base64Encoder = base64Encoder;
    }

    /**
     * Protected so that a subclass can swap the padding; the transformation string is rebuilt from
     * it on each call.
     */
    protected String padding = "PKCS7Padding";

    private String algorithm = "AES";
    private String block = "CBC";
    private byte[] iv = {(byte) 0x71, (byte) 0x43, (byte) 0x13, (byte) 0x3b, (byte) 0x05, (byte) 0x65, (byte) 0x0d, (byte) 0x2f, (byte) 0x07, (byte) 0x29, (byte) 0x1d, (byte) 0x49, (byte) 0x4f, (byte) 0x53, (byte) 0x07, (byte) 0x0b};

    @Override
    public String getDecryptedString(String encryptedString, SecretKeySpec key)
            throws Exception {
        // With the default fields this asks for "AES/CBC/PKCS7Padding"; getInstance throws if no
        // installed provider supports that transformation.
        final Cipher cipher = Cipher.getInstance(algorithm + "/" + block + "/" + padding);
        final IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, key, ips);

        // The input is Base64-decoded before decryption, and the plaintext bytes become a String
        // using the platform default charset.
        return new String(cipher.doFinal(this.base64Encoder.decodeBase64(encryptedString)));
    }

    @Override
    public String getEncryptedString(String decryptedString, SecretKeySpec key)
            throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException,
            IllegalBlockSizeException, BadPaddingException,
            InvalidAlgorithmParameterException, NoSuchProviderException {

        final Cipher cipher = Cipher.getInstance(algorithm + "/" + block + "/" + padding);
        final IvParameterSpec ips = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, key, ips);

        // getBytes() here uses the platform default charset, while deriveKey encodes its input as
        // UTF-8.
        byte[] encrypted = cipher.doFinal(decryptedString.getBytes());
        return new String(this.base64Encoder.encodeBase64(encrypted));
    }

    @Override
    public SecretKeySpec deriveKey(String keyString, String salt)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The salt is appended to the key string before hashing, so keyString "abc" with salt "x"
        // hashes the UTF-8 bytes of "abcx".
        byte[] saltBytes = (keyString + salt).getBytes("UTF-8");
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // SHA-256 always yields 32 bytes, so every derived key is a 256-bit AES key.
        byte[] keyBytes = digest.digest(saltBytes);

        return new SecretKeySpec(keyBytes, this.algorithm);
    }
}
