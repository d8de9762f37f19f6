// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.broker;

public class StorageException extends Exception {

    public StorageException(String message) {

        super(message);
    }
}
