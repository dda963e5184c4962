package com.torneno.core.expr.tree;

import com.torneno.core.Constants;
import com.torneno.core.Data;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.text.ExpressionTextManipulation;
import com.torneno.core.expr.portable.PortableArray;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.common.Tolerance;
import com.torneno.suiteapi.common.LocaleString;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.type.TalsatraTypeLong;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Constructs a parse tree that performs a relational operation such as the >, <, ==, <>, etc operators.  Takes two
 * arguments and compares them.  Subclasses implement compare(int), which converts the result of comparing the
 * left-hand and right-hand arguments into the boolean result of the operator being implemented.
 */
public abstract class RelationalOperator extends Tree {
  /**
   * Null sorts first. compare returns this value when only the left side is null, and its
   * negation, 1, when only the right side is.
   */
  private static final int NULL_COMPARED_TO_NON_NULL = -1;

  // Size of each dimension of the casting tables, indexed by type id
  private static final int TYPE_TABLE_SIZE = 500;

  /**
   * Maps, dictionaries and record proxy types never go through Comparable in compare. They always
   * reach cannotCompare, even when both sides share a type.
   */
  private static final Set<Object> NON_COMPARABLE_TYPES = new HashSet<Object>(Arrays.asList(Type.MAP, Type.DICTIONARY));

  /**
   * Indexed as [left type id][right type id], and a null cell means there is no rule for that
   * pair. The table is shared by every operator and filled once in the static initializer. Ids of
   * TYPE_TABLE_SIZE or more are never looked up in it.
   */
  private static final Instruction[][] COMPARE = new Instruction[TYPE_TABLE_SIZE][TYPE_TABLE_SIZE];

  /**
   * Sentinel for any type in register. It maps to index -1, which fills a whole row or column.
   */
  protected static final Type ALL = null;

  static {
    register(Type.INTEGER, Type.BIG_RATIONAL, Type.BIG_RATIONAL);
    register(Type.DOUBLE, Type.BIG_RATIONAL, Type.DOUBLE);
    register(Type.BIG_RATIONAL, Type.BIG_RATIONAL, Type.BIG_RATIONAL);
    register(Type.BIG_RATIONAL, Type.INTEGER, Type.BIG_RATIONAL);
    register(Type.BIG_RATIONAL, Type.DOUBLE, Type.DOUBLE);
    register(Type.INTEGER, Type.DOUBLE, Type.DOUBLE);
    register(Type.INTEGER, Type.BOOLEAN, Type.INTEGER);
    register(Type.DOUBLE, Type.INTEGER, Type.DOUBLE);
    register(Type.BOOLEAN, Type.INTEGER, Type.INTEGER);
    // Wildcard rows and columns fill only cells that are still empty, while exact pairs always
    // overwrite. An exact pair therefore wins wherever it sits. For example, STRING with
    // EMAIL_RECIPIENT is first set by the STRING row below, and the exact registration further
    // down then replaces it, so both sides are cast to EMAIL_RECIPIENT. Where two wildcards cross,
    // the earlier one keeps the shared cell.
    register(Type.CHARSTRING, ALL, Type.STRING);
    register(ALL, Type.CHARSTRING, Type.STRING);
    register(Type.STRING, ALL, Type.STRING);
    register(ALL, Type.STRING, Type.STRING);
    register(Type.TIMESTAMP, Type.DATE, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.DATE_WITH_TZ, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.TIMESTAMP, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.DATE, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.DATE_WITH_TZ, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.DATE, Type.DATE, Type.DATE);
    register(Type.DATE, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.DATE, Type.DATE_WITH_TZ, Type.TIMESTAMP);
    register(Type.DATE, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ, Type.DATE, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ, Type.DATE_WITH_TZ, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ, Type.TIMESTAMP, Type.TIMESTAMP);
    register(Type.DATE_WITH_TZ, Type.TIMESTAMP_WITH_TZ, Type.TIMESTAMP);
    register(Type.TIME, Type.DATE, Type.TIME);
    register(Type.TIME, Type.DATE_WITH_TZ, Type.TIME);
    register(Type.TIME, Type.TIMESTAMP, Type.TIME);
    register(Type.TIME, Type.TIMESTAMP_WITH_TZ, Type.TIME);
    register(Type.DATE, Type.TIME, Type.TIME);
    register(Type.DATE_WITH_TZ, Type.TIME, Type.TIME);
    register(Type.TIMESTAMP, Type.TIME, Type.TIME);
    register(Type.TIMESTAMP_WITH_TZ, Type.TIME, Type.TIME);
    register(Type.USER_OR_GROUP, Type.DEPRECATED_USERID, Type.USER_OR_GROUP);
    register(Type.USER_OR_GROUP, Type.USERNAME, Type.USER_OR_GROUP);
    register(Type.DEPRECATED_USERID, Type.USER_OR_GROUP, Type.USER_OR_GROUP);
    register(Type.USERNAME, Type.USER_OR_GROUP, Type.USER_OR_GROUP);
    register(Type.USER_OR_GROUP, Type.GROUP, Type.USER_OR_GROUP);
    register(Type.GROUP, Type.USER_OR_GROUP, Type.USER_OR_GROUP);
    register(Type.DOCUMENT, Type.DOCUMENT_OR_FOLDER, Type.DOCUMENT_OR_FOLDER);
    register(Type.DOCUMENT_OR_FOLDER, Type.DOCUMENT, Type.DOCUMENT_OR_FOLDER);
    register(Type.DOCUMENT, Type.DOCUMENT, Type.DOCUMENT);
    register(Type.DOCUMENT_OR_FOLDER, Type.FOLDER, Type.DOCUMENT_OR_FOLDER);
    register(Type.FOLDER, Type.DOCUMENT_OR_FOLDER, Type.DOCUMENT_OR_FOLDER);
    register(Type.FOLDER, Type.FOLDER, Type.FOLDER);
    register(Type.INTERVAL_Y_M, Type.INTEGER, Type.INTERVAL_Y_M);
    register(Type.INTEGER, Type.INTERVAL_Y_M, Type.INTERVAL_Y_M);
    register(Type.INTERVAL_D_S, Type.DOUBLE, Type.INTERVAL_D_S);
    register(Type.DOUBLE, Type.INTERVAL_D_S, Type.INTERVAL_D_S);
    register(Type.EMAIL_ADDRESS, Type.EMAIL_RECIPIENT, Type.EMAIL_RECIPIENT);
    register(Type.EMAIL_RECIPIENT, Type.EMAIL_ADDRESS, Type.EMAIL_RECIPIENT);
    register(Type.STRING, Type.EMAIL_RECIPIENT, Type.EMAIL_RECIPIENT);
    register(Type.EMAIL_RECIPIENT, Type.STRING, Type.EMAIL_RECIPIENT);
    register(Type.DEPRECATED_USERID, Type.EMAIL_RECIPIENT, Type.EMAIL_RECIPIENT);
    register(Type.USERNAME, Type.EMAIL_RECIPIENT, Type.EMAIL_RECIPIENT);
    register(Type.EMAIL_RECIPIENT, Type.DEPRECATED_USERID, Type.EMAIL_RECIPIENT);
    register(Type.EMAIL_RECIPIENT, Type.USERNAME, Type.EMAIL_RECIPIENT);
    register(Type.GROUP, Type.EMAIL_RECIPIENT, Type.EMAIL_RECIPIENT);
    register(Type.EMAIL_RECIPIENT, Type.GROUP, Type.EMAIL_RECIPIENT);
    register(Type.CONTENT_ITEM, Type.CONTENT_DOCUMENT, Type.CONTENT_ITEM);
    register(Type.CONTENT_DOCUMENT, Type.CONTENT_ITEM, Type.CONTENT_ITEM);
    register(Type.CONTENT_ITEM, Type.CONTENT_FOLDER, Type.CONTENT_ITEM);
    register(Type.CONTENT_FOLDER, Type.CONTENT_ITEM, Type.CONTENT_ITEM);
    register(Type.CONTENT_ITEM, Type.CONTENT_KNOWLEDGE_CENTER, Type.CONTENT_ITEM);
    register(Type.CONTENT_KNOWLEDGE_CENTER, Type.CONTENT_ITEM, Type.CONTENT_ITEM);
    register(Type.CONTENT_ITEM, Type.CONTENT_COMMUNITY, Type.CONTENT_ITEM);
    register(Type.CONTENT_COMMUNITY, Type.CONTENT_ITEM, Type.CONTENT_ITEM);
    register(Type.CONTENT_ITEM, Type.CONTENT_RULE, Type.CONTENT_ITEM);
    register(Type.CONTENT_RULE, Type.CONTENT_ITEM, Type.CONTENT_ITEM);
    register(Type.COMPLEX, Type.COMPLEX, Type.COMPLEX);
    register(Type.COMPLEX, Type.INTEGER, Type.COMPLEX);
    register(Type.COMPLEX, Type.DOUBLE, Type.COMPLEX);
    register(Type.INTEGER, Type.COMPLEX, Type.COMPLEX);
    register(Type.DOUBLE, Type.COMPLEX, Type.COMPLEX);
    register(Type.FRACTION, Type.FRACTION, Type.FRACTION);
    register(Type.FRACTION, Type.INTEGER, Type.FRACTION);
    register(Type.FRACTION, Type.DOUBLE, Type.FRACTION);
    register(Type.INTEGER, Type.FRACTION, Type.FRACTION);
    register(Type.DOUBLE, Type.FRACTION, Type.FRACTION);
    register(Type.TYPE, Type.TYPE, Type.TYPE);
    // An operand that fails the cast to TYPE becomes null instead of throwing. compare then orders
    // that null before the other operand.
    register(Type.INTEGER, Type.TYPE, Type.TYPE).setNullOnCastError(true);
    register(Type.TYPE, Type.INTEGER, Type.TYPE).setNullOnCastError(true);
    register(Type.SAFE_URI, Type.SAFE_URI, Type.STRING);
    register(Type.SAFE_URI, Type.STRING, Type.STRING);
    register(Type.SAFE_URI, Type.CHARSTRING, Type.STRING);
    register(Type.RECORD_REFERENCE, Type.RECORD_REFERENCE, Type.RECORD_REFERENCE);
    register(Type.STRING, Type.SAFE_URI, Type.STRING);
    register(Type.CHART_COLOR, Type.CHART_COLOR, Type.CHART_COLOR);
    register(Type.CHARSTRING, Type.SAFE_URI, Type.STRING);
    register(Type.ANNOTATION, Type.ANNOTATION, Type.ANNOTATION);
    register(Type.ACTOR_REQUEST, Type.ACTOR_REQUEST, Type.ACTOR_REQUEST);
    register(Type.RECORD, Type.OPAQUE_STRING_KEY, Type.RECORD_TYPE_REFERENCE);
    register(Type.OPAQUE_STRING_KEY, Type.RECORD, Type.RECORD_TYPE_REFERENCE);
    register(Type.RECORD_TYPE_REFERENCE, Type.INTEGER, Type.INTEGER);
    register(Type.INTEGER, Type.RECORD_TYPE_REFERENCE, Type.INTEGER);
    register(Type.DEPLOYMENT, Type.STRING, Type.STRING);
    register(Type.DEPLOYMENT, Type.CHARSTRING, Type.STRING);
    register(Type.STRING, Type.DEPLOYMENT, Type.STRING);
    register(Type.CHARSTRING, Type.DEPLOYMENT, Type.STRING);
    register(Type.PLUGIN, Type.STRING, Type.STRING);
    register(Type.PLUGIN, Type.CHARSTRING, Type.STRING);
    register(Type.STRING, Type.PLUGIN, Type.STRING);
    register(Type.CHARSTRING, Type.PLUGIN, Type.STRING);
  }

  private static final Type[] BUILTIN = {Type.INTEGER, Type.DOUBLE, Type.BOOLEAN};
  private static final Type[] LIST_OR_BUILTIN = {Type.LIST, Type.INTEGER, Type.DOUBLE, Type.BOOLEAN};

  public RelationalOperator(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree x, Tree y) {
    super(lexicalEvalPath, lexicalContext, source, x, y);
  }

  protected RelationalOperator(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source) {
    super(lexicalEvalPath, lexicalContext, source);
  }

  protected RelationalOperator(final RelationalOperator copy, final Type castType) {
    super(copy, castType);
  }

  protected RelationalOperator(final RelationalOperator copy, final Tree[] body) {
    super(copy, body);
  }

  @Override
  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) throws ScriptException {
    // Uses the static table directly, so overriding getInstructions does not change what eval
    // casts with.
    Instruction[][] compareInstructions = getCompareInstructions();
    // Casting runs before canCompare. Operands with no casting rule fail here through invalidop
    // before canCompare is consulted.
    OperatorResult result = combineSelf(compareInstructions, "compare", body[0], body[1], context.getSession());
    Object x = result.getX();
    Object y = result.getY();
    Type objectType = result.getObjectType();
    // cannotCompare throws in this class. This branch yields a boolean only when an override
    // returns an order value.
    if (!canCompare(body[0], body[1])) {
      Integer compare = compare(cannotCompare(x, y, body[0].getType(), body[1].getType(), null));
      return Type.BOOLEAN.valueOf(compare);
    } else if (x != null && x.getClass().isArray()) {
      if (y != null && y.getClass().isArray()) {
        int length = PortableArray.getLength(x);
        Integer[] results = new Integer[length];
        for (int i = 0; i < length; i++) {
          Object ith = PortableArray.get(x, i);
          Object jth = PortableArray.get(y, i);
          results[i] = relop(ith, jth, objectType, context, true).getValue();
        }
        return Type.LIST_OF_BOOLEAN.valueOf(results);
      } else {
        // A scalar right side is compared with every element of x. The branch below does the same
        // for a scalar left side against every element of y.
        int length = PortableArray.getLength(x);
        Integer[] results = new Integer[length];
        for (int i = 0; i < length; i++) {
          results[i] = relop(PortableArray.get(x, i), y, objectType, context, true).getValue();
        }
        return Type.LIST_OF_BOOLEAN.valueOf(results);
      }
    } else if (y != null && y.getClass().isArray()) {
      int length = PortableArray.getLength(y);
      Integer[] results = new Integer[length];
      for (int i = 0; i < length; i++) {
        results[i] = relop(x, PortableArray.get(y, i), objectType, context, true).getValue();
      }
      return Type.LIST_OF_BOOLEAN.valueOf(results);
    } else {
      return relop(x, y, objectType, context, false);
    }
  }

  /**
   * Replaces a null with its equivalent in the storage class of the given type.
   * @param value input object
   * @param objectType datatype of the object
   * @return Object
   */
  protected Object replaceNull(Object value, Type objectType) {
    // Only Double, String and Integer storage get a replacement, and other storage stays null.
    // Empty text is null to isNull, so text nulls still order as null. NaN and the integer null
    // constant take the numeric path instead.
    if (value == null) {
      Class storageClass = objectType.getStorageClass();
      if (storageClass == Double.class) {
        value = Double.NaN;
      } else if (storageClass == String.class) {
        value = "";
      } else if (storageClass == Integer.class) { // Integer.
        value = Constants.INTEGER_NULL_OBJECT;
      }
    }
    return value;
  }
  /**
   * Compares the two objects and converts the result to a Boolean value. The listResults boolean distinguishes
   * list elements from single values -- if it is false and the objects are strings, both are transformed to lower
   * case before comparing. If it is true, the values are compared as they are.
   *
   * @param x1
   *          - The first object to be compared.
   * @param x2
   *          - The second object to be compared.
   * @param objectType
   *          - The type of the objects. The two objects should be the same type.
   * @param context
   *          - The evaluation context.
   * @param listResults
   *          - True if we're comparing list elements, false if just single values.
   * @return - The boolean relationship between x1 and x2
   */
  public Value<Integer> relop(Object x1, Object x2, Type objectType, TalsatraScriptContext context, boolean listResults) throws ScriptException {

    // If null, replace with the storage class equivalent
    Object y1 = replaceNull(x1, objectType);
    Object y2 = replaceNull(x2, objectType);

    // Compare strings case-insensitively, except for list elements.
    if (!listResults && Type.STRING.equals(objectType)) {
      y1 = ExpressionTextManipulation.toLowerCase((String) y1);
      y2 = ExpressionTextManipulation.toLowerCase((String) y2);
    }
    int compareResult = compare(y1, y2, objectType, objectType, context);
    Integer result = compare(compareResult);
    return Type.BOOLEAN.valueOf(result);
  }

  /**
   * Returns whether the compare is trying to compare a non-variant typed datum with a
   * variant typed datum (where neither operand is a string) or a list of variant
   * with anything other than a list of variant.
   *
   * @param x1Value - The first operand in the compare operator
   * @param x2Value - The second operand in the compare operator
   * @return whether the compare is trying to compare a non-variant typed datum with a variant typed datum.
   */
  protected boolean isInvalidVariant(Value x1Value, Value x2Value) {
    Type x1Type = x1Value.getType();
    Type x2Type = x2Value.getType();
    if (Type.STRING.equals(x1Type) || Type.STRING.equals(x2Type) || Type.LIST_OF_STRING.equals(x2Type)
        || Type.LIST_OF_STRING.equals(x1Type)) {
      return false; // anything can be compared with a string.
    }
    // Reached only when neither side is text, and any variant scalar is then rejected.
    if (Type.VARIANT.equals(x1Type) || Type.VARIANT.equals(x2Type)) {
      return true;
    } else if (Type.LIST_OF_VARIANT.equals(x1Type)) {
      if (!Type.LIST_OF_VARIANT.equals(x2Type)) {
        return true; // a list of variant can only be compared with another list of variant
      }
      Object[] x1ListOfVar = (Object[]) (x1Value.getValue());
      Object[] x2ListOfVar = (Object[]) (x2Value.getValue());
      int x1Size = x1ListOfVar.length;
      int x2Size = x2ListOfVar.length;
      // Two empty variant lists are accepted, but an empty one against a non-empty one is
      // rejected. Two non-empty variant lists pass this check only when their items match index
      // by index.
      if (x1Size == 0) {
        return x2Size != 0; // true if x2Value is not empty
      } else if (Type.LIST_OF_VARIANT.equals(x2Type)) {
        return !canCompareVariantLists((Value[]) x1ListOfVar, (Value[]) x2ListOfVar);
      }
    }
    return false;
  }

  /**
   * Integer storage is mapped to Double, so an integer and a decimal at the same index count as
   * matching, for example 1 and 1.5.
   */
  private Class adjustedStorageClass(Type type) {
    Class storageClass = type.getStorageClass();
    if (Integer.class.equals(storageClass)) {
      storageClass = Double.class;
    }
    return storageClass;
  }

  /**
   * If the underlying values of the Value[] are of a primitive Java type, then the storage class should match.
   *
   * @param x1VariantList - First operand of the relationship. Array of Value
   * @param x2VariantList - Second operand of the relationship. Array of Value
   * @return whether or not the storage class of all items in each corresponding index are of the same java storageClass.
   */
  protected boolean canCompareVariantLists(Value[] x1VariantList, Value[] x2VariantList) {
    if (x1VariantList.length != x2VariantList.length) {
      return false;
    }
    int maxsize = Math.max(x1VariantList.length, x2VariantList.length);
    for (int i = 0; i < maxsize; i++) {
      Value x1Value = x1VariantList[i];
      Value x2Value = x2VariantList[i];
      Type x1Type = x1Value.getType();
      Type x2Type = x2Value.getType();
      // the storage classes must match, with integers treated as doubles.
      if (!adjustedStorageClass(x1Type).equals(adjustedStorageClass(x2Type))) {
        return false;
      }
    }
    return true;
  }


  /**
   * Returns whether or not two values can be compared.
   *
   * @param x1Value - First operand of the relationship.
   * @param x2Value - Second operand of the relationship.
   * @return whether or not two values can be compared.
   */
  protected boolean canCompare(Value x1Value, Value x2Value) {
    final Type x1Type = x1Value.getType();
    final Type x2Type = x2Value.getType();

    //this handles the list null case
    if (x1Type.isListType() && x1Value.getValue() == null) {
      if (!(String[].class.equals(x1Type.getStorageClass()) && String.class.equals(x2Type.getStorageClass()))) {
        return false;
      }
    }

    if (x2Type.isListType() && x2Value.getValue() == null) {
      if (!(String[].class.equals(x2Type.getStorageClass()) && String.class.equals(x1Type.getStorageClass()))) {
        return false;
      }
    }

    if (isInvalidVariant(x1Value, x2Value)) { //Cannot compare any object to a var(Object) except those of string-like types or lists-of-variants.
      return false;
    }
    final Class storageClass1 = x1Type.getStorageClass();
    final Class storageClass2 = x2Type.getStorageClass();
    final boolean null1 = Type.NULL.equals(x1Type);
    final boolean null2 = Type.NULL.equals(x2Type);
    // Two nulls, or two lists of null, are never comparable. A single null is comparable only with
    // a String-stored operand on the other side.
    if (null1 && null2) {
      return false;
    }
    final boolean listOfNull1 = Type.LIST_OF_NULL.equals(x1Type);
    final boolean listOfNull2 = Type.LIST_OF_NULL.equals(x2Type);
    if (listOfNull1 && listOfNull2) {
      return false;
    }

    if (null1) {
      return String.class.equals(storageClass2);
    }
    if (null2) {
      return String.class.equals(storageClass1);
    }
    if (listOfNull1) {
      return String.class.equals(storageClass2);
    }
    if (listOfNull2) {
      return String.class.equals(storageClass1);
    }
    return true;
  }

  /**
   * Returns a value based on how the two objects should be ordered.  Same as number params in a compareTo method.
   *
   * @param x1
   *          - The first object to be compared.
   * @param x2
   *          - The second object to be compared.
   * @param type1
   *          - Type of x1.
   * @param type2
   *          - Type of x2.
   * @param context
   *          - The evaluation context.
   *
   * @return - A value based on how the two objects should be ordered.
   */
  protected int compare(Object x1, Object x2, Type type1, Type type2, TalsatraScriptContext context) {
    Object o1 = x1;
    Object o2 = x2;
    // Empty text counts as null. So compare(null, "") and compare("", "") give 0, compare(null, 5)
    // gives -1 and compare(5, "") gives 1.
    if (isNull(x1) || isNull(x2)) {
      if (isNull(x1)) {
        return isNull(x2) ? 0 : NULL_COMPARED_TO_NON_NULL;
      } else {
        return -NULL_COMPARED_TO_NON_NULL;
      }
    }
    // Each LocaleString is resolved with the session locale before comparing, and the locale is
    // looked up at most once.
    Locale locale = null;
    if (x1 instanceof LocaleString) {
      locale = getLocale(context);
      o1 = ((LocaleString) x1).get(locale);
    }
    if (x2 instanceof LocaleString) {
      locale = (locale == null) ? getLocale(context) : locale;
      o2 = ((LocaleString) x2).get(locale);
    }
    // Value objects stay out of the numeric path even if they are Numbers. When either side is a
    // Double, Tolerance decides, so values within its tolerance count as equal. Otherwise both are
    // compared exactly as doubles.
    if (o1 instanceof Number && !(o1 instanceof Value) && o2 instanceof Number && !(o2 instanceof Value)) {
      double i1 = ((Number) o1).doubleValue();
      double i2 = ((Number) o2).doubleValue();
      if (o1 instanceof Double || o2 instanceof Double) {
        if (Tolerance.doubleLessThan(i1, i2)) {
          return -1;
        }
        if (Tolerance.doubleGreaterThan(i1, i2)) {
          return 1;
        }
        return 0;
      }
      return (i1 < i2) ? -1 : (i1 > i2) ? 1 : 0;
    }

    // If o1 cannot compare against o2, the reversed comparison is tried and negated, so the sign
    // still describes o1 relative to o2. Comparable results such as String's may have any
    // magnitude; only the sign carries the order.
    if (!isNonComparableType(type1) && !isNonComparableType(type2)) {
      if (o1 instanceof Comparable) {
        Comparable c1 = (Comparable) o1;
        try {
          return c1.compareTo(o2);
        } catch (ClassCastException cce) {
          // continue
        }
      }
      if (o2 instanceof Comparable) {
        Comparable c2 = (Comparable) o2;
        try {
          return -c2.compareTo(o1);
        } catch (ClassCastException cce) {
          // Negated for the same orientation. This returns a value only when cannotCompare is
          // overridden.
          return -cannotCompare(o1, o2, type1, type2, cce);
        }
      }
    }
    return cannotCompare(o1, o2, type1, type2, null);
  }

  private boolean isNonComparableType(Type type) {
    return NON_COMPARABLE_TYPES.contains(type) || RecordProxyDatatypeUtils.isRecordProxyDatatype(type);
  }

  protected boolean isNull(Object o) {
    return o == null || "".equals(o);
  }

  /**
   * Method used when two objects cannot be compared. This could be overridden to generate better errors. This
   * implementation will just throw an illegal argument exception.
   *
   * @param o1
   *          - The first object to be compared.
   * @param o2
   *          - The second object to be compared.
   * @param type1
   *          - Type of o1.
   * @param type2
   *          - Type of o2.
   * @param e
   *          - The cause, may be null.
   *
   * @return - Never returns normally in this implementation, which throws an exception.
   */
  protected int cannotCompare(Object o1, Object o2, Type type1, Type type2, Exception e) {
    // Null types print as "null", so building the message itself cannot fail.
    final String type1String = (type1 == null) ? "null" : type1.toString();
    final String type2String = (type2 == null) ? "null" : type2.toString();
    throw new IllegalArgumentException("Cannot compare, left operand is " + type1String + ", right operand is " + type2String, e);
  }

  /**
   * The session may be null, in which case validateLocale receives a null locale.
   */
  private Locale getLocale(TalsatraScriptContext context) {
    Session session = context.getSession();
    Locale locale = (session != null) ? session.getLocale() : null;
    return context.getExpressionEnvironment().getLocalization().validateLocale(locale);
  }

  /**
   * Converts compare result (e.g. -1, 0, 1) into operator result (e.g. true
   * '<', 'true' '>' false.)
   *
   * @param i is one of -1, 0, 1 (similar to compareTo results)
   * @return The operator-result Integer.
   */
  protected Integer compare(int i) throws ScriptException {
    // The base class has no truth mapping. Every concrete operator must override this to turn the
    // order value into its result.
    throw new ParseTreeException("Cannot compare");
  }

  private static Instruction[][] getCompareInstructions() {
    return COMPARE;
  }

  /**
   * Copy the instructions.
   *
   * @param source the instruction table to copy
   * @return a new instruction table with the same entries
   */
  protected static final Instruction[][] copy(Instruction[][] source) {
    // Shallow copy: the cells share the same Instruction objects. Calling setNullOnCastError on a
    // copied entry therefore also changes the source table.
    Instruction[][] copy = new Instruction[TYPE_TABLE_SIZE][TYPE_TABLE_SIZE];
    for (int i = 0; i < TYPE_TABLE_SIZE; ++i) {
      for (int j = 0; j < TYPE_TABLE_SIZE; ++j) {
        copy[i][j] = source[i][j];
      }
    }
    return copy;
  }

  /**
   * Returns the relevant instructions for this type of expression.
   *
   * @return The instruction table.
   */
  protected Instruction[][] getInstructions() {
    return getCompareInstructions();
  }

  protected static Instruction register(Instruction[][] table, int bt1, int bt2, Type... types) {
    Instruction instruction = new Instruction(types);
    // A negative id means any type. Both negative is rejected, since that would cover the whole
    // table. Wildcard cells take only empty slots and all share the one returned Instruction, so a
    // flag set on it applies to every cell it filled.
    if (bt1 >= 0 && bt2 >= 0) {
      table[bt1][bt2] = instruction;
    } else if (bt1 >= 0 || bt2 >= 0) {
      if (bt1 < 0) {
        for (int i = 0; i < TYPE_TABLE_SIZE; ++i) {
          if (table[i][bt2] == null) {
            table[i][bt2] = instruction;
          }
        }
      } else if (bt2 < 0) {
        for (int i = 0; i < TYPE_TABLE_SIZE; ++i) {
          if (table[bt1][i] == null) {
            table[bt1][i] = instruction;
          }
        }
      }
    } else {
      throw new IllegalArgumentException("Cannot register to all to and from simultaneously");
    }
    return instruction;
  }

  protected static Instruction register(Instruction[][] table, Type type1, Type type2, Type... types) {
    // Non-wildcard types need ids below TYPE_TABLE_SIZE, or the array store throws.
    int bt1 = (type1 != ALL) ? type1.getTypeId().intValue() : -1;
    int bt2 = (type2 != ALL) ? type2.getTypeId().intValue() : -1;
    return register(table, bt1, bt2, types);
  }

  protected static Instruction register(Type type1, Type type2, Type... types) {
    return register(getCompareInstructions(), type1, type2, types);
  }

  /**
   * Throws an exception indicating that the operator cannot be applied to the specified operands.
   * @param x The first operand.
   * @param y The second operand.
   * @param op A description of the lexical operation being performed, e.g. "add".
   */
  protected static void invalidop(Value x, Value y, String op) {
    throw new ParseTreeException("Cannot " + op + " incompatible operands of type " + x.getType() + " and type " + y.getType() + ".");
  }

  protected static OperatorResult combine(Instruction[][] CAST, String op, Value x, Value y, Session userVisibilityContext) throws ScriptException {
    try {
      Long xbt, ybt;
      // BIG_RATIONAL is looked up by its own id instead of its foundation's.
      if (Type.BIG_RATIONAL.equals(x.getType())) {
        xbt = TalsatraTypeLong.BIG_RATIONAL;
      } else {
        xbt = x.getType().getFoundation().getTypeId();
      }
      if (Type.BIG_RATIONAL.equals(y.getType())) {
        ybt = TalsatraTypeLong.BIG_RATIONAL;
      } else {
        ybt = y.getType().getFoundation().getTypeId();
      }
      errorOnDeferredTypes(xbt, ybt);
      if (xbt < TYPE_TABLE_SIZE && ybt < TYPE_TABLE_SIZE) {
        Instruction instruction = CAST[xbt.intValue()][ybt.intValue()];
        if (instruction != null) {
          Type castType = instruction.getCastType();
          Type returnType = instruction.getReturnType();
          Object xstore = castType.castStorage(x, userVisibilityContext);
          Object ystore = castType.castStorage(y, userVisibilityContext);
          return new OperatorResult(returnType, castType, xstore, ystore);
        } else {
          // With no direct rule, list operands retry with their element foundations, and the
          // rule's types become their list forms. A missing rule, an id at or above
          // TYPE_TABLE_SIZE, or an InvalidTypeException ends in invalidop.
          boolean listx = TalsatraTypeLong.LIST.equals(xbt);
          if (listx) {
            xbt = x.getType().typeOf().getFoundation().getTypeId();
          }
          boolean listy = TalsatraTypeLong.LIST.equals(ybt);
          if (listy) {
            ybt = y.getType().typeOf().getFoundation().getTypeId();
          }
          if (listx || listy) {
            instruction = CAST[xbt.intValue()][ybt.intValue()];
            if (instruction != null) {
              Type castType = instruction.getCastType();
              Type returnType = instruction.getReturnType().listOf();
              if (returnType == null || Type.DEFERRED.equals(returnType)) {
                invalidop(x, y, op);
              }
              castType = castType.listOf();
              if (castType == null || Type.DEFERRED.equals(castType)) {
                throw new ParseTreeException("Cannot " + op + " incompatible operands of type " + x.getType() + " and type " + y.getType() + ".");
              }
              Object xstore = castType.castStorage(x, userVisibilityContext);
              Object ystore = castType.castStorage(y, userVisibilityContext);
              return new OperatorResult(returnType, castType, xstore, ystore);
            }
          }
        }
      }
    } catch (InvalidTypeException ite) {
      // fall through and report the incompatible operands
    }
    invalidop(x, y, op);
    return null;
  }

  /**
   * Resolves the type that two operands are compared as, using the given casting table.
   *
   * @param CAST - The instructions for a two value operator. Covers binary operations.
   * @param op - A description of the operation being performed, e.g. "compare".
   * @param x - The left value in the binary operation
   * @param y - The right value in the binary operation.
   * @param userVisibilityContext - The session for casting.
   * @return - The resolved types and the stored values of both operands.
   */
  protected static OperatorResult combineSelf(Instruction[][] CAST, String op, Value x, Value y, Session userVisibilityContext) throws ScriptException {
    Value a = x;
    Value b = y;
    try {
      Type xt = x.getType();
      Type yt = y.getType();
      Object xstore = x.getValue();
      Object ystore = y.getValue();
      Long xbt, ybt;
      if (xt.getFoundation() != null) {
        xbt = xt.getFoundation().getTypeId();
      } else {
        xbt = xt.getTypeId();
      }
      if (yt.getFoundation() != null) {
        ybt = yt.getFoundation().getTypeId();
      } else {
        ybt = yt.getTypeId();
      }
      errorOnDeferredTypes(xbt, ybt);

      // Different types sharing a foundation skip the table. y is cast to x's type, and x's type
      // is used as both cast and return type.
      if (!xt.equals(yt) && xbt.equals(ybt)) {
        ystore = Data.cast(xt, yt, ystore, userVisibilityContext);
        return new OperatorResult(xt, xt, xstore, ystore);
      } else if (xbt < TYPE_TABLE_SIZE && ybt < TYPE_TABLE_SIZE) {
        Instruction instruction = CAST[xbt.intValue()][ybt.intValue()];
        if (instruction != null) {
          return castAndGetOperatorResult(x, y, userVisibilityContext, instruction, op, false);
        } else {
          boolean listx = TalsatraTypeLong.LIST.equals(xbt);
          boolean listy = TalsatraTypeLong.LIST.equals(ybt);
          if (listx || listy) {
            if (listx) {
              xbt = xt.typeOf().getFoundation().getTypeId();
            }
            if (listy) {
              ybt = yt.typeOf().getFoundation().getTypeId();
            }
            instruction = CAST[xbt.intValue()][ybt.intValue()];
            if (instruction != null) {
              return castAndGetOperatorResult(x, y, userVisibilityContext, instruction, op, true);
            }
          }
          // The same type with no table rule is compared on its raw stores, without any cast.
          if (xt.equals(yt)) {
            // If the types are the same, no casting is needed to compare them.
            return new OperatorResult(xt, xt, xstore, ystore);
          }
        }
      }

      // Test for lists of integers and doubles.
      if (isBuiltinArithmetic(xt, yt)) {
        // For lists of integers, decimals or booleans without a rule, a null list store is
        // rejected. The stores are passed uncast, typed LIST_OF_DOUBLE if either is a Double[],
        // else LIST_OF_INTEGER. Mixed elements still compare numerically in compare.
        if (yt.isListType()) {
          if (ystore == null) {
            invalidop(x, y, op);
          }
        }
        if (xt.isListType()) {
          if (xstore == null) {
            invalidop(x, y, op);
          }
        }
        if (xstore instanceof Double[] || ystore instanceof Double[]) {
          return new OperatorResult(Type.LIST_OF_DOUBLE, Type.LIST_OF_DOUBLE, xstore, ystore);
        }
        if (xstore instanceof Integer[] || ystore instanceof Integer[]) {
          return new OperatorResult(Type.LIST_OF_INTEGER, Type.LIST_OF_INTEGER, xstore, ystore);
        }
      }
      // Types don't match.  Do anything else we can to resolve this.

      if (xt.equals(yt.typeOf())) { // A text and LoS(text, date, integer, boolean, double)
        // A scalar against a list of its own type uses the list type and returns the stores
        // uncast. eval then compares the scalar with each element.
        a = yt.cast(x, userVisibilityContext);
        return new OperatorResult(yt, yt, xstore, ystore);
      } else if (yt.equals(xt.typeOf())) { // LoS(text, date, integer, boolean, double) and a text
        b = xt.cast(y, userVisibilityContext);
        return new OperatorResult(xt, xt, xstore, ystore);
      }
      // The last attempt uses the operands' own type ids rather than their foundations', so rules
      // registered for non-foundation types are found here.
      if ((xbt = xt.getTypeId()) < TYPE_TABLE_SIZE && (ybt = yt.getTypeId()) < TYPE_TABLE_SIZE) {
        Instruction instruction = CAST[xbt.intValue()][ybt.intValue()];
        if (instruction != null) {
          return castAndGetOperatorResult(x, y, userVisibilityContext, instruction, op, false);
        } else {
          boolean listx = xt.isListType();
          boolean listy = yt.isListType();
          if (listx || listy) {
            if (listx) {
              xbt = xt.typeOf().getTypeId();
            }
            if (listy) {
              ybt = yt.typeOf().getTypeId();
            }
            instruction = CAST[xbt.intValue()][ybt.intValue()];
            if (instruction != null) {
              return castAndGetOperatorResult(x, y, userVisibilityContext, instruction, op, true);
            }
          }
        }
      }
    } catch (InvalidTypeException ite) {
      // fall through and report the incompatible operands
    }
    // Report the original operands to the user since they were most likely written in
    // that manner and thus more natural to the user.
    invalidop(a, b, op);
    // invalidop always throws, so this return is not reached.
    return null;
  }

  /**
   * Casts the values (x and y) to the appropriate types and returns them within an OperatorResult object. This method
   * can take the list form of a cast instruction as an input.
   *
   * @param x - The first operand.
   * @param y - The second operand.
   * @param userVisibilityContext - The session for casting.
   * @param instruction - A cast instruction.
   * @param op - Needed by the combineSelf's invalidop.
   * @param castToListOf - Whether or not this cast instruction should be cast to List of ...
   * @return - An OperatorResult object which has the appropriate type and casting information.
   */
  private static OperatorResult castAndGetOperatorResult(Value x, Value y, Session userVisibilityContext, Instruction instruction, final String op,
      boolean castToListOf) {
    Type castType = instruction.getCastType();
    Type returnType = instruction.getReturnType();
    // For lists, both cast and return types become list forms. A missing or DEFERRED list form
    // ends with a ParseTreeException.
    boolean nullOnCastError = instruction.isNullOnCastError();
    if (castToListOf) {
      returnType = returnType.listOf();
      if (returnType == null || Type.DEFERRED.equals(returnType)) {
        invalidop(x, y, op);
      }
      castType = castType.listOf();
      if (castType == null || Type.DEFERRED.equals(castType)) {
        throw new ParseTreeException("Cannot " + op + " incompatible operands of type " + x.getType() + " and type " + y.getType() + ".");
      }
    }

    Object xstore = tryCastOperand(x, castType, userVisibilityContext, nullOnCastError);
    Object ystore = tryCastOperand(y, castType, userVisibilityContext, nullOnCastError);
    return new OperatorResult(returnType, castType, xstore, ystore);
  }

  /**
   * Attempts to cast a {@link Value} to a given {@link Type}.
   * @param v A value to cast.
   * @param type Type to cast into.
   * @param userVisibilityContext A session.
   * @param nullOnCastError Whether to return null instead of throwing an exception
   * @return Object corresponding to the casting of v to type
   */
  private static Object tryCastOperand(Value v, Type type, Session userVisibilityContext, boolean nullOnCastError) {
    try {
      return type.castStorage(v, userVisibilityContext);
    } catch (Exception e) {
      // A failed cast yields null for this operand only, and the other operand is still cast.
      if (nullOnCastError) {
        return null;
      }
      throw e;
    }
  }

  private static void errorOnDeferredTypes(Long x, Long y) {
    // A DEFERRED id comes from a partial function, which these operators reject.
    if (TalsatraTypeLong.DEFERRED.equals(x) || TalsatraTypeLong.DEFERRED.equals(y)) {
      throw new ParseTreeException("Operators do not support partial functions.");
    }
  }

  private static boolean isBuiltinArithmetic(final Type tx, final Type ty) throws InvalidTypeException {
    // True only when both element types are INTEGER, DOUBLE or BOOLEAN and each foundation is LIST
    // or one of those.
    Type tyx = tx.typeOf();
    if (in(tyx, BUILTIN)) {
      Type tyy = ty.typeOf();
      if (in(tyy, BUILTIN)) {
        tyx = tx.getFoundation();
        tyy = ty.getFoundation();
        if (in(tyx, LIST_OR_BUILTIN) && in(tyy, LIST_OR_BUILTIN)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Tests to see if the test is in the choices.
   *
   * @param test
   *          - The test element
   * @param choices
   *          - The choices
   * @return - true if test is in choices.
   */
  protected static final boolean in(Object test, Object[] choices) {
    // Elements of choices must be non-null, while test may be null.
    for (int i = 0; i < choices.length; ++i) {
      if (choices[i].equals(test)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public StringBuilder appendBodyString(StringBuilder sb, boolean includeComments) {
    Tree[] body = getBody();
    Tree t;
    // Null operands are skipped when printing, and the operator's source text sits between the two
    // sides.
    if ((t = body[0]) != null) {
      sb.append(t.toString(includeComments));
    }
    sb.append(getSource().toString(includeComments));
    if ((t = body[1]) != null) {
      sb.append(t.toString(includeComments));
    }
    return sb;
  }

  @Override
  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    // Assumes both operands are present.
    body[0].appendTokens(tl);
    tl.add(getSource());
    body[1].appendTokens(tl);
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(TokenCollection tl, Tree[] body) {
    // Only the left operand's leading tokens belong to the whole expression, and likewise only the
    // right operand's trailing tokens below.
    tl.addAll(body[0].getPrependedSourceTokens());
    return tl;
  }

  @Override
  protected TokenCollection getAppendedBodyTokens(TokenCollection tl, Tree[] body) {
    tl.addAll(body[1].getAppendedSourceTokens());
    return tl;
  }

  /**
   * Casting rule for one type pair: both operands are cast to the first type, and the result is
   * typed by the second type if one is given. nullOnCastError starts false.
   */
  public static class Instruction {
    private boolean nullOnCastError;
    private Type[] type;

    public Instruction(Type... type) {
      this.type = type;
    }

    /**
     * The type that the operands will be cast to.
     *
     * @return The cast Type.
     */
    public Type getCastType() {
      return type[0];
    }

    /**
     * The type that the operation will return.
     *
     * @return The Type of the return value.
     */
    public Type getReturnType() {
      // With a single type, the cast and return types are the same, and every registration in this
      // class passes one type.
      return (type.length > 1) ? type[1] : type[0];
    }

    /**
     * Get state to return null if there is a casting error.
     *
     * @return flag indicating whether to return null if value cannot be casted
     */
    public boolean isNullOnCastError() {
      return nullOnCastError;
    }

    public void setNullOnCastError(boolean nullOnCastError) {
      this.nullOnCastError = nullOnCastError;
    }

    @Override
    public String toString() {
      return "[cast:" + getCastType() + "; return:" + getReturnType() + "]";
    }
  }
}
