package com.syretor.sonicauth.common.impl;

import com.syretor.sonicauth.common.NativeDependencyLoader;
import com.syretor.sonicauth.exceptions.NativeLibraryNotAvailableException;

import javax.inject.Inject;

/**
 * Loads native libraries by name through System.loadLibrary, so they are looked up in
 * java.library.path.
 */
public class NativeDependencyLoaderImpl implements NativeDependencyLoader {

    @Inject
    public NativeDependencyLoaderImpl() {
    }

    @Override
    public void load(String libraryName) throws NativeLibraryNotAvailableException {
        try {
            System.loadLibrary(libraryName);
        } catch (UnsatisfiedLinkError e) {
            throw new NativeLibraryNotAvailableException(e);
        }
    }
}
