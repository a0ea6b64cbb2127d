package com.syretor.sonicauth.logger;

/**
 * Console log levels, from none to the most verbose. Each level also logs what the levels
 * before it log.
 */
public enum LogLevel {
    NONE,
    EXCEPTIONS,
    INFO,
    DEBUG
}
