package com.telmerex.wrapper.utils;

import com.telmerex.broker.StorageException;
import com.telmerex.storage.PublicationMapping;
import com.telmerex.storage.StorageTypeMapping;
import com.telmerex.storage.dao.PublicationMappingDAO;
import com.telmerex.storage.util.DAOUtil;
import com.telmerex.wrapper.model.WrapperKey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Maps real publication ids to virtual ones, using the mappings held by a WrapperKey.
 */
public class PublicationMappingUtils {

    private static final Logger LOG = LoggerFactory.getLogger(PublicationMappingUtils.class);

    private PublicationMappingUtils() {

    }

    /**
     * Reserves a new virtual publication id for the given real publication id,
     * or returns the one already mapped to it.
     * @param wrapperKey the key holding the known publication mappings
     * @param realPublicationId the real publication id
     * @return the virtual publication id, or null if none could be reserved
     */
    public static Integer reserveNewVirtualPublicationId(WrapperKey wrapperKey, Integer realPublicationId) {

        // Mappings already on the key are reused without touching storage. A null
        // realPublicationId throws NullPointerException here.
        for (PublicationMapping mapping : wrapperKey.getPublicationMappings()) {
            if (mapping.getRealPublicationId() == realPublicationId.intValue()) {
                return mapping.getVirtualPublicationId();
            }
        }

        Integer sessionPublicationId = null;

        try {
            PublicationMappingDAO publicationMappingDAO = (PublicationMappingDAO) DAOUtil.getRightDAO(wrapperKey.getStorageId(), StorageTypeMapping.PUBLICATION_MAPPING.getConfigurationName());
            PublicationMapping publicationMapping = new PublicationMapping();
            publicationMapping.setRealPublicationId(realPublicationId);
            publicationMapping.setMappingKey(wrapperKey.getMappingKey());
            // The virtual id is taken from the mapping the DAO returns.
            publicationMapping = publicationMappingDAO.store(publicationMapping);

            // Only a positive virtual id is accepted and cached on the key. Otherwise null is
            // returned and nothing is cached.
            if (publicationMapping != null && publicationMapping.getVirtualPublicationId() > 0) {
                LOG.debug("New session publication id was allocated: {}", publicationMapping.getVirtualPublicationId());
                sessionPublicationId = publicationMapping.getVirtualPublicationId();
                wrapperKey.getPublicationMappings().add(publicationMapping);
            } else {
                LOG.debug("For some reason, a new session publication id couldn't be retrieved!");
            }

        } catch (StorageException e) {

            // The exception is not rethrown. The caller gets null, and the next call tries to
            // store again.
            LOG.error("StorageException occurred while persisting PublicationMapping!", e);
        }
        return sessionPublicationId;
    }

    // Returns null when no mapping exists for the virtual publication id
    public static Integer getRealPublicationId(WrapperKey wrapperKey, int virtualPublicationId) {

        // Only the mappings held on the key are searched, never storage.
        for (PublicationMapping mapping : wrapperKey.getPublicationMappings()) {

            if (virtualPublicationId == mapping.getVirtualPublicationId()) {
                return mapping.getRealPublicationId();
            }
        }

        return null;
    }
}
