/*
 * Stand-in, not the real DSP: tone detection shared by the stand-in libraries signal_detector and
 * dsplib-pattern. A pattern is a few tone frequencies in Hz that sound together.
 *
 * A chunk is Hann-windowed, and the Goertzel power of each tone is set against the chunk's energy,
 * scaled so that a lone pure tone holds a share of 1 and each of two equal tones about 1/2. A pattern
 * of k tones matches when every tone holds at least 1/(3k) of the chunk's energy; of several
 * matches the one whose weakest tone is strongest wins.
 */
#ifndef TONES_H
#define TONES_H

#include <ctype.h>
#include <math.h>
#include <stdlib.h>

#define MAX_TONES 8
#define DEFAULT_RATE 44100

typedef struct {
    int count;
    double f[MAX_TONES];
    char *id;
} pattern_t;

/* Reads comma-separated frequencies from s into p; returns where the list ends. */
static const char *read_tones(const char *s, pattern_t *p) {
    char *end;
    for (p->count = 0; p->count < MAX_TONES; s++) {
        double f = strtod(s, &end);
        if (end == s || !(f > 0)) break;
        p->f[p->count++] = f;
        for (s = end; isspace((unsigned char) *s); s++);
        if (*s != ',') break;
    }
    while (isspace((unsigned char) *s)) s++;
    return s;
}

/* Whether every tone of p lies below half the sample rate. */
static int tones_below_nyquist(const pattern_t *p, int rate) {
    for (int t = 0; t < p->count; t++)
        if (!(p->f[t] < rate / 2.0)) return 0;
    return 1;
}

/* |X(f)|^2 of the windowed chunk w at f cycles per sample. */
static double goertzel(const double *w, int len, double f) {
    double c = 2 * cos(2 * M_PI * f), s1 = 0, s2 = 0;
    for (int i = 0; i < len; i++) {
        double s = w[i] + c * s1 - s2;
        s2 = s1;
        s1 = s;
    }
    return s1 * s1 + s2 * s2 - c * s1 * s2;
}

/* Index of the matching pattern among p[0..n) in the chunk x at rate Hz, else -1. */
static int best_pattern(const short *x, int len, int rate, const pattern_t *p, int n) {
    double *w = malloc(len * sizeof *w), energy = 0, sum = 0, sum2 = 0, best_score = 0;
    int best = -1;
    if (!w) return -1;
    for (int i = 0; i < len; i++) {
        double h = 0.5 - 0.5 * cos(2 * M_PI * i / len);
        w[i] = h * x[i];
        energy += w[i] * w[i];
        sum += h;
        sum2 += h * h;
    }
    for (int k = 0; energy > 0 && k < n; k++) {
        double score = INFINITY;
        for (int t = 0; t < p[k].count; t++)
            score = fmin(score, goertzel(w, len, p[k].f[t] / rate) * 2 * sum2 / (sum * sum * energy));
        if (score >= 1.0 / (3 * p[k].count) && score > best_score) {
            best = k;
            best_score = score;
        }
    }
    free(w);
    return best;
}

#endif
