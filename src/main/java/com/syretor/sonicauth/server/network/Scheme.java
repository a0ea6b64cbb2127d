package com.syretor.sonicauth.server.network;

/**
 * URL schemes the web client can call; toString gives the lower case scheme of a URL.
 */
public enum Scheme {
    HTTP("http"),
    HTTPS("https");

    private final String name;

    Scheme(String name) {
        this.name = name;
    }

    /**
     * Ignores case. Returns null for a null or unknown scheme.
     */
    public static Scheme parse(String scheme) {
        for (Scheme value : values()) {
            if (value.name.equalsIgnoreCase(scheme))
                return value;
        }
        return null;
    }

    @Override
    public String toString() {
        return name;
    }
}
