package com.syretor.sonicauth.logger;

import android.util.Log;

import com.syretor.sonicauth.Settings;
import com.syretor.sonicauth.io.FileManager;

import javax.inject.Inject;

/**
 * Logs to the Android log, up to the console log level of the current settings. Nothing is logged
 * before settings are set.
 */
public class LoggerImpl implements Logger {

    private static final String TAG = "SDK";
    private final Settings settings;

    /**
     * The component hands over the FileManager too; this logger writes no file.
     */
    @Inject
    public LoggerImpl(FileManager fileManager, Settings settings) {
        this.settings = settings;
    }

    private boolean isLogged(LogLevel level) {
        LogLevel consoleLevel = settings.getConsoleLogLevel();
        return consoleLevel != null && consoleLevel.compareTo(level) >= 0;
    }

    @Override
    public void debug(String message) {
        if (isLogged(LogLevel.DEBUG))
            Log.d(TAG, message);
    }

    @Override
    public void info(String message) {
        if (isLogged(LogLevel.INFO))
            Log.i(TAG, message);
    }

    @Override
    public void error(String message) {
        if (isLogged(LogLevel.EXCEPTIONS))
            Log.e(TAG, message);
    }

    @Override
    public void error(String message, Throwable throwable) {
        if (isLogged(LogLevel.EXCEPTIONS))
            Log.e(TAG, message, throwable);
    }
}
