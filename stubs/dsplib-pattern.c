/*
 * Stand-in for the native library "dsplib-pattern": the offline detection half of
 * com.syretor.sonicauth.jni.DspLib. It keeps tokens per detector id; a token's sound key "F1,F2"
 * names its two tones in Hz, and pushSamples gives the sound id of the token whose tones sound in
 * the pushed samples (44100 Hz, see tones.h), else null.
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include "tones.h"

typedef struct {
    int n;
    pattern_t *tokens;
} detector_t;

static detector_t **detectors;
static int detector_count;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static detector_t *detector(jint id) {
    return id >= 0 && id < detector_count ? detectors[id] : NULL;
}

/* Reads a token into p, its id copied; 0 when the key is not two tones. */
static int read_token(JNIEnv *env, jstring soundKey, jstring soundId, pattern_t *p) {
    const char *s;
    int ok;
    if (!soundKey || !soundId) return 0;
    s = (*env)->GetStringUTFChars(env, soundKey, NULL);
    ok = *read_tones(s, p) == '\0' && p->count == 2 && tones_below_nyquist(p, DEFAULT_RATE);
    (*env)->ReleaseStringUTFChars(env, soundKey, s);
    s = (*env)->GetStringUTFChars(env, soundId, NULL);
    p->id = ok ? strdup(s) : NULL;
    (*env)->ReleaseStringUTFChars(env, soundId, s);
    return p->id != NULL;
}

static int index_of(const detector_t *d, const pattern_t *p) {
    for (int i = 0; i < d->n; i++)
        if (d->tokens[i].f[0] == p->f[0] && d->tokens[i].f[1] == p->f[1] && !strcmp(d->tokens[i].id, p->id))
            return i;
    return -1;
}

/* The stand-in keeps no credentials: every call makes a new, empty detector. */
JNIEXPORT jint JNICALL Java_com_syretor_sonicauth_jni_DspLib_initUltrasonicV1(JNIEnv *env, jclass cls,
        jstring appUserName, jstring appKey) {
    jint id = -1;
    pthread_mutex_lock(&lock);
    detector_t **grown = realloc(detectors, (detector_count + 1) * sizeof *grown);
    if (grown) {
        detectors = grown;
        if ((grown[detector_count] = calloc(1, sizeof **grown))) id = detector_count++;
    }
    pthread_mutex_unlock(&lock);
    return id;
}

/* True when the token is kept, also when it was kept already. */
JNIEXPORT jboolean JNICALL Java_com_syretor_sonicauth_jni_DspLib_addToken(JNIEnv *env, jclass cls, jint id,
        jstring soundKey, jstring soundId) {
    pattern_t p;
    int ok;
    if (!read_token(env, soundKey, soundId, &p)) return JNI_FALSE;
    pthread_mutex_lock(&lock);
    detector_t *d = detector(id);
    if ((ok = d != NULL) && index_of(d, &p) < 0) {
        pattern_t *grown = realloc(d->tokens, (d->n + 1) * sizeof *grown);
        if ((ok = grown != NULL)) {
            d->tokens = grown;
            grown[d->n++] = p;
            p.id = NULL;
        }
    }
    pthread_mutex_unlock(&lock);
    free(p.id);
    return ok;
}

/* True when the token was kept and is now forgotten. */
JNIEXPORT jboolean JNICALL Java_com_syretor_sonicauth_jni_DspLib_removeToken(JNIEnv *env, jclass cls, jint id,
        jstring soundKey, jstring soundId) {
    pattern_t p;
    int i = -1;
    if (!read_token(env, soundKey, soundId, &p)) return JNI_FALSE;
    pthread_mutex_lock(&lock);
    detector_t *d = detector(id);
    if (d && (i = index_of(d, &p)) >= 0) {
        free(d->tokens[i].id);
        d->tokens[i] = d->tokens[--d->n];
    }
    pthread_mutex_unlock(&lock);
    free(p.id);
    return i >= 0;
}

JNIEXPORT jstring JNICALL Java_com_syretor_sonicauth_jni_DspLib_pushSamples(JNIEnv *env, jclass cls, jint id,
        jshortArray samples) {
    jsize len = samples ? (*env)->GetArrayLength(env, samples) : 0;
    jshort *x = len ? (*env)->GetShortArrayElements(env, samples, NULL) : NULL;
    jstring found = NULL;
    pthread_mutex_lock(&lock);
    detector_t *d = detector(id);
    int k = d && x ? best_pattern(x, len, DEFAULT_RATE, d->tokens, d->n) : -1;
    if (k >= 0) found = (*env)->NewStringUTF(env, d->tokens[k].id);
    pthread_mutex_unlock(&lock);
    if (x) (*env)->ReleaseShortArrayElements(env, samples, x, JNI_ABORT);
    return found;
}

JNIEXPORT void JNICALL Java_com_syretor_sonicauth_jni_DspLib_dispose(JNIEnv *env, jclass cls, jint id) {
    pthread_mutex_lock(&lock);
    detector_t *d = detector(id);
    if (d) {
        for (int i = 0; i < d->n; i++) free(d->tokens[i].id);
        free(d->tokens);
        free(d);
        detectors[id] = NULL;
    }
    pthread_mutex_unlock(&lock);
}
