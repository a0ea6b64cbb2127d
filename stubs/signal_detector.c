/*
 * Stand-in for the native library "signal_detector" (com.syretor.jni.DetectorNative). Sets and
 * configs are JSON objects: "frequencies" holds one pattern [F1,F2,...] or rows [[F1,F2,"id"],...],
 * a pattern each, in Hz; "sampleRate" and "chunkSize" are optional (else 44100 and 2205). A
 * detector gathers pushed samples into chunks of its chunk size and gives, per full chunk, the
 * index of the pattern whose tones sound in it (see tones.h).
 */
#include <jni.h>
#include <pthread.h>
#include <string.h>
#include "tones.h"

#define DEFAULT_CHUNK 2205

/* A loaded set or config (rate and chunk 0 when not given), or a detector with its pending chunk. */
typedef struct {
    int rate, chunk, n, fill;
    pattern_t *p;
    short *buf;
} spec_t;

static spec_t **texts, **detectors;
static int text_count, detector_count;
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static spec_t *text(jint id) {
    return id >= 0 && id < text_count ? texts[id] : NULL;
}

static spec_t *detector(jint id) {
    return id >= 0 && id < detector_count ? detectors[id] : NULL;
}

/* Appends s to the table; its id, or -1 when there is no memory. */
static int add(spec_t ***table, int *count, spec_t *s) {
    spec_t **grown = realloc(*table, (*count + 1) * sizeof *grown);
    if (!grown) return -1;
    *table = grown;
    grown[*count] = s;
    return (*count)++;
}

static const char *skip(const char *s) {
    while (isspace((unsigned char) *s)) s++;
    return s;
}

/* The value after "name": in the JSON text s, or NULL. */
static const char *value(const char *s, const char *name) {
    size_t len = strlen(name);
    for (s = strchr(s, '"'); s; s = strchr(s + 1, '"'))
        if (!strncmp(s + 1, name, len) && s[len + 1] == '"' && *(s = skip(s + len + 2)) == ':')
            return skip(s + 1);
    return NULL;
}

/* A set or config; NULL when s is no JSON object or a value is malformed. */
static spec_t *parse(const char *s) {
    spec_t *t = calloc(1, sizeof *t);
    const char *v;
    if (!t || *skip(s) != '{') goto fail;
    if ((v = value(s, "sampleRate")) && (t->rate = atoi(v)) <= 0) goto fail;
    if ((v = value(s, "chunkSize")) && (t->chunk = atoi(v)) <= 0) goto fail;
    if ((v = value(s, "frequencies"))) {
        int rows = *v == '[' && *skip(v + 1) == '[';
        if (*v != '[') goto fail;
        do {
            pattern_t *grown = realloc(t->p, (t->n + 1) * sizeof *grown), *p;
            if (!grown) goto fail;
            p = &(t->p = grown)[t->n++];
            p->id = NULL;
            if (rows && *(v = skip(v + 1)) != '[') goto fail;
            v = read_tones(v + 1, p);
            if (rows && *v == '"') {
                if (!(v = strchr(v + 1, '"'))) goto fail;
                v = skip(v + 1);
            }
            if (!p->count || (rows && *v++ != ']')) goto fail;
            v = skip(v);
        } while (rows && *v == ',');
        if (*v != ']') goto fail;
    }
    return t;
fail:
    if (t) free(t->p);
    free(t);
    return NULL;
}

static jint load(JNIEnv *env, jstring json) {
    const char *s;
    spec_t *t;
    jint id = -1;
    if (!json) return -1;
    s = (*env)->GetStringUTFChars(env, json, NULL);
    t = parse(s);
    (*env)->ReleaseStringUTFChars(env, json, s);
    pthread_mutex_lock(&lock);
    if (t && (id = add(&texts, &text_count, t)) < 0) free(t->p), free(t);
    pthread_mutex_unlock(&lock);
    return id;
}

/* A detector of the set's patterns, at the rate and chunk size of the config, else of the set. */
static jint init(jint configId, jint setId) {
    jint id = -1;
    pthread_mutex_lock(&lock);
    spec_t *config = text(configId), *set = text(setId), *d;
    if (config && set && set->n && (d = calloc(1, sizeof *d))) {
        d->rate = config->rate ? config->rate : set->rate ? set->rate : DEFAULT_RATE;
        d->chunk = config->chunk ? config->chunk : set->chunk ? set->chunk : DEFAULT_CHUNK;
        d->n = set->n;
        d->p = set->p;
        int ok = (d->buf = malloc(d->chunk * sizeof *d->buf)) != NULL;
        for (int k = 0; ok && k < d->n; k++) ok = tones_below_nyquist(&d->p[k], d->rate);
        if (!ok || (id = add(&detectors, &detector_count, d)) < 0) free(d->buf), free(d);
    }
    pthread_mutex_unlock(&lock);
    return id;
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_loadZadoffChuConfig(JNIEnv *env, jclass cls, jstring config) {
    return load(env, config);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_loadChirpsSet(JNIEnv *env, jclass cls, jstring set) {
    return load(env, set);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_loadUltrasonicSet(JNIEnv *env, jclass cls, jstring set) {
    return load(env, set);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_loadZadoffChuSet(JNIEnv *env, jclass cls, jstring set) {
    return load(env, set);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_initializeZadoffChuDetector(JNIEnv *env, jclass cls,
        jint configId, jint setId) {
    return init(configId, setId);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_initializeChirpsDetector(JNIEnv *env, jclass cls, jint setId) {
    return init(setId, setId);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_initializeUltrasonicDetector(JNIEnv *env, jclass cls, jint setId) {
    return init(setId, setId);
}

/* Index of the pattern found in the last full chunk that held one, else -1. */
JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_detectorPushSamples(JNIEnv *env, jclass cls, jint id,
        jshortArray samples) {
    jsize len = samples ? (*env)->GetArrayLength(env, samples) : 0;
    jshort *x = len ? (*env)->GetShortArrayElements(env, samples, NULL) : NULL;
    jint found = -1;
    pthread_mutex_lock(&lock);
    spec_t *d = detector(id);
    for (jsize i = 0, n; d && x && i < len; i += n) {
        n = len - i < d->chunk - d->fill ? len - i : d->chunk - d->fill;
        memcpy(d->buf + d->fill, x + i, n * sizeof *x);
        if ((d->fill += n) == d->chunk) {
            int k = best_pattern(d->buf, d->chunk, d->rate, d->p, d->n);
            if (k >= 0) found = k;
            d->fill = 0;
        }
    }
    pthread_mutex_unlock(&lock);
    if (x) (*env)->ReleaseShortArrayElements(env, samples, x, JNI_ABORT);
    return found;
}

/* Drops the samples of a chunk not yet full. */
JNIEXPORT void JNICALL Java_com_syretor_jni_DetectorNative_clearInternalState(JNIEnv *env, jclass cls, jint id) {
    pthread_mutex_lock(&lock);
    spec_t *d = detector(id);
    if (d) d->fill = 0;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_sampleRate(JNIEnv *env, jclass cls, jint id) {
    pthread_mutex_lock(&lock);
    spec_t *d = detector(id);
    jint rate = d ? d->rate : -1;
    pthread_mutex_unlock(&lock);
    return rate;
}

JNIEXPORT jint JNICALL Java_com_syretor_jni_DetectorNative_chunkSize(JNIEnv *env, jclass cls, jint id) {
    pthread_mutex_lock(&lock);
    spec_t *d = detector(id);
    jint chunk = d ? d->chunk : -1;
    pthread_mutex_unlock(&lock);
    return chunk;
}
