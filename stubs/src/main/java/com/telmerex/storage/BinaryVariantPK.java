// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage;

public class BinaryVariantPK {

    private int binaryId;

    private int publicationId;

    private String variantId;

    public int getBinaryId() {
        return binaryId;
    }

    public void setBinaryId(int binaryId) {
        this.binaryId = binaryId;
    }

    public int getPublicationId() {
        return publicationId;
    }

    public void setPublicationId(int publicationId) {
        this.publicationId = publicationId;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }
}
