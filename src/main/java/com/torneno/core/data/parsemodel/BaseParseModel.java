package com.torneno.core.data.parsemodel;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.exceptions.KeyNotFoundException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Shared child lookup, structural equivalence and toString for parse models. Subclasses supply the
 * children as a list, as a map, or both.
 */
public abstract class BaseParseModel<T extends BaseParseModel> implements ParseModel<T> {

  public static final String CHILDREN = "children";
  private static final String CHILDREN_NOT_IN_LIST = "Could not find child at index: %s. Children are in a map and must be accessed by key.";
  private static final String CHILDREN_NOT_IN_MAP = "Could not find child at key: %s. Children are in a list and must be accessed by index.";
  private static final String CHILD_NOT_FOUND = "Unable to get child at index or key %s.";
  public static final String DETAILS = "details";
  public static final String DOCUMENTED_TYPE = "documentedType";
  public static final String DOMAIN = "domain";
  public static final String ELEMENT_NAME = "elementName";
  public static final String ELEMENT_TYPE = "elementType";
  private static final String HAS_NO_CHILDREN = "Cannot get the child at index or key %s. This parse model has no children.";
  private static final String INVALID_INDEX = "Index is invalid: %s. Paths are 1-based.";
  private static final String INVALID_INDEX_OR_KEY_TYPE = "Invalid index or key type for: %s. The type was %s, but must be String or Integer.";
  public static final String IS_GENERATED = "isGenerated";
  public static final String IS_UNLIMITED_PARAM = "isUnlimitedParam";
  public static final String NAME = "name";
  private static final String NO_CHILD_EXISTS_FOR_KEY = "No child exists for the key %s.";
  private static final String NULL_INDEX = "The index must not be null.";
  private static final String NULL_INDEX_OR_KEY = "The index or key must not be null.";
  private static final String NULL_KEY = "The key must not be null.";
  public static final String PATH = "path";
  public static final String SUBTYPE = "subtype";
  public static final String TOKENS = "tokens";
  public static final String TYPE = "type";
  public static final String UNLIMITED_TYPE = "unlimited";
  public static final String VALUE = "value";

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
  @Override
  public T getChild(final Object indexOrKey) throws KeyNotFoundException {
    // This check comes before the null check and outside the try, so a model with no children
    // always throws IllegalStateException, even for a null key. hasChildren reads getChildren(),
    // so a map-backed model must also return a non-empty getChildren() to be searchable.
    if (!hasChildren()) {
      throw new IllegalStateException(String.format(HAS_NO_CHILDREN, indexOrKey));
    }
    if (indexOrKey == null) {
      throw new IllegalArgumentException(NULL_INDEX_OR_KEY);
    }
    // Lookup failures, including IllegalStateException when the children are held the other way,
    // are rethrown as KeyNotFoundException with the original as cause. IllegalArgumentException
    // from an empty key or an index below 1 passes through unwrapped.
    try {
      Object value = indexOrKey;
      // The messages below still format the original argument, not the unwrapped value. A Variant
      // whose runtime value is null or of another type falls through to the
      // IllegalArgumentException, which reports the Variant's class.
      if (indexOrKey instanceof Variant) {
        // If we are given a Variant, then we only care about the runtime value, not the field
        value = ((Variant)indexOrKey).getRuntimeValue().getValue();
      }

      if (value instanceof String) {
        return getChildByKey((String) value);
      }

      // Only Integer is accepted; Long and other numeric types fall through to the
      // IllegalArgumentException below.
      if (value instanceof Integer) {
        return getChildByOneBasedIndex((Integer) value);
      }
    } catch (KeyNotFoundException | IndexOutOfBoundsException |IllegalStateException e) {
      throw new KeyNotFoundException(String.format(CHILD_NOT_FOUND, indexOrKey), e);
    }

    throw new IllegalArgumentException(String.format(INVALID_INDEX_OR_KEY_TYPE,
        indexOrKey, indexOrKey.getClass()));
  }

  /**
   * Returns the {@code ParseModel} child that can be accessed with the given key. This is useful for struct field access,
   * and if the children are represented as a list, an {@code IllegalStateException} is thrown. If the child cannot be
   * found, a {@code KeyNotFoundException} is thrown.
   *
   * @param key  the key used to access the child
   * @return  the desired child
   *
   * @throws KeyNotFoundException  if no child corresponds the provided key
   * @throws IllegalArgumentException  if {@code key} is {@code null} or empty
   * @throws IllegalStateException  if children are not accessible by key
   */
  @Override
  public T getChildByKey(final String key) throws KeyNotFoundException {
    // An empty key is rejected with the same message as a null key. This runs before the children
    // checks, so an empty key gives IllegalArgumentException even when there are no children.
    if (key == null || key.isEmpty()) {
      throw new IllegalArgumentException(NULL_KEY);
    }
    if (!hasChildren()) {
      throw new IllegalStateException(String.format(HAS_NO_CHILDREN, key));
    }
    if (!childrenAccessibleByKey()) {
      throw new IllegalStateException(String.format(CHILDREN_NOT_IN_MAP, key));
    }

    // The lowercased key is tried first, then the key exactly as given. A child stored under
    // "name" is found by "Name" or "NAME", but a child stored under "fieldName" is found only by
    // that exact spelling.
    T child = getChildrenMap().get(key.toLowerCase());
    if (child == null) {
      child = getChildrenMap().get(key);
      if (child == null) {
        throw new KeyNotFoundException(String.format(NO_CHILD_EXISTS_FOR_KEY, key));
      }
    }
    return child;
  }

  /**
   * Returns the child that is the desired index from the start of the path. Class implementations
   * that utilize an underlying list for children are assumed to start their paths at 1, not 0, and
   * therefore convert the one-based index to a zero-based index when returning the child
   *
   * @param oneBasedIndex  the index in the one-based children list
   * @throws IllegalArgumentException if the given index is null or &lt; 1
   * @throws IllegalStateException if there are no children, or they must be accessed by key instead
   */
  @Override
  public T getChildByOneBasedIndex(final int oneBasedIndex) {
    // An int cannot be null, so Integer.MIN_VALUE is taken to mean a missing index.
    if (oneBasedIndex == Integer.MIN_VALUE) {
      throw new IllegalArgumentException(NULL_INDEX);
    }
    if (oneBasedIndex < 1) {
      throw new IllegalArgumentException(String.format(INVALID_INDEX, oneBasedIndex));
    }
    if (!hasChildren()) {
      throw new IllegalStateException(String.format(HAS_NO_CHILDREN, oneBasedIndex));
    }
    if (!childrenAccessibleByIndex()) {
      throw new IllegalStateException(String.format(CHILDREN_NOT_IN_LIST, oneBasedIndex));
    }

    // Valid indexes run from 1 to the child count: index 1 reads element 0 and index 3 reads
    // element 2. An index past the end raises IndexOutOfBoundsException from the list, which
    // getChild turns into KeyNotFoundException.
    return getChildren().get(oneBasedIndex - 1);
  }

  @Override
  public boolean hasChildWithKey(final String key) {
    // The lowercased key is tried first, then the key exactly as given, as in getChildByKey.
    // Null or empty keys give false rather than throwing.
    return childrenAccessibleByKey() && !Strings.isNullOrEmpty(key)
        && (getChildrenMap().get(key.toLowerCase()) != null || getChildrenMap().get(key) != null);
  }

  /**
   * Two parse models are considered "equivalent" if their type, value, text, subtypes, and all of their children are
   * the same. This method is useful for checking that portions of expressions that may have changes are equivalent to
   * avoid performing that change if the two are already equivalent by making them identical.
   *
   * @see #equals(Object) for comparison to object identity
   */
  @Override
  public boolean equivalentTo(ParseModel<?> obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Equivalence needs getChildrenMap and getChildrenList, so only BaseParseModel instances can
    // match.
    if (!(obj instanceof BaseParseModel<?>)) {
      return false;
    }
    BaseParseModel other = (BaseParseModel) obj;
    // && short-circuits, so the node's own fields are compared before the recursive walk over the
    // children.
    return primitivesEqualTo(other) && objectsEqualTo(other) && childrenMapEqualTo(other.getChildrenMap()) && childrenListEqualTo(other.getChildrenList());
  }

  private boolean primitivesEqualTo(BaseParseModel<?> other) {
    // These values are compared with ==, so equal values only match if they are the same instance,
    // as enum constants are.
    return (getDomain() == other.getDomain())
        && (getElementType() == other.getElementType())
        && (getType() == other.getType())
        && (getUnlimitedParameterPosition() == other.getUnlimitedParameterPosition())
        && (isGenerated() == other.isGenerated())
        && (isUnlimitedParam() == other.isUnlimitedParam());
  }

  private boolean objectsEqualTo(BaseParseModel<?> other) {
    // Objects.equals treats two nulls as equal. The path is an array, so Arrays.equals compares
    // its elements rather than the array reference.
    return Objects.equals(getElementIndex(), other.getElementIndex()) &&
        Objects.equals(getSubtypes(), other.getSubtypes()) &&
        Objects.equals(getDocumentedType(), other.getDocumentedType()) &&
        Objects.equals(getName(), other.getName()) &&
        Objects.equals(getValue(), other.getValue()) &&
        Objects.equals(getDetails(), other.getDetails()) &&
        Objects.equals(getElementName(), other.getElementName()) &&
        Arrays.equals(getPath(), other.getPath()) &&
        Objects.equals(getTokens(), other.getTokens());
  }

  /**
   * Children are compared pairwise by position, so reordered children are not equivalent. A null
   * list matches only null; an empty list does not match null.
   */
  private boolean childrenListEqualTo(List<ParseModel<?>> otherChildrenList) {
    List<T> thisChildrenList = getChildrenList();
    if (thisChildrenList == null) {
      return otherChildrenList == null;
    }
    if (otherChildrenList == null) {
      return false;
    }
    if (thisChildrenList.size() != otherChildrenList.size()) {
      return false;
    }
    for (int i = 0; i < thisChildrenList.size(); i++) {
      if (!ParseModel.equivalentTo(thisChildrenList.get(i), otherChildrenList.get(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Key sets must match exactly, including case, but map iteration order does not matter. Each
   * child pair is then compared recursively.
   */
  private boolean childrenMapEqualTo(Map<String, ParseModel<?>> otherChildrenMap) {
    Map<String, T> thisChildrenMap = getChildrenMap();
    if (thisChildrenMap == null) {
      return otherChildrenMap == null;
    }
    if (otherChildrenMap == null) {
      return false;
    }
    Set<String> thisChildrenKeys = thisChildrenMap.keySet();
    Set<String> otherChildrenKeys = otherChildrenMap.keySet();
    if (!Objects.equals(thisChildrenKeys, otherChildrenKeys)) {
      return false;
    }
    for (String key : thisChildrenKeys) {
      if (!ParseModel.equivalentTo(thisChildrenMap.get(key), otherChildrenMap.get(key))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns a string representation of all of the fields of a {@code ParseModel}.
   */
  @Override
  public String toString() {
    // Each field goes on its own line. Null children print as "<null>" so they can be told apart
    // from an empty collection.
    StringBuilder str = new StringBuilder();
    str.append(getClass().getSimpleName()).append("[\n");
    str.append("  type=").append(getType()).append("\n");
    str.append("  subtypes=").append(getSubtypes()).append("\n");
    str.append("  documentedType=").append(getDocumentedType()).append("\n");
    str.append("  elementType=").append(getElementType()).append("\n");
    str.append("  value=").append(getValue()).append("\n");
    str.append("  path=").append(Arrays.toString(getPath())).append("\n");
    str.append("  isGenerated=").append(isGenerated()).append("\n");
    str.append("  details=").append(getDetails()).append("\n");
    str.append("  elementIndex=").append(getElementIndex()).append("\n");
    str.append("  elementName=").append(getElementName()).append("\n");
    str.append("  childrenAsMap=").append(getChildrenMap() != null ? getChildrenMap() : "<null>").append("\n");
    str.append("  childrenAsList=").append(getChildrenList() != null ? getChildrenList() : "<null>").append("\n");
    str.append("  unlimited=").append(getUnlimitedParameterPosition()).append("\n");
    str.append("  isUnlimitedParam=").append(isUnlimitedParam()).append("\n");
    str.append("  domain=").append(getDomain()).append("\n");
    str.append("  tokens=").append(getTokens()).append("\n");
    str.append(']');
    return str.toString();
  }

  /**
   * When returned in the list of children, the order should follow the expected positional parameter order
   * in the Talsatra Script representation of this parse model.
   */
  public abstract List<T> getChildrenList();

  /**
   * This is used to capture children with keys if the implementing parse model is for a struct.
   */
  public abstract Map<String, T> getChildrenMap();
}
