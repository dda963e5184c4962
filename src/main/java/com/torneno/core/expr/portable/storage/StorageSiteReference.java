/*
 * Converts site references between the forms the expression engine uses: the in-memory
 * SiteReference, its uuid string for typed-value storage, parameters and JSON, and its toString()
 * in the byte stream. Inbound conversions go through one helper that accepts a SiteReference or a
 * string and builds new references with the environment's literal storage type factory. Property
 * selection on a site supports only the uuid property by dot indexing, and sends names starting
 * with an underscore to the special-property path. One shared instance is reached through
 * getInstance.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.SiteReference;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;

import java.io.IOException;
import java.io.Writer;
import java.util.function.BiFunction;

public class StorageSiteReference extends StorageLiteralObjectReference<SiteReference> {

  private static final String UUID_PROPERTY = "uuid";
  private static final long serialVersionUID = 1L;

  private static final StorageSiteReference INSTANCE = new StorageSiteReference();
  private static final SiteReference[] EMPTY_ARRAY = new SiteReference[0];
  private static final String[] EMPTY_TV_ARRAY = new String[0];

  public static StorageSiteReference getInstance() {
    return INSTANCE;
  }

  @Override
  public long getMemoryWeight(SiteReference asSite) {
    // Null weighs 1; otherwise the weight is the uuid length, so a 36-character uuid weighs 36.
    return asSite == null ? 1 : asSite.getUuid().length();
  }

  @Override
  public StorageArray getArrayStorage() {
    return StorageSiteReferenceArray.getInstance();
  }

  @Override
  public Class<SiteReference> getStorageClass() {
    return SiteReference.class;
  }

  @Override
  public boolean isInstance(Object o) {
    return o instanceof SiteReference;
  }

  @Override
  public SiteReference[] newArray(int size) {
    // Any size of zero or less returns the shared empty array, so a negative size does not throw
    // here.
    return size > 0 ? new SiteReference[size] : EMPTY_ARRAY;
  }

  @Override
  public Object toTypedValueStorage(Type<SiteReference> expectedType, Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    // Typed-value storage holds the bare uuid string; a string passes through unchanged, and any
    // other class raises StorageConversionException.
    if (storageValue instanceof SiteReference) {
      return ((SiteReference) storageValue).getUuid();
    }
    if (storageValue instanceof String) {
      return (String) storageValue;
    }
    throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
  }

  @Override
  public Object fromTypedValueStorage(Type<SiteReference> expectedType, Object typedValueStorage) {
    return getSiteReferenceFromJavaObject(expectedType, typedValueStorage, FROM_TYPED_VALUE_EXCEPTION_PROVIDER, true);
  }

  @Override
  public SiteReference storageValueOf(Type expectedType, Object value) {
    return getSiteReferenceFromJavaObject(expectedType, value, STORAGE_VALUE_OF_EXCEPTION_PROVIDER, false);
  }

  /**
   * Shared by fromTypedValueStorage, which passes true, and storageValueOf, which passes false;
   * the flag decides only what an empty string becomes, and the exception provider builds the
   * error for unsupported classes.
   */
  private SiteReference getSiteReferenceFromJavaObject(Type expectedType, Object typedValueStorage, BiFunction<Type, Object, RuntimeException> exceptionProvider, boolean shouldEmptyStringsReturnNull) {
    SiteReference siteReference = null;
    if (typedValueStorage == null) {
      return null;
    }
    if (typedValueStorage instanceof SiteReference) {
      return (SiteReference) typedValueStorage;
    }
    if (typedValueStorage instanceof String) {
      // An empty string yields null on the typed-value path, while storageValueOf still builds a
      // reference from it; every other string becomes a new SiteReference.
      if (!"".equals(typedValueStorage) || !shouldEmptyStringsReturnNull) {
        return EvaluationEnvironment.getLiteralStorageTypeFactory().createSiteReference((String) typedValueStorage);
      }
      return siteReference;
    }
    throw exceptionProvider.apply(expectedType, typedValueStorage);
  }

  @Override
  public String[] newArrayTypedValueStorage(Type expectedType, int size) {
    return size > 0 ? new String[size] : EMPTY_TV_ARRAY;
  }

  @Override
  public Object asParameter(final Type expectedType, final Object storageValue) {
    if (storageValue == null) {
      return null;
    }
    // The cast means any non-null value that is not a SiteReference fails with ClassCastException.
    SiteReference siteReference = (SiteReference) storageValue;
    return siteReference.getUuid();
  }

  @Override
  protected Value doSelect(final Value<SiteReference> domain, Select.SelectIndex[] indices, final Value defaultValue, final Session session, final boolean isInsideSysRule) {
    // When not inside a sys rule the superclass doSelect runs first; its returned value is
    // discarded and selection continues below unless it throws.
    if (!isInsideSysRule) {
      super.doSelect(domain, indices, defaultValue, session, isInsideSysRule);
    }
    if (domain.isNull()) {
      return defaultValue == null ? Type.NULL.valueOf(null) : defaultValue;
    }
    SiteReference domainValue = domain.getValue();
    // Reads indices[0] without a length check, so callers must pass at least one index.
    String indexValueString = indices[0].getIndexValue().toString();
    boolean isSpecialProperty = indexValueString.startsWith("_");
    // A non-dot index is rejected only for ordinary names; a name starting with an underscore may
    // use any index type.
    if (indices[0].getIndexType() != Select.SelectIndex.IndexType.DOT) {
      if (!isSpecialProperty) {
        throw new UnsupportedOperationException("Sites can only be indexed into using dot indexing");
      }
    }
    // Drops the consumed first index so the remaining ones apply to whatever this step selects;
    // three indices leave two for the next step.
    indices = PortableArrayUtils.removeAtIndexInto(indices, 0, new Select.SelectIndex[indices.length - 1]);
    if (isSpecialProperty) {
      return doSelect_fromSpecialProperties(domain, indexValueString, indices, defaultValue, session, isInsideSysRule);
    }
    try {
      if (UUID_PROPERTY.equals(indexValueString)) {
        return Type.STRING.valueOf(domainValue.getUuid()).select(indices, defaultValue, session, isInsideSysRule);
      }
      throw new IllegalArgumentException("Invalid index " + indexValueString); // properties the site doesn't understand
    } catch (IllegalArgumentException e) {
      FallbackToDefault.signalIfNotNull(defaultValue);
      throw e;
    }
  }

  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream stream, Type<SiteReference> expectedType, SiteReference storageValue) {
    stream.writeString(storageValue.toString());
  }

  @Override
  public void toJson(JsonContext jsonContext, Writer out, SiteReference value, Type spType) throws IOException {
    // The uuid goes out as a JSON string; a null value passes null to StorageString.toJsonWriter.
    StorageString.toJsonWriter(out, value != null ? value.getUuid() : null);
  }

  @Override
  public SiteReference fromJson(Type spType, JsonReader jr) throws IOException {
    // A null from nextString yields null; any other string becomes a new reference.
    String s = jr.nextString();
    if (s == null) {
      return null;
    }
    return EvaluationEnvironment.getLiteralStorageTypeFactory().createSiteReference(s);
  }
}
