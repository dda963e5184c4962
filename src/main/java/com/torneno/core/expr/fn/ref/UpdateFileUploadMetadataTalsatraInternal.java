/*
 * Replaces the metadata stored under one key of the flow uploads binding on the top-level script
 * context and reports success as a script boolean. The key is cast to a string and must not be
 * null; the new metadata is the second argument.
 */
package com.torneno.core.expr.fn.ref;

import com.torneno.core.Constants;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.bind.TalsatraBindings;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.sail.UiSourceBindings;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UpdateFileUploadMetadataTalsatraInternal extends PublicFunction {
  public static final String FN_NAME = "updatefileuploadmetadata_talsatra_internal";

  private static final Logger LOG = LoggerFactory.getLogger(UpdateFileUploadMetadataTalsatraInternal.class);

  private static final Value TRUE = Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
  private static final Value FALSE = Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) {
    check(params, 2, 2);

    Value<String> idValue = Type.STRING.cast(params[0], context);
    if (idValue.isNull()) {
      throw new IllegalArgumentException("Key cannot be null");
    }

    TalsatraBindings talsatraBindings = context.getTalsatraTopParent().getBindings();
    Value metadata = talsatraBindings.get(UiSourceBindings.FLOW_UPLOADS);

    // With no flow uploads binding, as outside UI expressions, the call logs an error and returns
    // false instead of throwing.
    if (metadata == null) {
      LOG.error(
          UpdateFileUploadMetadataTalsatraInternal.class.getSimpleName()
              + " should not be called outside of UI SAIL expressions. Called with args: "
              + Arrays.toString(params));

      return FALSE;
    }

    Value[] indices = new Value[]{idValue};

    // Selecting first means only keys that already have an entry are updated; an unknown key
    // returns false and leaves the binding unchanged.
    Value maybeSelection = metadata.select(indices, context);
    if (maybeSelection.isNull()) {
      return FALSE;
    }

    Value updatedMetadata = metadata.update(context, params[1], indices);
    // The updated value is written back to the binding so later reads through the top-level
    // context see it.
    talsatraBindings.set(UiSourceBindings.FLOW_UPLOADS, updatedMetadata);
    return TRUE;
  }

  @Override
  public boolean hideFromTrace() {
    return true;
  }
}
