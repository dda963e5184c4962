/*
 * Holds an immutable string-keyed map as a KeysOptimized key list plus a parallel values array,
 * where position i of the keys names position i of the values. Subclasses supply storage access
 * and construction through the abstract hooks, while setAll and delete leave this map as it is and
 * pass fresh key and value arrays to create. Hash codes and the entry set are computed lazily and
 * cached in fields, so they stay valid only while the keys and values do not change. Equality
 * comes in two forms: equals, which pairs values by looking up keys, and equalsStructurally, which
 * also requires the same key case and order.
 */
package com.torneno.core.data;

import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.AssertEquals;
import com.torneno.core.expr.portable.AssertionException;
import com.torneno.core.expr.portable.CaseSensitivity;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.OrderSensitivity;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements Map only for reading: put, putAll, remove and clear always throw
 * UnsupportedOperationException. Comparable orders first by key count, then key by key and value
 * by value.
 */
public abstract class AbstractTalsatraMap<T extends Value> implements Map<String, T>, Nullable, Cloneable, Serializable, AssertEquals, Comparable<AbstractTalsatraMap<T>> {
	static final long serialVersionUID = 1l;
	private static final Logger LOG = LoggerFactory.getLogger(AbstractTalsatraMap.class);
	/**
	 * Cached unmodifiable entry view, null until entrySet first builds it.
	 */
	private Set<Map.Entry<String,T>> entrySet;
	/**
	 * The flag on the next line separates a structural hash not yet computed from one that was
	 * computed as 0.
	 */
	private int structuralHashCode;
    private boolean structuralHashCodeComputed;
    /**
     * Never null: both constructors substitute KeysOptimized.of() for a null argument.
     */
    protected final KeysOptimized keys;
    /**
     * Parallel to keys and may be null; computeHashCode and computeStructuralHashCode check for
     * null before reading it.
     */
    protected T[] values;
	private int hashCode;
	private boolean hashCodeComputed;

	protected AbstractTalsatraMap(final KeysOptimized keys, final T[] values) {
		this.keys = keys == null ? KeysOptimized.of() : keys;
		this.values = values;
	}

	/**
	 * Marks the given hash as computed, so hashCode() returns it without calling computeHashCode;
	 * the caller must pass what computeHashCode would give for these keys and values, or equal
	 * maps would hash differently.
	 */
	protected AbstractTalsatraMap(final KeysOptimized keys, final T[] values, final int hashCode) {
		this.keys = keys == null ? KeysOptimized.of() : keys;
		this.values = values;
		this.hashCode = hashCode;
		this.hashCodeComputed = true;
	}

	/**
	 * Returns 0 for a null array, so callers can size arrays without their own null check.
	 */
	protected static int lengthOfKeys(final String keys[]) {
		return keys != null ? keys.length : 0;
	}

	/**
	 * Used by setAll and delete to wrap their new parallel arrays, both of the same length, in a
	 * map of the concrete subclass.
	 */
	protected abstract AbstractTalsatraMap<T> create(final T[] values, final String[] keys);

	protected abstract T[] newValuesArray(final int length);

	public abstract Type getType(int i);

	protected abstract boolean isValuesNull();

	protected abstract int getValuesLength();

	/**
	 * Clones through Value.clone with an unchecked cast to T; a null field stays null.
	 */
	protected T cloneValue(T field) {
		return field != null ? ((T) field.clone()) : null;
	}

	/**
	 * Converts an incoming Value to the element type; setAll calls it on every value it stores.
	 */
	protected abstract T runtimeValueOf(Value setValue);

	protected abstract T[] getValues();

	protected abstract T getValue(int i);

	public abstract T getValueAtIndex(int index);

	/**
	 * Returns a new array whose elements have each passed through cloneValue, or null rather than
	 * an empty array when isValuesNull() is true.
	 */
	public T[] getFieldStorageValuesAsArray() {
		if (isValuesNull()) {
			return null;
		}

		// The length follows the key count, not the length of the values array.
		int length = size();
		T[] fieldsCopy = newValuesArray(length);
		for (int i = 0; i < length; i++) {
			fieldsCopy[i] = cloneValue(getValue(i));
		}

		return fieldsCopy;
	}

	/**
	 * Returns copies of the field values as an immutable list of Value, or null
	 * when the values are null.
	 */
	public List<Value> getFieldsAsList() {
		if (isValuesNull()) {
			return null;
		}
		return EvaluationEnvironment.getThunk().newImmutableList(getFieldStorageValuesAsArray());
	}

	public String[] getKeys() {
		return keys.getKeys();
	}

	public String getFieldKey(final int index) {
		return keys.get(index);
	}

	public List<String> getFieldKeys() {
		return keys;
	}

	public KeysOptimized keys() {
		return keys;
	}

	public abstract String toString(Session session);

	/**
	 * Unlike getFieldsAsList, this does not check isValuesNull first, so a null array goes
	 * straight to newImmutableList.
	 */
	public List<T> getFieldStorageValues() {
		return EvaluationEnvironment.getThunk().newImmutableList(getFieldStorageValuesAsArray());
	}

	@Override
	public boolean isNull() {
		return isValuesNull();
	}

	/**
	 * A non-negative index overwrites the value at that position, and a negative index appends an
	 * entry whose key comes from setKeys at the same position. Example: with 3 existing keys and
	 * setIndices {1, -1, -1}, insertCount is 2, both new arrays have length 5, position 1 is
	 * replaced and the appends land at 3 and 4.
	 */
	protected AbstractTalsatraMap<T> setAll(int[] setIndices, Value[] setValues, String[] setKeys) {
		if (setIndices == null) {
			throw new NullPointerException("indices");
		}
		if (setValues == null) {
			throw new NullPointerException("setValues");
		}
		if (setIndices.length != setValues.length) {
			throw new IllegalArgumentException("setKeys [" + setIndices.length + "] and setValues [" + setValues.length + "] must be same length");
		}

		int valuesLength = setValues.length;
		// The first pass only counts appends, so both new arrays are sized exactly once.
		int insertCount = 0;
		for (int i = 0; i < valuesLength; i++) {
			if (setIndices[i] < 0) {
				insertCount++;
			}
		}

		int start = keys.size();
		int totalLength = insertCount + start;

		String[] newKeys = new String[totalLength];
		keys.copyInto(newKeys, 0);

		T[] fieldsCopy = newValuesArray(totalLength);
		// Copies start elements from getValues(), so the stored array must hold at least
		// keys.size() entries.
		System.arraycopy(getValues(), 0, fieldsCopy, 0, start);

		int appendIndex = start;
		for (int i = 0; i < valuesLength; i++) {
			int index = setIndices[i];
			if (index >= 0) {
				fieldsCopy[index] = runtimeValueOf(setValues[i]);
			} else {
				// setKeys is checked only when an append happens, so callers may pass null when
				// every index names an existing position.
				if (setKeys == null) {
					throw new IllegalArgumentException("Cannot set value at unspecified index without specifying key");
				}
				fieldsCopy[appendIndex] = runtimeValueOf(setValues[i]);
				newKeys[appendIndex] = setKeys[i];
				appendIndex += 1;
			}
		}

		// Two appends with the same key are not merged; each becomes its own entry.
		return create(fieldsCopy, newKeys);
	}

	/**
	 * Resolves each key through getIndex and delegates; a key with a negative index is appended,
	 * and any other key overwrites its existing slot.
	 */
	public AbstractTalsatraMap<T> setAll(String[] setKeys, Value[] setValues) {
		if (setKeys == null) {
			throw new NullPointerException("keys");
		}
		if (setValues == null) {
			throw new NullPointerException("values");
		}
		if (setKeys.length != setValues.length) {
			throw new IllegalArgumentException("keys [" + setKeys.length + "] and values [" + setValues.length + "] must be same length");
		}

		int valuesLength = setKeys.length;
		int[] setIndices = new int[valuesLength];
		for (var i = 0; i < valuesLength; i++) {
			setIndices[i] = getIndex(setKeys[i]);
		}

		return setAll(setIndices, setValues, setKeys);
	}

	/**
	 * Removes the entries at the given indices of the source map.
	 * @param indices An array containing the indices for removal. Values of -1
	 *                are ignored. Values equal to sourceStorage.size() or
	 *                greater result in an IndexOutOfBoundsException.
	 * @return the source map itself when nothing is removed, otherwise a new map
	 *         holding only the remaining entries.
	 */
	protected AbstractTalsatraMap<T> delete(AbstractTalsatraMap<T> sourceStorage, int[] indices) {
		// Keys and values come from sourceStorage, not from this map; this map only supplies
		// newValuesArray and create.
		KeysOptimized keys = sourceStorage.keys;
		int valuesLength = keys.size();
		// Positions are marked rather than removed in place, so an index listed twice is removed
		// once.
		boolean[] removeIndices = new boolean[valuesLength];

		int removalCount = 0;
		for (int index : indices) {
			if (index != -1) {
				// Any other negative value, or one at or past the key count, falls outside
				// removeIndices and throws.
				removeIndices[index] = true;
			}
		}

		int remainingLength = 0;
		for (int index = 0; index < valuesLength; index++) {
			if (!removeIndices[index]) {
				remainingLength++;
			} else {
				removalCount++;
			}
		}

		// With nothing to remove, no copy is made and the source instance is returned unchanged.
		if (removalCount == 0) {
			return sourceStorage;
		}

		T[] fieldsCopy = newValuesArray(remainingLength);
		String[] newKeys = new String[remainingLength];

		int targetIndex = 0;
		int originalIndex = 0;

		// originalIndex always equals i here. Example: keys a, b, c with indices {1} give marks
		// false, true, false, remainingLength 2 and new keys a, c.
		for (int i = 0; i < valuesLength; i++) {
			if (removeIndices[i]) {
				originalIndex++;
			} else {
				fieldsCopy[targetIndex] = sourceStorage.getValue(originalIndex);
				newKeys[targetIndex] = keys.get(originalIndex);
				originalIndex++;
				targetIndex++;
			}
		}

		return create(fieldsCopy, newKeys);
	}

	/**
	 * Only list-of-string and list-of-charstring values are accepted, and their raw value is cast
	 * to String[]; any other type throws IllegalArgumentException.
	 */
	protected static String[] keysOf(Value a) {
		Type inputType = a.getType();
		if (Type.LIST_OF_STRING.isType(inputType) || Type.LIST_OF_CHARSTRING.isType(inputType)) {
			return (String[]) a.getValue();
		}
		throw new IllegalArgumentException("Cannot create ImmutableDictionary using " + inputType + " for keys");
	}

	@Override
	public Collection<T> values() {
		return EvaluationEnvironment.getThunk().newImmutableList(getFieldStorageValuesAsArray());
	}

	@Override
	public int size() {
		return keys.size();
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	public boolean isNotEmpty() {
		return !isEmpty();
	}

	@Override
	public KeysOptimized keySet() {
		return keys;
	}

	@Override
	public boolean containsKey(final Object key) {
		if (!(key instanceof String))
			return false;
		// Lookup goes through the case-insensitive index method, so a key that differs only in
		// case counts as present; a non-String key never does.
		return keys.getKeyIndexCaseInsensitiveOr(((String) key), -1) != -1;
	}

	@Override
	public boolean containsValue(final Object value) {
		if (!(value instanceof Value))
			return false;

		int sizeOfTheMap = size();
		for (int i = 0; i < sizeOfTheMap; i++) {
			// Calls value.equals on each stored value in turn, so a stored null never matches; the
			// cost grows with the size.
			if (value.equals(getValue(i)))
				return true;
		}
		return false;
	}

	@Override
	public final Set<Entry<String, T>> entrySet() {
		// The field is read once into a local, so a concurrent build by another thread cannot make
		// this call return null.
		Set<Entry<String,T>> entrySetLocal = entrySet;
		if (entrySetLocal == null) {
			LinkedHashSet<Entry<String,T>> entries = new LinkedHashSet<>(); // must maintain order

			int sizeOfTheMap = size();
			for (int i = 0; i < sizeOfTheMap; i++) {
				// Each entry holds only an index and reads its key and value on demand.
				entries.add(new ImmutableEntry(this, i));
			}

			// A race assigning this.entrySet is harmless: at worst the set is built
			// more than once.
			entrySetLocal = entries;
			entrySetLocal = Collections.unmodifiableSet(entrySetLocal);
			// The set is wrapped as unmodifiable before it is published to the field.
			this.entrySet = entrySetLocal;
		}

		return entrySetLocal;
	}

	/**
	 * View of one map position: getKey reads the enclosing map's keys and getValue calls
	 * getValueAtIndex.
	 */
	private class ImmutableEntry implements Map.Entry<String,T> {

		private final AbstractTalsatraMap<T> parent;
		private final int index;

		public ImmutableEntry(AbstractTalsatraMap<T> parent, int index) {
			this.parent = parent;
			this.index = index;
		}

		@Override
		public String getKey() {
			return keys.get(index);
		}

		@Override
		public T getValue() {
			return getValueAtIndex(index);
		}

		@Override
		public T setValue(T value) {
			throw new UnsupportedOperationException("Cannot mutate a value of ImmutableDictionary");
		}

		@Override
		public int hashCode() {
			// Hashes to the index alone; equal entries share an index, so this agrees with equals.
			return index;
		}

		@Override
		public boolean equals(Object o) {
			if (o == null) {
				return false;
			}

			try {
				// A non-entry argument fails the cast, and the catch reports it as unequal.
				ImmutableEntry other = (ImmutableEntry) o;
				if (this.index != other.index) {
					return false;
				}

				// Same index: entries are equal only when they belong to the same map
				return false || this.parent == other.parent;
			} catch (ClassCastException e) {
				return false;
			}
		}
	}

	@Override
	public final T put(String key, T value) {
		throw new UnsupportedOperationException(
			"AbstractTalsatraMap doesn't support put method. Use set instead"
		);
	}

	@Override
	public final void putAll(Map<? extends String,? extends T> m) {
		throw new UnsupportedOperationException(
			"AbstractTalsatraMap doesn't support putAll method. Use set instead"
		);
	}

	@Override
	public final T remove(Object key) {
		throw new UnsupportedOperationException(
			"AbstractTalsatraMap doesn't support Map's remove method. Use delete instead"
		);
	}

	@Override
	public final void clear() {
		throw new UnsupportedOperationException(
			"AbstractTalsatraMap doesn't support Map's clear method. Use delete instead"
		);
	}

	@Override
	public String toString() {
		return toString(DefaultSession.getDefaultSession());
	}

	@Override
	public AbstractTalsatraMap<T> clone() {
		// With cloning disabled globally, the same instance is returned; otherwise Object.clone
		// makes a shallow copy that shares keys, values and the cached hashes and entry set.
		if (Value.isCloningEnabled()){
		try {
				@SuppressWarnings("unchecked")
				AbstractTalsatraMap<T> result = (AbstractTalsatraMap<T>) super.clone();
				return result;
			} catch (CloneNotSupportedException e) {
				throw new InternalError("AbstractTalsatraMap must be cloneable");
			}
		} else {
			return this;
		}
	}

	/**
	 * This method is only to help unit tests so we can test pathological hashCode
	 * scenarios
	 */
	void setHashCodesForTesting(int receivedHashCode) {
		structuralHashCode = receivedHashCode;
		structuralHashCodeComputed = true;
		hashCode = receivedHashCode;
		hashCodeComputed = true;
	}

	@Override
	public final int hashCode() {
		// The flag is needed because 0 is a valid computed hash, as for a null map.
		if (hashCodeComputed == false) {
			hashCode = computeHashCode();
			hashCodeComputed = true;
		}
		return hashCode;
	}

	public ImmutableDictionary getHiddenAttributes() {
		return ImmutableDictionary.empty();
	}

	/**
	 * Computed hash code is data type specific
	 *
	 * @return Return 0 in cases where we don't want to include value in the hash
	 *         code computation.
	 */
	protected int computeHashCode() {
		int result = 0;
		try {

			// A null array or a null map hashes to 0.
			if(this.values==null||this.isNull())
			{
				return 0;
			}

			// Starts from the keys' hash and XORs in each non-null value's hash, so value order
			// does not matter: values hashing 5 and 3 give keys.hashCode() ^ 6 either way.
			result = keys.hashCode();
			int valuesLength = getValuesLength();
			for (int i = 0; i < valuesLength; i++) {
				T field = getValue(i);
				if (field != null) {
					result ^= field.hashCode();
				}
			}}
			catch(Exception ex) {
			   // Any exception is reported to the illegal-state metric, and the result so far is
			   // returned, which hashCode then caches.
			   EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, ex, "Unexpected error in AbstractTalsatraMap.computeHashCode");
			}

		return result;
	}

	public final int structuralHashCode() {
		if (!this.structuralHashCodeComputed) {
			this.structuralHashCode = computeStructuralHashCode();
			this.structuralHashCodeComputed = true;
		}
		return this.structuralHashCode;
	}

	/**
	 * Structural hash code is the same as normal hash code except the case and
	 * order of the keys are significant
	 */
	protected int computeStructuralHashCode() {
		// Seeds with the key hash that depends on case and order, then folds values in as 31 *
		// result + h, so swapping two values changes the result. Example: seed 1 and value hashes
		// 2 and 3 give 31 * (31 * 1 + 2) + 3 = 1026.
		int result = keys.caseOrderDependentHashCode();
		if(this.values==null||this.isNull())
		{
			return result;
		}
		
	
		try {
			int valuesLength = getValuesLength();
			for (int i = 0; i < valuesLength; i++) {
				T field = getValue(i);
				result = 31 * result + (field == null ? 0 : field.structuralHashCode());
			}
			
		}
		catch(Exception ex) {
		   EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, ex, "Unexpected error in AbstractTalsatraMap.computeStructuralHashCode");
		}


		return result;
	}

	@SuppressWarnings("null")
	public long getMemoryWeight() {
		// Sums the weights of the non-null elements of the whole stored array; a null map weighs
		// 0.
		return isValuesNull()
			? 0l
			: Arrays.stream(getValues()).filter(o -> o != null).mapToLong(o -> o.getMemoryWeight()).sum();
	}

	public abstract T     get(Object key);
	public abstract <T> T getAtKey(String key);

	public abstract int getIndex(String lowerCaseToUse);

	private boolean isNotExactClassMatch(final Object o) {
		// Requires the exact runtime class, so instances of two different subclasses are never
		// equal even with the same entries; null also counts as a mismatch.
		return o == null || !getClass().equals(o.getClass());
	}

	@Override
    public final boolean equals(Object o) {
		if (o == this) {
			return true;
		}
		try {
			if (o == null) {
				// Null counts as equal to a map whose isNull() is true.
				return isNull();
			} else if (isNotExactClassMatch(o)) {
				return false;
			}

			return checkEquality((AbstractTalsatraMap<T>) o);

		}
		catch (Exception ex) {
		   // Any exception during comparison is reported to the metric and treated as not equal.
		   EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, ex, "Unexpected error in AbstractTalsatraMap.equals");
		   return false;
		}
    }

	protected boolean checkEquality(AbstractTalsatraMap<T> abstractTalsatraMap) {
		// Comparing cached hash codes first is a cheap rejection; since the hash XORs values, it
		// does not depend on positions.
		if (hashCode() != abstractTalsatraMap.hashCode()) {
			return false;
		}

		if (isNull()) {
			return abstractTalsatraMap.isNull();
		}

		KeysOptimized otherKeys = abstractTalsatraMap.keys;
		// Once keys.equals passes, values are paired by looking each key up in the other map, not
		// by position.
		if (!keys.equals(otherKeys)) {
			return false;
		}
		int size = size();

		for (int i = 0; i < size; ++i) {
			String key = keys.get(i);
			int thatIndex = abstractTalsatraMap.getIndex(key);
			if (thatIndex < 0) {
				return false;
			}
			// Element comparison goes through the equalsElement hook, which subclasses may
			// override.
			if (!equalsElement(getValue(i), abstractTalsatraMap.getValue(thatIndex))) return false;
		}
		return true;
    }

    public final boolean equalsStructurally(Object otherObject) {
		if (otherObject == this) {
			return true;
		}
		try {
			// Null fails the exact class check, so unlike in equals it is never structurally
			// equal.
			if (isNotExactClassMatch(otherObject)) {
				return false;
			}

			return checkStructuralEquality((AbstractTalsatraMap<T>) otherObject);
		} catch (Exception ex) {
			EvaluationEnvironment.getExpressionsMonitor().getIllegalStatesMetricsObserver().observe(IllegalStateMetric.GENERIC_ILLEGAL_STATE, ex, "Unexpected error in AbstractTalsatraMap.equalsStructurally");
			return false;
		}
    }

	protected boolean checkStructuralEquality(AbstractTalsatraMap<T> thatNd) {
		// Both hash comparisons are cheap rejections made before the full key comparison.
		if (structuralHashCode() != thatNd.structuralHashCode()) {
			return false;
		}
		if (keys.caseOrderDependentHashCode() != thatNd.keys.caseOrderDependentHashCode()) {
			return false;
		}

		// The sharing flag can affect matching of structural data.
		if (keys.isKeySharingAllowed() != thatNd.keys.isKeySharingAllowed()) {
			return false;
		}
		// Keys must match in case and order, so the loop below can compare values at the same
		// position.
		if (!keys.equalsKeys(thatNd.keys, CaseSensitivity.CASE_SENSITIVE, OrderSensitivity.ORDER_SENSITIVE)) {
			return false;
		}

		if (isNull()) {
			return thatNd.isNull();
		}
		int size = size();
		for (int i = 0; i < size; ++i) {
			Value i1 = getValue(i);
			Value i2 = thatNd.getValue(i);
			// The same reference, including two nulls, matches; otherwise a single null fails.
			if(i1 == i2) {
				continue;
			}
			if (i1 == null || i2 == null || !i1.equalsStructurally(i2)) return false;
		}
		return true;
	}

	protected boolean equalsElement(Value a, Value b) {
		// subclasses may override this method to change how elements are compared
		return Objects.equals(a, b);
	}

	@Override
    public void assertEquals(Object expected, String path) {
		// Throws AssertionException describing the first difference instead of returning a
		// boolean; a null expected passes only when this map is null.
		if (expected == null) {
			if (!isNull())
				throw new AssertionException(this, null, path, toString(), "null", "Expected AbstractTalsatraMap, but received null");
			return;
		} else if (isNotExactClassMatch(expected)) {
			throw new AssertionException(this, expected, path, toString(), "null",
					"Expected AbstractTalsatraMap, but received non-AbstractTalsatraMap (" + expected.getClass() + ")");
		}
		@SuppressWarnings("unchecked")
		AbstractTalsatraMap<T> that = (AbstractTalsatraMap<T>) expected;

		// Compare isNull()
		if (isNull()) {
			if (!that.isNull())
				throw new AssertionException(this, expected, path, toString(), that.toString(), "Expected null AbstractTalsatraMap, but received non-null AbstractTalsatraMap");
			return;
		}

		// Compare value array
		if (values == null && that.values == null) {
			// Equal case
		} else if (values == null) {
			throw new AssertionException(this, expected, path, toString(), that.toString(), "Expected null values, received non-null values");
		} else if (that.values == null) {
			throw new AssertionException(this, expected, path, toString(), that.toString(), "Expected non-null values, received null values");
		} else {
			// Only use the number of fields based on keys size
			int numberOfFields = keys.size();

			if (values.length != numberOfFields || that.values.length != numberOfFields) {
				throw new AssertionException(this, expected, path, toString(), that.toString(), "Expected fields length " + values.length + ", received fields length " + that.values.length);
			}
			for (int i = 0; i < numberOfFields; ++i) {
				String key = keys.get(i);
				int thatIndex = that.getIndex(key);
				if (thatIndex < 0) {
					throw new AssertionException(this, expected, path, toString(), that.toString(), "Expected key " + key + ", received no such key");
				} else {
					// Unwraps each Value to its raw storage value and passes both values and types
					// to Value.assertEqualsStorageValues, with path.key as the path.
					Object thisValue = getValue(i) != null ? getValue(i).getValue() : null;
					Object thatValue = that.getValue(thatIndex) != null ? that.getValue(thatIndex).getValue() : null;
					Value.assertEqualsStorageValues(path + "." + key, thisValue, getType(i), thatValue, that.getType(thatIndex));
				}
			}
		}
	}

	@Override
	public int compareTo(AbstractTalsatraMap<T> other) {
		// Equal maps return 0 first. Otherwise the map with fewer keys sorts first, then the first
		// differing key in String order, then the first differing value at that position; keys {a,
		// b} against {a, c} give the negative result of "b".compareTo("c").
		if (equals(other)) {
			return 0;
		}

		String[] myKeys = getKeys();
		String[] otherKeys = other.getKeys();
		int result = Integer.compare(myKeys.length, otherKeys.length);
		if (result != 0) {
			return result;
		}

		for (int i = 0; i < myKeys.length; i++) {
			result = myKeys[i].compareTo(otherKeys[i]);
			if (result != 0) {
				return result;
			}

			result = this.values[i].compareTo(other.values[i]);
			if (result != 0) {
				return result;
			}
		}

		return 0;
	}
}
