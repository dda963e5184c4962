package com.torneno.core.expr.portable.expconverters;

import com.torneno.core.data.HasIndexableProperties;
import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.ExpressionWriter;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Map;

/**
 * Writes the references to record types and to their actions, fields, filters, relationships and
 * search results as literal object references, #"<stored form>". A reference that does not give
 * its stored form is internalized.
 */
public class LiteralRecordObjectReferenceConverter extends ExpressionWriter {

  private static final String STORED_FORM = "storedForm";

  @Override
  public String convert(final Type dt, final Object avalue, final Value dis, final int simplifyMask, final Map<Type, String> typeToWrapperRuleMap,
      final Map<Type, ExpressionWriter> customConverters, final TalsatraScriptContext talsatraScriptContext, final Type forcedCastType) {
    if (avalue == null || dt.isNull(avalue)) {
      return displayCastExpression(dt, "null", simplifyMask, forcedCastType);
    }
    if (avalue instanceof RecordTypeReference) {
      return "#\"" + RecordTypeReference.getStoredForm(((RecordTypeReference) avalue).getUuid()) + "\"";
    }
    if (avalue instanceof HasIndexableProperties) {
      // the stored form property is already written as #"..."
      Value storedForm = ((HasIndexableProperties) avalue).getProperty(STORED_FORM);
      if (storedForm != null && !storedForm.isNull()) {
        return String.valueOf(storedForm.getValue());
      }
    }
    return internalize(dis, avalue);
  }

}
