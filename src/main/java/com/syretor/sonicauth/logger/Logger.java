package com.syretor.sonicauth.logger;

/**
 * SDK log. Errors are logged from LogLevel.EXCEPTIONS, info from INFO, debug from DEBUG.
 */
public interface Logger {

    void debug(String message);

    void info(String message);

    void error(String message);

    void error(String message, Throwable throwable);
}
