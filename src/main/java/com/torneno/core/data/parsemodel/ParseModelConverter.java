/*
 * Builds the record value that stands for a parse model node. An ImmutableParseModel instance is
 * wrapped whole as the immutable parse model type. Any other node is written out as fifteen named
 * fields, each read through its own getter; a subclass supplies the target type, the empty child
 * list, the recursive child conversion and the getters declared abstract. Children are converted
 * recursively through toValue(BaseParseModel), so a whole tree becomes nested records.
 * createRecordConverter is the factory that returns the concrete subclass.
 */
package com.torneno.core.data.parsemodel;

import com.torneno.core.Constants;
import com.torneno.core.data.FieldAddressable;
import com.torneno.core.data.ImmutableParseModel;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ImmutableParseModelConstants;
import com.torneno.core.util.FluentFieldAddressable;
import com.torneno.core.util.FluentImmutableDictionary;
import com.torneno.core.util.FluentValueList;
import com.torneno.type.TalsatraTypeLong;

/**
 * Abstract class to convert a parse model to its value representation
 *
 */

public abstract class ParseModelConverter {

  protected abstract BaseParseModel<?> getInstance();
  protected abstract Type getTargetConversionType();
  protected abstract Value<?> emptyChildrenList();
  protected abstract Value<FieldAddressable> toValue(BaseParseModel<?> parseModel);

  public static ParseModelConverter createRecordConverter(BaseParseModel<?> instance) {
    return new ParseModelToValueCdtConverter(instance);
  }

  /**
   * The unchecked cast lets callers choose the FieldAddressable type they expect; nothing here
   * checks that choice.
   */
  public <F extends FieldAddressable> Value<F> toValue() {
    if (this.getInstance() instanceof ImmutableParseModel) {
      // An immutable node is wrapped as it stands, so none of the field getters below run for it.
      return (Value<F>) (Value) Type.getType(ImmutableParseModelConstants.QNAME).valueOf((ImmutableParseModel) this.getInstance());
    }
    // Each key names a field in a record of getTargetConversionType; a getter that throws, such as
    // getPathValue or getChildrenMap, aborts the whole conversion.
    return (Value<F>) FluentFieldAddressable.FACTORY.create(getTargetConversionType())
      .put("name", getNameValue())
      .put("type", getTypeValue())
      .put("subtype", getSubtypeValue())
      .put("unlimited", getUnlimitedTypeValue())
      .put("isUnlimitedParam", getIsUnlimitedParamValue())
      .put("elementType", getElementTypeValue())
      .put("elementName", getElementNameValue())
      .put("value", getValueValue())
      .put("path", getPathValue())
      .put("isGenerated", getIsGeneratedValue())
      .put("domain", getDomainValue())
      .put("children", getChildrenValue())
      .put("tokens", getTokensValue())
      .put("details", getDetailsValue())
      .put("documentedType", getDocumentedTypeValue())
      .toValue();
  }

  public Value<?> getChildrenValue() {
    BaseParseModel<?> instance = this.getInstance();
    // Index access is tested before key access, so a node that reports both gets a list, never a
    // dictionary.
    if (instance.childrenAccessibleByIndex()) {
      return getChildrenList();
    }
    if (instance.childrenAccessibleByKey()) {
      return getChildrenMap();
    }
    // A node whose children are reachable neither way still gets a children field, an empty list
    // from the subclass, rather than a null.
    return emptyChildrenList();
  }

  public Value<?> getDomainValue() {
    Domain domain = this.getInstance().getDomain();
    // Both a missing domain and Domain.DEFAULT become a null string, so the default domain is
    // never written by name.
    if (domain == null || domain == Domain.DEFAULT) {
      return Type.STRING.nullValue();
    }
    return Type.STRING.valueOf(domain.getDomainName());
  }

  public abstract Value<?> getTypeValue();
  public abstract Value<?> getSubtypeValue();
  public abstract Value<?> getUnlimitedTypeValue();
  public abstract Value<?> getElementTypeValue();
  public abstract Value<?> getTokensValue();
  public abstract Value<?> getDetailsValue();

  protected static Value<Integer> toIntegerValue(Long storage) {
    if (storage == null) {
      return Type.INTEGER.nullValue();
    }
    // intValue keeps only the low 32 bits, so 2147483648L becomes -2147483648; null becomes a null
    // integer rather than zero.
    return Type.INTEGER.valueOf(storage.intValue());
  }

  protected static Value<String> toStringValue(String storage) {
    if (storage == null) {
      return Type.STRING.nullValue();
    }
    return Type.STRING.valueOf(storage);
  }

  protected static Value<?> getBooleanValue(Boolean value) {
    if (value == null) {
      // Unlike the integer and string helpers, a null Boolean becomes false rather than a null
      // value.
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
    return Type.BOOLEAN.valueOf(value ? Constants.BOOLEAN_TRUE : Constants.BOOLEAN_FALSE);
  }

  public Value<Integer> elementIndexValue() {
    Integer elementIndex = this.getInstance().getElementIndex();
    // An index of zero is treated like a missing index: 0 gives a null integer, while 3 gives 3.
    if (elementIndex == null || elementIndex == 0) {
      return Type.INTEGER.nullValue();
    }
    return Type.INTEGER.valueOf(elementIndex);
  }

  public Value<?> getElementNameValue() {
    BaseParseModel<?> instance = this.getInstance();
    // For an indexed element the elementName field carries the integer index instead of a string,
    // so that field's value type depends on the node.
    if (instance.isIndexedElement()) {
      return elementIndexValue();
    }
    return toStringValue(instance.getElementName());
  }

  public Value<?> getDocumentedTypeValue(){
    if (this.getInstance().getDocumentedType() == null) {
      return Type.TYPE.nullValue();
    }
    return Type.TYPE.valueOf(this.getInstance().getDocumentedType());
  }
  
  public Value<?> getIsUnlimitedParamValue() {
    return getBooleanValue(this.getInstance().isUnlimitedParam());
  }

  public Value<?> getIsGeneratedValue() {
    return getBooleanValue(this.getInstance().isGenerated());
  }

  /**
   * Turns the node's path into a variant-typed list, so strings and integers can sit side by side.
   */
  public Value<?> getPathValue() {
    FluentValueList list = new FluentValueList();
    for (Object element : this.getInstance().getPath()) {
      if (element == null) {
        throw new IllegalStateException("A dictionary key cannot be null.");
      } else if (element instanceof String) {
        list.add(Type.STRING.valueOf(element.toString()));
      } else if (element instanceof Number) {
        // Any Number is cut to an int, so 2L gives 2 and 2.7 gives 2.
        list.add(Type.INTEGER.valueOf(((Number) element).intValue()));
      } else {
        // A null step or a step that is neither a String nor a Number stops the conversion with an
        // exception naming its class.
        throw new IllegalStateException("A dictionary key cannot be of type "
          + element.getClass() + "(" + element.toString() + ")");
      }
    }
    return list.toValue(TalsatraTypeLong.VARIANT.longValue());
  }

  public Value<String> getNameValue() {
    return toStringValue(this.getInstance().getName());
  }

  public Value<String> getValueValue() {
    return toStringValue(this.getInstance().getValue());
  }

  /**
   * Converts each child in order to a nested record and collects them into a list whose type id
   * comes from this node's target type.
   */
  public Value<?> getChildrenList() {
    return this.getInstance().getChildren().stream()
      .map(this::toValue)
      .reduce(FluentValueList.create(), (list, value) -> list.add(value), (list1, list2) -> list1)
      .toValue(this.getTargetConversionType().getTypeId().longValue());
  }

  /**
   * Builds a dictionary from each child's element name to its converted record; the first child
   * without a name stops the conversion.
   */
  public Value<?> getChildrenMap() {
    return this.getInstance().getChildren().stream()
      .reduce(
        FluentImmutableDictionary.create(),
        (dict, value) -> {
          String key = value.getElementName();
          if (key == null || key.isEmpty()) {
            throw new IllegalStateException("All keyworded children must have an element name.");
          }
          return dict.put(key, this.toValue(value));
        },
        (dict1, dict2) -> dict1)
      .toValue();
  }
}
