// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.data;

public class CharacterDataString implements CharacterData {

    private final int publicationId;

    private final int id;

    private final String content;

    public CharacterDataString(int publicationId, int id, String content) {

        this.publicationId = publicationId;
        this.id = id;
        this.content = content;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getPublicationId() {
        return publicationId;
    }
}
