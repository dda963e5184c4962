/*
 * Converts a parse model node, mutable or immutable, into a value of the matching parse model
 * type. The target type is chosen by whether the held instance is an ImmutableParseModel.
 * Enum-like fields become strings through toString, with null kept as a null string. Token groups
 * become a list of token records, and details are always given back as a variant. Each child gets
 * a converter of its own through the base class factory. Static helpers look up the parse model
 * types and wrap a FieldAddressable as whichever one fits it.
 */
package com.torneno.core.data.parsemodel;

import com.torneno.core.data.FieldAddressable;
import com.torneno.core.data.ImmutableParseModel;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.cdt.ImmutableParseModelConstants;
import com.torneno.core.expr.portable.cdt.ParseModelConstants;
import com.torneno.core.expr.portable.cdt.ParseModelTokensConstants;
import com.torneno.core.util.FluentRecord;
import com.torneno.core.util.FluentValueList;

import javax.xml.namespace.QName;

/**
 * An implementation of ParseModelConverter Used to convert either a mutable or immutable parse model instance to the corresponding value
 * CDT
 *
 */

public final class ParseModelToValueCdtConverter extends ParseModelConverter {

  private final BaseParseModel<?> instance;

  /**
   * Package-private, so code outside the package creates instances through
   * ParseModelConverter.createRecordConverter.
   */
  ParseModelToValueCdtConverter(BaseParseModel<?> instance) {
    this.instance = instance;
  }

  /**
   * Looks up a type by local part in the same namespace that the QNAME constants use.
   */
  private static Type getTypeByLocalPart(String localPart) {
    return Type.getType(new QName("http://www.talsatra.com/ae/types/2009", localPart));
  }

  @Override
  protected BaseParseModel<?> getInstance() {
    return this.instance;
  }

  @Override
  protected Type getTargetConversionType() {
    // An immutable node targets the immutable parse model type, and every other node targets the
    // mutable one; this choice also sets the type of child lists.
    if (this.instance instanceof ImmutableParseModel) {
      return Type.getType(ImmutableParseModelConstants.QNAME);
    }
    return Type.getType(ParseModelConstants.QNAME);
  }

  @Override
  public Value<?> getTypeValue() {
    ParseModelNodeType type = this.instance.getType();
    if (type == null) {
      return Type.STRING.nullValue();
    }
    return Type.STRING.valueOf(type.toString());
  }

  @Override
  public Value<?> getUnlimitedTypeValue() {
    ParseModelUnlimitedParameterPosition unlimitedPos = this.instance.getUnlimitedParameterPosition();
    if (unlimitedPos == null) {
      return Type.STRING.nullValue();
    }
    return Type.STRING.valueOf(unlimitedPos.toString());
  }

  @Override
  public Value<?> getElementTypeValue() {
    ParseModelElementType type = this.instance.getElementType();
    if (type == null) {
      return Type.STRING.nullValue();
    }
    return Type.STRING.valueOf(type.toString());
  }

  @Override
  protected Value<?> emptyChildrenList() {
    // Builds an empty list of the target type, so a node with no reachable children still has a
    // value of the expected list type.
    Type type = this.getTargetConversionType().listOf();
    return type.valueOf(type.emptyOf());
  }

  @Override
  public Value<?> getTokensValue() {
    final Type type = Type.getType(ParseModelTokensConstants.QNAME);
    // Each token group becomes a string list held in the tokens field of its own record, so two
    // groups such as [a, b] and [c] give a list of two records.
    return instance.getTokens().stream()
      .map(t -> Type.LIST_OF_STRING.valueOf((t.toArray(new String[0]))))
      .map(t -> FluentRecord.create(type).put("tokens", t).toValue())
      .reduce(FluentValueList.create(), (list, v) -> list.add(v), (list1, list2) -> list1)
        .toValue(type.getTypeId().longValue());
  }

  @Override
  public Value<?> getSubtypeValue() {
    return ParseModelNodeSubtype.ParseModelNodeSubtypeValueConverter.toValue(this.instance.getSubtypes());
  }

  @Override
  public Value<?> getDetailsValue(){
    Value<?> variant = this.instance.getDetails();

    // A null becomes a null variant, a value that is already a variant comes back unchanged, and
    // any other value is wrapped once, so the result is always variant-typed and never wrapped
    // twice.
    if(variant == null){
      return Type.VARIANT.nullValue();
    } else if (variant.getType().isVariant()){
      return variant;
    }else{
      return Type.VARIANT.valueOf(new Variant(variant));
    }
  }

  @Override
  protected Value<FieldAddressable> toValue(BaseParseModel parseModel) {
    // Every child gets a new converter, so each child picks its own target type from its own
    // mutability.
    return ParseModelConverter.createRecordConverter(parseModel).toValue();
  }

  public static Type<Object> getParseModelCdtType() {
    return Type.getType(ParseModelConstants.QNAME);
  }

  public static Type<Object> getParseModelCdtListType() {
    return Type.getType(ParseModelConstants.QNAME).listOf();
  }
  
  public static Type<Object> getImmutableParseModelType() {
    return Type.getType(ImmutableParseModelConstants.QNAME);
  }

  /**
   * Chooses the wrapping type from the object's runtime class, so immutable models get the
   * immutable type and anything else gets the mutable one.
   */
  public static Value<? extends FieldAddressable> toParseModelCDTValue(FieldAddressable parseModel) {
    if(parseModel instanceof ImmutableParseModel) {
      return (Value<? extends FieldAddressable>) (Value) getImmutableParseModelType().valueOf(parseModel);
    } else {
      return (Value<? extends FieldAddressable>) (Value) getParseModelCdtType().valueOf(parseModel);
    }
  }
}
