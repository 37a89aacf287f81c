package org.valrotor.baselib.exceptions;

/**
 * Unchecked wrapper of a reflection failure.
 */
public class InstantiationRTException extends RuntimeException {

    public InstantiationRTException(String message, Throwable cause) {
        super(message, cause);
    }
}
