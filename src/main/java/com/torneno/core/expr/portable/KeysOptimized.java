/*
 * Extends the key collection with a hash map from each key to its position, so lookups by name
 * take constant time instead of a scan. The constructor validates the keys against a KeysConfig,
 * rejecting empty keys when the config disallows them, rejecting exact duplicates always, and
 * rejecting case-only duplicates unless the config is case-sensitive. It also computes a hash that
 * does not depend on key order. The static of methods build instances directly for unshared
 * configs and route shared configs through a weak intern set. internValue re-runs the config
 * checks against the flags recorded at construction.
 */
package com.torneno.core.expr.portable;

import com.torneno.core.expr.monitoring.KeyInternMetricsObserver;
import com.torneno.core.expr.monitoring.KeyInternMetricsObserverProvider;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * KeysOptimized extends Keys to add an optimized index lookup.
 */
public final class KeysOptimized extends Keys implements Serializable,
    Internable<KeysOptimized, KeysConfig> {
  static final long serialVersionUID = 1L;

  protected final static boolean KEY_SHARING_ENABLED = true;

  private final static KeyInternMetricsObserver keyInternMetricsObserver = KeyInternMetricsObserverProvider.get();

  /**
   * One process-wide pool for all shared instances, reporting through the metrics observer
   * initialized on the line above; static initializers run in declaration order, so that observer
   * must stay declared first.
   */
  private static final WeakInternSet<KeysOptimized, KeysConfig> internSet = new WeakInternSet<KeysOptimized, KeysConfig>( "FieldAddressable Keys",
      keyInternMetricsObserver);

  private static final KeysConfig DEFAULT_KEYS_CONFIG = new KeysConfig(KeysConfig.KeysConfigAttr.ALLOW_EMPTY);

  /**
   * Built directly rather than through the intern set; of() and of(Type) with no properties return
   * it whatever config the caller passed.
   */
  static final KeysOptimized EMPTY_KEYS = new KeysOptimized(new String[] {},
      new KeysConfig(KeysConfig.KeysConfigAttr.CASE_SENSITIVE, KeysConfig.KeysConfigAttr.ALLOW_EMPTY));

  /**
   * Holds two entries per key, the exact string and its KeyWrapper, both mapped to the same index,
   * so one map serves the exact lookups and the case-insensitive lookups.
   */
  private final Map<Object, Integer> keyMap;
  private final boolean hasEmptyKey;
  /**
   * Last key whose wrapper collided with an earlier one; it is set only under a case-sensitive
   * config and lets internValue reject this instance for a config that is not case-sensitive.
   */
  private final String duplicateKey;

  private final int caseOrderIndependentHashCode;

  private final boolean allowKeySharing;

  <T> KeysOptimized(T keysObject, KeysConfig config) {
    super(keysObject);

    int size = keys.length;
    KeyWrapper[] wrapperKeys = new KeyWrapper[size];
    /* Holds both the exact key and its case-insensitive wrapper, each mapped to the index */
    Map<Object, Integer> map = new HashMap<>();

    boolean encounteredEmptyKey = false;
    String encounteredDuplicateKey = null;

    for(int i = 0; i < size; ++i) {
      String key = keys[i];

      if(key.length() == 0) {
        if(!config.isAllowingEmpty()) {
          throw new IllegalArgumentException("Map does not accept an empty string key");
        }
        encounteredEmptyKey = true;
      }

      // HashMap.put returns the previous index when the same exact string was already added, so an
      // exact duplicate is rejected under any config.
      if(map.put(key, i) != null) {
        throw new IllegalArgumentException("Keys must be unique (case sensitive match) [" + key + "]");
      }

      // A collision on the wrapper entry, after the exact check passed, is reported as a
      // case-insensitive duplicate; a case-sensitive config tolerates it and only records the key.
      if(map.put(wrapperKeys[i] = KeyWrapper.of(key), i) != null) {
        if(!config.isCaseSensitive()) {
          throw new IllegalArgumentException("Keys must be unique (case insensitive match) [" + key + "]");
        }
        encounteredDuplicateKey = key;
      }
    }

    this.keyMap = Collections.unmodifiableMap(map);
    this.hasEmptyKey = encounteredEmptyKey;
    this.duplicateKey = encounteredDuplicateKey;

    /* Case insensitive and order independent hash of the keys */
    this.caseOrderIndependentHashCode = computeWrappersHash(wrapperKeys);

    this.allowKeySharing = config.isShared();
  }

  /**
   * XOR makes the result independent of order, so wrappers with hashes h1 and h2 give 2^h1^h2
   * either way; the length seed keeps sets of different sizes apart.
   */
  private static final int computeWrappersHash(KeyWrapper[] keyWrappers) {
    if(keyWrappers == null) { return 0; }

    int hash = keyWrappers.length;
    for(KeyWrapper keyWrapper : keyWrappers) {
      hash ^= keyWrapper.hashCode();
    }

    return hash;
  }

  @Override
  public int hashCode() {
    return caseOrderIndependentHashCode;
  }

  @Override
  public final boolean equals(Object o) {
    return super.equals(o);
  }

  @Override
  protected boolean equalsKeys(Keys compareAgainst) {
    // Only two KeysOptimized instances use the unordered, case-insensitive comparison; against a
    // plain Keys this falls back to the exact, ordered check.
    if(compareAgainst instanceof KeysOptimized) {
      return equalsKeys((KeysOptimized) compareAgainst);
    }
    return super.equalsKeys(compareAgainst);
  }

  protected boolean equalsKeys(KeysOptimized compareAgainst) {
    if(caseOrderIndependentHashCode != compareAgainst.caseOrderIndependentHashCode) {
      return false;
    }
    // With this comparison, ["A","b"] equals ["B","a"]; the hash check just above lets most
    // unequal pairs fail before any string comparison.
    return equalsKeys(compareAgainst, CaseSensitivity.CASE_INSENSITIVE, OrderSensitivity.ORDER_INSENSITIVE);
  }

  @Override
  public Integer getKeyIndexCaseSensitive(String key) {
    // HashMap.get(null) returns null, matching the base class result for a null key.
    return keyMap.get(key);
  }

  @Override
  public int getKeyIndexCaseSensitiveOr(String key, int indexNotFound) {
    Integer index = keyMap.get(key);
    return index != null ? index : indexNotFound;
  }

  public int[] getKeyIndicesCaseSensitiveOr(String[] keys, int indexNotFound) {
    // A null array yields null rather than an empty result; each element is looked up on its own,
    // so a null element just gets indexNotFound.
    if(keys == null) { return null; }
    int size = keys.length;
    int[] indices = new int[size];
    for(int i = 0; i < size; i++) {
      indices[i] = getKeyIndexCaseSensitiveOr(keys[i], indexNotFound);
    }
    return indices;
  }

  @Override
  public Integer getKeyIndexCaseInsensitive(String key) {
    if(key == null) { return null; }

    /* Exact match first, then the case-insensitive wrapper */
    Object index = keyMap.get(key);
    if(index != null) {
      return (Integer) index;
    }

    index = keyMap.get(KeyWrapper.of(key));
    return (Integer) index;
  }

  @Override
  public int getKeyIndexCaseInsensitiveOr(String key, int indexNotFound) {
    Integer result = getKeyIndexCaseInsensitive(key);
    return result != null ? result : indexNotFound;
  }

  public int[] getKeyIndicesCaseInsensitiveOr(String[] keys, int indexNotFound) {
    if(keys == null) { return null; }
    int size = keys.length;
    int[] indices = new int[size];
    for(int i = 0; i < size; i++) {
      indices[i] = getKeyIndexCaseInsensitiveOr(keys[i], indexNotFound);
    }
    return indices;
  }

  public static KeysOptimized of(Type type) {
    return of(type, DEFAULT_KEYS_CONFIG);
  }

  public static KeysOptimized of(String[] keys) {
    return of(keys, DEFAULT_KEYS_CONFIG);
  }

  public static KeysOptimized of(List<String> keys) {
    return of(keys, DEFAULT_KEYS_CONFIG);
  }

  public static KeysOptimized of(Type type, KeysConfig config) {
    PropertyDescriptor[] properties = type.getInstanceProperties();
    if(properties.length == 0) {
      return EMPTY_KEYS;
    }

    int size = properties.length;

    String[] keyNames = new String[size];
    for(int i = 0; i < keyNames.length; i++) {
      PropertyDescriptor pd = properties[i];
      // A null descriptor leaves a null name in the array, which the Keys constructor then rejects
      // with NullPointerException.
      if(pd != null) {
        keyNames[i] = pd.getName();
      }
    }

    return of(keyNames, config);
  }

  public static KeysOptimized of(List<String> keys, KeysConfig config) {
    String[] array = new String[keys.size()];
    for(int i = 0; i < array.length; i++) {
      array[i] = keys.get(i);
    }

    return of(array, config);
  }

  public static KeysOptimized of(String[] keys, KeysConfig config) {
    // An unshared config always constructs a fresh instance; only shared configs go through the
    // static intern set, which is given a plain Keys built from the array together with config.
    if(!config.isShared()) {
      return new KeysOptimized(keys, config);
    }

    return internSet.intern(new Keys(keys), config);
  }

  @Override
  public KeysOptimized internValue(KeysConfig config) {
    // Both checks use flags recorded by the constructor, so this returns the same instance only
    // when it also meets the stricter config passed in.
    if(duplicateKey != null && !config.isCaseSensitive()) {
      throw new IllegalArgumentException("Keys must be unique (case insensitive match) ["
          + duplicateKey + "]");
    }
    if(hasEmptyKey && !config.isAllowingEmpty()) {
      throw new IllegalArgumentException("Map does not accept an empty string key");
    }
    return this;
  }

  public static KeysOptimized of() {
    return EMPTY_KEYS;
  }

  public boolean isKeySharingAllowed() {
    return allowKeySharing;
  }
}
