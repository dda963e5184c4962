/*
 * Converts between Variant values and PortableLocalObject storage for local objects such as
 * groups, users, email addresses, documents and folders, and writes such variants as JSON. One
 * shared instance is used through getInstance. Converting in either direction returns null rather
 * than throwing for null or unrecognised input. Local objects are created and converted back to
 * Variant through the thunk of EvaluationEnvironment. JSON output writes the type through
 * TypeJsonEnum, then a nested object whose fields come from the variant type's storage through
 * ToJsonFields.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.JsonConstants;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.PortableLocalObject;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.io.IOException;
import java.io.Writer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StorageVariantLocalObject extends StorageUnion {
    private static final int COLLABORATION_BASE = 0x3000;
    /**
     * Evaluates to 0x3000; LO_FOLDER follows it as 0x3001.
     */
    public  static final int LO_DOCUMENT = COLLABORATION_BASE + 0x0000;
    public  static final int LO_EMAIL_ADDRESS = 0x1002;
    public  static final int LO_FOLDER = COLLABORATION_BASE + 0x0001;
    public  static final int LO_GROUP = 0x1000;
    public  static final int LO_USER = 0x1001;
    private static final int PERSONALIZATION_BASE = 0x1000;

    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(StorageVariantLocalObject.class);
    /**
     * Assigned in the static block after every TYPE_ constant, so the instance is built only once
     * they hold their values.
     */
    private static final StorageVariantLocalObject INSTANCE;
    static final Variant[] EMPTY_ARRAY = new Variant[]{};
    public static final Integer TYPE_GROUP;
    public static final Integer TYPE_USER = Integer.valueOf(LO_USER);
    public static final Integer TYPE_EMAIL_ADDRESS = Integer.valueOf(LO_EMAIL_ADDRESS);
    public static final Integer TYPE_DOCUMENT = Integer.valueOf(LO_DOCUMENT);
    public static final Integer TYPE_FOLDER = Integer.valueOf(LO_FOLDER);

    static {
        TYPE_GROUP = Integer.valueOf(LO_GROUP);
        INSTANCE = new StorageVariantLocalObject();
    }

    private StorageVariantLocalObject() {
    }

    public static StorageVariantLocalObject getInstance() {
        return INSTANCE;
    }

    @Override
    public StorageVariantLocalObjectArray getArrayStorage() {
        return StorageVariantLocalObjectArray.getInstance();
    }

    @Override
    public PortableLocalObject[] newArrayTypedValueStorage(final Type expectedType, final int size) {
        return EvaluationEnvironment.getThunk().newLocalObjectArray(size);
    }

    @Override
    public Variant fromTypedValueStorage(final Type<Variant> expectedType, final Object typedValueStorage) {
        if (typedValueStorage == null) {
            return null;
        }
        if (typedValueStorage instanceof Variant) {
            return (Variant)typedValueStorage;
        }
        if (typedValueStorage instanceof PortableLocalObject) {
            return EvaluationEnvironment.getThunk().convertLocalObjectToVariant((PortableLocalObject)typedValueStorage);
        }
        if (typedValueStorage instanceof PortableLocalObject[]) {
            final PortableLocalObject[] data = (PortableLocalObject[])typedValueStorage;
            if (data.length == 0) {
                return null;
            }
            return EvaluationEnvironment.getThunk().convertLocalObjectToVariant(data[0]);
        }
        return null;
    }

    /**
     * A null value still yields a local object, built with a null String id rather than returning
     * null; any other value is stored as its String.valueOf text.
     */
    private static PortableLocalObject localObjectOf(final Integer type, final Object value) {
        return (value != null) ? EvaluationEnvironment.getThunk().newLocalObject(type, String.valueOf(value)) : EvaluationEnvironment.getThunk().newLocalObject(type, (String)null);
    }

    /**
     * Numeric ids become a Long. For example, Integer 42 gives id 42L, while Integer.MIN_VALUE
     * gives a local object with a null id. A non-Number value is logged and yields null with no
     * local object at all.
     */
    private static PortableLocalObject localObjectOfInteger(final Integer type, final Object value) {
        if (value == null) {
            return EvaluationEnvironment.getThunk().newLocalObject(type, (Long)null);
        }
        if (value instanceof Number) {
            final long val = ((Number)value).longValue();
            if (val == -2147483648L) {
                return EvaluationEnvironment.getThunk().newLocalObject(type, (Long)null);
            }
            return EvaluationEnvironment.getThunk().newLocalObject(type, Long.valueOf(val));
        }
        else {
            LOG.error("convertToLocalObject UNKNOWN type " + type + " itype " + type + ", value class " + value.getClass() + ", returning null");
            return null;
        }
    }

    @Override
    public PortableLocalObject toTypedValueStorage(final Type<Variant> expectedType, final Object storageValue) {
        if (storageValue == null) {
            return null;
        }
        if (storageValue instanceof PortableLocalObject) {
            return (PortableLocalObject)storageValue;
        }
        final Variant variant = (Variant)storageValue;
        final int itype = variant.getIntegerType();
        final Object value = variant.getValue();
        PortableLocalObject retVal = null;
        // Variant types 5, 13 and 12 map to group, document and folder with numeric ids. Types 4
        // and 34 map to user and email address with string ids.
        switch (itype) {
            case 5: {
                retVal = localObjectOfInteger(StorageVariantLocalObject.TYPE_GROUP, value);
                break;
            }
            case 4: {
                retVal = localObjectOf(StorageVariantLocalObject.TYPE_USER, value);
                break;
            }
            case 34: {
                retVal = localObjectOf(StorageVariantLocalObject.TYPE_EMAIL_ADDRESS, value);
                break;
            }
            case 13: {
                retVal = localObjectOfInteger(StorageVariantLocalObject.TYPE_DOCUMENT, value);
                break;
            }
            case 12: {
                retVal = localObjectOfInteger(StorageVariantLocalObject.TYPE_FOLDER, value);
                break;
            }
            // these types yield no local object and are not logged
            case 57:
            case Integer.MIN_VALUE: {
                retVal = null;
                break;
            }
            // An unmapped type with a null value is dropped silently; only a non-null value is
            // logged before null is returned.
            default: {
                if (value == null) {
                    retVal = null;
                    break;
                }
                LOG.error("convertToLocalObject UNKNOWN type " + itype + " itype " + itype + ", value class " + value.getClass() + ", returning null");
                retVal = null;
                break;
            }
        }
        return retVal;
    }

    @Override
    protected void toJsonArrayElementInner(final JsonContext jsonContext, final Writer writer, final Variant value, final Type type, final Type typeOfVariant) throws IOException {
        final JsonConstants jsonConstants = jsonContext.getJsonConstants();
        // With no override in the context, types are written as ID_QNAME_LOCAL, the same choice
        // used for typeOfVariant below.
        jsonContext.getTypeJsonEnumOverride().orElse(TypeJsonEnum.ID_QNAME_LOCAL).toJson(writer, type);
        writer.write(44);
        writer.write(34);
        writer.write(jsonConstants.getValueLocalObjectKey());
        writer.write("\":");
        writer.write(123);
        writer.write(34);
        writer.write(jsonConstants.getTypeKey());
        writer.write("\":");
        jsonContext.getTypeJsonEnumOverride().orElse(TypeJsonEnum.ID_QNAME_LOCAL).toJson(writer, typeOfVariant);
        final Object va = value.getValue();
        if (va != null) {
            ((ToJsonFields)typeOfVariant.getStorage()).toJsonFields(true, jsonContext, writer, va, typeOfVariant);
        }
        writer.write(125);
    }

    @Override
    public <T> void toJsonWriter(final boolean shortcircuitCommonVariants, final JsonContext jsonContext, final Writer writer, final T valueOfVariant, final Type<T> typeOfVariant, final Type containingType) throws IOException {
        // The top-level flag is read from the context at call time and passed into the shared
        // writer logic.
        toJsonWriterInner(jsonContext.isTopLevel(), shortcircuitCommonVariants, jsonContext, writer, valueOfVariant, typeOfVariant, containingType);
    }

    @Override
    public String getJsonValueKey(final JsonConstants jsonConstants) {
        return jsonConstants.getValueLocalObjectKey();
    }

    @Override
    public boolean isImmutable() {
        return false;
    }
}
