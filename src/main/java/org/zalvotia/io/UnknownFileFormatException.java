package org.zalvotia.io;

/**
 * Thrown when a file has an unknown format.
 */
public class UnknownFileFormatException extends Exception {

    /**
     * Wraps an underlying cause. The message is taken from the cause's toString when the cause is
     * non-null.
     */
    public UnknownFileFormatException(Throwable throwable) {
        super(throwable);
    }

    public UnknownFileFormatException(String message) {
        super(message);
    }

    public UnknownFileFormatException(String message, Throwable throwable) {
        super(message, throwable);
    }

}
