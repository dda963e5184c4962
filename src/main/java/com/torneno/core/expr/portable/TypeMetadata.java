/*
 * Looks up a datatype through the evaluation environment, by numeric id or by qualified name, and
 * chooses the Storage for its values; both are fixed at construction. List types take array
 * storage derived from their element type. Types with a registered custom storage class get an
 * instance loaded reflectively, and record proxy types use record map storage. The rest use their
 * base or foundation type's storage. Lookup failures become InvalidTypeException or an
 * ambiguous-type error, except IllegalArgumentException, which passes through unchanged.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.expr.portable.cdt.CustomStorageProvider;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.storage.Storage;
import com.torneno.core.expr.portable.storage.StorageObject;
import com.torneno.core.expr.portable.storage.StorageRecordMap;
import com.torneno.core.type.PortableDatatype;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.lang.reflect.InvocationTargetException;

import javax.xml.namespace.QName;

/**
 * Resolves the datatype and the Storage for a type id or qualified type name.
 */
class TypeMetadata {
  private final PortableDatatype pcdt;
  private final Storage storage;

  /**
   * The id path requires a non-null foundation. A type that is its own foundation gets plain
   * object storage; a derived type takes its storage from its list element, its custom storage or
   * its base type.
   */
  public TypeMetadata(final Long typeId) {
    pcdt = EvaluationEnvironment.getThunk()
        .getDatatype(typeId);
    if (pcdt == null) {
        throw new InvalidTypeException("Cannot getType for type with id: " + typeId);
    }
    
    final Long foundation = pcdt.getFoundation();
    if(foundation == null) {
      throw new InvalidTypeException("Cannot getType for type with null foundation");
    }
    
    if (!foundation.equals(typeId)) {
      Storage storage;
      if (Type.getType(foundation).equals(Type.LIST)) {
        // Special treatment for list types
        // need to validate the base that we've resolved for this arrayType
        final Type t = Type.getType(pcdt.getTypeof());
        final Storage s = t.getBase().getStorage();
        if (s == null) {
          throw new InvalidTypeException("Invalid type definition: list of null base");
        }
        if (s.isList()) {
          throw new InvalidTypeException("Invalid type definition: list of list base");
        }
        final Storage s2;
        // Custom storage is looked up by the element type's QName; when one is registered, the
        // array storage comes from the element type's own storage rather than its base's.
        if (CustomStorageProvider.getCustomStorageOrNull(t.getQName()) != null) {
          s2 = t.getStorage().getArrayStorage();
        }
        else {
          s2 = s.getArrayStorage();
        }
        if (s2 == null) {
          throw new InvalidTypeException("Invalid type definition: base has null null");
        }
        storage = s2;
      }
      else {
        final Storage s;
        if (CustomStorageProvider.getCustomStorageOrNull(pcdt.getQualifiedName()) != null) {
          s = getCustomStorage(pcdt.getQualifiedName());
        }
        else {
          final Long base = pcdt.getBase();
          if (base == null) {
            throw new InvalidTypeException("Cannot getType for type with null base");
          }

          s = Type.getType(base).getStorage();
        }
        // A base type with no storage falls back to plain object storage instead of failing.
        if (s != null) {
          storage = s;
        }
        else {
          storage = StorageObject.getInstance();
        }
      }

      this.storage = storage;
    }
    else { // the type is its own foundation
      this.storage = StorageObject.getInstance();
    }
  }

  /**
   * With fallback on and the name not marked deactivated, a missing datatype is replaced by the
   * last version of a deactivated type with that name. This holds whether the lookup returns null
   * or throws. If no such version exists after a throw, the original exception is rethrown.
   */
  private static PortableDatatype createPortableDatatype(final QName qualifiedTypeName, final boolean fallBackToLatestDeactivatedVersion) {
    try {
      PortableDatatype pCdt = EvaluationEnvironment.getThunk().getDatatype(qualifiedTypeName);
      if (pCdt != null) {
        return pCdt;
      }
    } catch (RuntimeException e) {
      if (fallBackToLatestDeactivatedVersion && !TypeDeactivation.isDeactivated(qualifiedTypeName)) {
        PortableDatatype pCdt = EvaluationEnvironment.getThunk().getLastVersionOfDeactivatedTypeByQualifiedName(qualifiedTypeName);
        if (pCdt != null) {
          return pCdt;
        }
      }
      throw e;
    }

    // Reached only when the lookup returned null; the fallback result is returned as is and may
    // itself be null.
    if (fallBackToLatestDeactivatedVersion && !TypeDeactivation.isDeactivated(qualifiedTypeName)) {
      return EvaluationEnvironment.getThunk().getLastVersionOfDeactivatedTypeByQualifiedName(qualifiedTypeName);
    }
    return null;
  }

  private static boolean isAmbiguous(final String ns) {
    return ns == null || ns.length() == 0 || "!WILDCARD!".equals(ns);
  }

  /**
   * Picks the error by what the name holds. An empty local part gives a bare InvalidTypeException,
   * and a null, empty or wildcard namespace gives TYPE_AMBIGUOUS with the local name. Otherwise
   * the message is the QName string, for example {urn:x}Order for namespace urn:x and local part
   * Order.
   */
  @SuppressWarnings("unchecked")
  private static RuntimeException invalidType(final Exception e, final QName typeName) {
    final String localName = typeName.getLocalPart();
    if (localName == null || localName.length() == 0) {
      return new InvalidTypeException(e);
    }

    if (isAmbiguous(typeName.getNamespaceURI())) {
      return new TalsatraRuntimeException(e, ErrorCode.TYPE_AMBIGUOUS, localName);
    }

    return new InvalidTypeException(typeName.toString(), e);
  }

  public TypeMetadata(QName qualifiedTypeName, boolean fallBackToLatestDeactivatedVersion) {
    try {
      pcdt = createPortableDatatype(qualifiedTypeName, fallBackToLatestDeactivatedVersion);
    } catch (NullDatatypeWrapperException e) {
      throw invalidType(null, qualifiedTypeName);
    } catch (IllegalArgumentException e) {
      throw e;
    } catch (Exception e) {
      throw invalidType(e, qualifiedTypeName);
    }

    if (pcdt == null) {    
      if (isAmbiguous(qualifiedTypeName.getNamespaceURI())) {
        throw new InvalidTypeException(qualifiedTypeName.getLocalPart());
      } else {
        throw new InvalidTypeException(qualifiedTypeName.toString());
      }
    }
    
    // A datatype without a foundation is treated as its own foundation, whereas the id constructor
    // rejects a null foundation.
    final Long foundation = pcdt.getFoundation()==null ? pcdt.getId() : pcdt.getFoundation();

    if(foundation == null) {
      throw new InvalidTypeException("Cannot getType for type with null foundation");
    }
    
    final Type foundationType = Type.getType(foundation);
    if (foundationType.equals(Type.LIST)) {
      // For lists the element type is read from typeof. Its custom storage, if registered,
      // supplies the array storage; otherwise the element's foundation storage does, with the
      // proxy and custom checks run against the list datatype itself.
      if (CustomStorageProvider.getCustomStorageOrNull(Type.getType(pcdt.getTypeof()).getQName()) != null) {
        storage = getCustomStorage(Type.getType(pcdt.getTypeof()).getQName()).getArrayStorage();
      }
      else {
        storage = getStorageForScalarFoundationType(Type.getType(pcdt.getTypeof()).getFoundation(),
            pcdt).getArrayStorage();
      }
    }
    else {
      storage = getStorageForScalarFoundationType(foundationType, pcdt);
    }
  }

  /**
   * Order matters: a record proxy QName wins over a custom storage registration, which wins over
   * the foundation type's own storage.
   */
  static Storage getStorageForScalarFoundationType(Type scalarFoundationType, PortableDatatype actualType) {
    if (RecordProxyDatatypeUtils.isRecordProxyDatatype(actualType.getQualifiedName())) {
      return StorageRecordMap.getInstance();
    }
    if (CustomStorageProvider.getCustomStorageOrNull(actualType.getQualifiedName()) != null) {
      return getCustomStorage(actualType.getQualifiedName());
    }
    return scalarFoundationType.getStorage();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static Storage getCustomStorage(QName qName) {
    final String customStorageClass = CustomStorageProvider.getCustomStorageOrNull(qName);
    // custom storage classes are loaded by name and expose a static getInstance()
    try {
      // The class is loaded by name through this class's loader, and its static no-argument
      // getInstance is invoked with a null target. Callers first check that a class name is
      // registered for the QName.
      return (Storage) TypeMetadata.class.getClassLoader()
          .loadClass(customStorageClass)
          .getMethod("getInstance")
          .invoke(null);
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException("Cannot find custom storage class for type", e);
    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      throw new IllegalStateException("Error calling constructor for custom storage class", e);
    }
  }

  public Storage getStorage() {
    return storage;
  }


  public PortableDatatype getDatatype() {
    return this.pcdt;
  }
}
