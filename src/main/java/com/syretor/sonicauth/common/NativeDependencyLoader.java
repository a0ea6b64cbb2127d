package com.syretor.sonicauth.common;

import com.syretor.sonicauth.exceptions.NativeLibraryNotAvailableException;

/**
 * Loads the SDK's native libraries by name.
 */
public interface NativeDependencyLoader {

    void load(String libraryName) throws NativeLibraryNotAvailableException;
}
