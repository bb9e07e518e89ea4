package com.zk.chameleon.channel.exception;

/**
 * Unchecked. GameTest expects buy to throw it when called before init.
 */
public class GalraTroRuntimeException extends RuntimeException {
    public GalraTroRuntimeException(String message) {
        super(message);
    }
}
