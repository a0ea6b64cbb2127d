package com.syretor.sonicauth;

/**
 * Result of scanning one chunk of sound for offline sessions.
 */
public enum ScanResultState {
    SESSION_FOUND,
    SESSION_NOT_FOUND
}
