/*
 * Contract for reading a file's full contents; failures surface as IOException.
 */
package com.syretor.sonicauth.io;

import java.io.File;
import java.io.IOException;

public interface FileManager {

    byte[] loadFile(File file) throws IOException;
}
