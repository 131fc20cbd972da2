/*
 * Being a checked exception, callers must catch it or declare it.
 */
package com.melnetor.util;

/**
 * Thrown when the camera device cannot be opened or reconnected; wraps the cause.
 */
public class CameraHardwareException extends Exception {

    public CameraHardwareException(Throwable cause) {
        super(cause);
    }
}
