/*
 * Unchecked, so track methods can throw it without declaring it.
 */
package com.common.newstatistic;

/**
 * Raised in debug mode where normal mode only drops bad input.
 */
public class NDDebugException extends RuntimeException {
    public NDDebugException(String message) {
        super(message);
    }
}
