/*
 * Builds object keys for four storage objects, rebuilds an object from each key and prints the key
 * built again from it. It then reserves virtual publication ids for one wrapper key and maps each
 * back to its real id. Last, it asks for a reservation with no storage id.
 */
package com.telmerex.wrapper.example;

import com.telmerex.data.CharacterDataString;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.BinaryVariantPK;
import com.telmerex.storage.Publication;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.wrapper.model.WrapperKey;
import com.telmerex.wrapper.utils.ObjectKeyBuilder;
import com.telmerex.wrapper.utils.PublicationMappingUtils;

/**
 * Shows the object keys of a few storage objects and the publication id mapping.
 */
public class WrapperUtilsExample {

    public static void main(String[] args) throws Exception {

        // The simple SLF4J binding reads this level when it first sets up its loggers, so it must
        // be set before any logger is created.
        System.setProperty("org.slf4j.simpleLogger.log.com.telmerex", "debug");

        // The composite key is keyed by its own fields; the tests expect "BinaryVariant[
        // binaryId=12 publicationId=3 variantId=thumb ]".
        BinaryVariantPK binaryVariantId = new BinaryVariantPK();
        binaryVariantId.setBinaryId(12);
        binaryVariantId.setPublicationId(3);
        binaryVariantId.setVariantId("thumb");
        BinaryVariant binaryVariant = new BinaryVariant();
        binaryVariant.setBinaryVariantId(binaryVariantId);
        // Its key lists id, publicationId, taxonomyId and itemType, not just the id that getPK
        // returns.
        TaxonomyItem taxonomyItem = new TaxonomyItem();
        taxonomyItem.setId(7);
        taxonomyItem.setPublicationId(3);
        taxonomyItem.setTaxonomyId(40);
        taxonomyItem.setItemType(16);

        // CharacterDataString(3, 81, ...) is publication 3 and page 81. Its key names the
        // CharacterData interface, yet the rebuilt object is expected to be a CharacterDataString.
        for (Object object : new Object[]{new Publication(3), binaryVariant, taxonomyItem, new CharacterDataString(3, 81, "text")}) {
            String objectKey = ObjectKeyBuilder.buildObjectKey(object);
            Object rebuilt = ObjectKeyBuilder.objectKeyToObject(objectKey);
            System.out.println("key:     " + objectKey);
            // Building the key of the rebuilt object again shows whether the round trip kept every
            // key field.
            System.out.println("rebuilt: " + rebuilt.getClass().getSimpleName() + " with key " + ObjectKeyBuilder.buildObjectKey(rebuilt));
        }
        String taxonomyKey = ObjectKeyBuilder.buildObjectKey(taxonomyItem);
        // A non-zero publicationId wins over pk, so this is expected to print 3.
        System.out.println("publication id or technical key of " + taxonomyKey + ": " + ObjectKeyBuilder.getPublicationIdOrTechnicalKey(taxonomyKey));

        WrapperKey wrapperKey = new WrapperKey("example-storage", "session-1");
        // The repeated 3 is expected to get the same virtual id as the first call, because
        // reservations are cached in the wrapper key's mapping list.
        for (int realPublicationId : new int[]{3, 5, 3}) {
            Integer virtualPublicationId = PublicationMappingUtils.reserveNewVirtualPublicationId(wrapperKey, realPublicationId);
            System.out.println("real " + realPublicationId + " -> virtual " + virtualPublicationId
                    + " -> real " + PublicationMappingUtils.getRealPublicationId(wrapperKey, virtualPublicationId));
        }
        // With a null storage id, DAOUtil throws StorageException, and the tests expect null here
        // rather than an exception.
        System.out.println("without a storage id: " + PublicationMappingUtils.reserveNewVirtualPublicationId(new WrapperKey(null, "session-2"), 3));
    }
}
