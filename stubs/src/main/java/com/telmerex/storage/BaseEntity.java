// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage;

public abstract class BaseEntity {

    /** The concrete class's full name, so that it can be loaded back. */
    public String getEntityName() {
        return getClass().getName();
    }

    public abstract Object getPK();
}
