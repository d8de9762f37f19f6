// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage.dao;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.PublicationMapping;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the publication mappings of one storage in memory.
 */
public class PublicationMappingDAO {

    private final List<PublicationMapping> mappings = new ArrayList<>();

    /**
     * Keeps the mapping and gives it the next free virtual publication id, counting from 1.
     */
    public PublicationMapping store(PublicationMapping mapping) throws StorageException {

        mapping.setVirtualPublicationId(mappings.size() + 1);
        mappings.add(mapping);
        return mapping;
    }
}
