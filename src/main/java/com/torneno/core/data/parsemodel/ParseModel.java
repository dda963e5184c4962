package com.torneno.core.data.parsemodel;

import com.torneno.core.data.Dictionary;
import com.torneno.core.data.FieldAddressable;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.exceptions.KeyNotFoundException;
import com.torneno.type.TalsatraTypeLong;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is meant to represent a parsed out value.
 */

public interface ParseModel<T extends ParseModel> {

  /**
   * This holds two double-quote characters, matching a literal whose value text is a quoted empty
   * string, not an empty Java string.
   */
  String EMPTY_STRING = "\"\"";
  String EVALUATED_TYPE = "evaluatedType";
  String EVALUATED_TYPE_SHOULD_BE_INTEGER = "The evaluated type for a parse model should always be an integer.";

  // The following section deals with checking the type of this particular parse model
  // against a variety of node subtypes

  default boolean isExpression() {
    return isType(ParseModelNodeType.EXPRESSION);
  }

  default boolean isKeyworded() {
    return isType(ParseModelNodeType.KEYWORDED);
  }

  default boolean isLiteral() {
    return isType(ParseModelNodeType.LITERAL);
  }

  default boolean isPositional() {
    return isType(ParseModelNodeType.POSITIONAL);
  }

  default boolean isId() {
    return isType(ParseModelNodeType.ID);
  }

  default boolean isType(ParseModelNodeType type) {
    return getType() == type;
  }

  default boolean isCallable() {
    return isFunction() || isSystemRule() || isUserRule();
  }

  default boolean isFunction() {
    return hasSubtype(ParseModelNodeSubtype.FUNCTION);
  }

  /**
   * getSubtypes() must not return null here. A node with no subtypes is never a list.
   */
  default boolean isList() {
    final List<ParseModelNodeSubtype> subtypes = getSubtypes();
    if (subtypes.isEmpty()) {
      return false;
    }

    // Any positional node counts as a list unless it is a function call or a relational operator.
    return (isPositional()
            && !isFunction()
            && !isRelationalOperator());
  }

  default boolean isUserRule() {
    return hasSubtype(ParseModelNodeSubtype.RULE);
  }

  default boolean isSystemRule() {
    return hasSubtype(ParseModelNodeSubtype.SYSTEMRULE);
  }

  default boolean isUnlimited() {
    return hasSubtype(ParseModelNodeSubtype.UNLIMITED);
  }

  default boolean isRelationalOperator() {
    return hasSubtype(ParseModelNodeSubtype.RELATIONAL_OPERATOR);
  }

  /**
   * A null subtype list is treated as having no subtypes.
   */
  default boolean hasSubtype(ParseModelNodeSubtype subtype) {
    List<ParseModelNodeSubtype> subtypes = getSubtypes();
    return subtypes == null ? false : subtypes.contains(subtype);
  }

  /*
  The following section deals with the UI element type that this node is categorized as
  */
  default boolean isListItem() {
    return isElementType(ParseModelElementType.LIST_ITEM);
  }

  default boolean isRuleInput() {
    return isElementType(ParseModelElementType.RULE_INPUT);
  }

  default boolean isElementType(ParseModelElementType elementType) {
    return getElementType() == elementType;
  }

  /**
   * This checks to see if the element index is populated within this parse model
   */
  default boolean isIndexedElement() {
    // Element indexes start at 1, so null, 0 or a negative value means the element is not indexed.
    Integer elementIndex = getElementIndex();
    return (elementIndex != null && elementIndex > 0);
  }

  /**
   * A null child list counts as 0.
   */
  default int getChildCount() {
    List<T> children = getChildren();
    return children == null ? 0 : children.size();
  }

  /**
   * Returns a list of the parse model's children.
   * @return  a list of the parse model children
   */
  List<T> getChildren();

  /*
   * This does not take generated nodes into account
   */
  default boolean hasChildren() {
    final List<T> children = getChildren();
    return children != null && !children.isEmpty();
  }

  default boolean isFirstChildOf(final ParseModel parent) {
    // Uses equals rather than equivalentTo, so an equivalent copy in the first position does not
    // count. A null or childless parent gives false.
    return parent != null && parent.getChildCount() > 0 && equals(parent.getChildren().get(0));
  }

  default boolean isLastChildOf(final ParseModel parent) {
    if (parent != null) {
      int childCount = parent.getChildCount();
      return childCount > 0 && equals(parent.getChildren().get(childCount - 1));
    }

    return false;
  }

  /**
   * @return boolean True if it is a null literal, empty string or empty list.
   */
  default boolean isNullOrEmptyOrEmptyList() {
    // A null value is detected through the evaluated type, not the value text. An empty list is a
    // list node with no children.
    boolean isEmptyList = isList() && !hasChildren();
    boolean isEmptyString = isLiteral() && EMPTY_STRING.equals(getValue());

    return isNullVal() || isEmptyString || isEmptyList;
  }

  default boolean isNullVal() {
    return isLiteral() && TalsatraTypeLong.NULL.equals(getEvaluatedTypeId());
  }

  /*
   * Returns whether this is a boolean literal whose value contains "true"
   */
  default boolean valueIsTrue() {
    // contains is used, not equals, so any boolean literal whose text contains "true" in any case,
    // such as "TRUE", counts.
    final String value = getValue();
    return (isLiteral() && TalsatraTypeLong.BOOLEAN.equals(getEvaluatedTypeId()) && value != null && !value.isEmpty()
        && value.toLowerCase().contains("true"));
  }

  /*
   * Returns whether this is a boolean literal whose value contains "false"
   */
  default boolean valueIsFalse() {
    final String value = getValue();
    return (isLiteral() && TalsatraTypeLong.BOOLEAN.equals(getEvaluatedTypeId()) && value != null && !value.isEmpty()
        && value.toLowerCase().contains("false"));
  }

  /**
   * Return the evaluated type id based on the value of the "evaluatedType" key in the details.
   *
   * Returns null if that value is null; throws an {@code IllegalStateException} if it is not an integer.
   * */
  default Long getEvaluatedTypeId() {
    // The details store evaluatedType as an Integer. It is widened to Long to compare with the
    // TalsatraTypeLong constants.
    final Value<?> valueFromDetails = getValueFromDetails(EVALUATED_TYPE);
    if (Value.isNull(valueFromDetails)) {
      return null;
    }
    final Value runtimeValue = valueFromDetails.getRuntimeValue();
    if (Type.INTEGER.equals(runtimeValue.getType())) {
      return ((Integer) runtimeValue.getValue()).longValue();
    } else {
      throw new IllegalStateException(EVALUATED_TYPE_SHOULD_BE_INTEGER);
    }
  }

  /**
   * When details are absent this returns a null Value, not Java null. The details must hold a
   * Dictionary, otherwise the cast throws ClassCastException.
   */
  default Value<?> getValueFromDetails(String key) {
    Value<?> details = getDetails();
    if (Value.isNull(details)) {
      return Type.NULL.nullValue();
    }
    Dictionary detailsDict = (Dictionary) details.getValue();
    return detailsDict.getValue(key);
  }

  /**
   * getChildren() must not be null here. A new list is built on each call, so changing it leaves
   * the model's children untouched.
   */
  default List<T> getNonGeneratedChildren() {
    List<T> nonGeneratedChildren = new ArrayList<>();
    for (final T child : getChildren()) {
      if (!child.isGenerated()) {
        nonGeneratedChildren.add(child);
      }
    }
    return nonGeneratedChildren;
  }

  /**
   * The first token group holds the prepended tokens and the last holds the appended ones. With a
   * single group, both methods return the same list.
   */
  default List<String> getPrependedTokens() {
    List<List<String>> tokens = getTokens();
    return (tokens == null || tokens.isEmpty())
        ? null
        : tokens.get(0);
  }

  default List<String> getAppendedTokens() {
    List<List<String>> tokens = getTokens();
    return (tokens == null || tokens.isEmpty())
        ? null
        : tokens.get(tokens.size() - 1);
  }

  /**
   * Returns the value of the {@code ParseModel} object as a {@code Value} so that the entire data structure can
   * be procedurally converted into a {@code Dictionary}.
   * @return  the parse model object as a {@code Value}
   */
  <F extends FieldAddressable> Value<F> toValue();

  ParseModelNodeType getType();

  List<ParseModelNodeSubtype> getSubtypes();

  Type getDocumentedType();

  ParseModelElementType getElementType();

  Domain getDomain();

  Integer getElementIndex();

  String getElementName();

  String getValue();

  Object[] getPath();

  boolean isGenerated();

  boolean isUnlimitedParam();

  ParseModelUnlimitedParameterPosition getUnlimitedParameterPosition();

  Value<?> getDetails();

  List<List<String>> getTokens();

  String getName();

  /**
   * Two parse models are considered "equivalent" if their type, value, text, subtypes, and all
   * their children are the same. This method is useful for checking that portions of expressions
   * that may have changes are equivalent to avoid performing that change if the two are already
   * equivalent by making them identical.
   *
   * @see #equals(Object) for comparison to object identity
   */
  boolean equivalentTo(ParseModel<?> parseModel);

  T copy(ParseModelNodeSubtype ... addlSubtypes);

  T copy();

  /**
   * This checks to see if the caller's class is expecting children to be returned in a list.
   * To provide the children as a list, use {@link #getChildren()}.
   */
  boolean childrenAccessibleByIndex();

  /**
   * This checks to see if the caller's class is expecting children to be accessed via a key.
   */
  boolean childrenAccessibleByKey();

  /**
   * Returns the child that can be accessed for the given index or key. This is useful when the child index or key
   * is dynamic in nature. If the index or key corresponds to nothing, a {@code KeyNotFoundException} is thrown.
   *
   * If the provided index or key is a {@code Variant}, then the respective runtime value will be used (and the
   * associated field is discarded).
   *
   * @param indexOrKey  the index or key to access the child
   * @return  the desired child
   *
   * @throws KeyNotFoundException  if no child corresponds to the index or key
   * @throws IllegalArgumentException  if the index or key is {@code null}, or if its type is other than
   *                                   {@code String} or {@code Integer}
   * @throws IllegalStateException  if the parse model does not have any children
   */
  T getChild(Object indexOrKey) throws KeyNotFoundException;

  /**
   * Returns the {@code ParseModel} child that can be accessed with the given key. This is useful for struct field access,
   * and if the children are represented as a list, an {@code IllegalStateException} is thrown. If the child cannot be
   * found, a {@code KeyNotFoundException} is thrown.
   *
   * @param key  the key used to access the child
   * @return  the desired child
   *
   * @throws KeyNotFoundException  if no child corresponds to the key
   * @throws IllegalArgumentException  if the key is {@code null} or empty
   * @throws IllegalStateException  if children are not accessible by key
   */
  T getChildByKey(String key) throws KeyNotFoundException;

  /**
   * Returns the child that is the desired index from the start of the path. Class implementations
   * that utilize an underlying list for children are assumed to start their paths at 1, not 0, and
   * therefore convert the one-based index to a zero-based index when returning the child
   */
  T getChildByOneBasedIndex(int oneBasedIndex);

  /**
   * Returns whether the parse model has a child with the provided key.
   *
   * @param key  the key for the child to be found
   * @return  {@code true} if the parse model has a child with the provided key; {@code false} otherwise
   */
  boolean hasChildWithKey(String key);

  /**
   * Two nulls are equivalent. A null on either side alone is not, because
   * BaseParseModel.equivalentTo returns false for a null argument.
   */
  static boolean equivalentTo(ParseModel<?> parseModel, ParseModel<?> otherParseModel) {
    return parseModel == null ?
        otherParseModel == null :
        parseModel.equivalentTo(otherParseModel);
  }
}
