// Stand-in for the host storage layer, which no registry serves: just what the wrapper uses.
package com.telmerex.storage.util;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.PublicationMappingDAO;

import java.util.HashMap;
import java.util.Map;

public class DAOUtil {

    private static final Map<String, PublicationMappingDAO> PUBLICATION_MAPPING_DAOS = new HashMap<>();

    private DAOUtil() {

    }

    /**
     * Returns the DAO of the given type for the given storage, the same one on every call.
     */
    public static Object getRightDAO(String storageId, String configurationName) throws StorageException {

        if (storageId == null) {
            throw new StorageException("No storage id given");
        }
        if (!StorageTypeMapping.PUBLICATION_MAPPING.getConfigurationName().equals(configurationName)) {
            throw new StorageException("No DAO for " + configurationName + " in storage " + storageId);
        }
        return PUBLICATION_MAPPING_DAOS.computeIfAbsent(storageId, id -> new PublicationMappingDAO());
    }
}
