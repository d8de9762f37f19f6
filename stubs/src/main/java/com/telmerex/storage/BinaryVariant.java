// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage;

public class BinaryVariant extends BaseEntity {

    private BinaryVariantPK binaryVariantId;

    public BinaryVariantPK getBinaryVariantId() {
        return binaryVariantId;
    }

    public void setBinaryVariantId(BinaryVariantPK binaryVariantId) {
        this.binaryVariantId = binaryVariantId;
    }

    @Override
    public Object getPK() {
        return binaryVariantId;
    }
}
