/*
 * Implements getfeaturetoggle_talsatra_internal, which reads a boolean feature toggle by name from
 * the context's expression environment and returns Value.TRUE or Value.FALSE. An optional second
 * argument supplies the default passed to getBoolean. That default must be Boolean or null.
 */
package com.torneno.core.expr;

import com.torneno.core.Constants;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.util.PortablePreconditions;

public class GetFeatureToggleTalsatraInternal extends PublicSignature {

  public static final String FN_NAME = "getfeaturetoggle_talsatra_internal";

  private static final int TOGGLE_KEY_INDEX = 0;
  private static final int FALLBACK_VALUE_INDEX = 1;
  private static final String TALSATRA_FEATURE_PREFIX_DOT = "talsatra.feature.";

  public GetFeatureToggleTalsatraInternal() {
    super(Type.VARIANT, new Type[] {Type.STRING, Type.VARIANT, Type.TYPE});
  }

  @Override
  public Value eval(EvalPath path, Value[] args, TalsatraScriptContext context) throws ScriptException {
    super.check(args, 1, 2);

    // A null name fails here with a message that starts with FN_NAME.
    String toggleName = PortablePreconditions.checkNotNull((String) args[TOGGLE_KEY_INDEX].getValue(),
        FN_NAME + " requires a non-null property name.");

    Object defaultObjValue;
    if (args.length >= 2) {
      Value defaultValue = args[FALLBACK_VALUE_INDEX].getRuntimeValue();
      defaultObjValue = defaultValue.getValue();
      Type defaultType = defaultValue.getType();
      // A null default is cast to Boolean storage rather than rejected. Any other default whose
      // type is not BOOLEAN throws IllegalArgumentException.
      if (Value.isNull(defaultValue)) {
        // Don't expect user to cast their own nulls; a null default is cast to Boolean.
        defaultObjValue = Type.BOOLEAN.castStorage(defaultValue, context.getSession());
      } else if (!defaultType.equals(Type.BOOLEAN)) {
        throw new IllegalArgumentException("The default value did not match the return type. Expected Boolean but received " + defaultType + ".");
      }
    } else {
      defaultObjValue = null;
    }

    // This allows this function to be called with the name either includes the talsatra prefix or not.
    String actualFeatureToggleName = toggleName.startsWith(TALSATRA_FEATURE_PREFIX_DOT)
        ? toggleName.substring(TALSATRA_FEATURE_PREFIX_DOT.length())
        : toggleName;

    // The default is true only when the value equals Constants.BOOLEAN_TRUE; a missing, null or
    // false default all give false. The name "talsatra.feature.dark" looks up "dark", and so does
    // a plain "dark".
    boolean isEnabled = context.getExpressionEnvironment().getEvaluatorFeatureTogglesProvider().getFeatureToggles()
        .getBoolean(actualFeatureToggleName,
            defaultObjValue != null && defaultObjValue.equals(Constants.BOOLEAN_TRUE));
    return isEnabled ? Value.TRUE : Value.FALSE;
  }
}
