/*
 * Checks that reserving a virtual id stores one mapping per real publication id, caches it in the
 * WrapperKey and maps back. It also checks that a storage failure gives null and caches nothing.
 */
package com.telmerex.wrapper.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telmerex.wrapper.model.WrapperKey;

import org.junit.jupiter.api.Test;

class PublicationMappingUtilsTest {

    @Test
    void reservesCachesAndMapsBack() {

        // DAOUtil keeps one DAO per storage id in a static map for the whole run, so this test
        // uses its own storage id.
        WrapperKey wrapperKey = new WrapperKey("mapping-test", "session");
        Integer first = PublicationMappingUtils.reserveNewVirtualPublicationId(wrapperKey, 3);
        assertTrue(first > 0);
        assertEquals(first, PublicationMappingUtils.reserveNewVirtualPublicationId(wrapperKey, 3));

        // The next id shows that asking again stored nothing.
        Integer second = PublicationMappingUtils.reserveNewVirtualPublicationId(wrapperKey, 5);
        // The DAO hands out its list size plus 1, so second is first + 1 only if the repeated
        // request for 3 stored nothing.
        assertEquals(first + 1, second);
        assertEquals(2, wrapperKey.getPublicationMappings().size());
        assertEquals("session", wrapperKey.getPublicationMappings().get(0).getMappingKey());

        assertEquals(3, PublicationMappingUtils.getRealPublicationId(wrapperKey, first));
        assertEquals(5, PublicationMappingUtils.getRealPublicationId(wrapperKey, second));
        // An id that was never handed out maps back to null.
        assertNull(PublicationMappingUtils.getRealPublicationId(wrapperKey, second + 1));
    }

    @Test
    void storageFailureGivesNullAndCachesNothing() {

        // A null storage id makes DAOUtil throw StorageException.
        WrapperKey wrapperKey = new WrapperKey(null, "session");
        assertNull(PublicationMappingUtils.reserveNewVirtualPublicationId(wrapperKey, 3));
        assertTrue(wrapperKey.getPublicationMappings().isEmpty());
    }
}
