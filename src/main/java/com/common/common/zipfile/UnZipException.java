/*
 * A checked exception that carries only a message, so callers must catch or declare it.
 */
package com.common.common.zipfile;

/**
 * Thrown by app.bridge.ZipUtils when a path is empty or wrong, or an archive cannot be packed or
 * unpacked.
 */
public class UnZipException extends Exception {
    public UnZipException(String message) {
        super(message);
    }
}
