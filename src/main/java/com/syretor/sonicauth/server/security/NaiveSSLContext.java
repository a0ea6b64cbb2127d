package com.syretor.sonicauth.server.security;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class NaiveSSLContext {
    private NaiveSSLContext() {
    }


    /**
     * Gets {@code SSLContext}.
     *
     * @param protocol The standard name of the requested protocol.
     * @return {@code SSLContext}
     * @throws NoSuchAlgorithmException
     */
    public static SSLContext getInstance(String protocol) throws NoSuchAlgorithmException {
        return NaiveSSLContext.init(SSLContext.getInstance(protocol));
    }


    /**
     * Gets {@code SSLContext}.
     *
     * @param protocol The standard name of the requested protocol.
     * @param provider The provider.
     * @return {@code SSLContext}
     * @throws NoSuchAlgorithmException
     */
    public static SSLContext getInstance(String protocol, Provider provider) throws NoSuchAlgorithmException {
        return NaiveSSLContext.init(SSLContext.getInstance(protocol, provider));
    }

    /**
     * Gets {@code SSLContext}.
     *
     * @param protocol The standard name of the requested protocol.
     * @param provider The name of a provider.
     * @return {@code SSLContext}
     * @throws NoSuchAlgorithmException
     */
    public static SSLContext getInstance(String protocol, String provider)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        return NaiveSSLContext.init(SSLContext.getInstance(protocol, provider));
    }

    private static SSLContext init(SSLContext context) {
        try {
            // The platform's default trust managers check the server's certificate chain.
            context.init(null, null, null);
        } catch (KeyManagementException e) {
            throw new RuntimeException("Failed to initialize an SSLContext.", e);
        }
        return context;
    }

    private static class NaiveTrustManager implements X509TrustManager {
        public void checkClientTrusted(X509Certificate[] cert, String s) {
            // Do nothing
        }

        public void checkServerTrusted(X509Certificate[] cert, String s) {
            // Do nothing
        }

        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }

    }
}
