/*
 * Checks the "className[ name=value ... ]" keys that ObjectKeyBuilder builds for entities,
 * character data, plain beans and null. It checks that objectKeyToObject rebuilds objects carrying
 * those values, and which number getPublicationIdOrTechnicalKey takes from a key.
 */
package com.telmerex.wrapper.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.telmerex.data.CharacterData;
import com.telmerex.data.CharacterDataString;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.BinaryVariantPK;
import com.telmerex.storage.Publication;
import com.telmerex.storage.TaxonomyItem;

import javax.persistence.Transient;

import org.junit.jupiter.api.Test;

class ObjectKeyBuilderTest {

    public static class Bean {

        private int count;

        private String name;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Transient
        public String getSecret() {
            return "hidden";
        }
    }

    /**
     * One BinaryVariant whose composite PK has three fields, used both for the expected key and
     * for the round trip.
     */
    private static BinaryVariant binaryVariant() {

        BinaryVariantPK pk = new BinaryVariantPK();
        pk.setBinaryId(12);
        pk.setPublicationId(3);
        pk.setVariantId("thumb");
        BinaryVariant binaryVariant = new BinaryVariant();
        binaryVariant.setBinaryVariantId(pk);
        return binaryVariant;
    }

    @Test
    void buildsKeysOfEntities() throws Exception {

        // An int PK is written as pk=, while a PK object is spelled out field by field. A null PK
        // gives empty brackets.
        assertEquals("com.telmerex.storage.Publication[ pk=5 ]", ObjectKeyBuilder.buildObjectKey(new Publication(5)));
        assertEquals("com.telmerex.storage.BinaryVariant[ binaryId=12 publicationId=3 variantId=thumb ]",
                ObjectKeyBuilder.buildObjectKey(binaryVariant()));
        assertEquals("com.telmerex.storage.BinaryVariant[ ]", ObjectKeyBuilder.buildObjectKey(new BinaryVariant()));

        TaxonomyItem taxonomyItem = new TaxonomyItem();
        taxonomyItem.setId(7);
        taxonomyItem.setPublicationId(3);
        taxonomyItem.setTaxonomyId(40);
        taxonomyItem.setItemType(16);
        // The key follows the getter order of id, publicationId, taxonomyId and itemType, even
        // though getPK returns only id.
        assertEquals("com.telmerex.storage.TaxonomyItem[ id=7 publicationId=3 taxonomyId=40 itemType=16 ]",
                ObjectKeyBuilder.buildObjectKey(taxonomyItem));
    }

    @Test
    void buildsKeysOfCharacterDataBeansAndNull() throws Exception {

        // Character data is keyed by the CharacterData interface name, and its id is written as
        // pageId.
        assertEquals("com.telmerex.data.CharacterData[ pageId=81 publicationId=3 ]",
                ObjectKeyBuilder.buildObjectKey(new CharacterDataString(3, 81, "text")));
        Bean bean = new Bean();
        bean.setCount(4);
        // The null name is written as "name=" with nothing after it, and getSecret gives no entry.
        assertEquals(Bean.class.getName() + "[ count=4 name= ]", ObjectKeyBuilder.buildObjectKey(bean));
        // A null object gives a null key, not an exception.
        assertNull(ObjectKeyBuilder.buildObjectKey(null));
    }

    @Test
    void rebuildsObjectsFromTheirKeys() throws Exception {

        Publication publication = (Publication) ObjectKeyBuilder.objectKeyToObject("com.telmerex.storage.Publication[ pk=5 ]");
        assertEquals(5, publication.getPK());
        // A key with no fields still rebuilds a Publication, with PK -1.
        assertEquals(-1, ((Publication) ObjectKeyBuilder.objectKeyToObject("com.telmerex.storage.Publication[ ]")).getPK());

        BinaryVariant binaryVariant = (BinaryVariant) ObjectKeyBuilder.objectKeyToObject(ObjectKeyBuilder.buildObjectKey(binaryVariant()));
        assertEquals(12, binaryVariant.getBinaryVariantId().getBinaryId());
        assertEquals(3, binaryVariant.getBinaryVariantId().getPublicationId());
        assertEquals("thumb", binaryVariant.getBinaryVariantId().getVariantId());

        // The key names only the interface, so the builder must pick CharacterDataString to
        // instantiate.
        CharacterData characterData = (CharacterData) ObjectKeyBuilder.objectKeyToObject("com.telmerex.data.CharacterData[ pageId=81 publicationId=3 ]");
        assertInstanceOf(CharacterDataString.class, characterData);
        assertEquals(81, characterData.getId());
        assertEquals(3, characterData.getPublicationId());

        Bean bean = (Bean) ObjectKeyBuilder.objectKeyToObject(Bean.class.getName() + "[ count=4 name=abc ]");
        assertEquals(4, bean.getCount());
        assertEquals("abc", bean.getName());
    }

    @Test
    void takesPublicationIdOrTechnicalKey() {

        // publicationId 3 wins over pk 7. A publicationId of 0 falls back to pk 7. A key with
        // neither field gives -1, because id is not read as pk.
        assertEquals(3, ObjectKeyBuilder.getPublicationIdOrTechnicalKey("X[ pk=7 publicationId=3 ]"));
        assertEquals(7, ObjectKeyBuilder.getPublicationIdOrTechnicalKey("X[ pk=7 publicationId=0 ]"));
        assertEquals(-1, ObjectKeyBuilder.getPublicationIdOrTechnicalKey("X[ id=7 ]"));
    }
}
