/*
 * Checks one email address or a list of them and returns true when every address passes
 * TalsatraEmailValidator. Null values, empty strings and null list entries all count as valid. The
 * argument is cast to a string or to a string list, depending on whether its type is a list type.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.util.TalsatraEmailValidator;

public class IsValidEmailAddress extends PublicFunction {
  public static final String FN_NAME = "isvalidemailaddress_talsatra_internal";
  public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

  public IsValidEmailAddress() {
    setKeywords(new String[] { "emailAddress" });
  }

  @Override
  public Value eval(EvalPath evalPath, Value[] parameters, TalsatraScriptContext ctx) {
    // The upper bound is the argument count itself, so one or more arguments pass this check. Only
    // the first argument is read.
    check(parameters, 1, parameters.length);
    Value value = parameters[0];
    Type type = value.getType();
    return Type.getBooleanValue(Value.isNull(value) ? true : (type.isListType() ? isValid(Type.LIST_OF_STRING.castStorage(value, ctx)) : isValid(Type.STRING.castStorage(value, ctx))));
  }

  public boolean isValid(String email) {
    // Null or empty strings count as valid and are never sent to the validator.
    return Strings.isNullOrEmpty(email) ? true : TalsatraEmailValidator.getInstance().isValid(email);
  }

  public boolean isValid(String[] emails) {
    // Returns false at the first invalid entry. A null array or an empty list yields true.
    if (emails != null) {
      for (int i = 0; i < emails.length; i++) {
        if (!isValid(emails[i])) {
          return false;
        }
      }
    }
    return true;
  }
}
