/*
 * Loads named native libraries through a NativeDependencyLoader and skips any name already
 * recorded as loaded in a static list shared by all callers. The no-argument form takes the loader
 * and logger from SonicAuth's common component and loads the default library name. Load failures
 * are rethrown as DspLibNotAvailableException.
 */
package com.syretor.sonicauth.common;

import com.syretor.sonicauth.SonicAuth;
import com.syretor.sonicauth.exceptions.DspLibNotAvailableException;
import com.syretor.sonicauth.exceptions.NativeLibraryNotAvailableException;
import com.syretor.sonicauth.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class DspLibLoader {

    public static final String NATIVE_LIBRARY_NAME = "dsplib";
    /**
     * A name is added only after load returns without throwing, so a failed library is tried again
     * on the next call.
     */
    static List<String> loadedLibraries = new ArrayList<>();

    public static void attemptToLoadNativeLibrary(NativeDependencyLoader nativeDependencyLoader, Logger logger) throws DspLibNotAvailableException {
        attemptToLoadNativeLibrary(nativeDependencyLoader, NATIVE_LIBRARY_NAME, logger);
    }

    public static void attemptToLoadNativeLibrary(NativeDependencyLoader nativeDependencyLoader, String libraryName, Logger logger) throws DspLibNotAvailableException {
        if (!loadedLibraries.contains(libraryName)) {
            try {
                // The message is logged before the attempt, so it appears even when loading fails.
                logger.info("Loading native library: " + libraryName);
                nativeDependencyLoader.load(libraryName);
                loadedLibraries.add(libraryName);
            } catch (NativeLibraryNotAvailableException e) {
                throw new DspLibNotAvailableException(e);
            }
        }
    }

    public static void attemptToLoadNativeLibrary() throws DspLibNotAvailableException {

        attemptToLoadNativeLibrary(SonicAuth.getCommonComponent().getNativeDependencyLoader(), SonicAuth.getCommonComponent().getLogger());
    }
}
