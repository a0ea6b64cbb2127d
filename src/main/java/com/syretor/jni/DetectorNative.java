package com.syretor.jni;

/**
 * Static bridge to the native "signal_detector" library. Every method below except loadLibrary is
 * implemented natively.
 */
public class DetectorNative {
    static {
        // Runs once when the class is initialised, so the library is loaded before any native
        // method here can be called.
        loadLibrary();
    }

    public static void loadLibrary() {

        System.loadLibrary("signal_detector");
    }

    public static native int initializeZadoffChuDetector(int sampleRate, int numChannel);
    public static native int initializeChirpsDetector(int sampleRate);
    public static native int initializeUltrasonicDetector(int sampleRate);

    public static native int loadZadoffChuConfig(String config);
    public static native int loadChirpsSet(String uuid);
    public static native int loadUltrasonicSet(String uuid);
    public static native int loadZadoffChuSet(String uuid);

    public static native int detectorPushSamples(int id, short[] audioSamples);
    public static native void clearInternalState(int id);

    public static native int sampleRate(int id);
    public static native int chunkSize(int id);

}
