// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage;

public class PublicationMapping {

    private int realPublicationId;

    private int virtualPublicationId;

    private String mappingKey;

    public int getRealPublicationId() {
        return realPublicationId;
    }

    public void setRealPublicationId(int realPublicationId) {
        this.realPublicationId = realPublicationId;
    }

    public int getVirtualPublicationId() {
        return virtualPublicationId;
    }

    public void setVirtualPublicationId(int virtualPublicationId) {
        this.virtualPublicationId = virtualPublicationId;
    }

    public String getMappingKey() {
        return mappingKey;
    }

    public void setMappingKey(String mappingKey) {
        this.mappingKey = mappingKey;
    }
}
