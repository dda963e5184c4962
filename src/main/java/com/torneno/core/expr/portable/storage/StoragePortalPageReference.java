/*
 * Converts portal page references between their stored object form and the typed-value form. On
 * the way out a reference or null is returned unchanged. On the way in a reference also passes as
 * it is, while encoded text is decoded into a portal UUID and a page UUID and rebuilt through the
 * evaluation environment's literal storage type factory. Arrays of these references go to the
 * paired array storage, and every value weighs 1 unit of memory.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.LiteralObjectReferencePropertyEncoder;
import com.torneno.core.data.PortalPageReference;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.ByteProcessingOutputStream;

/**
 * Storage for portal page references, each carrying a portal UUID and a page UUID. Their text form
 * is the encoded pair, as for site pages.
 */
public class StoragePortalPageReference extends StorageLiteralObjectReference<PortalPageReference> {
  private static final long serialVersionUID = 1L;

  private static final StoragePortalPageReference INSTANCE = new StoragePortalPageReference();

  public static StoragePortalPageReference getInstance() {
    return INSTANCE;
  }

  /**
   * Weighs 1 even for null, whereas the reaction tree, type and translation storages here return 0
   * for null.
   */
  @Override
  public long getMemoryWeight(PortalPageReference storageValue) {
    return 1L;
  }

  @Override
  public StoragePortalPageReferenceArray getArrayStorage() {
    return StoragePortalPageReferenceArray.getInstance();
  }

  @Override
  public Class<PortalPageReference> getStorageClass() {
    return PortalPageReference.class;
  }

  @Override
  public boolean isInstance(Object o) {
    return o instanceof PortalPageReference;
  }

  @Override
  public PortalPageReference[] newArray(int size) {
    return new PortalPageReference[size];
  }

  /**
   * Accepts only null or a PortalPageReference. Any other value throws a
   * StorageConversionException naming its class, so this direction never produces text.
   */
  @Override
  public Object toTypedValueStorage(Type<PortalPageReference> expectedType, Object storageValue) {
    if (storageValue == null || storageValue instanceof PortalPageReference) {
      return storageValue;
    }
    throw new StorageConversionException("Unhandled storage type: " + storageValue.getClass());
  }

  /**
   * A reference passes as it is; text is decoded into the portal and page UUIDs, and "" gives null.
   */
  @Override
  public Object fromTypedValueStorage(Type<PortalPageReference> expectedType, Object typedValueStorage) {
    if (typedValueStorage == null || typedValueStorage instanceof PortalPageReference) {
      return typedValueStorage;
    } else if (typedValueStorage instanceof String) {
      if ("".equals(typedValueStorage)) {
        return null;
      }
      // The decoded object UUID becomes the portal UUID and the decoded property UUID becomes the
      // page UUID of the new reference.
      LiteralObjectReferencePropertyEncoder.DecodedObjectProperty decodedObjectProperty =
          LiteralObjectReferencePropertyEncoder.decodeUuid((String) typedValueStorage);
      return EvaluationEnvironment.getLiteralStorageTypeFactory().createPortalPageReference(decodedObjectProperty.getObjectUuid(),
          decodedObjectProperty.getObjectPropertyUuid());
    }
    // Any type other than null, a reference or a String raises the shared exception, built from
    // the expected type and the rejected value.
    throw FROM_TYPED_VALUE_EXCEPTION_PROVIDER.apply(expectedType, typedValueStorage);
  }

  /**
   * Contributes only the reference's hashCode, as four bytes. The value must be non-null, or the
   * hashCode call throws NullPointerException.
   */
  @Override
  public void writeBytesOfValue(ByteProcessingOutputStream bpos, Type<PortalPageReference> type, PortalPageReference value) {
    bpos.writeInt(value.hashCode());
  }
}
