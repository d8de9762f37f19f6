// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage;

public class Publication extends BaseEntity {

    private final int id;

    public Publication(int id) {

        this.id = id;
    }

    @Override
    public Object getPK() {
        return id;
    }
}
