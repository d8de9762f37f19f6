// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.data;

public interface CharacterData {

    /** The page id. */
    int getId();

    int getPublicationId();
}
