/*
 * Builds a Lens that follows a key's requested indices down through nested storages. It starts
 * from the Lens's first level, steps through scalar levels while they still have requested
 * indices, then through vector levels, appending each new level to the Lens. Whenever a level's
 * storage terminates the lens, the Lens is returned at once. Otherwise the last level is asked to
 * validate that its key requests were handled. keyPrefs and annotationList are passed unchanged
 * into each Lens constructed.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;
import com.torneno.core.expr.portable.storage.lens.Lens;
import com.torneno.core.expr.portable.storage.lens.LensLevel;
import com.torneno.core.expr.portable.storage.lens.LensLevelKeyVector;
import com.torneno.core.expr.portable.storage.lens.LensLevelScalar;
import com.torneno.core.expr.portable.storage.lens.LensLevelVector;
import com.torneno.core.expr.tree.Select;

public class LensGenerator {

  private final KeyPrefs keyPrefs;
  private final AnnotationList annotationList;

  public LensGenerator(final KeyPrefs keyPrefs, final AnnotationList annotationList) {
    this.keyPrefs = keyPrefs;
    this.annotationList = annotationList;
  }

  public KeyPrefs getKeyPrefs() {
    return this.keyPrefs;
  }

  public AnnotationList getAnnotationList() {
    return this.annotationList;
  }

  public Lens lens(final ReadDataProtocol dataProtocol, final DataProtocolKey key, final Type type) {
    final Lens lens = new Lens(dataProtocol, keyPrefs, key, annotationList, type);

    LensLevel lensLevelNext;
    LensLevel currentLevel = lens.getLatestLensLevel();
    // If the first level's storage already terminates the lens, it is returned without the final
    // validation.
    if (currentLevel.getType().getStorage().terminatesLens()) {
      return lens;
    }
    // The scalar phase runs first; once it leaves a level that is not a scalar with pending
    // indices, the vector phase below takes over and this loop is not entered again.
    while (currentLevel instanceof LensLevelScalar && currentLevel.hasRequestedIndices()) {
      LensLevelScalar scalarLevel = (LensLevelScalar) currentLevel;
      lensLevelNext = lensScalar(scalarLevel, lens);
      lens.addLensLevel(lensLevelNext);
      currentLevel = lensLevelNext;

      if (currentLevel.getType().getStorage().terminatesLens()) {
        return lens;
      }
    }
    while (currentLevel instanceof LensLevelVector && currentLevel.hasRequestedIndices()) {
      LensLevelVector vectorLevel = (LensLevelVector) currentLevel;
      lensLevelNext = lensVector(vectorLevel, lens);
      lens.addLensLevel(lensLevelNext);
      currentLevel = lensLevelNext;

      if (currentLevel.getType().getStorage().terminatesLens()) {
        return lens;
      }
    }
    // Reached only when neither loop can go further without a terminating storage.
    LensLevel lensLevel = lens.getLatestLensLevel();
    lensLevel.validateKeyRequestsHandled();

    return lens;
  }

  /**
   * If the storage supports the requested index, it steps into that index and the index is removed
   * from the key passed on; otherwise lensAllInto gets the unchanged key.
   */
  private static LensLevel lensScalar(final LensLevelScalar currentLevel, final Lens lens) {
    // The current level's type is used both for the support check and for lensInto.
    final Type type = currentLevel.getType();
    final Storage storage = type.getStorage();
    final DataProtocolKey key = currentLevel.getKey();
    final Select.SelectIndex index = key.getRequestedIndex();
    if (storage.supportsRequestedIndex(lens.getDataProtocol(), key, currentLevel.getType(), index)) {
      return storage.lensInto(lens, type, index, key.removeRequestedIndex());
    } else {
      return storage.lensAllInto(lens, type, key);
    }
  }

  /**
   * Steps each element of a vector level into its own requested index and gathers the resulting
   * key values, types and keys into parallel arrays for a LensLevelKeyVector. Each element must
   * support its index and produce a scalar level; any element that does not throws
   * DataProtocolRuntimeException, which aborts the whole lens.
   */
  private static LensLevelVector lensVector(final LensLevelVector currentLevel, final Lens lens) {
    final int size = currentLevel.size();
    final Type[] subTypes = new Type[size];
    final DataProtocolKey[] keys = new DataProtocolKey[size];
    final Object[] keyValues = new Object[size];
    for (int i = 0; i < size; i++) {
      final Type type = currentLevel.getType(i);
      final Storage storage = type.getStorage();
      final DataProtocolKey key = currentLevel.getKey(i);
      final Select.SelectIndex index = key.getRequestedIndex();
      if (storage.supportsRequestedIndex(lens.getDataProtocol(), key, currentLevel.getType(i), index)) {
        final LensLevel sub = storage.lensInto(lens, type, index, key.removeRequestedIndex());
        if (!(sub instanceof LensLevelScalar)) {
          throw new DataProtocolRuntimeException("Cannot generate list into list");
        }
        final LensLevelScalar subAsKeyLevelScalar = (LensLevelScalar) sub;
        subTypes[i] = subAsKeyLevelScalar.getType();
        keys[i] = subAsKeyLevelScalar.getKey();
        keyValues[i] = subAsKeyLevelScalar.getKeyValue();
      } else {
        throw new DataProtocolRuntimeException("Cannot slice into list on [" + currentLevel.getType() + "]");
      }
    }
    return new LensLevelKeyVector<Object>(keyValues, subTypes, keys);
  }

}
