package com.telmerex.wrapper.exceptions;

/**
 * Thrown when the wrapper can't handle an object, such as when its properties can't be read.
 */
public class WrapperHandlingException extends Exception {

    public WrapperHandlingException(String message, Throwable cause) {

        super(message, cause);
    }
}
