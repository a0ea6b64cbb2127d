/*
 * Binds Java to the native signal_detector library. The library is loaded once when the class
 * initializes, and every method except loadLibrary is a native entry point.
 */
package com.syretor.jni;

public class DetectorNative {
    static {
        loadLibrary();
    }

    public static void loadLibrary() {

        System.loadLibrary("signal_detector");
    }

    public static native int initializeZadoffChuDetector(int configId, int setId);
    public static native int initializeChirpsDetector(int setId);
    public static native int initializeUltrasonicDetector(int setId);

    public static native int loadZadoffChuConfig(String config);
    public static native int loadChirpsSet(String set);
    public static native int loadUltrasonicSet(String set);
    public static native int loadZadoffChuSet(String set);

    public static native int detectorPushSamples(int id, short[] audioSamples);
    public static native void clearInternalState(int id);

    public static native int sampleRate(int id);
    public static native int chunkSize(int id);

}
