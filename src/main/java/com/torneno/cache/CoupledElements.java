package com.torneno.cache;

import java.io.Serializable;
import java.util.concurrent.ConcurrentMap;

/**
 * Holds a fixed number of coupled member elements, each of which may be
 * absent or present. Used internally by JavaCachingSystemCoupledLirs.
 * <p/>
 * Member elements are compared per {@link #equalTo(Object, Object)}, which makes
 * CoupledElements comparable in the same way as the elements it wraps
 * (see {@link #compatibleWith(CoupledElements)} and {@link #equals(Object)}).
 */
public class CoupledElements implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * present[i] if and only if the element at position i has been set.
     */
    private final boolean[] present;

    /**
     * Array of elements, of fixed length determined at instantiation
     */
    private final Serializable[] element;

    /**
     * Build CoupledElements with the given countOfElementTypes, optionally initializing
     * elements to the values contained in the elements parameter.
     * Parameter countOfElementTypes is the number of element-positions.
     * Once created, that remains an unchanged attribute for each instance.
     *
     * @param countOfElementTypes number of fixed size for this instance
     * @param elements optional starting values. Length must be <= countOfElementTypes.
     */
    public CoupledElements(final int countOfElementTypes,
            final Serializable... elements) {
        // Allocation comes before the length check. A negative count throws
        // NegativeArraySizeException, and a null varargs array throws NullPointerException on
        // elements.length. new CoupledElements(3, a) gives present {true, false, false}.
        this.present = new boolean[countOfElementTypes];
        this.element = new Serializable[countOfElementTypes];
        final int length = elements.length;
        if (length > countOfElementTypes) {
            throw new IllegalArgumentException("count of elements must be <= " +
                    "countOfElementTypes (" + countOfElementTypes + ")");
        }
        // Starting values fill the lowest positions in order. Positions past elements.length stay
        // absent and hold null.
        for (int eti = 0; eti < length; eti++) {
            element[eti] = elements[eti];
            present[eti] = true;
        }
    }

    /**
     * Returns the count of element-types that this instance was set up for
     * 
     * @return  count of element-types
     */
    public final int getCountOfElementTypes() {
        return element.length;
    }

    /**
     * Get the value set for the element of elementType
     * 
     * @param elementType  element-type of interest
     * @return  element value
     */
    public final Serializable getElement(final int elementType) {
        // Returns null both for an absent position and for a present null; isElementTypePresent
        // tells them apart. An index outside 0..count-1 throws ArrayIndexOutOfBoundsException.
        return element[elementType];
    }

    /**
     * Returns the name for the designated coupled element type,
     * here simply <code>String.valueOf(elementType)</code>.
     * This method is meant to be overridden in subtypes.
     * 
     * @param elementType element-type of interest
     * @return coupled type name
     */
    public String getElementName(final int elementType) {
        return String.valueOf(elementType);
    }

    /**
     * Assign the given Serializable value to the specified element position
     * if no element is present there yet.
     * <br/><br/>
     * In the case the elementType already holds an equal value
     * (according to {@link #equalTo(Object, Object)}), true is returned.
     * <br/><br/>
     * In the case that the elementType already holds a different value,
     * false is returned and nothing is changed.
     *
     * @param elementType element-type by zero-origin index
     * @param elementValue Serializable value of the element
     * @return true unless a different value is present at the given position
     * @see #addCoupledElementOrError(int,java.io.Serializable,java.lang.String)
     */
    public boolean addCoupledElement(final int elementType,
            final Serializable elementValue) {
        // The check and both writes run under the lock on present, so among concurrent adders only
        // the first sets a position. No code in this class overwrites a position once it is
        // present.
        synchronized (present) {
            if (!present[elementType]) {
                element[elementType] = elementValue;
                present[elementType] = true;
                return true;
            }
        }
        // Later adds only compare against the stored value. Adding null to a position that holds
        // null returns true.
        return equalTo(element[elementType], elementValue);
    }

    /**
     * Adds a coupled element or throws an exception with the given message on mismatch.
     * @param elementType element-type by zero-origin index
     * @param elementValue Serializable value of the element
     * @param errorCause  message of the exception
     * @throws IllegalStateException thrown with given errorCause message if a different element is already present
     */
    public final void addCoupledElementOrError(final int elementType,
            final Serializable elementValue, final String errorCause) {
        if (!addCoupledElement(elementType, elementValue)) {
            throw new IllegalStateException(errorCause);
        }
    }

    /**
     * Indicates whether the given elementType is populated
     *
     * @param elementType element-type by zero-origin index
     * @return true if marked as present
     */
    public final boolean isElementTypePresent(final int elementType) {
        return present[elementType];
    }

    /**
     * Null-safe comparison.
     *
     * @param l left
     * @param r right
     * @return true if both are the same reference (or both null), or if both are non-null
     *         and l.equals(r)
     */
    final static boolean equalTo(final Object l, final Object r) {
        return (l == r) || ((l != null) && (r != null) && l.equals(r));
    }

    /**
     * Checks whether both CoupledElements instances have the same length,
     * and whether each element pair either is not present on one side or matches.
     *
     * @param other CoupledElements being tested
     * @return true if length matches and for each element pair
     *              either one side is not present
     *              or both sides are present and are equal per the equalTo method.
     */
    public final boolean compatibleWith(final CoupledElements other) {
        // An absent position on either side never conflicts. {a, -} is compatible with {a, b}, but
        // {a, b} is not compatible with {a, c}.
        final int length = present.length;
        if (length != other.present.length) {
            return false;
        }
        for (int ei = 0; ei < length; ei++) {
            if (this.present[ei] && other.present[ei] &&
                    !equalTo(this.element[ei], other.element[ei])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Populates the empty instance into with the elements of this instance where present,
     * and with the elements of other elsewhere. This instance and other are left unchanged.
     *
     * @param other the instance to merge with
     * @param into the empty instance to populate
     * @return into
     * @throws IllegalArgumentException if the lengths differ or into is not empty
     */
    protected CoupledElements merge(final CoupledElements other,
            final CoupledElements into) {
        final int length = this.element.length;
        if ((length != into.element.length) || (length != other.element.length)) {
            throw new IllegalArgumentException("parameters 'into' and 'other' must match the length of this CoupledElements instance");
        }
        for (int ei = 0; ei < length; ei++) {
            // Empty means no position is flagged present and no value is non-null.
            if (into.present[ei] || (into.element[ei] != null)) {
                throw new IllegalArgumentException("parameter 'into' must be empty.");
            }
        }
        for (int ei = 0; ei < length; ei++) {
            final boolean tp = present[ei];
            // This instance wins where present and other fills the rest. this {a, -, -} merged
            // with other {b, c, -} gives {a, c, -}.
            into.element[ei] = tp ? this.element[ei] : other.element[ei];
            into.present[ei] = tp || other.present[ei];
        }
        return into;
    }

    /**
     * Creates a new instance with the same number of element-types,
     * populated by this instance and the given parameter. Refer to {@link #merge(CoupledElements,CoupledElements)}.
     *
     * @param other the instance to merge with
     * @return a new merged instance
     */
    public CoupledElements merge(final CoupledElements other) {
        // The result is always a plain CoupledElements, so a subclass's getElementName is not
        // carried over.
        return merge(other, new CoupledElements(this.element.length));
    }

    /**
     * Compares for member-wise equality.
     *
     * @param o other instance
     * @return true if element present-states match and where they are present, the element values match also.
     * @see #equalTo(Object,Object)
     */
    @Override
    public final boolean equals(final Object o) {
        // Final and class-agnostic: a subclass instance can equal a plain CoupledElements with the
        // same contents.
        if (this == o) {
            return true;
        }
        if (!(o instanceof CoupledElements)) {
            return false;
        }
        final CoupledElements other = (CoupledElements) o;
        final int length = element.length;
        if (length != other.element.length) {
            return false;
        }
        for (int ei = 0; ei < length; ei++) {
            if (present[ei] != other.present[ei]) {
                return false;
            }
        }
        // Present-states already match here, so values are compared only where both are present.
        // Absent positions do not affect equality, which keeps equals consistent with hashCode.
        for (int ei = 0; ei < length; ei++) {
            if (present[ei] && other.present[ei] &&
                    !equalTo(this.element[ei], other.element[ei])) {
                return false;
            }
        }
        return true;
    }

    /**
     * Computes a hashCode from the hashCodes of the present element values.
     *
     * @return In order, for every coupled element-type,
     *                     <code>hashCode = 7*hashCode + elementValueHashCode;</code>
     *          where the elementValueHashCode of an absent or null element is zero.
     */
    @Override
    public final int hashCode() {
        int hashCode = 0;
        final int length = element.length;
        for (int ei = 0; ei < length; ei++) {
            // Absent positions still shift the hash, so position matters. With hash h for x, {x,
            // -} gives 7*h and {-, x} gives h. Three present values give 49*h0 + 7*h1 + h2,
            // wrapping on int overflow.
            hashCode *= 7;
            if (present[ei]) {
                final Serializable te = element[ei];
                if (te != null) {
                    hashCode += te.hashCode();
                }
            }
        }
        return hashCode;
    }

    /**
     * Adds the present CoupledValue elements of this instance to updatedCoupledValues,
     * then puts updatedCoupledValues into intoMap at a CoupledKeyShared for
     * every present position of coupledKeys.
     *
     * @param coupledKeys - CoupledKeys at which entries are put
     * @param updatedCoupledValues - CoupledElements receiving the CoupledValues, and put as the map value
     * @param intoMap - ConcurrentMap where entries are put
     * @return false, without putting anything, if a CoupledValue conflicts with a different value
     *              already present in updatedCoupledValues; true otherwise
     */
    public final boolean putAtCoupledKeys(
            final CoupledElements coupledKeys,
            final CoupledElements updatedCoupledValues,
            final ConcurrentMap intoMap) {
        {
            // Only present CoupledValue elements are copied; other elements are ignored. On a
            // conflict, values already added at lower positions stay in updatedCoupledValues, but
            // nothing is put into intoMap.
            final int length = this.element.length;
            for (int i = 0; i < length; i++) {
                if (present[i]) {
                    final Serializable v = element[i];
                    if (v instanceof CoupledValue) {
                        if (!updatedCoupledValues.addCoupledElement(
                                i, (CoupledValue) v)) {
                            return false;
                        }
                    }
                }
            }
        }
        {
            // Every present key position maps to the same updatedCoupledValues instance, so a
            // change seen through one entry is seen through all.
            for (int i = 0, length=coupledKeys.element.length; i < length; i++) {
                if (coupledKeys.isElementTypePresent(i)) {
                    intoMap.put(new CoupledKeyShared(i,coupledKeys), updatedCoupledValues);
                }
            }
        }
        return true;
    }

    /**
     * Returns the result of CoupledValue.newCoupledValues() for the first present
     * CoupledValue element.
     *
     * @throws NullPointerException if that CoupledValue yields null
     * @throws IllegalArgumentException if no CoupledValue element is present
     */
    public final CoupledElements newCoupledValues() {
        // The first present CoupledValue in index order decides; later ones are not consulted.
        final int length = element.length;
        for (int i = 0; i < length; i++) {
            if (present[i]) {
                final Serializable v = element[i];
                if (v instanceof CoupledValue) {
                    final CoupledElements newCoupledValues =
                            ((CoupledValue) v).newCoupledValues();
                    if (newCoupledValues == null) {
                        throw new NullPointerException("newCoupledValues yielded null CoupledElements");
                    }
                    return newCoupledValues;
                }
            }
        }
        // Also thrown when elements are present but none is a CoupledValue, and for an instance
        // with no present elements.
        throw new IllegalArgumentException("No elements present, Serializable" +
                " and CoupledValue");
    }

    /**
     * Returns the result of CoupledValue.newCoupledKeys() for the first present
     * CoupledValue element.
     *
     * @return the new CoupledElements instance, or null if no
     *              CoupledValue member elements are present.
     */
    public final CoupledElements newCoupledKeys() {
        final int length = element.length;
        for (int i = 0; i < length; i++) {
            if (present[i]) {
                final Serializable v = element[i];
                if (v instanceof CoupledValue) {
                    return ((CoupledValue) v).newCoupledKeys();
                }
            }
        }
        return null;
    }

    /**
     * Indicates whether any present elements that are also CoupledValues declare themselves to match the given
     * CoupledKey.
     *
     * @param coupledKey coupledKey to match to
     * @return true if any present CoupledValue element is keyed by the given CoupledKey
     */
    public final boolean isKeyedBy(final CoupledKey coupledKey) {
        // One matching CoupledValue at any position is enough.
        for (int i = 0; i < getCountOfElementTypes(); i++) {
            if (isElementTypePresent(i) && (getElement(i) instanceof CoupledValue)) {
                final CoupledValue v = (CoupledValue) getElement(i);
                if (v != null && v.isKeyedBy(coupledKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns this if any present element is a CoupledKey; otherwise the result of
     * CoupledValue.newCoupledKeys() for the first present CoupledValue element.
     *
     * @return this, the CoupledKeys of the first present CoupledValue,
     *          or null if neither kind of element is present
     */
    public final CoupledElements getCoupledKeys() {
        // A present CoupledKey at any position returns this, even when a CoupledValue was seen
        // earlier. An element that is both is handled as a CoupledValue.
        CoupledElements newCoupledKeys = null;
        for (int i = 0; i < getCountOfElementTypes(); i++) {
            if (isElementTypePresent(i)) {
                final Serializable v = getElement(i);
                if (v instanceof CoupledValue) {
                    final CoupledValue vi = (CoupledValue) getElement(i);
                    if (newCoupledKeys == null) {
                        newCoupledKeys = vi.newCoupledKeys();
                    }
                } else if (v instanceof CoupledKey) {
                    return this;
                }
            }
        }
        return newCoupledKeys;
    }
}
