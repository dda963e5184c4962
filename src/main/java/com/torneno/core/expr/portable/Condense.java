package com.torneno.core.expr.portable;

import com.torneno.core.Data;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.common.Session;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class Condense
{
    /**
     * The groups overlap on purpose. Timestamp includes both date types, and DOUBLE includes
     * BIG_RATIONAL and INTEGER. They are filled once in the static block and only read afterwards.
     */
    private static final Set<Type> CONDENSE_TYPE_DATE                = new HashSet<Type>();
    private static final Set<Type> CONDENSE_TYPE_TIMESTAMP           = new HashSet<Type>();
    private static final Set<Type> CONDENSE_TYPE_USER_OR_GROUP       = new HashSet<Type>();
    private static final Set<Type> CONDENSE_TYPE_DOCUMENT_OR_FOLDER  = new HashSet<Type>();
    private static final Set<Type> CONDENSE_TYPE_STRING              = new HashSet<Type>();
    private static final Set<Type> CONDENSE_TYPE_DOUBLE              = new HashSet<Type>();
    private static final Set<Type> CONDENSE_TYPE_BIG_RATIONAL        = new HashSet<Type>();


    static
    {
        CONDENSE_TYPE_DATE.add(Type.DATE);
        CONDENSE_TYPE_DATE.add(Type.DATE_WITH_TZ);

        CONDENSE_TYPE_TIMESTAMP.add(Type.DATE);
        CONDENSE_TYPE_TIMESTAMP.add(Type.DATE_WITH_TZ);
        CONDENSE_TYPE_TIMESTAMP.add(Type.TIMESTAMP);
        CONDENSE_TYPE_TIMESTAMP.add(Type.TIMESTAMP_WITH_TZ);

        CONDENSE_TYPE_USER_OR_GROUP.add(Type.GROUP);
        CONDENSE_TYPE_USER_OR_GROUP.add(Type.USERNAME);
        CONDENSE_TYPE_USER_OR_GROUP.add(Type.USER_OR_GROUP);

        CONDENSE_TYPE_DOCUMENT_OR_FOLDER.add(Type.DOCUMENT);
        CONDENSE_TYPE_DOCUMENT_OR_FOLDER.add(Type.FOLDER);
        CONDENSE_TYPE_DOCUMENT_OR_FOLDER.add(Type.DOCUMENT_OR_FOLDER);

        CONDENSE_TYPE_STRING.add(Type.STRING);
        CONDENSE_TYPE_STRING.add(Type.CHARSTRING);

        CONDENSE_TYPE_DOUBLE.add(Type.DOUBLE);
        CONDENSE_TYPE_DOUBLE.add(Type.BIG_RATIONAL);
        CONDENSE_TYPE_DOUBLE.add(Type.INTEGER);

        CONDENSE_TYPE_BIG_RATIONAL.add(Type.BIG_RATIONAL);
        CONDENSE_TYPE_BIG_RATIONAL.add(Type.INTEGER);
    }

    private Condense()
    {
    }

    /**
     * CONDENSE_AND_FLATTEN merges compatible types and flattens nested lists. ONLY_FLATTEN
     * flattens with only exact, dates-only and strings-only merges. RETAIN_STRUCTURE keeps nested
     * lists as Variants.
     */
    public enum CondenseMode {
        CONDENSE_AND_FLATTEN,
        ONLY_FLATTEN,
        RETAIN_STRUCTURE,
    };


    public static Value condenseList(Value[] values, Session context)
    {
        return condenseOrFlattenList(values, context, CondenseMode.CONDENSE_AND_FLATTEN);
    }

    public static Value condenseList(Value[] values, Session context, CondenseMode mode)
    {
        return condenseOrFlattenList(values, context, mode);
    }

    /**
     * Only flatten the list (don't condense the element types).
     *
     * @param values
     * @return
     */
    public static Value flattenList(Value[] values, Session context)
    {
        return condenseOrFlattenList(values, context, CondenseMode.ONLY_FLATTEN);
    }

    /**
     * Analyze the types of all the elements in the given array.
     *
     * @param values
     *          array of value (elements) to analyze for types
     *
     * @return
     *          an AnalyzedTypeAndSet with the last non-null type, and a set of all
     *          types in the input array
     */
    public static AnalyzedTypeAndSet analyzeTypes(Value[] values)
    {
        // A null entry counts as Type.NULL. The returned type is the last non-NULL one, so
        // [INTEGER, DOUBLE] reports DOUBLE. An all-null array reports null with {NULL}, and an
        // empty array reports null with an empty set.
        Set<Type> typeSet = new HashSet<Type>();
        Type retType = null;

        for (Value v : values)
        {
            Type t;
            if (v == null)
            {
                t = Type.NULL;
            }
            else
            {
                t = v.getType();
            }

            if (!(t.equals(Type.NULL)))
            {
                retType = t;
            }
            typeSet.add(t);
        }

        return new AnalyzedTypeAndSet(retType, typeSet);
    }

    /**
     * Condense an array of all the same scalar (non-list) type to a list.
     *
     * <p>
     * Either the component type is covered by a list type in the type system
     * or it's Deferred, in which case a list of Variant is returned.
     *
     * @param componentScalarType
     *          the common scalar (non-list) type
     * @param values
     *          a non-empty array of objects to convert to a list
     * @return
     *          a Value whose type is the componentType's list type.
     * @see Condense#condenseList
     *
     */
    private static Value uniformScalarsToList(Type<?> componentScalarType, Value[] values)
    {
        Type clistType;
        try
        {
            // Both a null list type and a failure from listOf() lead to a list of Variant.
            clistType = componentScalarType.listOf();
            if (clistType == null)
            {
                clistType = Type.DEFERRED;
            }
        }
        catch (RuntimeException e)
        {
            clistType = Type.DEFERRED;
        }

        if (Type.DEFERRED.equals(clistType))
        {
            return toListOfVariant(values);
        }

        // else it's a pattern which can be boxed in a list.
        int size = values.length;
        // Every element is non-null here; the fast path in condenseOrFlattenList rejects any null.
        Object[] newArray = componentScalarType.newArray(size);
        for (int i = 0; i < size; i++)
        {
            newArray[i] = values[i].getValue();
        }
        return clistType.valueOf(newArray);
    }


    /**
     * Builds a single list value out of the given values, condensing and/or
     * flattening according to the given mode.
     */
    private static Value condenseOrFlattenList(Value[] values, Session context, CondenseMode condenseMode)
    {
        int numElements = values.length;
        if (numElements == 0)
        {
            // Empty input always yields an empty list of Variant, whatever the mode.
            return Type.LIST_OF_VARIANT.valueOf(new Variant[] {});
        }


        /*
           Values that all share the same scalar type are turned directly into a list.
         */
        {
            Value value0 = values[0];
            scalarCheck:
            {
                // Fast path. It is taken only when the first value is non-null, is not a list, and
                // every other value is non-null with the identical type instance (!= is a
                // reference comparison). Anything else falls through to the full analysis.
                if (value0 != null)
                {
                    Type componentType = value0.getType();

                    /*
                       Also, if first type is a list type (ex: Variant wrapping a list), continue to next step
                     */
                    if (componentType == null || componentType.isListType())
                    {
                        break scalarCheck;
                    }

                    for (int i = 1; i < numElements; i++)
                    {
                        Value valuei = values[i];
                        if (valuei == null)
                        {
                            break scalarCheck;
                        }

                        // if any value is null or has a different type,bail out
                        if (componentType != valuei.getType())
                        {
                            break scalarCheck;
                        }
                    }
                    // common case of homogeneous values array returned from one or more vars.
                    return uniformScalarsToList(componentType, values);
                }
            }
        }


        AnalyzedTypeAndSet result = analyzeTypes(values);
        Set<Type> utypeof = result.getUniqueTypes();
        Type lastNonNullType = result.getType();

        /*
           When NULL is mixed with other types, the nulls are replaced by a null
           value of the last non-NULL type.
         */
        if (utypeof.size() > 1 && lastNonNullType != null)
        {
            // This runs only when NULL is mixed with other types, and the replacement is a null of
            // the last non-NULL type, so element order matters. Example: [1, null, 2.0] with types
            // INTEGER, NULL, DOUBLE fills the gap with a DOUBLE null and leaves {INTEGER, DOUBLE}.
            // One shared Value instance fills every null slot.
            Value replaceNull = lastNonNullType.valueOf(lastNonNullType.nullOf());
            boolean replaceNullsInArray = false;
            for (int i = 0; i < numElements; i++)
            {
                Value valuei = values[i];
                Type t = (valuei == null) ? Type.NULL : valuei.getType();
                if (t.equals(Type.NULL))
                {
                    // The caller's array is copied once, on the first NULL found, so the caller's
                    // array is never written. Later NULLs are written into the same copy.
                    if (!replaceNullsInArray)
                    {
                        /* Hasn't been cloned before */
                        Value newValues[] = new Value[values.length];
                        System.arraycopy(values, 0, newValues, 0, values.length);
                        values = newValues;
                    }
                    replaceNullsInArray = true;
                    // either user's array is unchanged or our clone.
                    values[i] = replaceNull;
                }
            }

            if (replaceNullsInArray)
            {
                // NULL is removed from the set only after every null slot was filled, so a single
                // remaining type can take the one-type path below.
                utypeof.remove(Type.NULL);
            }
        }

        /*
           If the condense mode is CondenseMode.RETAIN_STRUCTURE and we have a nested
           list from the inner array values, the whole list is treated as
           a list of Variant.
         */
        if (condenseMode == CondenseMode.RETAIN_STRUCTURE && containsListType(utypeof))
        {
            // This is checked after null filling and before the one-type path, so nested lists are
            // kept whole as Variants instead of being flattened, even when every element has the
            // same list type.
            return toListOfVariant(values);
        }

        if (utypeof.size() == 1)
        {
            // there is only one unique type - if the type is not null
            // no need for additional processing
            Type ctype = firstType(utypeof);
            if (ctype != null)
            {
                return condenseOrFlattenListOneType(values, ctype);
            }
        }

        return condenseOrFlattenListByUtype(values, context, condenseMode, utypeof);
    }

    /**
     * Special but common case of condenseOrFlattenList where there is exactly
     * one type represented in the array.  If that type is a list, the values are
     * flattened into a list of that type; otherwise they are put into a list of
     * the uniform type.
     *
     * @param values
     * @param ctype
     * @return
     */
    private static Value condenseOrFlattenListOneType(Value[] values, Type ctype)
    {
        int size = values.length;

        // remember the original list type for the flattened result
        Type origCType = ctype;
        try
        {
            if (ctype.isListType())
            {
                // A single list element is returned as it is, not rebuilt.
                if (size == 1)
                {
                    // invariant:  singleton components are by definition ok to return
                    return values[0];
                }
                // From here ctype is the element type. The result below still uses the original
                // list type, so two INTEGER lists [1,2] and [3] become one INTEGER list [1,2,3].
                ctype = ctype.typeOf();
                Object[] flatten = new Object[size];
                for (int i = 0; i < size; i++)
                {
                    flatten[i] = values[i].getValue();
                }
                List list = extractSublistElements(flatten);
                return origCType.valueOf(list.toArray(ctype.newArray(list.size())));
            }
        }
        catch (Exception e)
        {
            // continue below with the element type if it was already determined
        }

        Type clistType;
        try
        {
            // A null from listOf() is turned into an exception so that both cases end in the
            // Variant fallback.
            clistType = ctype.listOf();
            if (clistType == null)
            {
                throw new NullPointerException("Invalid type(s) in condensed list.  Cannot take list of " + ctype + ".");
            }
        }
        catch (RuntimeException e)
        {
            // sometimes we need to do things dynamically
            clistType = Type.DEFERRED;
        }

        if (Type.DEFERRED.equals(clistType))
        {
            return toListOfVariant(values);
        }

        Object[] newArray = ctype.newArray(size);
        for (int i = 0; i < size; i++)
        {
            newArray[i] = values[i].getValue();
        }
        return clistType.valueOf(newArray);
    }

    /**
     * If the built in numeric functions are handed arrays of numbers we want
     * to determine if they are homogeneously integer or double and make an
     * integer or double array.
     *
     * @param values
     * @param ctype
     * @return
     */
    private static CondensedNumeric condenseNumeric(Value[] values, Session context, Type ctype)
    {
        boolean isNumeric = true;
        boolean hasDouble = false;
        boolean hasInteger = false;
        boolean hasArrays = false;

        for (Value v : values)
        {
            Object value = v.getValue();
            if (value instanceof Integer)
            {
                hasInteger = true;
            }
            else if (value instanceof Integer[])
            {
                hasInteger = true;
                hasArrays = true;
            }
            else if (value instanceof Double)
            {
                hasDouble = true;
            }
            else if (value instanceof Double[])
            {
                hasDouble = true;
                hasArrays = true;
            }
            else
            {
                isNumeric = false;
            }
        }
        if (isNumeric)
        {
            // Double wins over integer: [1, 2.5] gives DOUBLE. If any value is not a plain Integer
            // or Double, the ctype passed in is kept.
            if (hasDouble)
            {
                ctype = Type.DOUBLE;
            }
            else if (hasInteger)
            {
                ctype = Type.INTEGER;
            }
        }
        // A list value is built here only when some element holds an Integer[] or Double[].
        // Otherwise the null value below tells the caller to go on casting with getCType().
        if (hasArrays)
        {
            // lists of integers or doubles.
            try
            {
                Type clistType = ctype.listOf();

                List list = extractSublistElementsFromValue(values, ctype, context);
                Object[] valuePart = list.toArray(ctype.newArray(list.size()));
                return new CondensedNumeric(ctype, clistType.valueOf(valuePart));
            }
            catch (Exception e)
            {
                // On failure the result is an empty list of Variant, still tagged with the chosen
                // ctype.
                return new CondensedNumeric(ctype, Type.LIST_OF_VARIANT.valueOf(new Variant[] {}));
                // just use variants because we can't figure it
            }
        }
        return new CondensedNumeric(ctype, null);
    }

    /**
     * Condense by the unique types of the elements: determines a common type for
     * the elements (flattening any lists) and casts them into a list of that type.
     *
     * @param values array of values to add to a list
     *
     * @return value containing a list of the given values.
     */

    private static Value condenseOrFlattenListByUtype(Value[] values,
                                                           Session context,
                                                           CondenseMode condenseMode,
                                                           Set utypeof)
    {
        Type alltypeofElement = null;
        int viSize = values.length;
        // The element analysis runs only when condensing; in ONLY_FLATTEN alltypeofElement stays
        // null, so the typed flatten below is never tried.
        if (condenseMode != CondenseMode.ONLY_FLATTEN)
        {
            CondensedListAnalysis condensedListAnalysis = new CondensedListAnalysis(values);
            Set elementUtypeof = condensedListAnalysis.getUtypeof();
            Set alltypeof = condensedListAnalysis.getAlltypeof();
            // The last element type found.  If all of the array elements had the
            // same one, it can be used as the array type.
            Type utypeofElement = condensedListAnalysis.getUtypeofElement();

            alltypeofElement = condensedListAnalysis.getAlltypeofElement();

            boolean eliminatedEmptyVariantList = condensedListAnalysis.getEliminatedEmptyVariant();

            /* Empty variant lists are discarded for the purposes of condensing; if nothing
               else remains, fall back to Variant.
             */
            if (eliminatedEmptyVariantList &&
                condensedListAnalysis.getUtypeof().size() == 0)
            {
                // elementUtypeof is the same set object as getUtypeof(), so adding VARIANT here
                // makes its size 1 below. alltypeofElement then becomes VARIANT.
                utypeofElement = Type.VARIANT;
                condensedListAnalysis.getUtypeof().add(Type.VARIANT);
                condensedListAnalysis.getAlltypeof().add(Type.LIST_OF_VARIANT);
            }

            // When exactly one element type remains, the last one seen is that type. When there
            // are several element types but only one component type, the last component type is
            // kept; otherwise it is dropped.
            if (elementUtypeof.size() == 1)
            {
                alltypeofElement = utypeofElement;
            }
            else if (alltypeof.size() != 1)
            {
                alltypeofElement = null;
            }
        }

        // now lose any remaining array types
        Type ctype = null;
        {
            // List types are replaced by their element types before condensing. So a list of
            // INTEGER alongside a DOUBLE scalar gives {INTEGER, DOUBLE}, which condenses to
            // DOUBLE.
            Set updated = new HashSet();
            for(Iterator i = utypeof.iterator(); i.hasNext();)
            {
                Type inupd = (Type)i.next();
                if (inupd.isListType())
                {
                    inupd = inupd.typeOf();
                }
                updated.add(inupd);
            }

            if (condenseMode == CondenseMode.ONLY_FLATTEN)
            {
                ctype = flattenType(updated);
            }
            else
            {
                ctype = condenseType((Iterable) updated);
            }
        }

        try
        {
            // ctype is never null here, because condenseOrFlattenType always returns a type. A
            // RuntimeException from this typed flatten falls through to the general cast.
            if (alltypeofElement != null &&
                (Type.VARIANT.equals(ctype) || ctype.equals(alltypeofElement)))
            {
                Type clistType = alltypeofElement.listOf();
                Object[] flattened = new Object[viSize];
                for (int i = 0; i < viSize; i++)
                {
                    flattened[i] = values[i].getValue();
                }
                List list = extractSublistElements(flattened);
                Object[] valuePart = list.toArray(alltypeofElement.newArray(list.size()));
                return clistType.valueOf(valuePart);
            }
        }
        catch (RuntimeException e)
        {
            // fall through to the general cast below
        }

        Type ctypeInner = ctype;
        Type<Variant> clistType = Type.VARIANT;

        // if its ok to mix integers and doubles let's do that.  Otherwise, use Variant.
        if (Type.VARIANT.equals(ctypeInner) && condenseMode != CondenseMode.ONLY_FLATTEN)
        {
            // Integers and doubles are merged only when the condensed type is VARIANT, the mode is
            // not ONLY_FLATTEN, and no element has a list type. VARIANT is passed in as the
            // fallback element type.
            if (areNumericValues(values))
            {
                CondensedNumeric condensedNumeric = condenseNumeric(values, context, clistType);
                Value retval = condensedNumeric.getNumericValue();
                if (retval != null)
                {
                    return retval;
                }
                ctypeInner = condensedNumeric.getCType();
            }
        }

        try
        {
            Type listType = ctypeInner.listOf();
            Type types[] = new Type[viSize];
            Object flattened[] = new Object[viSize];

            for (int i = 0; i < viSize; i++)
            {
                types[i] = values[i].getType();
                flattened[i] = values[i].getValue();
            }
            // types[i] pairs with flattened[i], so each value is cast from its own type into the
            // list type before flattening.
            flattened = Data.cast(listType, types, flattened, context);

            List list = extractSublistElements(flattened);

            Object[] valuePart = list.toArray(ctypeInner.newArray(list.size()));
            return listType.valueOf(valuePart);
        }
        catch (Exception e)
        {
            // Any failure in the cast or flatten yields an empty list of Variant.
            return Type.LIST_OF_VARIANT.valueOf(new Variant[] {});
        }
    }

    /**
     * Adds each element of an object array, cast to ctype, to the list.
     */
    private static void extractObjectArrayElementsFromValue(final List list, final Object[] object, Type ctypeInner, Type ctype, Session context)
    {
        for(Object anObject : object)
        {
            list.add(ctype.cast(ctypeInner.valueOf(anObject), context).getValue());
        }
    }

    /**
     * Adds each element of a primitive array, boxed and cast to ctype, to the list.
     */
    private static void extractByteArrayElementsFromValue(final List list, final byte[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(byte anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Byte.valueOf(anValue)), context).getValue());
        }
    }

    private static void extractShortArrayElementsFromValue(final List list, final short[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(short anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Short.valueOf(anValue)), context).getValue());
        }
    }

    private static void extractIntArrayElementsFromValue(final List list, final int[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(int anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Integer.valueOf(anValue)), context).getValue());
        }
    }

    private static void extractLongArrayElementsFromValue(final List list, final long[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(long anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Long.valueOf(anValue)), context).getValue());
        }
    }

    private static void extractFloatArrayElementsFromValue(final List list, final float[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(float anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Float.valueOf(anValue)), context).getValue());
        }
    }

    private static void extractDoubleArrayElementsFromValue(final List list, final double[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(double anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Double.valueOf(anValue)), context).getValue());
        }
    }

    private static void extractBooleanArrayElementsFromValue(final List list, final boolean[] value, Type ctypeInner, Type ctype, Session context)
    {
        for(boolean anValue : value)
        {
            list.add(ctype.cast(ctypeInner.valueOf(Boolean.valueOf(anValue)), context).getValue());
        }
    }

    /**
     * Like extractSublistElements, but each element is wrapped with its value's element type and
     * cast to ctype. Every value must be non-null.
     */
    private static List extractSublistElementsFromValue(Value[] values, Type ctype, Session context)
    {
        List list = new ArrayList();
        for (Value vi : values)
        {
            Type typei = vi.getType();
            Type ctypeInner = typei.typeOf();
            Object obj = vi.getValue();
            if (obj == null)
            {
                list.add(null);
            }
            else if (obj instanceof Object[])
            {
                extractObjectArrayElementsFromValue(list, (Object[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof byte[])
            {
                extractByteArrayElementsFromValue(list, (byte[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof short[])
            {
                extractShortArrayElementsFromValue(list, (short[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof int[])
            {
                extractIntArrayElementsFromValue(list, (int[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof long[])
            {
                extractLongArrayElementsFromValue(list, (long[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof float[])
            {
                extractFloatArrayElementsFromValue(list, (float[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof double[])
            {
                extractDoubleArrayElementsFromValue(list, (double[]) obj, ctypeInner, ctype, context);
            }
            else if (obj instanceof boolean[])
            {
                extractBooleanArrayElementsFromValue(list, (boolean[]) obj, ctypeInner, ctype, context);
            }
            else
            {
                // a scalar, that we hope is of the type ctype.
                list.add(ctype.cast(typei.valueOf(obj), context).getValue());
            }
        }
        return list;
    }

    private static void extractObjectArrayElements(final List list, final Object[] object)
    {
        for(Object anObject : object)
        {
            list.add(anObject);
        }
    }

    private static void extractByteArrayElements(final List list, final byte[] value)
    {
        for(byte anValue : value)
        {
            list.add(Byte.valueOf(anValue));
        }
    }

    private static void extractShortArrayElements(final List list, final short[] value)
    {
        for(short anValue : value)
        {
            list.add(Short.valueOf(anValue));
        }
    }

    private static void extractIntArrayElements(final List list, final int[] value)
    {
        for(int anValue : value)
        {
            list.add(Integer.valueOf(anValue));
        }
    }

    private static void extractLongArrayElements(final List list, final long[] value)
    {
        for(long anValue : value)
        {
            list.add(Long.valueOf(anValue));
        }
    }

    private static void extractFloatArrayElements(final List list, final float[] value)
    {
        for(float anValue : value)
        {
            list.add(Float.valueOf(anValue));
        }
    }

    private static void extractDoubleArrayElements(final List list, final double[] value)
    {
        for(double anValue : value)
        {
            list.add(Double.valueOf(anValue));
        }
    }

    private static void extractBooleanArrayElements(final List list, final boolean[] value)
    {
        for(boolean anValue : value)
        {
            list.add(Boolean.valueOf(anValue));
        }
    }

    /**
     * Extract the sublist elements from an array in which each element may
     * be an array, collecting them into a single flat list.  Elements that
     * are not arrays are added as they are.
     *
     * @param allLists
     * @return
     */
    private static List extractSublistElements(Object[] allLists)
    {
        // Flattens one level only: arrays inside an element array are added as single objects.
        // Primitive arrays are boxed element by element. A null element stays as one null entry,
        // so [[1,2], null, 3] gives [1, 2, null, 3].
        List list = new ArrayList();
        for (int i = 0; i < allLists.length; i++)
        {
            Object obj = allLists[i];
            if (obj == null)
            {
                list.add(null);
            }
            else if (obj instanceof Object[])
            {
                extractObjectArrayElements(list, (Object[]) obj);
            }
            else if (obj instanceof byte[])
            {
                extractByteArrayElements(list, (byte[]) obj);
            }
            else if (obj instanceof short[])
            {
                extractShortArrayElements(list, (short[]) obj);
            }
            else if (obj instanceof int[])
            {
                extractIntArrayElements(list, (int[]) obj);
            }
            else if (obj instanceof long[])
            {
                extractLongArrayElements(list, (long[]) obj);
            }
            else if (obj instanceof float[])
            {
                extractFloatArrayElements(list, (float[]) obj);
            }
            else if (obj instanceof double[])
            {
                extractDoubleArrayElements(list, (double[]) obj);
            }
            else if (obj instanceof boolean[])
            {
                extractBooleanArrayElements(list, (boolean[]) obj);
            }
            else
            {
                // a scalar
                list.add(obj);
            }
        }
        return list;
    }


    /**
     * Null entries are ignored here; only a list-typed element makes the values non-numeric.
     */
    private static boolean areNumericValues(Value[] values)
    {
        for (Value v : values)
        {
            if (v != null && v.getType().isListType())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Determine the common type of the given values; a null value counts as Type.NULL.
     *
     * @param values
     * @return
     */
    public static Type condenseType(Value... values)
    {
        Type[] types = new Type[values.length];
        for (int i = 0; i < values.length; i++)
        {
            Value value = values[i];
            types[i] = (value == null) ? Type.NULL : value.getType();
        }
        return condenseType(types);
    }

    /**
     * Just given the values, determine the common type of all of their types.
     *
     * @param values
     * @return
     */
    public static Type condenseValueType(Iterable<Value<?>> values)
    {
        List<Type<?>> types = new ArrayList<Type<?>>();
        for (Value<?> v : values)
        {
            types.add(v.getType());
        }
        return condenseType(types);
    }

    public static Type condenseType(Type<?>... types)
    {
        return condenseType(Arrays.asList(types));
    }

    public static Type condenseType(Iterable<Type<?>> types)
    {
        return condenseOrFlattenType(types, false);
    }

    public static Type flattenType(Iterable<Type<?>> types)
    {
        return condenseOrFlattenType(types, true);
    }

    /**
     * Only emptiness is checked; with more than one type, an arbitrary one is returned, so callers
     * pass a one-element set.
     */
    private static Type firstType(final Set<Type> utypes)
    {
        Iterator<Type> iter = utypes.iterator();
        if (!iter.hasNext())
        {
            throw new IllegalArgumentException("utypes must be size 1");
        }
        return iter.next();
    }

    private static Set<Type> setOf(final Iterable<Type<?>> types)
    {
        Set<Type> set = new HashSet<Type>();
        for (Type t : types)
        {
            set.add(t);
        }
        return set;
    }

    /**
     * Look for type sets that follow 'well known' desired condensations.
     * Returns null when none of them applies.
     */
    private static Type condenseType(final Set<Type> nonEmptyTypes)
    {
        Type result = null;
        // Order matters because the groups overlap. The timestamp group is tested first, and the
        // BIG_RATIONAL group before the DOUBLE group. So {INTEGER, BIG_RATIONAL} gives
        // BIG_RATIONAL, and only a set that actually holds DOUBLE gives DOUBLE.
        if (CONDENSE_TYPE_TIMESTAMP.containsAll(nonEmptyTypes))
        {
            result = Type.TIMESTAMP;
        }
        else if (CONDENSE_TYPE_USER_OR_GROUP.containsAll(nonEmptyTypes))
        {
            result = Type.USER_OR_GROUP;
        }
        else if (CONDENSE_TYPE_DOCUMENT_OR_FOLDER.containsAll(nonEmptyTypes))
        {
            result = Type.DOCUMENT_OR_FOLDER;
        }
        else if (CONDENSE_TYPE_BIG_RATIONAL.containsAll(nonEmptyTypes))
        {
            result = Type.BIG_RATIONAL;
        }
        else if (CONDENSE_TYPE_DOUBLE.containsAll(nonEmptyTypes))
        {
            result = Type.DOUBLE;
        }
        return result;
    }

    /**
     * Builds one common type for the given types; it never returns null, and VARIANT is the last
     * resort. With flattenOnly, the timestamp, user/group, document/folder and numeric merges are
     * skipped. Exact matches, NULL removal, dates-only and strings-only still apply.
     */
    private static Type condenseOrFlattenType(final Iterable<Type<?>> types, final boolean flattenOnly)
    {
        Type result = null;

        Set<Type> nonEmptyTypes = setOf(types);

        boolean condensed = false;
        // Checks run in this order: a single type (NULL alone included), then one type plus NULL,
        // then no types, then dates only. The remove() call mutates the set even when the type
        // count is not 1. So in every later check here and below, NULL has already been taken out.
        // Example: {NULL, INTEGER, DOUBLE} becomes {INTEGER, DOUBLE} and ends as DOUBLE.
        if (nonEmptyTypes.size() == 1)
        {
            /* singletons are ok (and typically seen) */
            result = firstType(nonEmptyTypes);
            condensed = true;
        }
        else if (nonEmptyTypes.remove(Type.NULL) && nonEmptyTypes.size() == 1)
        {
            /*
               ok, has some (maybe useless) type along with NULL, that type is ok
          */

            result = firstType(nonEmptyTypes);
            condensed = true;
        }
        else if (nonEmptyTypes.isEmpty())
        {
            /* an empty set of types turns into variant */
            result = Type.VARIANT;
            condensed = true;
        }
        else if (CONDENSE_TYPE_DATE.containsAll(nonEmptyTypes))
        {
            // This must come before condenseType(Set): the timestamp group also holds both date
            // types, so {DATE, DATE_WITH_TZ} would otherwise become TIMESTAMP. It also applies in
            // flatten-only mode.
            result = Type.DATE;
            condensed = true;
        }

        if (!condensed)
        {
            if (!flattenOnly)
            {
                result = condenseType(nonEmptyTypes);
            }
            if (!condensed)
            {
                condensed = (result != null);
            }
            if (!condensed)
            {
                // not numeric types  -- all strings?
                if (CONDENSE_TYPE_STRING.containsAll(nonEmptyTypes))
                {
                    result = Type.STRING;
                    condensed = true;
                }
            }
            if (!condensed)
            {
                // multiples are too many - turn it back into variant
                result = Type.VARIANT;
            }
        }

        assert(result != null);
        return result;
    }

    private static Value toListOfVariant(final Value[] values)
    {
        int size = values.length;
        Variant[] variants = new Variant[size];
        for (int i = 0; i < size; i++)
        {
            // A value that already holds a Variant is reused rather than wrapped again. Every
            // element must be non-null.
            if (values[i].getValue() instanceof Variant)
            {
                variants[i] = (Variant) values[i].getValue();
            }
            else
            {
                variants[i] = new Variant(values[i]);
            }
        }
        return Type.LIST_OF_VARIANT.valueOf(variants);
    }

    private static boolean containsListType(Set<Type> utypes)
    {
        for(Type utype : utypes)
        {
            if(utype.isListType())
            {
                return true;
            }
        }
        return false;
    }

    public static class AnalyzedTypeAndSet
    {
        private Type                type;
        private Set<Type>           uniqueTypes;

        public AnalyzedTypeAndSet(Type type, Set<Type> uniqueTypes) {
            this.type = type;
            this.uniqueTypes = uniqueTypes;
        }

        public Type getType() {
            return type;
        }

        public Set<Type> getUniqueTypes() {
            return uniqueTypes;
        }
    }

    /**
     * Carries the chosen numeric type and, only when arrays were found, a finished list value;
     * otherwise the value is null.
     */
    private static class CondensedNumeric
    {
        private         Type            ctype;
        private         Value           numericValue;

        public CondensedNumeric(Type ctype, Value numericValue) {
            this.ctype = ctype;
            this.numericValue = numericValue;
        }

        public Type getCType() {
            return ctype;
        }

        public Value getNumericValue() {
            return numericValue;
        }
    }

    /**
     * Simple utility class to analyze the element types of an array of values
     * for the Condense/Flatten operation.
     */
    private static class CondensedListAnalysis
    {
        private         Set             utypeof = new HashSet();          // The unique element types of the array
        private         Set             alltypeof = new HashSet();        // The unique component types of the array
        private         Type            utypeofElement = null;  // The last element type found
        private         Type            alltypeofElement = null; // The last component type found
        private         boolean         eliminatedEmptyVariant;         // If empty variant lists are taken out of the element array before doing the type analysis

        public CondensedListAnalysis(Value[] values)
        {
            for (Value v : values)
            {
                Type typei = v.getType();
                Type utypeofElement_temp = typei.typeOf();    // The element type of the current array element
                /* NOTE: dictionaries are treated as their own element type
                   without looking any deeper.
                */
                if (Type.DICTIONARY.equals(typei))
                {
                    // A dictionary counts as its own element type instead of typeOf().
                    utypeofElement_temp = Type.DICTIONARY;
                }
                // This is assigned before the empty-Variant skip below. So a skipped empty Variant
                // list still becomes the last component type, though it is not added to alltypeof.
                alltypeofElement = utypeofElement_temp;

                if (typei.isListType())
                {
                    if (Type.VARIANT.equals(utypeofElement_temp))
                    {
                        // An empty list of variant is left out of the type analysis
                        Object elements[] = (Object[])v.getValue();
                        // The value of a Variant list is read as an Object[]. Only a non-null,
                        // zero-length one is skipped.
                        if (elements != null && elements.length == 0)
                        {
                            eliminatedEmptyVariant = true;
                            continue;
                        }
                    }
                    utypeofElement = utypeofElement_temp;
                    utypeof.add(utypeofElement_temp);
                }
                else
                {
                    // For a scalar, the element type is the value's own type; alltypeofElement
                    // still took typeOf() above.
                    utypeofElement = typei;
                    utypeof.add(typei);
                }
                alltypeof.add(alltypeofElement);
            }
        }

        /**
         *
         * @return If an empty variant list was eliminated
         */
        public boolean getEliminatedEmptyVariant()
        {
            return eliminatedEmptyVariant;
        }

        /**
         * Returns the element types: the type of each scalar element and the
         * element type of each list element.
         */
        public Set getUtypeof()
        {
            return utypeof;
        }

        /**
         * If the Set contains only one type, then all elements
         * of the array have that component type.
         */
        public Set getAlltypeof()
        {
            return alltypeof;
        }

        /**
         * The last element type found.
         * @return
         */
        public Type getUtypeofElement()
        {
            return utypeofElement;
        }

        /**
         * The last component type found.  If the alltypeof Set has one element
         * then all the elements are of this type, so it can be chosen as
         * the array type.
         *
         * @return
         */
        public Type getAlltypeofElement()
        {
            return alltypeofElement;
        }

    }

}
