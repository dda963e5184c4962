package com.torneno.core.expr.portable.json;

import com.torneno.core.expr.portable.json.interfaces.PortableExtendedDatatypeProvider;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

/**
 * Resolves a mapping for a given data type, falling back to the mappings of its base types.
 *
 * @param <M> The type of the mapping that will be returned.
 */
public abstract class TypeMappingResolver<M> {

  protected TypeMappingResolver() {
  }

  /**
   * Attempts to find a mapping for the given type id with the following algorithm:
   * <ul>
   * <li>1. A call is made to {@link #getSystemTypeMapping(Long, PortableExtendedDatatypeProvider) getSystemTypeMapping}
   * and if successful, this value is returned.</li>
   * <li>2. If unsuccessful, a call is made to
   * {@link #getApplicationTypeMapping(Long, PortableExtendedDatatypeProvider) getApplicationTypeMapping} and
   * if successful, this value is returned.</li>
   * <li>3. If unsuccessful, the system mapping of the base type is returned if there is one; otherwise step 2
   * is repeated for the base type, until a type is its own base.</li>
   * </ul>
   *
   * @param datatypeId id of the type to search for
   * @param dtProvider for interrogating the type system
   * @return best mapping for this type, or null
   * @throws InvalidTypeException if a type cannot be retrieved
   */
  protected final M getTypeMapping(Long datatypeId, PortableExtendedDatatypeProvider dtProvider) throws InvalidTypeException {
    if (datatypeId == null) {
      // Fails fast with an explicit message instead of a later unboxing error.
      throw new NullPointerException("Null argument received: type id");
    }
    M typeMapping = getSystemTypeMapping(datatypeId, dtProvider);
    if (typeMapping != null) {
      return typeMapping;
    }
    // Each round tries the application mapping of the current type, then the system mapping of its
    // base. For a chain C→B→A where A is its own base, the order is system(C), app(C), system(B),
    // app(B), system(A), app(A).
    while ((typeMapping = getApplicationTypeMapping(datatypeId, dtProvider)) == null) {
      Long parentId = dtProvider.getType(datatypeId).getBase();
      // The root type is reached and nothing matched, so null is returned.
      if (datatypeId.equals(parentId)) {
        break;
      }
      typeMapping = getSystemTypeMapping(parentId, dtProvider);
      if (typeMapping != null) {
        break;
      }
      datatypeId = parentId;
    }
    return typeMapping;
  }

  /**
   * Return the system type mapping for type id or null if none.
   *
   * @param datatypeId id of this type
   * @param dtProvider for interrogating the type system
   * @return mapping of M type or null if none for type id
   * @throws InvalidTypeException if a type cannot be retrieved
   */
  protected abstract M getSystemTypeMapping(Long datatypeId, PortableExtendedDatatypeProvider dtProvider) throws InvalidTypeException;

  /**
   * Return the application type mapping for type id or null if none.
   *
   * @param datatypeId id of this type
   * @param dtProvider for interrogating the type system
   * @return mapping of M type or null if none for type id
   * @throws InvalidTypeException if a type cannot be retrieved
   */
  protected M getApplicationTypeMapping(Long datatypeId, PortableExtendedDatatypeProvider dtProvider) throws InvalidTypeException {
    // By default there are no application mappings, so only system mappings along the base chain
    // are found.
    return null;
  }

}
