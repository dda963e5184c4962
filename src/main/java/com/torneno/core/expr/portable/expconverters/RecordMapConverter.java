/*
 * Renders a record map as a constructor call of its record type. The type's name is looked up
 * through the evaluation environment's facade. Entry formatting is handed to the shared map
 * helper, with a callback that converts each field value recursively. The constructor text is
 * built once and serves both as the output's opening and as the enclosing expression.
 */
package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.PortableRecordTypeFacade;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

/**
 * Writes a record map as a call of its record type, 'recordType!{uuid}name'(field: value, ...). The
 * record type is the map's own, so it is read from the value rather than from its type.
 */
public class RecordMapConverter extends AbstractTalsatraMapConverter<Void> {

  @Override
  public String convert(Value expressionValue, int simplifyMask, Map<Type, String> typeToWrapperRuleMap,
      Map<Type, ExpressionWriter> customConverters, Set<QName> allowListedQName, TalsatraScriptContext talsatraScriptContext,
      Type forcedCastType) {
    Object avalue = expressionValue.getValue();
    if (avalue == null) {
      return displayCastExpression(expressionValue.getType(), "null", simplifyMask, null);
    }
    RecordMap recordMap = (RecordMap) avalue;
    String constructor = recordTypeConstructor(recordMap.getRecordTypeUuid(), EvaluationEnvironment.getRecordTypeFacade());
    Object[] keys = recordMap.getKeys();
    // A map with no keys skips the shared helper and closes the call at once, giving for example
    // 'recordType!{u}'() when no name is found.
    if (keys.length == 0) {
      return constructor + ")";
    }
    // The builder already holds the constructor. The lambda converts each field value with the
    // same mask, rules, custom converters and allow list, with no forced cast.
    return convertTalsatraMapToString(expressionValue, talsatraScriptContext, recordMap, keys, null, new StringBuilder(constructor),
        value -> ConvertToTalsatraExpression.ofWithTypeToWrapperRuleMapping(value, simplifyMask, typeToWrapperRuleMap, customConverters,
            allowListedQName, talsatraScriptContext),
        new EnclosingExpression(constructor, ")"));
  }

  private static String recordTypeConstructor(final String recordTypeUuid, final PortableRecordTypeFacade facade) {
    // With no facade, or no name for the UUID, the name part is left empty, so the constructor
    // still carries the UUID alone.
    String name = facade == null ? null : facade.getRecordNameByUuidAsAdmin(recordTypeUuid);
    return "'recordType!{" + recordTypeUuid + "}" + (name == null ? "" : name) + "'(";
  }

  @Override
  protected EnclosingExpression enclosingExpression(final Type type, final PortableRecordTypeFacade facade) {
    return new EnclosingExpression("(", ")");
  }

  @Override
  protected String emptyOf(final int simplifyMask, final Type type, final PortableRecordTypeFacade facade) {
    return "()";
  }
}
