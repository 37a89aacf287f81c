package org.valrotor.baselib.exceptions;

/**
 * The elements manager cannot read its elements.
 */
public class ElementsManagerException extends Exception {

    public ElementsManagerException(String message, Throwable cause) {
        super(message, cause);
    }
}
