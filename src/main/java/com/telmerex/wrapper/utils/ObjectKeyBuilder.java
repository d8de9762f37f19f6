package com.telmerex.wrapper.utils;

import com.telmerex.data.CharacterData;
import com.telmerex.data.CharacterDataString;
import com.telmerex.storage.BaseEntity;
import com.telmerex.storage.BinaryVariant;
import com.telmerex.storage.BinaryVariantPK;
import com.telmerex.storage.Publication;
import com.telmerex.storage.TaxonomyItem;
import com.telmerex.wrapper.exceptions.WrapperHandlingException;

import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.springframework.beans.BeanUtils;

/**
 * Builds string keys of the form "Name[ k=v k=v ]" from objects, and rebuilds objects from such
 * keys by reading the class name and the k=v pairs back.
 */
public class ObjectKeyBuilder {

    /**
     * A value ends at the first character outside the class, such as a space or a dot, so only
     * values made of these characters survive a round trip intact.
     */
    private static final Pattern PATTERN_ATTRIBUTES = Pattern.compile("([a-zA-Z]+=+[A-Za-z_0-9_\\[\\]/:\\-,]+)");

    private static final Pattern PATTERN_ANY_NUMBER = Pattern.compile("\\d+");

    /**
     * Only unsigned digits match, so a negative pk is not found.
     */
    private static final Pattern PATTERN_PK = Pattern.compile("pk=\\d+");

    private static final Pattern PATTERN_PUBLICATION_ID = Pattern.compile("publicationId=\\d+");

    private static final String JAVAX_PERSISTENCE_TRANSIENT = "javax.persistence.Transient";

    private ObjectKeyBuilder() {

    }

    /**
     * Builds a String objectKey from a given Object
     * <br>
     * If the object is null it will return null
     * <br>
     * If the object isn't a BaseEntity or a CharacterData then it will access the getters of the bean
     * <br>
     * If the object is a BaseEntity we extract the PK property and build the object key, the PK can be either an Integer - technical keys from the DB
     * or an Object - composed complex keys from the DB
     *
     * @param anObject The Object whose properties, or Primary Key properties, are to be read
     * @return a string referring to the Object identity
     * @throws WrapperHandlingException if the properties of the object can't be read
     */
    public static String buildObjectKey(Object anObject) throws WrapperHandlingException {

        if (anObject != null) {

            Class<?> objectClass = anObject.getClass();

            StringBuilder objectSignature = new StringBuilder();

            try {

                if (anObject instanceof BaseEntity) {

                    BaseEntity baseEntity = (BaseEntity) anObject;
                    // Every property appender ends with a space, so an Integer pk of 5 gives
                    // "Name[ pk=5 ]".
                    objectSignature.append(baseEntity.getEntityName()).append("[ ");
                    Object pk = baseEntity.getPK();

                    // Checked before the pk, so a TaxonomyItem always uses its four fields
                    // whatever its pk type.
                    if (TaxonomyItem.class.isAssignableFrom(objectClass)) {

                        addTaxonomyProperties(objectSignature, (TaxonomyItem) anObject);
                    }
                    else {

                        // A null pk appends nothing, giving "Name[ ]".
                        if (pk instanceof Integer) {

                            addTechnicalKeyProperties(objectSignature, pk);
                        }
                        else if (pk != null) {

                            addObjectProperties(objectSignature, pk);
                        }

                    }

                }
                else {

                    if (CharacterData.class.isAssignableFrom(objectClass)) { // If the object is CharacterData

                        // The interface name is written, not the concrete class, so
                        // objectKeyToObject takes its CharacterData branch.
                        objectSignature.append(CharacterData.class.getName()).append("[ ");
                        addCharacterDataProperties(objectSignature, (CharacterData) anObject);
                    }
                    else {

                        objectSignature.append(objectClass.getName()).append("[ ");
                        addObjectProperties(objectSignature, anObject);
                    }
                }

                objectSignature.append("]");

            } catch (IllegalAccessException | InvocationTargetException e) {

                throw new WrapperHandlingException("Unable to build object key", e);
            }


            return objectSignature.toString();

        }
        else {

            return null;
        }
    }

    /**
     * Allows access to the object properties via the Method Accessor - ALL Getter properties.
     *
     * @param objectSignature Object signature being added also there
     * @param propObject The Object in question
     */
    private static void addObjectProperties(StringBuilder objectSignature, Object propObject)
            throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {

        // The keys appear in the order the descriptors are returned.
        PropertyDescriptor[] propertyDescriptors = BeanUtils.getPropertyDescriptors(propObject.getClass());

        for (PropertyDescriptor propertyDescriptor : propertyDescriptors) {

            String propertyName = propertyDescriptor.getName();

            // getClass is a getter too and would otherwise be added as a property.
            if (!"class".equals(propertyName)) {

                // Getters marked javax.persistence.Transient are left out of the key.
                if (!isTransientAnnotationDeclared(propertyDescriptor)) {

                    Method propertyReader = propertyDescriptor.getReadMethod();

                    if (propertyReader != null) {

                        Object propertyValue = propertyReader.invoke(propObject);
                        objectSignature.append(propertyName);
                        objectSignature.append("=");
                        // A null value is written as "name=" with nothing after it, which
                        // PATTERN_ATTRIBUTES does not match, so on rebuild that property keeps its
                        // default.
                        if (propertyValue != null) {
                            objectSignature.append(propertyValue);
                        }

                        objectSignature.append(" ");
                    }

                }
            }

        }
    }

    /**
     * Matches by annotation name, so javax.persistence need not be on the classpath. Only
     * annotations on the getter are seen, not on the field.
     */
    private static boolean isTransientAnnotationDeclared(PropertyDescriptor propertyDescriptor) {

        Method readMethod = propertyDescriptor.getReadMethod();
        if (readMethod == null) return false;
        Annotation[] annotations = readMethod.getDeclaredAnnotations();
        if (annotations == null) return false;
        for (Annotation annotation : annotations) {
            Class<?> annotationType = annotation.annotationType();
            if (annotationType != null) {
                if (annotationType.getName().equals(JAVAX_PERSISTENCE_TRANSIENT))
                    return true;
            }
        }
        return false;
    }

    /**
     * Appends the pageId and publicationId of a CharacterData object.
     *
     * @param objectSignature Object signature being added also there
     * @param propObject The Object in question
     */
    private static void addCharacterDataProperties(StringBuilder objectSignature, CharacterData propObject) {

        // findAttributesOnObjectKeyForCharacterData takes the first two numbers in the key as
        // pageId then publicationId, so this order must stay.
        objectSignature.append("pageId");
        objectSignature.append('=');
        objectSignature.append(propObject.getId());
        objectSignature.append(' ');

        objectSignature.append("publicationId");
        objectSignature.append('=');
        objectSignature.append(propObject.getPublicationId());
        objectSignature.append(' ');
    }

    private static void addTaxonomyProperties(StringBuilder objectSignature, TaxonomyItem propObject) {

        objectSignature.append("id");
        objectSignature.append('=');
        objectSignature.append(propObject.getId());
        objectSignature.append(' ');

        objectSignature.append("publicationId");
        objectSignature.append('=');
        objectSignature.append(propObject.getPublicationId());
        objectSignature.append(' ');

        objectSignature.append("taxonomyId");
        objectSignature.append('=');
        objectSignature.append(propObject.getTaxonomyId());
        objectSignature.append(' ');

        objectSignature.append("itemType");
        objectSignature.append('=');
        objectSignature.append(propObject.getItemType());
        objectSignature.append(' ');
    }

    /**
     * Appends the technical key as the pk attribute.
     *
     * @param objectSignature Object signature being added also there
     * @param techKey The Object in question
     */
    private static void addTechnicalKeyProperties(StringBuilder objectSignature, Object techKey) {

        objectSignature.append("pk");
        objectSignature.append('=');
        objectSignature.append(techKey);
        objectSignature.append(' ');
    }

    /**
     * Rebuilds an object from the specified object key and returns that object with
     * the properties found in the key set.
     *
     * @param objectKey the object key, as built by buildObjectKey
     * @return the rebuilt object
     */
    public static Object objectKeyToObject(String objectKey)
            throws InstantiationException, IllegalAccessException, ClassNotFoundException,
                    IllegalArgumentException, InvocationTargetException, NoSuchMethodException {

        Object object;
        // The class name is everything before the first '['. A key without '[' throws
        // StringIndexOutOfBoundsException, and a null key throws NullPointerException.
        String className = objectKey.substring(0, objectKey.indexOf('['));

        // contains, not equals, is used, and the branches are tried in this order. Any name
        // containing the Publication class name takes the int-constructor branch.
        if (className.contains(CharacterData.class.getName())) {

            object = findAttributesOnObjectKeyForCharacterData(objectKey);
        }
        else if (className.contains(Publication.class.getName())) {

            // -1 is passed to the constructor when the key has no pk.
            int id = getTechnicalKeyValue(objectKey);
            object = Class.forName(className).getDeclaredConstructor(int.class).newInstance(id);
        }
        else if (className.contains(BinaryVariant.class.getName())) {

            object = Class.forName(className).newInstance();
            Map<String, Object> attributes = findAttributesOnObjectKey(objectKey);
            BinaryVariant binaryVariant = (BinaryVariant) object;
            // The attributes are written to a new BinaryVariantPK, not to the variant, so the key
            // must carry the PK's property names.
            binaryVariant.setBinaryVariantId(new BinaryVariantPK());
            for (Map.Entry<String, Object> element : attributes.entrySet()) {
                PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(binaryVariant.getBinaryVariantId().getClass(), element.getKey());
                Method writeMethod = pd.getWriteMethod();
                writeMethod.invoke(binaryVariant.getBinaryVariantId(), element.getValue());
            }
        }
        else {

            object = Class.forName(className).newInstance();
            Map<String, Object> attributes = findAttributesOnObjectKey(objectKey);
            for (Map.Entry<String, Object> element : attributes.entrySet()) {
                // An unknown property name makes pd null, and a read-only one makes writeMethod
                // null. Either way a NullPointerException follows. The setter must accept Integer
                // for all-digit values, or invoke throws IllegalArgumentException.
                PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(object.getClass(), element.getKey());
                Method writeMethod = pd.getWriteMethod();
                writeMethod.invoke(object, element.getValue());
            }
        }

        return object;
    }

    /*
     * Returns something like 234
     * if given:
     * BaseEntity[ pk=234 ]
     */
    private static int getTechnicalKeyValue(String objectKey) {

        Matcher matcher = PATTERN_PK.matcher(objectKey);
        // -1 when no "pk=" is present. A value above Integer.MAX_VALUE throws
        // NumberFormatException.
        int id = -1;
        if (matcher.find()) {

            String keyAndValue = matcher.group(); // pk=234
            String[] keyAndValuesAfterSplit = keyAndValue.split("="); // pk 234
            id = Integer.parseInt(keyAndValuesAfterSplit[1]); // 234
        }
        return id;
    }

    /*
     * Returns something like:
     * {pk=234, publicationId=345, itemType=34}
     * if given:
     * BaseEntity[ pk=234 publicationId=345 itemType=34 ]
     */
    private static Map<String, Object> findAttributesOnObjectKey(String objectKey) {

        // If a name occurs twice, the later value wins.
        Map<String, Object> param = new HashMap<>();

        Matcher matcher = PATTERN_ATTRIBUTES.matcher(objectKey);

        while (matcher.find()) {

            String keyAndValue = matcher.group();
            String[] keyAndValuesAfterSplit = keyAndValue.split("=");
            try {
                // Numeric values become Integer, and anything else, including an int overflow,
                // stays a String. So "id=12 name=abc" gives {id=12, name="abc"}.
                param.put(keyAndValuesAfterSplit[0], Integer.parseInt(keyAndValuesAfterSplit[1]));
            } catch (NumberFormatException e) {
                param.put(keyAndValuesAfterSplit[0], keyAndValuesAfterSplit[1]);
            }

        }
        return param;
    }

    /*
     * Returns an object of type CharacterData.
     * The first number in the key is taken as pageId and the second as publicationId,
     * and a CharacterData object is created with these parameters set.
     * CharacterData[pageId=222 publicationId=234]
    */
    private static CharacterData findAttributesOnObjectKeyForCharacterData(String objectKey) {

        // A key with fewer than two digit runs makes group() throw IllegalStateException.
        Matcher matcher = PATTERN_ANY_NUMBER.matcher(objectKey);

        matcher.find();
        int pageId = Integer.parseInt(matcher.group());
        matcher.find();
        int publicationId = Integer.parseInt(matcher.group());

        // The constructor takes publicationId first. The key carries no character content.
        return new CharacterDataString(publicationId, pageId, "");
    }

    private static int getPublicationId(String objectKey) {

        Matcher matcher = PATTERN_PUBLICATION_ID.matcher(objectKey);
        int id = -1;
        if (matcher.find()) {

            String keyAndValue = matcher.group(); // publicationId=210
            String[] keyAndValuesAfterSplit = keyAndValue.split("="); // publicationId 210
            id  = Integer.parseInt(keyAndValuesAfterSplit[1]); // 210
        }
        return id;
    }

    /**
     * publicationId wins when it is positive. Otherwise pk is used, so "X[ pk=7 publicationId=0 ]"
     * gives 7. With neither present the result is -1.
     */
    public static int getPublicationIdOrTechnicalKey(String objectKey) {

        int id = getPublicationId(objectKey);
        if (id <= 0) id = getTechnicalKeyValue(objectKey);
        return id;
    }
}
