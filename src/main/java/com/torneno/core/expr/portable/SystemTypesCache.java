package com.torneno.core.expr.portable;

import com.torneno.core.type.CoreTypeLong;
import com.torneno.environments.core.BuiltInTypeIdToQname;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

@SuppressWarnings("rawtypes")
final class SystemTypesCache {

  private final static SystemTypesCache SINGLETON = new SystemTypesCache();

  /* Map of system types by Id. remove() and clear() are unsupported. */
  @SuppressWarnings("serial")
  private final Map<Long, Type<?>> SYSTEM_TYPES_BY_ID = new ConcurrentHashMap<Long, Type<?>>() {
    // Single removals and clear() are rejected. Entries can still go through entrySet().removeIf,
    // which is what clearNonBuiltInTypes relies on.
    @Override
    public Type<?> remove(Object key) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
      throw new UnsupportedOperationException();
    }
  };

  /* Map of system types by QName. remove() and clear() are unsupported. */
  @SuppressWarnings("serial")
  private final Map<QName, Type<?>> SYSTEM_TYPES_BY_QNAME = new ConcurrentHashMap<QName, Type<?>>() {
    @Override
    public Type<?> remove(Object key) {
      throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
      throw new UnsupportedOperationException();
    }
  };

  private SystemTypesCache() {
  }

  static SystemTypesCache getInstance() {
    return SINGLETON;
  }

  Type<?> getById(Long typeId) {
    return SYSTEM_TYPES_BY_ID.get(typeId);
  }

  Type<?> getByQName(QName qname) {
    return SYSTEM_TYPES_BY_QNAME.get(qname);
  }

  /* Register a built-in type by its id and by its built-in QName.
     Will throw IllegalArgumentException when the type Id or a cacheable QName is already in cache.
     */
  void registerBuiltInType(Type<?> type) {
    // putIfAbsent makes registration atomic, so a duplicate id fails instead of replacing the
    // first type.
    Type<?> prevId = SYSTEM_TYPES_BY_ID.putIfAbsent(type.getTypeId(), type);
    // If the later QName check throws, the id entry added here stays in place.
    if (prevId != null) {
      throw new IllegalArgumentException(
          "Cannot register type " + type.getTypeId() + " [" + type.getTypeName() + "], as it's already defined as type "
              + prevId
              + "[" + prevId.getQNameAsString() + "]");
    }

    QName qname = BuiltInTypeIdToQname.getQnameFromId(type.getTypeId());
    // Types whose QName is not valid for the cache can only be found by id.
    if (!Type.isValidQNameForCache(qname)) return;

    Type<?> prevQName = SYSTEM_TYPES_BY_QNAME.putIfAbsent(qname, type);
    if (prevQName != null) {
      throw new IllegalArgumentException(
          "Cannot register type " + qname + ", as it's already defined as type " + prevQName
              + "[" + prevQName.getQNameAsString() + "]");
    }
  }

  /* Cache the type, replacing any existing entry. */
  void addToCache(Type<?> type) {
    // Unlike registerBuiltInType, this overwrites existing entries without complaint.
    SYSTEM_TYPES_BY_ID.put(type.getTypeId(), type);
    if (Type.isValidQNameForCache(type.getQName())) {
      SYSTEM_TYPES_BY_QNAME.put(type.getQName(), type);
    }
  }

  /**
   * Remove types with ids greater or equal CoreTypeLong.RESERVED.
   */
  void clearNonBuiltInTypes() {
    SYSTEM_TYPES_BY_ID.entrySet().removeIf(e -> e.getKey() >= CoreTypeLong.RESERVED);
    // The QName map is keyed by name, so the cut-off is checked on the cached type's id instead.
    SYSTEM_TYPES_BY_QNAME.entrySet().removeIf(e -> e.getValue().getTypeId() >= CoreTypeLong.RESERVED);
  }

  void resetTransientFields() {
    for (final Type<?> type : SYSTEM_TYPES_BY_ID.values()) {
      type.resetTransientFields();
    }
  }

  void resetTransientFields(final Long[] typeIds) {
    // A null array does nothing, and ids that are not cached are skipped.
    if (typeIds == null) {
      return;
    }

    for (final Long typeId : typeIds) {
      final Type<?> type = SYSTEM_TYPES_BY_ID.get(typeId);
      if (type != null) {
        type.resetTransientFields();
      }
    }
  }
}
