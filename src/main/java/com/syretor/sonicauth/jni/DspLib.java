package com.syretor.sonicauth.jni;

/**
 * Static bridge to the native DSP libraries: "dsplib" implements verifyLicense, "dsplib-pattern"
 * the offline detector methods. Callers load them through DspLibLoader first.
 */
public class DspLib {

    public static native boolean verifyLicense(String license, String appUserName, int serviceType);

    /**
     * Returns the new detector's id, negative when none was made.
     */
    public static native int initUltrasonicV1(String appUserName, String appKey);
    public static native boolean addToken(int id, String soundKey, String soundId);
    public static native boolean removeToken(int id, String soundKey, String soundId);

    /**
     * Returns the sound id of the token whose sound is in the samples, or null.
     */
    public static native String pushSamples(int id, short[] samples);
    public static native void dispose(int id);

}
