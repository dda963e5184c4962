package com.torneno.expr.client.scriptingfunctions.beanaccessorfunctions;

import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.content.ClientContentEngine;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;

import java.util.Map;

/**
 * content(id, property) on a device: a property of a document, read from the metadata of the
 * files uploaded while offline (their ids are negative). A document the device holds no metadata
 * for, or a property its metadata lacks, gives null.
 */
public class DeviceContentTalsatraInternal extends PublicFunction {
  private static final long serialVersionUID = 1L;

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext context) {
    check(params, 2, 2);
    final Value id = params[0];
    final Value property = params[1];
    final ClientContentEngine contentEngine = EvaluationEnvironment.getClientContentEngine();
    if (id.isNull() || property.isNull() || contentEngine == null) {
      return Value.getNull();
    }
    final Map<String, Object> metadata = contentEngine.getFileMetadata(id.intValue());
    if (metadata == null) {
      return Value.getNull();
    }
    return Value.valueOf(context, metadata.get(property.toString()));
  }
}
