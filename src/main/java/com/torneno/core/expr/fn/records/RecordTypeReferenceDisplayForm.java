/*
 * Turns a record type reference value into a quoted string literal of the form
 * 'domain!{uuid}name', which the Javadoc says re-parses into the same record type. A null input
 * gives a null string, and any other non-reference type is rejected with an exception.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

/**
 * SYS!recordTypeReferenceDisplayForm. Internal use only. Creates a String literal that when re-parsed, clones the record type refered to by the input record type reference.
 */
public class RecordTypeReferenceDisplayForm extends Function {
  public static final String FN_NAME = "recordTypeReferenceDisplayForm";
  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  @Override
  public Value eval(EvalPath ev, Value[] params, TalsatraScriptContext contex) throws ScriptException {
    check(params, 1, 1);
    if (Value.isNull(params[0])) {
      return Type.STRING.nullValue();
    }
    if (!Type.RECORD_TYPE_REFERENCE.equals(params[0].getType())) {
      throw new IllegalArgumentException("Cannot produce display form for type: " + params[0].getType());
    }
    RecordTypeReference recordTypeReference = (RecordTypeReference) params[0].getValue();
    String uuid = recordTypeReference.getUuid();
    String name = recordTypeReference.getName();
    // Periods and single quotes are removed from the name, the quote because it would close the
    // literal early; for example my.rec'x becomes myrecx, and a null name becomes an empty string.
    name = null != name ? name.replaceAll("[".concat(".'").concat("]"), "") : "";
    return Type.STRING.valueOf("'" + Domain.RECORD_TYPE_REFERENCE.getOriginalDomainName() + "!{" + uuid + "}" + name + "'");
  }
}
