/*
 * Returns the keys of a single value, choosing the source by type. A record type yields its
 * declared key names, a record proxy yields its RecordMap keys, and other field-addressable values
 * yield their own keys. A null value that is not a record proxy yields an empty string list. List
 * and UI types, and types that are not field-addressable, raise an unexpected-parameter-types
 * error.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.FieldAddressable;
import com.torneno.core.data.RecordField;
import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Set;

public class Keys extends PublicFunction {

  private static final String FN_NAME = "keys";

  public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private static final String[] KEYWORDS = {"value"};

  public Keys() {
    setKeywords(KEYWORDS);
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) throws ScriptException {
    check(parameters, 1, 1);
    Value param = parameters[0];
    Type type = param.getType();
    // Lists and UI values are rejected before any cast to a key-bearing type is tried.
    if (type.isListType() || type.isUI()) {
      throw new TalsatraRuntimeException(ErrorCode.EE_UNEXPECTED_PARAMETER_TYPES, type.getTypeName());
    }

    Object value = param.getValue();
    // record types return the keys declared on the type
    if (type.isRecordType()) {
      // This branch is taken even for a null record value, because it reads the keys from the type
      // rather than the value.
      return Type.LIST_OF_STRING.valueOf(type.keys().getKeys());
    }
    // a null value that is not a record proxy has no keys
    else if (Value.isNull(param) && !RecordProxyDatatypeUtils.isRecordProxyDatatype(type)) {
      // The result is an empty list of strings, whereas a null record proxy below gets an empty
      // list of record fields instead.
      return Type.LIST_OF_STRING.valueOf(new String[] {});
    }
    else if (RecordProxyDatatypeUtils.isRecordProxyDatatype(type)) {
      // A non-null proxy's value is cast to RecordMap, which supplies its keys already wrapped as
      // a value.
      return Value.isNull(param) ? Type.LIST_OF_RECORD_FIELD.valueOf(new RecordField[] {}) : ((RecordMap) value).getKeysAsValue();
    }

    // Reached only for non-null values that are neither record types nor record proxies.
    if (type.isFieldAddressable()) {
      return ((FieldAddressable) value).getKeysAsValue();
    }
    else {
      throw new TalsatraRuntimeException(ErrorCode.EE_UNEXPECTED_PARAMETER_TYPES, type.getTypeName());
    }
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
