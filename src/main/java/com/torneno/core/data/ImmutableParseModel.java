/*
 * Holds one node of a parse model as a read-only tree and exposes its fifteen properties as a
 * fixed-field record for the expression runtime. Instances come from three sources: a recursive
 * conversion of a BaseParseModel, a script parsed through ParseFactory and the portable parse
 * model factory, or the nested Builder. Reads go through a name-to-index table built from
 * PROPERTY_DESCRIPTORS, and getValueAtIndex turns each field into a typed Value. Writes never
 * change a node. set and setAll copy it into a Builder, apply each change by property name in
 * setInBuilder, and build a new instance.
 */
package com.torneno.core.data;

import com.torneno.core.data.parsemodel.BaseParseModel;
import com.torneno.core.data.parsemodel.ParseModelContext;
import com.torneno.core.data.parsemodel.ParseModelElementType;
import com.torneno.core.data.parsemodel.ParseModelNodeSubtype;
import com.torneno.core.data.parsemodel.ParseModelNodeType;
import com.torneno.core.data.parsemodel.ParseModelUnlimitedParameterPosition;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.Parse;
import com.torneno.core.expr.ParseFactory;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.KeysConfig;
import com.torneno.core.expr.portable.KeysOptimized;
import com.torneno.core.expr.portable.PropertyDescriptor;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.WithImmutabilityValidation;
import com.torneno.core.expr.portable.cdt.ImmutableParseModelConstants;
import com.torneno.core.expr.portable.cdt.ParseModelTokensConstants;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.util.FluentImmutableDictionary;
import com.torneno.core.util.FluentRecord;
import com.torneno.core.util.FluentValueList;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;
import com.torneno.tracing.CloseableSpan;
import com.torneno.type.TalsatraTypeLong;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImmutableParseModel extends BaseParseModel<ImmutableParseModel> implements FieldAddressable, Serializable {
  /**
   * The order of this list gives each property its index. KEYS is built from these names in the
   * same order, so getType(i) and KEYS.get(i) describe the same property. For example "name" is
   * fourth, so getIndex("name") gives 3 and getType(3) gives STRING. toString also walks this list
   * in order.
   */
  public static final List<PropertyDescriptor> PROPERTY_DESCRIPTORS = Collections.unmodifiableList(Arrays.asList(
          new PropertyDescriptor(Type.STRING, "type"),
          new PropertyDescriptor(Type.LIST_OF_VARIANT, "subtype"),
          new PropertyDescriptor(Type.TYPE, "documentedType"),
          new PropertyDescriptor(Type.STRING, "name"),
          new PropertyDescriptor(Type.STRING, "elementType"),
          new PropertyDescriptor(Type.VARIANT, "elementName"),
          new PropertyDescriptor(Type.STRING, "value"),
          new PropertyDescriptor(Type.LIST_OF_VARIANT, "path"),
          new PropertyDescriptor(Type.VARIANT, "children"),
          new PropertyDescriptor(Type.BOOLEAN, "isGenerated"),
          new PropertyDescriptor(Type.VARIANT, "details"),
          new PropertyDescriptor(Type.STRING, "unlimited"),
          new PropertyDescriptor(Type.BOOLEAN, "isUnlimitedParam"),
          new PropertyDescriptor(Type.STRING, "domain"),
          new PropertyDescriptor(Type.getType(ParseModelTokensConstants.QNAME).listOf(), "tokens")
  ));

  /**
   * Shared name-to-index table for all instances. getIndex looks keys up through it and falls back
   * to -1 when a key is unknown.
   */
  private static final KeysOptimized KEYS =
          KeysOptimized.of(
                  PROPERTY_DESCRIPTORS.stream().map(PropertyDescriptor::getName).toArray(String[]::new),
                  new KeysConfig(KeysConfig.KeysConfigAttr.CASE_SENSITIVE, KeysConfig.KeysConfigAttr.ALLOW_EMPTY)
          );

  private static final Logger LOG = LoggerFactory.getLogger(ImmutableParseModel.class);

  private final ParseModelNodeType type;
  private final List<ParseModelNodeSubtype> subtypes;
  private final String name;
  private final ParseModelElementType elementType;
  /**
   * elementIndex and elementName are alternatives for the same reported property;
   * getElementNameValue picks one according to isIndexedElement.
   */
  private final Integer elementIndex;
  private final String elementName;
  private final String value;
  private final Object[] path;
  /**
   * At most one of the two children fields is non-null in every constructor and builder path
   * shown. The one that is set decides childrenAccessibleByIndex versus childrenAccessibleByKey,
   * and both null means the node has no children.
   */
  private final List<ImmutableParseModel> childrenAsList;
  /**
   * Keys are lowercased on the way in, by both the BaseParseModel constructor and
   * Builder.setChildren.
   */
  private final Map<String, ImmutableParseModel> childrenAsMap;
  private final boolean isGenerated;
  private final Value<?> details;
  private final ParseModelUnlimitedParameterPosition unlimitedParameterPosition;
  private final boolean isUnlimitedParam;
  /**
   * Kept as the domain's name; getDomain resolves it through Domain.getDomain on each call.
   */
  private final String domain;
  private final List<List<String>> tokens;
  private final Type documentedType;

  /**
   * Produces an empty node: null type and children, empty subtypes, path and tokens, and both
   * flags false.
   */
  public ImmutableParseModel () {
    this.type = null;
    this.subtypes = Collections.emptyList();
    this.name = null;
    this.elementType = null;
    this.elementIndex = null;
    this.elementName = null;
    this.value = null;
    this.path = new Object[0];
    this.childrenAsList = null;
    this.childrenAsMap = null;
    this.isGenerated = false;
    this.details = null;
    this.unlimitedParameterPosition = null;
    this.isUnlimitedParam = false;
    this.domain = null;
    this.tokens = Collections.emptyList();
    this.documentedType = null;
  }

  /**
   * Takes the builder's references directly, so the unmodifiable copies made by setSubtypes,
   * setPath and setChildren are stored as they are. details is reduced to its runtime value, the
   * same way the BaseParseModel constructor does it.
   */
  private ImmutableParseModel(final Builder builder) {
    this.type = builder.type;
    this.subtypes = builder.subtypes;
    this.name = builder.name;
    this.elementType = builder.elementType;
    this.elementIndex = builder.elementIndex;
    this.elementName = builder.elementName;
    this.value = builder.value;
    this.path = builder.path;
    this.childrenAsList = builder.childrenAsList;
    this.childrenAsMap = builder.childrenAsMap;
    this.isGenerated = builder.isGenerated;
    this.details = builder.details == null ? null : builder.details.getRuntimeValue();
    this.unlimitedParameterPosition = builder.unlimitedParameterPosition;
    this.isUnlimitedParam = builder.isUnlimitedParam;
    this.domain = builder.domain;
    this.tokens = builder.tokens;
    this.documentedType = builder.documentedType;
  }

  /**
   * Create an ImmutableParseModel from the given BaseParseModel.
   *
   * @param baseParseModel the parse model to build from
   */
  public ImmutableParseModel(final BaseParseModel<?> baseParseModel) {
    this.type = baseParseModel.getType();
    // Copied into a new unmodifiable list, so later changes to the source model's list don't show
    // here.
    this.subtypes = Collections.unmodifiableList(new ArrayList<>(baseParseModel.getSubtypes()));
    this.name = baseParseModel.getName();
    this.elementType = baseParseModel.getElementType();
    this.elementIndex = baseParseModel.getElementIndex();
    this.elementName = baseParseModel.getElementName();
    this.value = baseParseModel.getValue();
    this.path = baseParseModel.getPath();
    // Key access is checked first, so a source reporting both forms yields the map form. Children
    // are converted recursively through this same constructor.
    if (baseParseModel.childrenAccessibleByKey()) {
      this.childrenAsList = null;
      // Keys are lowercased, and when two differ only in case the merge function keeps the first.
      // For example, "Arg" followed by "arg" both map to "arg" and keep the child from "Arg".
      // LinkedHashMap preserves the source's iteration order.
      this.childrenAsMap = Collections.unmodifiableMap(
              baseParseModel.getChildrenMap()
                      .entrySet().stream()
                      .collect(Collectors.toMap(e -> e.getKey().toLowerCase(), e -> new ImmutableParseModel(e.getValue()),
                              (ipm1, ipm2) -> ipm1, LinkedHashMap::new)));
    } else if (baseParseModel.childrenAccessibleByIndex()){
      // Each child is converted recursively, and the result is wrapped unmodifiable.
      this.childrenAsList = baseParseModel.getChildrenList()
              .stream()
              .map(ImmutableParseModel::new)
              .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
      this.childrenAsMap = null;
    } else {
      this.childrenAsList = null;
      this.childrenAsMap = null;
    }
    this.isGenerated = baseParseModel.isGenerated();
    this.details = baseParseModel.getDetails() != null ? baseParseModel.getDetails().getRuntimeValue() : null;
    this.unlimitedParameterPosition = baseParseModel.getUnlimitedParameterPosition();
    this.isUnlimitedParam = baseParseModel.isUnlimitedParam();
    this.domain = baseParseModel.getDomain().getDomainName();
    // Copied two levels deep: every inner list and the outer list become new unmodifiable lists.
    this.tokens = baseParseModel.getTokens()
            .stream().map(innerList -> Collections.unmodifiableList(new ArrayList<>(innerList)))
            .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
    this.documentedType = baseParseModel.getDocumentedType();
  }

  /**
   * Create a new ImmutableParseModel from the model for the given TalsatraScript.
   * <p>
   * This returns a new instance for every call. It does not attempt to re-use parse models, so the caller is
   * responsible for caching results if necessary.
   *
   * @param script the script/expression to get the parse model for
   * @param parseModelNodeIds list of ParseModelNodeIds that are needed during parsing
   */
  public ImmutableParseModel (String script, List<Integer> parseModelNodeIds, Integer optionalHydratorsBitmask) {
    // Parses with gracefullyHandleExceptions and preserveLineNumbers both false. Script syntax
    // errors therefore surface as ExpressionRuntimeException, and model factory errors propagate
    // after being logged.
    this(getParseModelFromExpression(script, parseModelNodeIds, false, false, optionalHydratorsBitmask));
  }

  public String getIdentifier() {
    return this.identifier;
  }

  /**
   * A random UUID assigned to each instance when it is constructed. It is left out of equals and
   * hashCode, so two equal nodes still report different identifiers, and every node returned by
   * setAll gets a new one.
   */
  private final String identifier = UUID.randomUUID().toString();

  @Override
  public ImmutableParseModel copy() {
    // Always throws. In this class, set, setAll and Builder.fromExisting are the ways to derive a
    // changed node.
    throw new UnsupportedOperationException();
  }

  @Override
  public ImmutableParseModel copy(final ParseModelNodeSubtype... subtype) {
    throw new UnsupportedOperationException();
  }

  @Override
  public ParseModelNodeType getType() {
    return this.type;
  }

  @Override
  public List<ParseModelNodeSubtype> getSubtypes() {
    return this.subtypes;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public ParseModelElementType getElementType() {
    return this.elementType;
  }

  @Override
  public Integer getElementIndex() {
    return this.elementIndex;
  }

  @Override
  public String getElementName() {
    return this.elementName;
  }

  @Override
  public String getValue() {
    return this.value;
  }

  @Override
  public Object[] getPath() {
    // Returns a fresh copy on each call, so writes to the returned array don't reach the stored
    // path. A null or empty path gives a new empty array.
    if (this.path == null || this.path.length == 0) {
      return new Object[0];
    }
    Object[] clone = new Object[this.path.length];
    System.arraycopy(this.path, 0, clone, 0, clone.length);
    return clone;
  }

  @Override
  public List<ImmutableParseModel> getChildrenList() {
    // Null when children are keyed or absent; check childrenAccessibleByIndex before relying on
    // it.
    return this.childrenAsList;
  }

  @Override
  public Map<String, ImmutableParseModel> getChildrenMap() {
    // Null when children are indexed or absent; keys are the lowercased forms.
    return this.childrenAsMap;
  }

  @Override
  public boolean isGenerated() {
    return this.isGenerated;
  }

  @Override
  public Value<?> getDetails() {
    return this.details;
  }

  @Override
  public ParseModelUnlimitedParameterPosition getUnlimitedParameterPosition() {
    return this.unlimitedParameterPosition;
  }

  @Override
  public boolean isUnlimitedParam() {
    return this.isUnlimitedParam;
  }

  @Override
  public Domain getDomain() {
    return Domain.getDomain(this.domain);
  }

  @Override
  public List<List<String>> getTokens() {
    return this.tokens;
  }

  @Override
  public <F extends FieldAddressable> Value<F> toValue() {
    // F is chosen by the caller through an unchecked cast. The Value itself is always typed by the
    // ImmutableParseModel system type.
    final Type<F> type = Type.getType(ImmutableParseModelConstants.QNAME);
    return type.valueOf((F) this);
  }

  @Override
  public Type getDocumentedType() {
    return this.documentedType;
  }

  @Override
  public boolean childrenAccessibleByIndex() {
    return this.childrenAsList != null;
  }

  @Override
  public boolean childrenAccessibleByKey() {
    return this.childrenAsMap != null;
  }

  @Override
  public List<ImmutableParseModel> getChildren() {
    // Builds a new list on each call, so changes to it never affect this node. It is filled from
    // the map values in insertion order or from the list, and is empty when there are no children.
    List<ImmutableParseModel> children = new CopyOnWriteArrayList<>();
    getChildrenIterable().forEach(children::add);
    return children;
  }

  private Iterable<ImmutableParseModel> getChildrenIterable() {
    // The map form is checked first; under the field invariant at most one form is ever present.
    // With neither form, a fresh empty list is returned.
    if (childrenAccessibleByIndex() || childrenAccessibleByKey()) {
      if (this.childrenAccessibleByKey()) {
        return Collections.unmodifiableCollection(this.childrenAsMap.values());
      }
      return this.childrenAsList;
    }
    return Arrays.asList(new ImmutableParseModel[0]);
  }

  @Override
  public Type getType(int index) throws IndexOutOfBoundsException {
    return PROPERTY_DESCRIPTORS.get(index).getType();
  }

  @Override
  public int getIndex(String key) {
    return KEYS.getKeyIndexCaseInsensitiveOr(key, -1);
  }

  @Override
  public int size() {
    return KEYS.size();
  }

  @Override
  public KeysOptimized keys() {
    return KEYS;
  }

  @Override
  public Value getKeysAsValue(){
    // The fifteen property names, in index order.
    return Type.LIST_OF_STRING.valueOf(keys().getKeys());
  }

  @Override
  public ImmutableDictionary getHiddenAttributes() {
    throw new UnsupportedOperationException();
  }

  /**
   * Delegation to getAtIndex. Returns the storage value for the provided key.
   *
   * @param key key/index used in dictionary
   * @return storage value for provided key
   */
  @Override
  public Object get(final Object key) {
    // Non-String keys map to index -1, the same result as an unknown name.
    return this.getAtIndex((key instanceof String) ? this.getIndex((String) key) : -1);
  }

  @Override
  public Object getAtIndex(final int index) {
    return this.getValueAtIndex(index).getValue();
  }

  @Override
  public Object[] getFieldStorageValuesAsArray() {
    // Gives one storage value per property, in index order, each unwrapped from getValueAtIndex.
    return IntStream.range(0, size())
            .mapToObj(this::getValueAtIndex)
            .map(Value::getValue)
            .toArray(Object[]::new);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Value getValue(final String key) throws InvalidTypeException {
    return this.getValue(key, WithImmutabilityValidation.ENABLED);
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Value getValue(final String key, final WithImmutabilityValidation immutabilityValidationMode) {
    // Validation is skipped because this class is deeply immutable
    return this.getValueAtIndex(this.getIndex(key));
  }

  @SuppressWarnings("rawtypes")
  @Override
  public Value getValueAtIndex(final int index) {
    // Switches on the property name rather than the number, so the cases stay correct if
    // PROPERTY_DESCRIPTORS is reordered. A name with no case reaches default and throws.
    switch (KEYS.get(index)) {
      case "type":
        return toStringValue(this.type);
      case "subtype":
        return ParseModelNodeSubtype.ParseModelNodeSubtypeValueConverter.toValue(this.subtypes);
      case "name":
        return toStringValue(this.name);
      case "elementType":
        return toStringValue(this.elementType);
      case "elementName":
        // Becomes a variant holding either the integer index or the name string.
        return getElementNameValue();
      case "value":
        return toStringValue(this.value);
      case "path":
        return getPathValue();
      case "children":
        return getChildrenValue();
      case "isGenerated":
        return Type.getBooleanValue(this.isGenerated);
      case "details":
        return getDetailsValue();
      case "domain":
        // The default domain is reported as a null string rather than by its name, so only
        // non-default domains appear in the value.
        return this.getDomain() == Domain.DEFAULT ? Type.STRING.nullValue() : toStringValue(this.domain);
      case "unlimited":
        return toStringValue(this.unlimitedParameterPosition);
      case "isUnlimitedParam":
        return Type.getBooleanValue(this.isUnlimitedParam);
      case "tokens":
        return getTokensValue();
      case "documentedType" :
        return Type.TYPE.valueOf(this.documentedType);
      default:
        throw new IndexOutOfBoundsException("Index: " + index);
    }
  }

  private Value getTokensValue() {
    // Returns null, not an empty list, when the tokens record type isn't registered as a system
    // type.
    final Type type = Type.getSystemTypeSafe(ParseModelTokensConstants.QNAME);
    if (type == null) {
      return null;
    }
    // Each inner list becomes one record with a single "tokens" field. For example
    // [["a","b"],["c"]] gives a two-record list typed by the tokens type's id. The combiner only
    // matters for parallel streams, and this stream is sequential.
    return this.tokens.stream().map( list -> Type.LIST_OF_STRING.valueOf(list.toArray(new String[0])))
            .map(v -> FluentRecord.create(type).put("tokens", v).toValue())
            .reduce(FluentValueList.create(), FluentValueList::add, (a, b) -> a)
            .toValue(type.getTypeId().longValue());
  }

  private static Value<String> toStringValue(final Object storage) {
    // Null storage gives STRING's null value. Anything else is stored through toString, so the
    // type, elementType and unlimited fields appear as their toString text.
    return storage == null ? Type.STRING.nullValue() : Type.STRING.valueOf(storage.toString());
  }

  private Value<Variant> getElementNameValue() {
    // isIndexedElement comes from the base class. When it is true the integer index is used and
    // elementName is ignored.
    final Value storageValue = isIndexedElement() ? Type.INTEGER.valueOf(this.elementIndex) : toStringValue(this.elementName);
    return Type.VARIANT.valueOf(new Variant(storageValue));
  }

  private Value<?> getPathValue() {
    final FluentValueList tempResult = new FluentValueList();
    // Each path key must be a String or a Number. Numbers are narrowed with intValue, so a Long 7
    // becomes INTEGER 7, while a null or any other key type throws IllegalStateException. The
    // result is a list of variants.
    for (final Object key : this.path) {
      if (key == null) {
        throw new IllegalStateException("A dictionary key cannot be null.");
      } else if (key instanceof String) {
        tempResult.add(Type.STRING.valueOf(key.toString()));
      } else if (key instanceof Number) {
        tempResult.add(Type.INTEGER.valueOf(((Number) key).intValue()));
      } else {
        throw new IllegalStateException("A dictionary key cannot be of type " + key.getClass() + "(" + key.toString() + ")");
      }
    }
    return tempResult.toValue(TalsatraTypeLong.VARIANT.longValue());
  }

  private Value<?> getChildrenValue() {
    final Value children;
    // Indexed children become a list of model values typed by the system type. Keyed children
    // become a dictionary keyed by each child's elementName, not by the lowercased map key, and a
    // keyed child without an element name throws. With no children, the result is an empty typed
    // list. Every shape is wrapped in a Variant.
    if (childrenAccessibleByIndex()) {
      final FluentValueList childrenList = this.getChildren().stream()
              .map(ImmutableParseModel::toValue)
              .reduce(FluentValueList.create(), FluentValueList::add, (a, b) -> a);
      children = childrenList.toValue(Type.getSystemTypeSafe(ImmutableParseModelConstants.QNAME));
    } else if (childrenAccessibleByKey()) {
      final FluentImmutableDictionary childrenDict = this.getChildren().stream()
              .reduce(FluentImmutableDictionary.create(), (dict, c) -> {
                String childrenKey = c.getElementName();
                if (childrenKey == null || childrenKey.isEmpty()) {
                  throw new IllegalStateException("All keyworded children must have an element name.");
                }
                return dict.put(childrenKey, c.toValue());
              }, (a, b) -> a);
      children = childrenDict.toValue();
    } else {
      children = Type.getType(ImmutableParseModelConstants.QNAME).listOf().valueOf(new ImmutableParseModel[0]);
    }
    return Type.VARIANT.valueOf(new Variant(children));
  }

  private Value<?> getDetailsValue() {
    if (this.details == null) {
      return Type.VARIANT.nullValue();
    } else {
      // Details already of a variant type are returned unchanged so they aren't wrapped twice; any
      // other type is wrapped in a Variant.
      return this.details.getType().isVariant() ? this.details : Type.VARIANT.valueOf(new Variant(this.details));
    }
  }

  /**
   * Delegation to getValueAtIndex. Since this is a class with fixed fields, the storage value will be the actual value
   * of the associated field.
   *
   * @return List of values associated for this object's fields
   */
  @Override
  public List<Value> getFieldsAsList() {
    // Returns the same values as getValueAtIndex, without unwrapping, collected into an
    // unmodifiable list.
    return IntStream.range(0, size())
            .mapToObj(this::getValueAtIndex)
            .collect(Collectors.collectingAndThen(Collectors.toList(), Collections::unmodifiableList));
  }

  @Override
  public ValueFieldAddressable set(final Session session, final String key, final Value value) {
    // A single-field update routed through setAll. It returns a new node and leaves this one
    // unchanged.
    return this.setAll(session, new String[] { key }, new Value[] { value });
  }

  @Override
  public ValueFieldAddressable set(final Session session, final int index, final Value value) {
    return this.setAll(session, new int[] { index }, new Value[] { value });
  }

  @Override
  public ValueFieldAddressable setAll(final Session session, final String[] keys, final Value[] values) {
    // checkKeysValues gives the count used to size the index array. Each key is resolved with
    // getIndex, so an unknown key reaches setInBuilder as -1.
    final int length = Record.checkKeysValues(keys, values);

    final int[] indices = new int[length];
    for (int i = 0; i < length; i++) {
      indices[i] = this.getIndex(keys[i]);
    }

    return this.setAll(session, indices, values);
  }

  @Override
  public ValueFieldAddressable setAll(final Session session, final int[] indices, final Value[] values) {
    // The builder starts from this node's current fields and applies changes in array order, so a
    // repeated index keeps its last value. values needs at least as many entries as indices.
    final Builder builder = Builder.fromExisting(this);
    for (int i = 0; i < indices.length; i++) {
      setInBuilder(builder, indices[i], values[i]);
    }
    return builder.build();
  }

  private void setInBuilder(final Builder builder, final int index, final Value value) {
    // Each case converts an incoming runtime Value into the storage form of the matching builder
    // field.
    switch (KEYS.get(index)) {
      case "type":
          // The runtime value must be a String, which is resolved through
          // ParseModelNodeType.fromName; anything else makes getType throw.
          builder.setType(getType(value.getRuntimeValue().getValue()));
        return;
      case "subtype":
        // Accepts four input shapes: a list of variants, a single variant, a plain list, or a
        // single plain value. Variants are unwrapped to their runtime value first. Every element
        // then goes through getNodeSubtype, so a single Integer 5 gives a one-element list built
        // from fromTypeId(5).
        List<ParseModelNodeSubtype> nodeSubtypes = (value.getType().isVariantOrListOfVariant() ?
                (value.getType().isListType() ? Arrays.asList((Variant[]) value.getValue()) : Arrays.asList((Variant) value.getValue()))
                        .stream()
                        .map(variant -> variant.getRuntimeValue().getValue()) :
                (value.getType().isListType() ? Arrays.asList((Object[]) value.getValue()) : Arrays.asList(value.getValue()))
                        .stream())
                .map(ImmutableParseModel::getNodeSubtype)
                .collect(Collectors.toList());
        builder.setSubtypes(nodeSubtypes);
        return;
      case "documentedType" : {
        // Only a cast is done here. A null documentedType makes the builder throw
        // NullPointerException.
        builder.setDocumentedType((Type) value.getValue());
        return;
      }
      case "name":
        // The builder trims name and value but stores elementName untrimmed.
        builder.setName(value.toString());
        return;
      case "elementType":
        builder.setElementType(ParseModelElementType.fromName(value.toString()));
        return;
      case "elementName":
        builder.setElementName(value.toString());
        return;
      case "value":
        builder.setValue(value.toString());
        return;
      case "path":
        // A list of variants is unwrapped element by element; any other value must already hold an
        // Object[]. setPath then copies the result.
        builder.setPath(value.getType().isVariantOrListOfVariant() && value.getType().isListType()
                ? Arrays.stream((Variant[]) value.getValue()).map(variant -> variant.getRuntimeValue().getValue()).toArray()
                : (Object[]) value.getValue());
        return;
      case "isGenerated":
        builder.setIsGenerated(value.booleanValue());
        return;
      case "details":
        // Stored as the given Value; build later reduces it to its runtime value.
        builder.setDetails(value);
        return;
      case "domain":
        // Stored by string; getDomain resolves it later.
        builder.setDomain(value.toString());
        return;
      case "unlimited":
        builder.setUnlimitedParameterPosition(ParseModelUnlimitedParameterPosition.fromName(value.toString()));
        return;
      case "isUnlimitedParam":
        builder.setIsUnlimitedParam(value.booleanValue());
        return;
      case "tokens":
        // tokens can't be changed through this path; it is copied as it is by fromExisting.
        throw new UnsupportedOperationException("Can't update tokens field");
      case "children":
        // The new children replace both children fields, so only the new form is kept.
        builder.setChildren(value);
        return;
      default:
        throw new IndexOutOfBoundsException("Index: " + index);
    }
  }

  private static ParseModelNodeType getType(final Object subtypeValue) {
    // Accepts only String input; any other type throws IllegalStateException.
    if (!(subtypeValue instanceof String)) {
      throw new IllegalStateException(String.format("Invalid type: expected String. Actual subtype: %s",
              subtypeValue.getClass()));
    }
    return ParseModelNodeType.fromName((String) subtypeValue);
  }

  private static ParseModelNodeSubtype getNodeSubtype(final Object subtypeValue) {
    // Strings resolve by name and Integers by type id. Any other type throws
    // IllegalStateException.
    boolean isString = subtypeValue instanceof String;
    if (!(isString || subtypeValue instanceof Integer)) {
      throw new IllegalStateException(String.format("Invalid type: expected String or Integer. Actual subtype: %s",
              subtypeValue.getClass()));
    }
    return isString ? ParseModelNodeSubtype.fromName((String) subtypeValue) : ParseModelNodeSubtype.fromTypeId((int) subtypeValue);
  }

  @Override
  public final boolean equals(final Object obj) {
    // Compares every stored field except identifier. path uses deepEquals, so contents count and
    // not array identity. Children are compared recursively through list and map equality, so
    // nodes with different children forms are unequal. type, elementType and
    // unlimitedParameterPosition are compared by reference.
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof ImmutableParseModel)) {
      return false;
    }
    final ImmutableParseModel other = (ImmutableParseModel) obj;
    if (this.isGenerated != other.isGenerated) {
      return false;
    }
    if (this.isUnlimitedParam != other.isUnlimitedParam) {
      return false;
    }
    if (this.unlimitedParameterPosition != other.unlimitedParameterPosition) {
      return false;
    }
    if (this.elementType != other.elementType) {
      return false;
    }
    if (this.type != other.type) {
      return false;
    }
    if (!Objects.equals(domain, other.domain)) {
      return false;
    }
    if (!Objects.equals(elementIndex, other.elementIndex)) {
      return false;
    }
    if (!Objects.equals(name, other.name)) {
      return false;
    }
    if (!Objects.equals(elementName, other.elementName)) {
      return false;
    }
    if (!Objects.equals(value, other.value)) {
      return false;
    }
    if (!Objects.equals(subtypes, other.subtypes)) {
      return false;
    }
    if (!Objects.equals(documentedType, other.documentedType)) {
      return false;
    }
    if (!Objects.equals(details, other.details)) {
      return false;
    }
    if (!Arrays.deepEquals(path, other.path)) {
      return false;
    }
    if (!Objects.equals(tokens, other.tokens)) {
      return false;
    }
    if (!Objects.equals(childrenAsList, other.childrenAsList)) {
      return false;
    }
    if (!Objects.equals(childrenAsMap, other.childrenAsMap)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Uses the same fields as equals, so equal nodes hash alike; 1231 and 1237 are the values
    // Boolean.hashCode gives. Nothing is cached, and children hashes recurse, so each call walks
    // the whole subtree.
    final int prime = 31;
    int result = 1;
    result = prime * result + (childrenAsList == null ? 0 : childrenAsList.hashCode());
    result = prime * result + (tokens == null ? 0 : tokens.hashCode());
    result = prime * result + (childrenAsMap == null ? 0 : childrenAsMap.hashCode());
    result = prime * result + (details == null ? 0 : details.hashCode());
    result = prime * result + (domain == null ? 0 : domain.hashCode());
    result = prime * result + (elementIndex == null ? 0 : elementIndex.hashCode());
    result = prime * result + (elementName == null ? 0 : elementName.hashCode());
    result = prime * result + (elementType == null ? 0 : elementType.hashCode());
    result = prime * result + (isGenerated ? 1231 : 1237);
    result = prime * result + (isUnlimitedParam ? 1231 : 1237);
    result = prime * result + (name == null ? 0 : name.hashCode());
    result = prime * result + Arrays.deepHashCode(path);
    result = prime * result + (subtypes == null ? 0 : subtypes.hashCode());
    result = prime * result + (documentedType == null ? 0 : documentedType.hashCode());
    result = prime * result + (type == null ? 0 : type.hashCode());
    result = prime * result + (unlimitedParameterPosition == null ? 0 : unlimitedParameterPosition.hashCode());
    result = prime * result + (value == null ? 0 : value.hashCode());
    return result;
  }

  public String toExpression() {
    // Rebuilds expression text from this model through the environment's builder. The debug
    // tracing span is closed by try-with-resources, even on failure.
    try (CloseableSpan ignored =
                 EvaluationEnvironment.getTracer().createDebugCloseableSpan("ImmutableParseModel_getExpression")) {
      return EvaluationEnvironment.getPortableParseModelExpressionBuilder().getExpressionFromParseModel(this);
    }
  }

  /**
   * Parses the script in design-time mode, then builds the model, both under one tracing span. A
   * ScriptException is wrapped as an unchecked ExpressionRuntimeException. Any exception from
   * createModel is logged with its stack trace and rethrown unchanged. gracefullyHandleExceptions
   * is passed straight to createModel.
   */
  public static BaseParseModel<?> getParseModelFromExpression(String script, List<Integer> parseModelNodeIdsToParse, boolean gracefullyHandleExceptions, boolean preserveLineNumbers, Integer optionalHydratorsBitmask) {
    try (CloseableSpan ignored = EvaluationEnvironment.getTracer()
            .createDebugCloseableSpan("ImmutableParseModel_getParseModelFromExpression")) {
      final Parse scriptParse;
      try {
        scriptParse = ParseFactory.createForDesignTime(script);
      } catch (ScriptException exception) {
        throw new ExpressionRuntimeException(exception);
      }
      try {
        return EvaluationEnvironment.getPortableParseModelFactory()
                .createModel(scriptParse, parseModelNodeIdsToParse, gracefullyHandleExceptions, new ParseModelContext(preserveLineNumbers, optionalHydratorsBitmask));
      } catch (Exception e) {
        LOG.error(e.getMessage(), e);
        throw e;
      }
    }
  }

  @Override
  public String toString() {
    // Lists every property as name=value through getValue, in descriptor order, giving "[type=...,
    // subtype=..., ..., tokens=...]". setLength drops the trailing ", ", which relies on the
    // descriptor list being non-empty.
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    for (PropertyDescriptor pd : PROPERTY_DESCRIPTORS) {
      sb.append(pd.getName()).append("=");
      sb.append(this.getValue(pd.getName()).toString()).append(", ");
    }
    sb.setLength(sb.length() - 2);
    return sb.append("]").toString();
  }

  /**
   * Immutable instances never need to clone themselves
   *
   * @return instance
   */
  @Override
  public ImmutableParseModel clone() {
    return this;
  }

  @Override
  public boolean isNull() {
    // An instance always represents a present value, never the null value.
    return false;
  }

  /**
   * Builder for ImmutableParseModel.
   * <p>
   * Example of usage:
   * builder.setType(x).setName(y).build()
   */
  public static final class Builder {

    /**
     * Fields left unset stay null or false at build time; subtypes and tokens stay null unless
     * they are set or copied by fromExisting.
     */
    private ParseModelNodeType type;
    private List<ParseModelNodeSubtype> subtypes;
    private String name;
    private ParseModelElementType elementType;
    private Integer elementIndex;
    private String elementName;
    private String value;
    private Object[] path;
    private List<ImmutableParseModel> childrenAsList;
    private Map<String, ImmutableParseModel> childrenAsMap;
    private boolean isGenerated;
    private Value<?> details;
    private ParseModelUnlimitedParameterPosition unlimitedParameterPosition;
    private boolean isUnlimitedParam;
    private String domain;
    private List<List<String>> tokens;
    private Type documentedType;

    /**
     * Private, so within this file only fromExisting creates builders.
     */
    private Builder() {
    }

    /**
     * Lists, map and details are shared by reference with the source, while path arrives as the
     * fresh copy getPath returns. documentedType is copied directly, bypassing the setter's null
     * check, so a node without a documented type can still go through setAll. There is no tokens
     * setter, so this copy is the only way a builder gets tokens.
     */
    public static Builder fromExisting(final ImmutableParseModel instance) {
      if (instance == null) {
        throw new NullPointerException(String.valueOf("Parameter instance should not be null."));
      } else {
        Builder builder = new Builder();
        builder.type = instance.getType();
        builder.subtypes = instance.getSubtypes();
        builder.name = instance.getName();
        builder.elementType = instance.getElementType();
        builder.elementIndex = instance.getElementIndex();
        builder.elementName = instance.getElementName();
        builder.value = instance.getValue();
        builder.path = instance.getPath();
        builder.childrenAsList = instance.getChildrenList();
        builder.childrenAsMap = instance.getChildrenMap();
        builder.isGenerated = instance.isGenerated();
        builder.details = instance.getDetails();
        builder.unlimitedParameterPosition = instance.getUnlimitedParameterPosition();
        builder.isUnlimitedParam = instance.isUnlimitedParam();
        // Read through getDomain().getDomainName(), so the stored string is the one Domain
        // resolution produces, not the raw field.
        builder.domain = instance.getDomain().getDomainName();
        builder.tokens = instance.getTokens();
        builder.documentedType = instance.getDocumentedType();
        return builder;
      }
    }

    public Builder setType(final ParseModelNodeType type) {
      this.type = type;
      return this;
    }

    public Builder setSubtypes(final List<ParseModelNodeSubtype> subtypes) {
      // Copied into a new unmodifiable list. A null list throws NullPointerException from the
      // ArrayList constructor.
      this.subtypes = Collections.unmodifiableList(new ArrayList<>(subtypes));
      return this;
    }

    public Builder setName(final String name) {
      // Leading and trailing whitespace is removed; null stays null.
      this.name = name == null ? null : name.trim();
      return this;
    }

    public Builder setElementType(final ParseModelElementType elementType) {
      this.elementType = elementType;
      return this;
    }

    public Builder setElementIndex(final Integer elementIndex) {
      this.elementIndex = elementIndex;
      return this;
    }

    public Builder setElementName(final String elementName) {
      this.elementName = elementName;
      return this;
    }

    public Builder setValue(final String value) {
      this.value = value == null ? null : value.trim();
      return this;
    }

    public Builder setPath(final Object... path) {
      // Copied like getPath, so later writes to the caller's array don't reach the node. Null or
      // empty input gives an empty array.
      if (path == null || path.length == 0) {
        this.path = new Object[0];
      } else {
        Object[] clone = new Object[path.length];
        System.arraycopy(path, 0, clone, 0, clone.length);
        this.path = clone;
      }
      return this;
    }

    public Builder setIsGenerated(final boolean isGenerated) {
      this.isGenerated = isGenerated;
      return this;
    }

    public Builder setDetails(final Value<?> details) {
      this.details = details;
      return this;
    }

    public Builder setUnlimitedParameterPosition(final ParseModelUnlimitedParameterPosition unlimitedParameterPosition) {
      this.unlimitedParameterPosition = unlimitedParameterPosition;
      return this;
    }

    public Builder setIsUnlimitedParam(final boolean isUnlimitedParam) {
      this.isUnlimitedParam = isUnlimitedParam;
      return this;
    }

    public Builder setDomain(final String domain) {
      this.domain = domain;
      return this;
    }

    public Builder setDocumentedType(final Type documentedType) {
      // Null is rejected here, unlike every other setter.
      if (documentedType == null) {
        throw new NullPointerException("Parameter documentedType should not be null.");
      } else {
        this.documentedType = documentedType;
        return this;
      }
    }

    public Builder setChildren(final Value<?> value) {
      // Variant wrappers are stripped first. An array of models becomes the list form, and a
      // dictionary becomes the map form with lowercased keys. Unlike the BaseParseModel
      // constructor, a later key that differs only in case overwrites the earlier one here. The
      // other children field is cleared.
      final Value<?> devarianted = Devariant.devariant(value);
      if (devarianted.getValue() instanceof ImmutableParseModel[]) {
        this.childrenAsList = Collections.unmodifiableList(Arrays.asList((ImmutableParseModel[]) devarianted.getValue()));
        this.childrenAsMap = null;
      } else if (devarianted.getValue() instanceof ImmutableDictionary) {
        ImmutableDictionary childrenDict = (ImmutableDictionary) devarianted.getValue();
        Map<String, ImmutableParseModel> map = new LinkedHashMap<>();
        for (Map.Entry<String, Value> entry : childrenDict.entrySet()) {
          Value child = entry.getValue();
          // Each dictionary value must hold an ImmutableParseModel; any other value fails the cast
          // with ClassCastException.
          map.put(entry.getKey().toLowerCase(), ((ImmutableParseModel) child.getValue()));
        }
        this.childrenAsMap = Collections.unmodifiableMap(map);
        this.childrenAsList = null;
      } else {
        throw new IllegalStateException("Cannot set children with type " + devarianted.getType().getTypeName());
      }
      return this;
    }

    /**
     * Each call makes a new instance from the builder's current state, so one builder can produce
     * several nodes.
     */
    public ImmutableParseModel build() {
      return new ImmutableParseModel(this);
    }

  }
}
