package com.telmerex.wrapper.model;

import com.telmerex.storage.PublicationMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Identifies a wrapper by its storage id and mapping key, and holds the publication mappings
 * already known for it.
 */
public class WrapperKey {

    private final String storageId;

    private final String mappingKey;

    private final List<PublicationMapping> publicationMappings = new ArrayList<>();

    public WrapperKey(String storageId, String mappingKey) {

        this.storageId = storageId;
        this.mappingKey = mappingKey;
    }

    public String getStorageId() {
        return storageId;
    }

    public String getMappingKey() {
        return mappingKey;
    }

    public List<PublicationMapping> getPublicationMappings() {
        return publicationMappings;
    }
}
