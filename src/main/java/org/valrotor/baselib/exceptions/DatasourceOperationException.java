package org.valrotor.baselib.exceptions;

/**
 * A datasource operation did not succeed.
 */
public class DatasourceOperationException extends Exception {

    public DatasourceOperationException(String message) {
        super(message);
    }
}
