/*
 * Stand-in for the native library "dsplib": the licence check of com.syretor.sonicauth.jni.DspLib.
 * It refuses every licence; no key, user name, service or setting passes it.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_syretor_sonicauth_jni_DspLib_verifyLicense(JNIEnv *env, jclass cls,
        jstring license, jstring appUserName, jint serviceType) {
    return JNI_FALSE;
}
