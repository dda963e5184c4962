/*
 * Stores list values as object arrays and handles every element-wise job by handing each element
 * to the component storage that a concrete subclass supplies: hashing, structural equality, deep
 * copy, conversion, byte output, value serialization and JSON. Index-driven select, insert, delete
 * and update build a new array (a clone or a freshly allocated one) and wrap it in a Value of the
 * container type. When the index has more levels, they route the chosen elements through the
 * element type's own select, insert, delete or update and then write the results back. The
 * piecemeal methods persist a list in a data protocol as synthetic keys next to the list key: "n"
 * for the null flag, "L" for an atomic item counter and "t" for the stored type. Each element sits
 * under the list key plus its index, counted from the KeyPrefs index base.
 */
package com.torneno.core.expr.portable.storage;

import com.torneno.core.data.DefaultSession;
import com.torneno.core.data.Record;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.AnnotationList;
import com.torneno.core.expr.Lex;
import com.torneno.core.expr.UpdateMode;
import com.torneno.core.expr.bind.serialization.ValueDeserializer;
import com.torneno.core.expr.bind.serialization.ValueSerializer;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.fn.vector.SortIndexList;
import com.torneno.core.expr.monitoring.IllegalStateMetric;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.JsonContext;
import com.torneno.core.expr.portable.JsonReader;
import com.torneno.core.expr.portable.JsonRuntimeException;
import com.torneno.core.expr.portable.NullExpansion;
import com.torneno.core.expr.portable.PortableArray;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.box.Box;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolKey;
import com.torneno.core.expr.portable.dataprotocol.DataProtocolRuntimeException;
import com.torneno.core.expr.portable.dataprotocol.KeyPrefs;
import com.torneno.core.expr.portable.dataprotocol.ReadDataProtocol;
import com.torneno.core.expr.portable.dataprotocol.WriteDataProtocol;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.expr.portable.storage.lens.Lens;
import com.torneno.core.expr.portable.storage.lens.LensLevel;
import com.torneno.core.expr.portable.storage.lens.LensLevelKey;
import com.torneno.core.expr.portable.storage.lens.LensLevelKeyArrayVector;
import com.torneno.core.expr.portable.storage.lens.LensLevelKeyVector;
import com.torneno.core.expr.portable.storage.lens.LensLevelVector;
import com.torneno.core.expr.tree.Select;
import com.torneno.core.util.ByteProcessingOutputStream;
import com.torneno.core.util.PortableArrayUtils;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

/**
 * Subclasses fix the element type by supplying the storage class, the component storage and
 * newArray. The shared code reaches elements through elementAt and setElementAt, which cast the
 * container to Object[].
 */
public abstract class StorageArray<T> extends StorageComposite<T[]> {
  private static final long serialVersionUID = 1L;
  /**
   * Array classes that isComposablySerialized compares against the class of getDefault(); a match
   * marks the storage as serialized whole rather than element by element.
   */
  private static final Set<Class> OPAQUELY_SERIALIZED_ARRAY_TYPES;
  static {
    Set<Class> set = new HashSet<Class>();
    set.add(int[].class);
    set.add(Integer[].class);
    set.add(double[].class);
    set.add(Double[].class);
    set.add(String[].class);
    OPAQUELY_SERIALIZED_ARRAY_TYPES = Collections.unmodifiableSet(set);
  }
  /**
   * Boxed so that null can mean "not computed yet"; isComposablySerialized fills it on first use
   * and reuses it after that.
   */
  private Boolean isComposablySerialized;
  
  @Override
  public long getMemoryWeight(T[] a) {
    // A null or empty array weighs 0; any other array is weighed by the component storage as a
    // whole rather than element by element here.
    return a==null || a.length == 0 ? 0 : getComponentStorage().getMemoryWeightOfArray(a);
  }

  @Override
  public abstract Class<T[]> getStorageClass();
  
  @Override
  public abstract StorageAtom getComponentStorage();
  
  @Override
  public abstract T[][] newArray(int length);
  
  @Override
  protected int computeStructuralHashOfValue(final Object o) {
    // For an Object[] the hash starts from the length and folds in at most the first five
    // elements, which keeps the cost bounded. Example: two elements hashing to 7 and null give 2,
    // then 2*31+7=69, then 69*31+0=2139. Arrays that differ only after index 4 therefore hash
    // alike, and only checkStructuralEquality tells them apart. Primitive arrays use
    // Arrays.hashCode, and any other object hashes to 0.
    if (o instanceof Object[]) {
      Object[] a = (Object[]) o;
      int h = a.length;
      int n = Math.min(5, a.length);
      StorageAtom store = getComponentStorage();
      for (int i = 0; i < n; i++) {
        Object e = a[i];
        h = h * 31 + (e == null ? 0 : store.computeStructuralHashOfValue(e));
      }
      return h;
    } else if (o instanceof byte[]) {
      return Arrays.hashCode((byte[]) o);
    } else if (o instanceof char[]) {
      return Arrays.hashCode((char[]) o);
    } else if (o instanceof short[]) {
      return Arrays.hashCode((short[]) o);
    } else if (o instanceof int[]) {
      return Arrays.hashCode((int[]) o);
    } else if (o instanceof long[]) {
      return Arrays.hashCode((long[]) o);
    } else if (o instanceof boolean[]) {
      return Arrays.hashCode((boolean[]) o);
    } else if (o instanceof float[]) {
      return Arrays.hashCode((float[]) o);
    } else if (o instanceof double[]) {
      return Arrays.hashCode((double[]) o);
    }
    return 0;
  }
  
  @Override
  public int hash(final Type t, final T[] v) {
    try {
      // The hash depends only on the type and the length, not on the contents: a type hash of 100
      // and length 3 give 100 ^ 63 = 91. A null type or a null value hashes to 0.
      return t == null || isNull(v) ? 0 : t.hashCode() ^ getLength(v)*21;
    } catch (Exception ignored) {
      EvaluationEnvironment.getExpressionsMonitor()
      .getIllegalStatesMetricsObserver()
      .observe(
          IllegalStateMetric.GENERIC_ILLEGAL_STATE,
          ignored,
          "Unexpected error in StorageArray.hash"
          );
      return 0;
    }
  }
  
  @Override
  public final boolean isList() {
    return true;
  }
  
  @Override
  public final boolean isImmutable() {
    // Reported as mutable because the backing arrays can be written in place through setElementAt.
    return false;
  }
  
  @Override
  public final StorageArray getArrayStorage() {
    return null;
  }

  @Override
  public boolean isInstance(final Object x) {
    // Any Object[] is accepted whatever its runtime component class, so arrays of other element
    // types also pass this check.
    return x instanceof Object[];
  }
  
  public T elementAt(final Object a, final int i) {
    // The cast to T is unchecked, so an element of the wrong class only fails where the caller
    // uses it as T.
    return (T) ((Object[]) a)[i];
  }
  
  public void setElementAt(final Object a, final int i, T v) {
    ((Object[]) a)[i] = v;
  }
  
  /**
   * The typed-value-storage accessors default to the plain array accessors; because they are not
   * final, a subclass with a different typed layout can override them together with
   * lengthTypedValueStorage.
   */
  public Object elementAtTypedValueStorage(final Object a, final int i) {
    return elementAt(a, i);
  }
  
  public void setElementAtTypedValueStorage(final Object a, final int i, Object v) {
    setElementAt(a, i, (T) v);
  }
  
  public int length(Object a) {
    // Throws ClassCastException for a non-array and NullPointerException for null; getLength is
    // the null-tolerant form.
    return ((Object[]) a).length;
  }

  @Override
  public int getLength(T[] a) {
    // Null counts as length 0, so callers can treat a null list as empty when they only need its
    // size.
    return a == null ? 0 : length(a);
  }

  
  @Override
  public T getElementAt(T[] a, int i) {
    return elementAt(a, i);
  }
  
  @Override
  public T[] getDefault() {
    // The default is an empty array created by the component storage, not null, so its runtime
    // class reflects the element type; isComposablySerialized relies on that class.
    return (T[]) getComponentStorage().newArray(0);
  }
  
  @Override
  public T[] storageValueOf(final Type t, final Object value) {
    if (value == null) {
      return null;
    }
    // objectArrayOf (inherited) turns the incoming value into an Object[]. Each element is then
    // converted by the component storage using the element type t.typeOf(), into an array that the
    // component storage allocates.
    Object[] a = objectArrayOf(t, value);
    Storage store = getComponentStorage();
    Type u = t.typeOf();
    int N = a.length;
    Object[] na = store.newArray(N);
    for (int i = 0; i < N; i++) {
      na[i] = store.storageValueOf(u, a[i]);
    }
    return (T[]) na;
  }

  public int lengthTypedValueStorage(Object a) {
    return ((Object[]) a).length;
  }
  
  @Override
  public Object toTypedValueStorage(final Type t, final Object o) {
    if (o == null) {
      return null;
    }
    // When t's element type is t itself there is nothing to convert element by element, and null
    // is returned rather than a converted array.
    Type u = t.typeOf();
    if (t.equals(u)) {
      return null;
    }
    int length = length(o);
    // The target array comes from the element type's storage, so its layout is whatever that
    // storage uses for typed values. Each element is converted by the element type.
    Object a = u.getStorage().newArrayTypedValueStorage(u, length);
    for (int i = 0; i < length; i++) {
      setElementAtTypedValueStorage(a,  i, u.toTypedValueStorage(elementAt(o, i)));
    }
    return a;
  }

  @Override
  public Object fromTypedValueStorage(Type t, Object o) {
    if (o == null) {
      return null;
    }
    Type u = t.typeOf();
    if (t.equals(u)) {
      return null;
    }
    int length = lengthTypedValueStorage(o);
    Object[] a = u.newArray(length);
    for (int i = 0; i < length; i++) {
      // An InvalidTypeException is rethrown unchanged and any other failure is wrapped in one, so
      // callers deal with a single exception type per element.
      try {
        a[i] = u.fromTypedValueStorageElement(elementAtTypedValueStorage(o, i));
      } catch (InvalidTypeException e) {
        throw e;
      } catch (Exception e) {
        throw new InvalidTypeException(e);
      }
    }
    return a;
  }
  
  @Override
  public Object asParameter(final Type lispType, final Object storageValue) {
    // Null passes through as null, and a non-Object[] value is rejected with
    // IllegalArgumentException. The result is a plain Object[] holding each element's parameter
    // form, not an array of the component class.
    if (storageValue == null) {
      return null;
    } else if (!(storageValue instanceof Object[])) {
      throw new IllegalArgumentException("Cannot convert to parameter type: " + storageValue.getClass());
    }
    Object[] a = (Object[]) storageValue;
    Object[] na = new Object[a.length];
    StorageAtom store = getComponentStorage();    
    Type t = lispType.typeOf();
    for (int i = 0; i < a.length; i++) {
      na[i] = store.asParameterElement(t, a[i]);
    }
    
    return na;
  }
  
  @Override
  public Object asParameterTuple(Type lispType, Object storageValue) {
    // Pairs the converted array with the integer id of the list type, so the receiver gets the
    // values together with their type.
    return new Object[] { asParameter(lispType, storageValue), lispType.getTypeId().intValue() };
  }
  
  @Override
  public T[] deepCopyOf(final T[] object) {
    // Each element is deep-copied by the component storage into a new array that the component
    // storage allocates; a null array stays null.
    if (object == null) {
      return null;
    }
    int n = length(object);
    Storage store = getComponentStorage();
    Object[] objects = store.newArray(n);
    for (int i = 0; i < n; i++) {
      setElementAt(objects, i, (T) store.deepCopyOf(elementAt(object, i)));
    }
    return (T[]) objects;
  }
  
  @Override
  public T[] take(int n, Object item) {
    Object[] arrayOfSlicedValues;
    Object[] arrayOfInputValues = (Object[])item;
    Storage store = getComponentStorage();
    if (n == 0 || item == null) {
      arrayOfSlicedValues = store.newArray(n);
    } else {
      final int inputLength = getLength ((T[])arrayOfInputValues);
      if (n < 0) {
        if (n == Integer.MIN_VALUE) {
          // negating Integer.MIN_VALUE would overflow
          throw new IllegalArgumentException();
        }
        n =  - n;
        arrayOfSlicedValues = store.newArray(n);
        if (inputLength > 0) {
          // The start offset makes the slice end on the last element. For length 3 and n=-2:
          // 3-2%3=1, giving b,c. For n=-4: 3-4%3=2, giving c,a,b,c, because the running index is
          // read modulo the length.
          n = inputLength - n % inputLength;
          for (int i = 0; i < arrayOfSlicedValues.length; i++, n++) {
            arrayOfSlicedValues[i] = store.deepCopyOf(arrayOfInputValues[n % inputLength]);
          }
        }
      } else {
        // When n fits, the first n elements are copied in order.
        if (n <= inputLength) {
          arrayOfSlicedValues = store.newArray(n);
          for (int i = 0; i < arrayOfSlicedValues.length; i++) {
            arrayOfSlicedValues[i] = store.deepCopyOf(arrayOfInputValues[i]);
          }
        } else {
          arrayOfSlicedValues = store.newArray(n);
          if (inputLength > 0) {
            for (int i = 0; i < arrayOfSlicedValues.length; i++) {
              // When n is larger than the length, the index is read modulo the length to repeat
              // the list: i=3 on a 3-element list reads element 0.
              arrayOfSlicedValues[i] = store.deepCopyOf(arrayOfInputValues[i % inputLength]);
            }
          }
        }
      }
    }
    return (T[])arrayOfSlicedValues;
  }
  
  /**
   * The message shows a 1-based range: index 5 on length 3 reads "Invalid index (5) for list:
   * valid range is 1..3", length 0 reads "empty", and a null index leaves the parentheses blank.
   * The method throws the exception itself, so the callers' "throw" statements around it are never
   * reached.
   */
  public static ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException(final Number index, final int length) {
    StringBuilder sb = new StringBuilder("Invalid index (");
    if (index != null) {
      sb.append(index);
    }
    sb.append(") for list: valid range is ");
    if (length <= 0) {
      sb.append("empty");
    } else {
      sb.append("1..").append(length);
    }
    
    throw new ArrayIndexOutOfBoundsException(sb.toString());
  }
  
  @Override
  final protected Value doDeleteAt(Type<T[]> t, T[] v, Value i, ExtractedIndex indexType, Value[] nextIndices, Session s) {
    Type ut;
    // An empty-list index with no further indices returns the list unchanged. On a null list,
    // every further index must be a non-null empty list; otherwise an out-of-bounds error is
    // raised for length 0.
    if (indexType.isEmptyList()) {
      if (nextIndices.length == 0) {
          return t.valueOf(v);
      }
      if (v == null) {
          for (int n = 0; n < nextIndices.length; n++) {
            Value j = nextIndices[n];
            if (!j.getType().isListType() || j.isNull() || j.getLength() != 0) {
              throw arrayIndexOutOfBoundsException((Number)j, 0);
            }
          }
          return t.valueOf(null);
      }
    }
    if (indexType.isScalar()) {
        final int validScalarIndex = indexType.getScalarIndexZeroBased();
        final int vLength = getLength(v);
        // The scalar index must lie in 0..length-1; on an empty or null list every scalar index
        // fails here.
        if(validScalarIndex < 0 || validScalarIndex >= vLength) {
          throw arrayIndexOutOfBoundsException(validScalarIndex + 1, vLength);
        }
        if (nextIndices.length == 0) {
          ut = t.typeOf();

          // Copies every element except the removed one into a new array of length-1 created by
          // the element type.
          return t.valueOf((T[]) PortableArrayUtils.removeAtIndexInto(v, validScalarIndex, ut.newArray(v.length - 1)));
        }
        final T e = getElementAt(v, validScalarIndex);
        ut = t.typeOf();
        // The single element is wrapped as a Value of the element type, the delete goes on one
        // level down, and the result is cast back to element storage.
        final T u = (T) ut.castStorage(ut.valueOf(e).delete(nextIndices, s), s);
        // The result is written into a copy so that v keeps its contents: a deep copy when Value
        // cloning is enabled, a shallow clone otherwise.
        final T[] rv = Value.isCloningEnabled() ? deepCopyOf(v) : v.clone();
        rv[validScalarIndex] = u;
        
        return t.valueOf(rv);
    }
    
    final int vLength = getLength(v);
    // Positions are flagged first and the array is rebuilt afterwards, so a repeated index removes
    // its element once and the positions do not shift during the loop. Example: length 4 with
    // indices [1,1,3] flags 1 and 3, k=2, and the result is [v0,v2].
    final boolean [] isFlaggedForRemoval = new boolean[vLength];
    for (final int vIndex : indexType.getListIndex()) {
        final int validIndex = vIndex;
        if(validIndex < 0 || validIndex >= vLength) {
          throw arrayIndexOutOfBoundsException(vIndex + 1, vLength);
        }
        isFlaggedForRemoval[validIndex] = true;
    }
    final int k = countRemaining(isFlaggedForRemoval);
    ut = t.typeOf();
    if (nextIndices.length == 0) {
        final Object [] av = ut.newArray(k);
        int m = 0;
        for (int n = 0; n < vLength; n++) {
            if (!isFlaggedForRemoval[n]) {
                av[m++] = PortableArray.get(v, n);
            }
        }
        return t.valueOf((T[]) av);
    }
    // For deeper deletes, the elements at the listed positions, repeats included, form a temporary
    // list. The delete runs on that list as one value, and the results are written back in the
    // same order, so a later repeat overwrites an earlier one.
    final Object [] vsub = ut.newArray(indexType.getListIndex().size());

    int vubIndex = 0;
    for (final int vIndex : indexType.getListIndex()) {
        vsub[vubIndex] = getElementAt(v, vIndex);
        vubIndex++;
    }
    final Value helper = t.valueOf((T[]) vsub);
    final Object wsub = t.castStorage(helper.delete(nextIndices, s), s);
    // Shallow clone: elements not named by the index are shared with v.
    final Object [] rv = v.clone();

    int wsubIndex = 0;
    for (final int listIndex : indexType.getListIndex()) {
        rv[listIndex] = PortableArray.get(wsub, wsubIndex);
        wsubIndex++;
    }
    return t.valueOf((T[]) rv);
  }
  
  /**
   * Counts the positions that are not flagged, which is the length of the rebuilt array.
   */
  private int countRemaining(final boolean [] vIsFlaggedForRemoval) {
    int k = 0;
    for (final boolean b : vIsFlaggedForRemoval) {
      if (!b) {
        k++;
      }
    }
    return k;
  }

  @Override
  protected Value doInsertAt(final Value<T[]> originalContainerValue, final Value i, final ExtractedIndex indexType, final Value[] nextIndices, final Value u, final Session s) {
    // Without further indices the value goes into this array; otherwise the insert goes on inside
    // the selected elements.
    final boolean isLastInsertionLevel = nextIndices.length == 0;
    if (isLastInsertionLevel) {
      return doInsertAtCurrentLevel(originalContainerValue, indexType, u, s);
    }
    else {
      return doInsertAtDeeperLevel(originalContainerValue, indexType, nextIndices, u, s);
    }
  }

  private T[] getEffectiveDestinationArray(final Value<T[]> originalContainerValue) {
    // A null list is treated as empty. Otherwise the array is cloned, so the inserts below never
    // write into the original Value's array.
    return originalContainerValue.getValue() == null ? (T[])getComponentStorage().newArray(0) : originalContainerValue.getValue().clone();
  }

  private Value doInsertAtCurrentLevel(final Value<T[]> originalContainerValue, final ExtractedIndex indexType, final Value u, final Session s) {
    if (indexType.isScalar()) {
      return doScalarIndexInsertAtCurrentLevel(originalContainerValue, indexType, u, s);
    }
    else {
      return doListIndexInsertAtCurrentLevel(originalContainerValue, indexType, u, s);
    }
  }

  private Value doScalarIndexInsertAtCurrentLevel(final Value<T[]> originalContainerValue, final ExtractedIndex indexType, final Value u, final Session s) {
    final T[] originalArray = getEffectiveDestinationArray(originalContainerValue);
    final int originalLength = originalArray.length;
    final Type vt = originalContainerValue.getType();
    final Type<T> st = vt.typeOf();
    final int insertionPosition;
    // A negative index or one past the end appends: on length 3, index 7 inserts at position 3.
    if (indexType.getScalarIndexZeroBased() < 0 || indexType.getScalarIndexZeroBased() > originalLength) {
      insertionPosition = originalLength;
    }
    else {
      insertionPosition = indexType.getScalarIndexZeroBased();
    }
    // The assigned value is first cast to the container's list type. If the result is a list, all
    // of its elements are spliced in at the position; a null list value inserts a single empty
    // slot.
    final Value expandedAssignValue = ((Type<T[]>)vt).cast(u, s);
    final boolean isAssignValueALazyAppendList = expandedAssignValue.getType().isListType();
    if (isAssignValueALazyAppendList) {
        final T[] flattenedAssignArray;
        if (expandedAssignValue.getValue() == null) {
            flattenedAssignArray = (T[])expandedAssignValue.getType().typeOf().newArray(1);
        }
        else {
            flattenedAssignArray = (T[]) expandedAssignValue.getValue();
        }
        final int lazyAppendLength = flattenedAssignArray.length;
        final T[] expandedArray = st.newArray(originalLength + lazyAppendLength);
        System.arraycopy(originalArray, 0, expandedArray, 0, insertionPosition);
        for (int i = 0; i < lazyAppendLength; ++i) {
            // Each spliced element is wrapped as a Value of the assigned list's element type and
            // cast to the container's element storage.
            expandedArray[i + insertionPosition] = st.castStorage(expandedAssignValue.getType().typeOf().valueOf(flattenedAssignArray[i]), s);
        }
        // The tail moves right past the inserted block: [a,b,c] with [x,y] at position 1 becomes
        // [a,x,y,b,c].
        System.arraycopy(originalArray, insertionPosition, expandedArray, lazyAppendLength + insertionPosition, originalLength - insertionPosition);
        return vt.valueOf(expandedArray);
    }
    // In the non-list case one element is inserted: the first of the cast array, or null when that
    // array is null or empty.
    final Object assignElement = expandedAssignValue.getValue() == null || ((Object[])expandedAssignValue.getValue()).length == 0 ? null : ((Object[])expandedAssignValue.getValue())[0];
    return vt.valueOf(PortableArrayUtils.appendElementIntoAt(originalArray, assignElement, st.newArray(originalLength + 1), insertionPosition));
  }

  /**
   * Inserts one value per list index, pairing the index at position i with the assigned value at
   * position i. Indices below 0 or past the end are moved to the end, and null indices are
   * skipped.
   */
  private Value doListIndexInsertAtCurrentLevel(final Value<T[]> originalContainerValue, final ExtractedIndex indexType, final Value u, final Session s) {
    int i;
    
    final T[] originalArray = getEffectiveDestinationArray(originalContainerValue);
    final int originalLength = originalArray.length;
    final Type vt = originalContainerValue.getType();
    final Type<T> st = vt.typeOf();
    final Value expandedAssignValue = ((Type<T[]>)vt).cast(u, s);
    List<T> r = new ArrayList<>();
    r.addAll(Arrays.asList(originalArray));
    Object[] flattenedAssignArray = (Object[]) expandedAssignValue.getValue();
    if (flattenedAssignArray == null) {
        // A null assigned list becomes a one-element array holding the container type's null,
        // which the expansion below can then repeat or pad.
        flattenedAssignArray = new Object[] {vt.nullOf()};
    }
    
    // When there are more indices than values, the values are first expanded to one per index.
    if (indexType.getListIndex().size() > flattenedAssignArray.length) {
      flattenedAssignArray = this.expandAssignArray(indexType, u, st, flattenedAssignArray);
    }
    SortIndexList indicesList = new SortIndexList<>();
    
    final int listLength = indexType.getListIndex().size();
    final int[] iaIndices = new int[listLength];
    for (i = 0; i < listLength; ++i) {
        int vIndex = indexType.getListIndex().get(i);
        // The integer null marker is kept as is, neither clamped nor inserted later.
        if (!Type.INTEGER.isNull(vIndex)) {
          if (vIndex < 0 || vIndex > originalLength) {
              vIndex = originalLength;
          }
        }
        iaIndices[i] = vIndex;
        indicesList.add(Integer.valueOf(vIndex));
    }
    // The array from sortIntArray holds positions into iaIndices and the assigned array, so it
    // sets the order in which the paired inserts happen.
    final int[] indices = indicesList.sortIntArray();

    // Each insert moves later original positions one to the right, so this count is added to every
    // insertion position that follows. For example, after one insert at 0, an original index 2 is
    // applied at 3.
    int lazyAppendCount = 0; // number of values inserted so far, shifting later positions
    for (final int vIndex : indices) {
        final int insertionPosition = iaIndices[vIndex];
        if (!Type.INTEGER.isNull(insertionPosition)) {
            r.add(insertionPosition + lazyAppendCount, (T) flattenedAssignArray[vIndex]);
            lazyAppendCount++;
        }
    }
    T[] newArray = r.toArray(st.newArray(r.size()));
    return vt.valueOf(newArray);
  }

  /**
   * A scalar assignment repeats its single value for every index, so three indices with x give
   * [x,x,x]. A list assignment keeps its values and pads the rest with the element type's null, so
   * [x] for three indices gives [x,null,null].
   */
  private Object[] expandAssignArray(final ExtractedIndex indexType, final Value u, final Type<T> st, Object[] flattenedAssignArray) {
    if (!u.getType().isListType()) {
        final Object recycledElement = flattenedAssignArray[0];
        int i = indexType.getListIndex().size();
        flattenedAssignArray = new Object[i];
        for (int j = 0; j < i; ++j) {
            flattenedAssignArray[j] = recycledElement;
        }
    } else {
        int i = indexType.getListIndex().size();
        final Object[] oldAssignArray = flattenedAssignArray;
        flattenedAssignArray = new Object[i];
        System.arraycopy(oldAssignArray, 0, flattenedAssignArray, 0, oldAssignArray.length);
        Arrays.fill(flattenedAssignArray, oldAssignArray.length, i, st.nullOf());
    }
    return flattenedAssignArray;
  }

  private Value doInsertAtDeeperLevel(final Value<T[]> originalContainerValue, final ExtractedIndex indexType, final Value[] nextIndices, final Value u, final Session s) {
    Object[] originalArray = getEffectiveDestinationArray(originalContainerValue);
    final Type<T[]> vt = originalContainerValue.getType();
    final Type<T> st = vt.typeOf();
    if (indexType.isScalar()) {
      // A scalar index at or past the end grows the array to index+1, leaving the new slots empty
      // before the nested insert fills the target slot.
      if (indexType.getScalarIndexZeroBased() >= originalArray.length) {
          final Object[] expandedArray = st.newArray(indexType.getScalarIndexZeroBased() + 1);
          System.arraycopy(originalArray, 0, expandedArray, 0, originalArray.length);
          originalArray = expandedArray;
      }
      // The nested insert passes NullExpansion.NULL so that deeper missing levels are created as
      // nulls; the result is cast back to element storage.
      final Object nestedElementValue = st.castStorage(st.valueOf((T) originalArray[indexType.getScalarIndexZeroBased()]).insert(nextIndices, u, s, NullExpansion.NULL), s);
      originalArray[indexType.getScalarIndexZeroBased()] = nestedElementValue;
      return vt.valueOf((T[]) originalArray);
    }
    // The largest listed index decides whether the array must grow. For example, indices [1,6] on
    // length 3 grow it to 7 slots.
    int maxIndexForExpansion = 0;
    for (final int index : indexType.getListIndex()) {
        if(index > maxIndexForExpansion) {
            maxIndexForExpansion = index;
        }
    }
    final int originalLength = originalArray.length;
    if (indexType.getListIndex().size() > 0 && maxIndexForExpansion >= 0 && maxIndexForExpansion >= originalLength) {
        final int insertionLength = maxIndexForExpansion + 1;
        final Object[] expandedArray = st.newArray(insertionLength);
        System.arraycopy(originalArray, 0, expandedArray, 0, originalLength);
        originalArray = expandedArray;
    }
    // Gathers the targeted elements in index order, using the element type's null for positions
    // past the original end. It then inserts into that sub-list as one list value and scatters the
    // results back to their positions.
    final Object [] filteredNestedOriginalArray = st.newArray(indexType.getListIndex().size());
    int count = 0;
    for (final int index : indexType.getListIndex()) {
        if(index < originalLength) {
            filteredNestedOriginalArray[count] = originalContainerValue.getElementAt(index);
        }
        else {
            filteredNestedOriginalArray[count] = st.cast(Type.NULL.getDefault(), s).getValue();
        }
        count++;
    }
    final Object[] nestedElementValues = vt.castStorage(vt.valueOf((T[]) filteredNestedOriginalArray).insert(nextIndices, u, s, NullExpansion.NULL), s);
    int i = 0;
    for (final int index : indexType.getListIndex()) {
        originalArray[index] = nestedElementValues[i];
        ++i;
    }
    return vt.valueOf((T[]) originalArray);
  }

  @Override
  protected Value doSelect_stringIndex(Value<T[]> lv, String fieldName, Select.SelectIndex[] moreIndices, Value v, Session s, boolean isRuleCallFromRuleInputInDesigner) {
    // A field name on a list is handled only through the inherited special-property lookup, not
    // per element.
    return doSelect_fromSpecialProperties(lv, fieldName, moreIndices, v, s, isRuleCallFromRuleInputInDesigner);
  }

  @Override
  protected Value doSelect_integerScalarIndex(Value<T[]> lv, int index, Select.SelectIndex[] moreIndices, Value v, Session s, boolean isRuleCallFromRuleInputInDesigner) {
    // rv holds the usable default: cast to the list type when the default is itself a list, and to
    // the element type otherwise. If the cast fails, the raw default is kept and hasDefault stays
    // false, so an out-of-range index still throws.
    Value rv = null;
    Type vt = lv.getType();
    Type<T> st = vt.typeOf();
    boolean hasDefault = false, isListDefault = false;
    if (v != null) {
      // A deferred default signals a fallback to the default before anything else is done.
      if (Type.DEFERRED.equals(v.getType())) {
        Storage.FallbackToDefault.signal();
      }
      try {
        isListDefault = v.getType().isListType();
        Value w = isListDefault ? 
            vt.valueOf(vt.castStorage(v, s))
            : st.valueOf(st.castStorage(v, s));
        rv = w; 
        hasDefault = true;
      } catch (Exception ex) {
        rv = v;
      }
    }
    final int lLength = lv.getLength();
    if (index < 0 || index >= lLength) {
      // Out of range with a scalar default: the remaining indices are applied to the default
      // instead of to an element. A list default or no default leads to the error below, reported
      // 1-based.
      if (hasDefault && !isListDefault) {
        return rv.select(moreIndices, v, s, isRuleCallFromRuleInputInDesigner);
      }
      Storage.FallbackToDefault.signalIfNotNull(v);
      throw arrayIndexOutOfBoundsException(index + 1, lLength);
    }
    final Value vRemaining = st
        .valueOf((T) lv.getElementAt(index));
    return vRemaining.select(moreIndices, v, s, isRuleCallFromRuleInputInDesigner);
  }

  @Override
  protected Value doSelect_integerListIndex(Value<T[]> lv, List<Integer> indices, Select.SelectIndex[] moreIndices, Value v, Session s, boolean isRuleCallFromRuleInputInDesigner) {
    Type vt = lv.getType();
    Type<T> st = vt.typeOf(); 
    if (v != null) {
      if (Type.DEFERRED.equals(v.getType())) {
        Storage.FallbackToDefault.signal();
      }
      if (v.getType().isListType()) {
        Object lvIndices = null;
        try {
          lvIndices = vt.castStorage(v, s);
        } catch (Exception ex) {
          // a default that cannot be cast leaves no list fill
        }
        return doSelect_integerListIndex_withListDefaultFill(lv, indices, moreIndices, v, s, lvIndices, isRuleCallFromRuleInputInDesigner);
      }
      Value rv = null;
      try {
        Value w = st
        .valueOf(st.castStorage(v, s));
        rv = w;
      } catch (Exception ex) {
        rv = v;
      }
      return doSelect_integerListIndex_withDefaultFill(lv, indices, moreIndices, v, s, rv, isRuleCallFromRuleInputInDesigner);
    }
    return doSelect_integerListIndex_withDefaultFill(lv, indices, moreIndices, null, s, null, isRuleCallFromRuleInputInDesigner);
  }

  /**
   * Builds the selected sub-list in index order. An out-of-range position takes the default's
   * value, so [a,b] with indices [1,5] and default d gives [b,d]. Without a default, the first
   * such index throws.
   */
  private Value doSelect_integerListIndex_withDefaultFill(Value<T[]> lv, List<Integer> indices, Select.SelectIndex[] moreIndices, Value v, Session s, Value rv, boolean isRuleCallFromRuleInputInDesigner) {
    Type vt = lv.getType();
    Type<T> st = vt.typeOf();      
    final int lLength = lv.getLength();
    final int iLength = indices.size();
    T[] a = st.newArray(iLength);
    for (int i = 0; i < iLength; i++) {
      int index = indices.get(i);
      if (index >= 0 && index < lLength) {
        a[i] = (T) lv.getElementAt(index);
      } else {
        if (rv == null) {
          Storage.FallbackToDefault.signalIfNotNull(v);
          throw arrayIndexOutOfBoundsException(index + 1, lLength);
        }
        a[i] = (T) rv.getValue();
      }
    }
    Value vRemaining = vt.valueOf(a);
    return vRemaining.select(moreIndices, v, s, isRuleCallFromRuleInputInDesigner);
  }

  /**
   * Out-of-range positions take successive values from the list default, tracked by j. An in-range
   * index 0 also goes this way when the default is empty and some index is out of range.
   */
  private Value doSelect_integerListIndex_withListDefaultFill(Value<T[]> lv, List<Integer> indices, Select.SelectIndex[] moreIndices, Value v, Session s, Object lvIndices, boolean isRuleCallFromRuleInputInDesigner) {
    Type vt = lv.getType();
    Type<T> st = vt.typeOf();        
    final int lLength = lv.getLength();
    final int iLength = indices.size();
    boolean [] inv = new boolean[iLength];
    boolean anyoor = false;
    for (int i = 0; i < iLength; i++) {
      final int index = indices.get(i);
      boolean isValid = index >= 0 && index < lLength;
      inv[i] = isValid;
      anyoor |= !isValid;
    }
    final int indicesLength = PortableArray.getLength(lvIndices);
    T[] a = st.newArray(iLength);
    for (int i = 0, j = 0; i < iLength; i++) {
      final int index = indices.get(i);
      // Example: [a,b,c] with indices [0,4,5] and default [x]. Index 0 gives a, 4 gives x from
      // default position 0, and 5 reads default position 1.
      if (inv[i] && (index != 0 || indicesLength != 0 || !anyoor)) {
        a[i] = (T) lv.getElementAt(index);
      } else {
        try {
        	a[i] = (T)PortableArray.get(lvIndices, j);
        } catch (ArrayIndexOutOfBoundsException ex) {
        	a[i] = (T) lv.getElementAt(j - indicesLength); 
        }
        j++;
      }
    }
    Value vRemaining = vt.valueOf(a);
    return vRemaining.select(moreIndices, v, s, isRuleCallFromRuleInputInDesigner);
  }

  @Override
  protected Value doUpdate_StringIndex(final Value v, final String index,
      final Value[] nextIndices, Value u, final UpdateMode mode, final Session s) throws InvalidTypeException {
    // The assigned value is made a list first, and the container is grown to at least that list's
    // length before the list-specific handler runs.
    final Type vtype = v.getType();
    u = getEffectiveAssignValue(u, index, vtype, s);
    final Object[] uValues = (Object[]) u.getValue();
    final int listLength = Math.max(0, uValues == null ? 0 : uValues.length) ;
    final Type mt = vtype.typeOf();
    final Object[] objectArray = expandValue((Object[]) v.getValue(), mt, listLength);
    final Value listValue = ((Type<T[]>)v.getType()).valueOf((T[])objectArray);
    return doUpdate_StringIndex_ForList(listValue, index, nextIndices, u, mode, s);
  }
  
  /**
   * This base version rejects property indexing on list types; because it is not final, subclasses
   * can override it to support some properties.
   */
  protected Value doUpdate_StringIndex_ForList(final Value listValue, final String index,
      final Value[] nextIndices, final Value u, final UpdateMode mode, final Session s) throws InvalidTypeException {
    throw new IllegalArgumentException("Invalid index: Cannot index property '" + index + "' into type " + listValue.getType());
  }

  @Override
  protected Value doUpdate_integerScalarIndex(final Value original, final ExtractedIndex indexType,
      final Value[] nextIndices, final Value u, final UpdateMode mode, final Session s) {
    
    final Type<T[]> vt = original.getType();
    final Type<T> st = vt.typeOf();
    
    // The original array is cloned, or an empty array is used for null, so the update writes only
    // into a new array.
    final T[] originalArray = ((T[]) original.getValue() == null) ? st.newArray(0) : (T[]) ((Object[])original.getValue()).clone();
    int requiredLength = originalArray.length;
    if (requiredLength == 0) {
        requiredLength = 1;
    }
    
    final int index = indexType.getScalarIndexZeroBased();
    validateIndex(index);
    // An index of Integer.MAX_VALUE-1 picks the slot at the current length. For a 3-element list
    // that is slot 3, so the result has 4 slots. Any other index picks its own slot.
    if (index + 1 != Integer.MAX_VALUE) {
        requiredLength = index;
    }
    // The array is grown so the chosen slot exists. Index 4 on length 2 gives 5 slots, with slots
    // 2 and 3 filled as expandValue decides.
    final T[] latestArray = (T[])expandValue((Object[])originalArray, st, requiredLength + 1);
    
    // Assigning NULL with no further indices writes the element type's null. A Variant element
    // type gets a Variant wrapping the NULL value instead, so the slot holds a Variant object.
    if (Type.NULL == u.getType() && nextIndices.length == 0) {
        if (Type.VARIANT == st) {
            latestArray[requiredLength] = (T)new Variant(Type.NULL.valueOf(null));
        }
        else {
            latestArray[requiredLength] = st.nullOf();
        }
    } else {
        // Otherwise the current slot's value is updated one level down and cast back to element
        // storage.
        final T m = st.castStorage(st.valueOf(latestArray[requiredLength]).update(nextIndices, u, mode, s), s);
        latestArray[requiredLength] = m;
    }
    return vt.valueOf(latestArray);
  }
  
  @Override
  protected Value doUpdate_integerListIndex(final Value original, final Integer[] indexArray, final Value[] nextIndices, final Value u,
      final UpdateMode mode, final Session s) {
    // An empty index list returns the original Value itself, with no copy.
    if (indexArray.length == 0) {
      return original;
    }
    validateIndices(indexArray);
    final T[] objectArray = (T[]) getExpandedArray(original, indexArray);
    final Type<T[]> vt = original.getType();
    final Type<T> mt = vt.typeOf();
    // The targeted elements are gathered into a sub-list, repeats included. The sub-list is
    // updated as one list value and its results are scattered back in index order.
    final T[] vub = mt.newArray(indexArray.length);
    int vubIndex = 0;
    for (int i = 0, n = indexArray.length; i < n; i++) {
      vub[vubIndex] = objectArray[indexArray[i]];
      vubIndex++;
    }
    final Value wValue = vt.valueOf(vub);
    final Value helper = wValue.update(nextIndices, u, mode, s);
    final Object wub = vt.castStorage(helper, s);
    if (Type.NULL != helper.getType() && wub != null) {
      final int newValuesLength = PortableArray.getLength(wub);
      // When the assigned value is a list, its result must match the index count exactly.
      // Otherwise the results wrap around: indices [0,2,4] with a single result x set all three to
      // x.
      if (u.getType().isListType() && newValuesLength != indexArray.length) {
        throw new ExpressionRuntimeException(String.format("The list of indices and list of new values must be of equal length. The list of indices has %s items. The list of new values has %s items", indexArray.length, newValuesLength));
      }
      for (int i = 0, n = indexArray.length, j = 0; i < n; i++) {
        final int listIndex = indexArray[i];
        final T wVal = (T) PortableArray.get(wub, j);
        j++;
        j %= newValuesLength;
        objectArray[listIndex] = wVal;
      }
    }
    else {
      // When the update yields a NULL-typed value, every target gets raw null. When it yields a
      // null array of another type, every target gets the element type's null.
      final T nullValue = Type.NULL == helper.getType() ? null : mt.nullOf();
      for (int i = 0, n = indexArray.length; i < n; i++) {
          objectArray[indexArray[i]] = nullValue;
      }
    }
    return vt.valueOf(objectArray);
  }

  private Object[] getExpandedArray(final Value original, final Integer[] indexArray) {
    final Type mt = original.getType().typeOf();
    // Works on a clone of the original array, so the original Value's array is left as it was.
    final Object[] o = (T[]) original.getValue() == null ? (T[]) mt.newArray(0)
        : (T[]) ((Object[])original.getValue()).clone();
    int requiredLength = o.length;
    if (requiredLength == 0) {
      requiredLength = 1;
    }
    int maxIndex = 0;
    for (int i = 0, n = indexArray.length; i < n; i++) {
      // The Integer.MAX_VALUE-1 index is replaced in the caller's indexArray itself, so the caller
      // later sees the slot at the current length (1 for an empty list). The growth target is the
      // largest index plus one.
      if(indexArray[i] + 1 == Integer.MAX_VALUE) {
        indexArray[i] = requiredLength;
      }
      if (indexArray[i] > maxIndex) {
        maxIndex = indexArray[i];
      }
    }
    return expandValue(o, mt, maxIndex + 1);
  }
  
  /**
   * Grows only when requiredLength exceeds the current length. For Variant or Union element types,
   * the condensed type of the existing elements decides what the new slots hold.
   */
  private static Object[] expandValue(final Object[] o, final Type<?> mt, final int requiredLength) {
    if (requiredLength > o.length) {
      Type sampleType = null;
      if (Type.VARIANT.equals(mt) || Type.UNION.equals(mt)) {
        sampleType = Condense.condenseType((Value[]) o);
        // When the existing elements condense to a concrete type, each new slot gets its own
        // Variant wrapping a clone of that type's null value.
        if (!Type.VARIANT.equals(sampleType) && !Type.UNION.equals(sampleType)) {
          Object[] temp = mt.newArray(requiredLength);
          System.arraycopy(o, 0, temp, 0, o.length);
          Value tempNullValue = sampleType.nullValue();
          for (int i = o.length; i < temp.length; i++) {
            temp[i] = new Variant(tempNullValue.clone());
          }
          return temp;
        }
      } else  {
        sampleType = mt;
      }
      // When the sample type is the element type itself, the array is padded with empty slots. If
      // neither branch grows it, a same-length clone is returned.
      if (sampleType.equals(mt)) {
        final Object[] temp = mt.newArray(requiredLength);
        System.arraycopy(o, 0, temp, 0, o.length);
        return temp;
      }
    }
    return o.clone();
  }
  
  protected final Value getEffectiveAssignValue(Value u, final String index, final Type<Record[]> vtype, final Session s) {
    // A scalar is cast to its type's list form. A type without a list form makes the property
    // index invalid, and the inherited exception is thrown.
    if (!u.getType().isListType()) {
      final Type uElementType = u.getType().listOf();
      if (uElementType == null) {
        throw cannotIndexPropertyException(index, vtype);
      }
      u = uElementType.cast(u, s);
    }
    // A null list becomes a one-element list holding its type's null, so the caller sees a length
    // of 1 rather than 0.
    u = (u.getValue() == null ? u.getType().valueOf(new Object[] { u.getType().nullOf() }) : u);
    return u;
  }

  /**
   * Checks every index, and the first negative one throws.
   */
  protected static void validateIndices(final Integer[] indexArray) {
    for (final int i : indexArray) {
      validateIndex(i);
    }
  }
  
  protected static void validateIndex(final int i) {
    // Indices are zero-based here, so any value from 0 upward passes.
    if (i < 0) {
      throw new ExpressionRuntimeException(
        String.format("An invalid index is present (%s). Indices must be greater than or equal to one", i));
    }
  }
  
  @Override
  public void writeBytesOfValue(
      final ByteProcessingOutputStream s, final Type<T[]> type, final T[] a) {
    // Layout: the length, then for each element a presence byte (0 for null, 1 otherwise),
    // followed by the element's bytes from the element type's storage. So [x,null] writes 2, 1,
    // x's bytes, 0.
    s.writeInt(a.length);
    Type t = type.typeOf();
    Storage store = t.getStorage();
    for (T e : a) {      
      if (e == null) {
        s.write(0);
      } else {
        s.write(1);
        store.writeBytesOfValue(s, t, e);
      }
    }
  }
  
  /**
   * The "n" key records 1 for a null list and 0 otherwise, and the "L" atomic counter is set to
   * the item count.
   */
  private void annotateList(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final AnnotationList annotations, final boolean isNull, final int itemCount) {
    DataProtocolKey nullKey = key.appendSynthetic("n");
    DataProtocolKey countKey = key.appendSynthetic("L");
    writeDataProtocol.upsert(nullKey, Type.BOOLEAN, isNull ? 1 : 0, annotations);
    writeDataProtocol.setAtomicCounter(countKey, itemCount);
  }
  
  private <PT> void upsertPiecemealValueRecordFromIntegerOrIntegerArray(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey baseKey, final Type<T> elementType, final Type<PT> valueType, final Type castType, final PT piecemealValue, final AnnotationList annotations, final ReadDataProtocol.KeyStatus keyStatus, final Lex.Token operator, final Session s) {
    final Storage<T> elementStorage = elementType.getStorage();
    // The requested index is taken off the key, so the element keys are built from the bare list
    // key plus a concrete index; the current item count is read from "L".
    Object indexValue = baseKey.getRequestedIndex().getIndexValue().getValue();
    final DataProtocolKey key = baseKey.removeRequestedIndex();
    final int length = writeDataProtocol.getAtomicCounter(baseKey.appendSynthetic("L"));
    if (indexValue instanceof Integer) {
      int index;
      int newListLength;
      // On update, the count grows only if the index lies past the last index. With index base 1
      // and length 3, index 2 leaves it at max(2,3)=3 items. On insert, the validated insert index
      // becomes the new last index.
      if (keyStatus.isContained()) { /* UPDATE */
        index = validateIndex(keyPrefs, length, (Integer) indexValue);
        newListLength = Math.max(index, length + keyPrefs.getIndexBase() - 1);
      }
      else { /* INSERT */
        index = validateInsertIndex(keyPrefs, length, (Integer) indexValue);
        newListLength = index;
      }
      // Positions inside the current range are passed as UNKNOWN, since an element may already be
      // stored there; positions beyond it are NEW.
      final ReadDataProtocol.KeyStatus keyStatusInsideListItemOfIndex = (index < length + keyPrefs.getIndexBase()) ? ReadDataProtocol.KeyStatus.UNKNOWN : ReadDataProtocol.KeyStatus.NEW;
      elementStorage.upsertSparseElement(writeDataProtocol, keyPrefs, key.appendIndex(index), valueType.typeOf(), castType, (T)piecemealValue, annotations, keyStatusInsideListItemOfIndex, operator, s);
      annotateList(writeDataProtocol, keyPrefs, baseKey, annotations, false, newListLength - keyPrefs.getIndexBase() + 1);
    }
    else if (indexValue instanceof Integer[]) {
      final T[] array = (T[]) piecemealValue;
      int[] indexes; 
      if (keyStatus.isContained()) { /* UPDATE */
        // Updates check the index array against a very large bound, so indices past the current
        // length are accepted. Inserts are checked against the real length. Each array element is
        // written at the matching validated index.
        indexes = validateIndex(keyPrefs, Integer.MAX_VALUE - keyPrefs.getIndexBase(), (Integer[])indexValue);
      }
      else { /* INSERT */
        indexes = validateInsertIndex(keyPrefs, length, (Integer[])indexValue);
      }
      final int l = indexes.length;
      final DataProtocolKey [] keys = Arrays.stream(indexes).mapToObj(i -> key.appendIndex(i)).toArray(DataProtocolKey[]::new);
      final Type elementPieceMemberType = valueType.typeOf();
      final Type castPieceMemberType = castType.typeOf();
      for (int i = 0; i < l; ++i) {
        elementStorage.upsertSparseElement(writeDataProtocol, keyPrefs, keys[i], elementPieceMemberType, castPieceMemberType, array[i], annotations, operator, s);
      }
      // The new count reaches the larger of the old last index and the largest written index. With
      // base 1, length 3 and indices [2,6], that is 6 items.
      annotateList(writeDataProtocol, keyPrefs, baseKey, annotations, false, Math.max(length + keyPrefs.getIndexBase() - 1, Arrays.stream(indexes).max().orElse(Integer.MIN_VALUE)) - keyPrefs.getIndexBase() + 1);
    }
    else {
      throw new ClassCastException("Cannot index at class " + (indexValue != null ? indexValue.getClass().getSimpleName() : null));
    }
  }

  @Override
  public <PT> void upsertPiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> valueType, final Type castType, final PT piecemealValue, final AnnotationList annotations, final ReadDataProtocol.KeyStatus keyStatus, final Lex.Token operator, final Session s) {
    // Requests with an integer or integer-list index are delegated to the indexed path above. The
    // element type comes from the stored "t" type when one exists, otherwise from the value type.
    Type<T> elementType = valueType.typeOf();
    if (key.hasRequestedIntegerOrIntegerArrayIndex()) {
      final Box typeBox = writeDataProtocol.select(key.removeAllRequestedIndex().appendSynthetic("t"), Type.TYPE);
      final Type<T> updatedElementType = (typeBox.isNullOrEmpty() ? elementType : ((Type<T>) typeBox.openNonNullable()).typeOf());
      upsertPiecemealValueRecordFromIntegerOrIntegerArray(writeDataProtocol,keyPrefs,key,updatedElementType,valueType,castType.typeOf(),piecemealValue,annotations,keyStatus,operator,s);
      return;
    } else if (operator != Lex.Token.ASSIGN && operator != Lex.Token.ASSIGN_CONCAT && castType.isListType()) {
      throw new DataProtocolRuntimeException("Cannot update, key [" + key + "], cannot perform " + operator + " on lists");
    }
    final DataProtocolKey countKey = key.appendSynthetic("L");
    final boolean isNull = (piecemealValue == null);
    final T[] array = (T[]) piecemealValue;
    final int arrayLength = isNull ? 0 : getLength(array);
    final int existingLength = writeDataProtocol.getAtomicCounter(countKey);
    // For ASSIGN_CONCAT, the atomic addAndGet on "L" gives the first free index. With base 1 and 3
    // stored items, the counter becomes 4, the start is 4-1+1=4, and two new items go to 4 and 5.
    // ASSIGN starts at the index base.
    int startIndex = operator == Lex.Token.ASSIGN_CONCAT ? (writeDataProtocol.addAndGet(countKey, 1) - 1 + keyPrefs.getIndexBase()) : keyPrefs.getIndexBase();
    final Storage<T> elementStorage = elementType.getStorage();
    final int endIndex = startIndex + arrayLength; 
    final DataProtocolKey[] allKeys = IntStream.range(startIndex, endIndex).mapToObj(i -> key.appendIndex(i)).toArray(DataProtocolKey[]::new);
    Type castMemberType = castType.typeOf();
    if (operator == Lex.Token.ASSIGN_CONCAT) {
      for (int i = 0; i < arrayLength; ++i) {
        elementStorage
            .insertPiecemeal(writeDataProtocol, keyPrefs, allKeys[i], elementType, castMemberType, array[i], annotations);
      }
      // After a concat, the counter is set to endIndex minus base, so it is 6-1=5 in the example.
      annotateList(writeDataProtocol, keyPrefs, key, annotations, isNull, endIndex - keyPrefs.getIndexBase());
      return;
    } else if(isNull  || castType.isListType() ) {
      // A plain list assignment writes elements from the base onward and then deletes leftover old
      // keys. With base 1, 5 stored and 2 new, it writes 1 and 2 and deletes keys 3 to 5.
      for (int i = 0; i < arrayLength; ++i) {
        elementStorage.upsertSparseElement(writeDataProtocol, keyPrefs, allKeys[i], elementType, castMemberType, array[i], annotations, operator, s);
      }
      if (existingLength > arrayLength) {
        final DataProtocolKey[] temp = IntStream.range(endIndex, startIndex + existingLength).mapToObj(i -> key.appendIndex(i)).toArray(DataProtocolKey[]::new);
        Box tempValue = writeDataProtocol.select(key.removeAllRequestedIndex().appendSynthetic("t"), Type.TYPE);
        if(!tempValue.isNullOrEmpty()) {
          // The leftover keys are deleted with the stored element type when "t" has one, since
          // that type wrote them.
          elementType = ((Type) tempValue.openNonNullable()).typeOf();
        }
        elementType.getStorage().deleteSparseElements(writeDataProtocol, keyPrefs, temp, elementType); 
      }
    } else {
      // A non-list cast type stores only the first element, or null, directly under the list key,
      // with no index and no count update.
      elementStorage.upsertSparseElement(writeDataProtocol, keyPrefs, key, elementType, castMemberType, array.length > 0 ? array[0] : null, annotations, operator, s);
    }
    if(castType.isListType()) {
      annotateList(writeDataProtocol, keyPrefs, key, annotations, isNull, arrayLength);
    }
  }

  @Override
  public <PT> void insertPiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> valueType, final Type castType, final PT piecemealValue, final AnnotationList annotations) {
    // The value type is recorded under "t" only if no type is stored yet, so the first inserted
    // type stays.
    final Box typeBox = writeDataProtocol.select(key.appendSynthetic("t"), Type.TYPE);
    if(typeBox.isNullOrEmpty()) {
      writeDataProtocol.upsert(key.appendSynthetic("t"), Type.TYPE, valueType, annotations);
    }
    // An insert is an upsert with key status NEW, plain ASSIGN and the default session.
    upsertPiecemeal(writeDataProtocol, keyPrefs, key, valueType, castType, piecemealValue, annotations, ReadDataProtocol.KeyStatus.NEW, Lex.Token.ASSIGN, DefaultSession.getDefaultSession());
  }
  
  @Override
  public <PT> void updatePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> valueType, final Type castType, final PT piecemealValue, final AnnotationList annotations, final Lex.Token operator, final Session s) {
    // An update is an upsert with key status CONTAINED, keeping the caller's operator and session.
    upsertPiecemeal(writeDataProtocol, keyPrefs, key, valueType, castType, piecemealValue, annotations, ReadDataProtocol.KeyStatus.CONTAINED, operator, s);
  }
  
  @Override
  public <PT> void deletePiecemeal(final WriteDataProtocol writeDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey key, final Type<PT> listType) {
    if (key.hasRequestedIntegerOrIntegerArrayIndex()) {
      throw new DataProtocolRuntimeException("Cannot index Integer or Integer[] for delete piecemeal [" + listType + "]");
    }
    // The length is read before the "L" key is deleted; it is needed to find every element key.
    final int length = writeDataProtocol.getAtomicCounter(key.appendSynthetic("L"));
    final Type<T> elementType = listType.typeOf();
    final Storage<T> elementStorage = elementType.getStorage();
    writeDataProtocol.deleteKeyOfType(key.appendSynthetic("n"), Type.BOOLEAN);
    writeDataProtocol.deleteKeyOfType(key.appendSynthetic("L"), Type.INTEGER);
    writeDataProtocol.deleteKeyOfType(key.appendSynthetic("t"), Type.TYPE);
    final int indexBase = keyPrefs.getIndexBase();
    // The element keys run from the base to base+length-1, matching how upsertPiecemeal lays them
    // out.
    final DataProtocolKey[] keys = IntStream.range(0, length).mapToObj(i -> key.appendIndex(i + indexBase)).toArray(DataProtocolKey[]::new);
    elementStorage.deleteSparseElements(writeDataProtocol, keyPrefs, keys, elementType);
  }

  @Override
  public <PT> Value selectPiecemealValue(final ReadDataProtocol readDataProtocol, final KeyPrefs keyPrefs, final DataProtocolKey baseKey, final Type<PT> listType, final Session s) {
    final Box box = readDataProtocol.select(baseKey.appendSynthetic("n"), Type.BOOLEAN);
    Type<T> elementType;
    // A true null flag yields a null list of the requested type without reading "L" or any
    // element.
    if(evaluateNullBox(box)) {
      final PT piecemealValue = null;
      return listType.valueOf(piecemealValue);
    }
    elementType = listType.typeOf();
    final Storage<T> elementStorage = elementType.getStorage();
    final int list_length = readDataProtocol.getAtomicCounter(baseKey.appendSynthetic("L"));
    final boolean hasRequestedIntegerOrIntegerArrayIndex = baseKey.hasRequestedIntegerOrIntegerArrayIndex();
    // A requested or pending integer index narrows the read: one integer gives one element Value,
    // and an integer list gives the condensed Values of the validated positions.
    if (hasRequestedIntegerOrIntegerArrayIndex || baseKey.hasPendingRequestedIntegerOrIntegerArrayIndex()) {
      final Object indexValue = (hasRequestedIntegerOrIntegerArrayIndex ? baseKey.getRequestedIndex() : baseKey.getPendingRequestedIndex()).getIndexValue().getValue();
      final DataProtocolKey key = (hasRequestedIntegerOrIntegerArrayIndex ? baseKey.removeRequestedIndex() : baseKey.removePendingRequestedIndex());
      if (indexValue instanceof Integer) {
        final int index = validateIndex(keyPrefs, list_length, (Integer) indexValue);
        final DataProtocolKey leaf_key = key.appendIndex(index);
        return elementStorage.selectSparseElement(readDataProtocol, keyPrefs, leaf_key, elementType, s);
      }
      else if (indexValue instanceof Integer[]) {
        final int[] indices = validateIndex(keyPrefs, list_length, (Integer[])indexValue);
        final int l = indices.length;
        if (l == 0) {
          final T[] a = elementType.newArray(0);
          return listType.valueOf((PT)a);
        }
        else {
          final Value[] values = new Value[l];
          for (int i = 0; i < l; ++i) {
            values[i] = elementStorage.selectSparseElement(readDataProtocol, keyPrefs, key.appendIndex(indices[i]), elementType, s);
          }
          return keyPrefs.condense(values, s);
        }
      }
      else {
        throw key.unexpectedIndex(indexValue, "Integer or Integer[]");
      }
    }
    else {
      // Without an index, every element from the base to base+L-1 is read and condensed through
      // KeyPrefs; a zero count gives an empty list of the element type.
      if (list_length == 0) {
        final T[] a = elementType.newArray(0);
        return listType.valueOf((PT)a);
      }
      final Value[] values = new Value[list_length];
      for (int i = 0; i < list_length; ++i) {
        values[i] = elementStorage.selectSparseElement(readDataProtocol, keyPrefs, baseKey.appendIndex(keyPrefs.getIndexBase() + i), elementType, s);
      }
      return keyPrefs.condense(values, s);
    }
  }
  
  @Override
  public boolean isComposablySerialized() {
    // Computed once from the class of the default empty array; matching any entry of the opaque
    // set makes the answer false.
    if (null == isComposablySerialized) {
      isComposablySerialized = !OPAQUELY_SERIALIZED_ARRAY_TYPES.contains(getDefault().getClass());
    }
    return isComposablySerialized;
  }
  

  @Override
  public void serializeContents(final ValueSerializer serializer, final Value value)
    throws ValueSerializer.SerializationException {
    // Elements that are already Values are passed on as they are, and other non-null elements are
    // wrapped with the list's element type. Null elements leave null entries in the array given to
    // the serializer.
    final T[] array = (T[])value.getValue();
    final int length = getLength(array);
    final Value[] contents = new Value[length];
    final Type componentType = value.getType().typeOf();
    for (int i = 0; i < length; ++i) {
      final Object element = getElementAt(array, i);
      if (element instanceof Value) {
        contents[i] = (Value)element;
      }
      else if (element != null) {
        contents[i] = componentType.valueOf(element);
      }
    }
    serializer.writeMultipleValues(contents);
  }

  @Override
  public T[] deserializeContents(final ValueDeserializer deserializer, final Type<T[]> type) throws ValueDeserializer.DeserializationException {
    final Value[] values = deserializer.deserializeMultipleValues();
    final int n = values.length;
    // The array comes from the component storage. For a Variant array each value is stored as a
    // Variant via toVariant; otherwise its raw value is stored. Null entries leave empty slots.
    final T[] array = (T[]) getComponentStorage().newArray(n);
    for (int i = 0; i < n; i++) {
      final Value v = values[i];
      if (v != null) {
        if (array instanceof Variant[]) {
          setElementAt(array, i, (T)Variant.toVariant(v));
        }
        else {
          setElementAt(array, i, (T) v.getValue());
        }
      }
    }
    return array;
  }

  @Override
  protected boolean checkStructuralEquality(final Object ox, final Object oy) {
    // Unlike the hash, which looks at only five elements, equality compares lengths and then every
    // element through the component storage. Primitive arrays of the same kind use Arrays.equals,
    // and any other pairing is unequal.
    if (ox instanceof Object[] && oy instanceof Object[]) {
      Storage store = getComponentStorage();
      Object[] ax = (Object[]) ox;
      Object[] ay = (Object[]) oy;
      int k = ax.length;
      if (k != ay.length) {
        return false;
      }
      for (int i = 0; i < k; i++) {
        if (!store.equalStructurally(ax[i], ay[i])) {
          return false;
        }
      }
      return true;
    } else if (ox instanceof byte[] && oy instanceof byte[]) {
      return Arrays.equals((byte[]) ox, (byte[]) oy);
    } else if (ox instanceof char[] && oy instanceof char[]) {
      return Arrays.equals((char[]) ox, (char[]) oy);
    } else if (ox instanceof short[] && oy instanceof short[]) {
      return Arrays.equals((short[]) ox, (short[]) oy);
    } else if (ox instanceof int[] && oy instanceof int[]) {
      return Arrays.equals((int[]) ox, (int[]) oy);
    } else if (ox instanceof long[] && oy instanceof long[]) {
      return Arrays.equals((long[]) ox, (long[]) oy);
    } else if (ox instanceof boolean[] && oy instanceof boolean[]) {
      return Arrays.equals((boolean[]) ox, (boolean[]) oy);
    } else if (ox instanceof float[] && oy instanceof float[]) {
      return Arrays.equals((float[]) ox, (float[]) oy);
    } else if (ox instanceof double[] && oy instanceof double[]) {
      return Arrays.equals((double[]) ox, (double[]) oy);
    }
    return false;
  }

  @Override
  public void toJsonFieldElement(
      final boolean fromCondense, final JsonContext context,
      final Writer writer, final T[] arr, final Type type, final boolean ignoreNulls)
      throws IOException {
    // A null list writes the literal null and an empty one writes [].
    if (arr == null) {
      writer.write("null");
      return;
    }

    writer.write('[');
    final int n = arr.length;
    if (n == 0) {
      writer.write(']');
      return;
    }
    
    final Storage store = getComponentStorage();
    try {
      Type et = type.typeOf();
      
      // Nulls are left out only when the caller asks for it and the context also allows skipping
      // null array elements; commas are written only between elements that are actually written.
      boolean skipNulls = ignoreNulls && context.isSkipNullArrayElements();
      for (int i = 0, appended = 0; i < n; i++) {
        T e = arr[i];
        if (skipNulls && e == null) continue;
        if (appended != 0) {
          writer.write(',');
        }
        store.toJsonArrayElement(context, writer, e, et);
        appended = 1;
      }
    } finally {
      // The closing bracket is written in finally, so it is output even when an element fails,
      // before the exception leaves the method.
      writer.write(']');
    }
  }
  @Override
  public void toJson(final JsonContext context, final Writer writer,
      final T[] arr, final Type type) throws IOException {
    // A top-level call writes through the lower-level context, marked as coming from condense, and
    // keeps null elements.
    toJsonFieldElement(true, context.getLowerLevelContext(), writer, arr, type, false);
  }
  
  @Override
  public void gatherValuesOf(
      final T[] a, final Type type, Set gathered, Type t) {
    // After the inherited gathering of the list itself, each non-null element is gathered
    // recursively by the element type's storage.
    super.gatherValuesOf(a, type, gathered, t);
    if (a != null) {
      Type ut = type.typeOf();
      Storage store = ut.getStorage();
      for (T object : a) {
        if (object != null) {
          store.gatherValuesOf(object, ut, gathered, t);
        }
      }
    }
  }

  @Override
  public T[] usernameUuidTransformation(final T[] array, final Type type, final UserUuidTransformer transformer) {
    // A null array is returned as is. Otherwise a new array from the component storage holds each
    // element transformed by that storage.
    if (array == null) {
      return array;
    }
    final Type componentType = type.typeOf();
    final Storage componentStorage = componentType.getStorage();
    final Object[] newArray = componentStorage.newArray(array.length);
    for (int i = 0; i < array.length; i++) {
      newArray[i] = componentStorage.usernameUuidTransformation(array[i], componentType, transformer);
    }
    return (T[]) newArray;
  }
  
  /**
   * Deserialize value.
   * 
   * <p>The following regular expression represents the <tt>json</tt> microsyntax of this method:
   * <pre>
   * json = ( null | array )
   * array = <tt>'['</tt> value { <tt>','</tt> value } <tt>']'</tt>
   * </pre>
   */
  @Override
  public T[] fromJson(final Type type, final JsonReader reader)
      throws IOException {
    return (T[]) fromJsonArray(type, reader, reader.next());
  }

  /**
   * The caller passes the first token, already read. Null, or a JSON null, gives a null list. A
   * value that does not start with '[' is read by the component storage and returned as a
   * one-element list.
   */
  public T[] fromJsonArray(final Type<T> type, final JsonReader reader, Object token)
      throws IOException {
    
    if (token == null || JsonReader.NULL.equals(token)) {
      return null;
    }
    final List list = new ArrayList();
    final Storage store = getComponentStorage();
    if (!JsonReader.OPEN_BRACKET.equals(token)) {
      /* Coerce scalar value into single-element list. */
      list.add(store.fromJson(type.typeOf(), reader));
      return (T[]) list.toArray(store.newArray(list.size()));
    }

    /* Check for empty list. */
    token = reader.peekToken();
    if (JsonReader.CLOSE_BRACKET.equals(token)) {
      /* Skip ']' */
      reader.expectKeyword(JsonReader.CLOSE_BRACKET);
      return (T[]) store.newArray(0);
    }
    Type et = type.typeOf();
    
    int index = 0;
    for (;;) {
      try {
        Object v = store.fromJson(et, reader);
        // Under a union element type, a parsed Variant is unwrapped to the nesting level whose
        // type belongs to the union; it becomes null if there is none.
        if (v instanceof Variant && et.isUnionType()) {
          v = getValueForUnionType(et, (Variant) v);
        }
        list.add(v);

        token = reader.next();
      } catch (JsonRuntimeException e) {
        // A parse error is tagged with the zero-based position of the failing element.
        throw e.atArrayElement(index);
      }
      index++;
      // After each element the next token must be ',' to go on or ']' to stop. So "[1,2]" reads 1,
      // then ',', then 2, then ']'; anything else raises an expected-']' error.
      if (JsonReader.COMMA.equals(token)) {
        continue; /* get the next element */
      }
      if (!JsonReader.CLOSE_BRACKET.equals(token)) {
        throw JsonRuntimeException.receivedButExpected(
            token, JsonReader.CLOSE_BRACKET);
      }
      // else, end of list
      break;
    }
    return (T[]) list.toArray(store.newArray(list.size()));
  }
  
  /**
   * Unwraps nested variants until one whose type is a member of the union is found;
   * returns null if there is none.
   */
  private static Variant getValueForUnionType(final Type unionType, Variant arrayElement) {
    
    Type[] unionTypes = unionType.unionTypes();
    while (true) {
      // Each pass checks the current Variant's type against the union members, then moves one
      // nesting level down; the loop ends when a member type matches or the payload is not a
      // Variant.
      Type actualType = arrayElement.getType();
      for(Type t: unionTypes) {
        if (actualType.equals(t)) {
          return arrayElement;
        }
      }
      Object value = arrayElement.getValue();
      if (!(value instanceof Variant)) {
        return null; 
      }
      arrayElement = (Variant) value;
    }
  }
  
  @Override
  protected boolean supportsRequestedIndex(Type containerType, Type requestedIndexType) {
    // Lists can be indexed only by a single integer or a list of integers.
    return Type.INTEGER.equals(requestedIndexType) || Type.LIST_OF_INTEGER.equals(requestedIndexType);
  }

  @Override
  protected LensLevel lensInto(Lens lens, Type containingType, Select.SelectIndex requestedIndex, DataProtocolKey key) {
    // A null request key is rejected. The list level must exist and not be null, and its length
    // comes from the "L" counter.
    Object requestKey = requestedIndex.getIndexValue().getValue();
    if (requestKey == null) {
      throw new DataProtocolRuntimeException("Invalid null request key list type [" + containingType + "]");
    }
    ReadDataProtocol dataProtocol = lens.getDataProtocol();
    requireLensLevelNotNull(dataProtocol, key, containingType);
    int length = dataProtocol.getAtomicCounter(key.appendSynthetic("L"));
    KeyPrefs prefs = lens.getKeyPrefs();
    if (requestKey instanceof Integer) {
      // A single integer is validated against that length and becomes one INTEGER-typed child key.
      int index = validateIndex(prefs, length, (Integer) requestKey);
      return new LensLevelKey<>(index, Type.INTEGER, key.appendIndex(index));
    } else if (requestKey instanceof Integer[]) {
      return lensInto(lens, containingType, (Integer[]) requestKey, key, length);
    }
    throw new DataProtocolRuntimeException(
        "Invalid key type [" + requestKey.getClass().getSimpleName() + "] for list type [" + containingType + "]; expected integer or list of integer");
  }

  @Override
  protected LensLevelVector lensAllInto(Lens lens, Type containingType, DataProtocolKey key) {
    KeyPrefs keyPrefs = lens.getKeyPrefs();
    ReadDataProtocol dataProtocol = lens.getDataProtocol();
    requireLensLevelNotNull(dataProtocol, key, containingType);
    int length = dataProtocol.getAtomicCounter(key.appendSynthetic("L"));
    // All elements span the key indices from the base up to base+length, with the upper end
    // exclusive.
    return new LensLevelKeyArrayVector<>(keyPrefs.getIndexBase(), keyPrefs.getIndexBase() + length, containingType, key);
  }

  /**
   * Each validated index becomes a child key of the element type. The vector keeps the original
   * requested array, not the validated indices.
   */
  private LensLevelKeyVector lensInto(Lens lens, Type containingType, Integer[] requestKeyIntegerArray, DataProtocolKey key, int length) {
    final int [] index = validateIndex(lens.getKeyPrefs(), length, requestKeyIntegerArray);
    int l = index.length;
    Type[] nextLevelTypes = new Type[l];
    Type elementType = containingType.typeOf();
    DataProtocolKey[] nextLevelKeys = new DataProtocolKey[l];
    for (int i = 0; i < l; ++i) {
      nextLevelKeys[i] = key.appendIndex(index[i]);
      nextLevelTypes[i] = elementType;
    }
    return new LensLevelKeyVector<>(requestKeyIntegerArray, nextLevelTypes, nextLevelKeys);
  }
}
