/*
 * Reads the whole file into one array through Files.readAllBytes; an IOException propagates
 * unchanged to the caller.
 */
package com.syretor.sonicauth.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.inject.Inject;

public class FileManagerImpl implements FileManager {

    @Inject
    public FileManagerImpl() {
    }

    @Override
    public byte[] loadFile(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
