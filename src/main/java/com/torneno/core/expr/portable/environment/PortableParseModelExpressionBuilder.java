package com.torneno.core.expr.portable.environment;

import com.torneno.core.data.ImmutableParseModel;

/**
 * Writes the expression a parse model stands for.
 */
public interface PortableParseModelExpressionBuilder {

  String getExpressionFromParseModel(ImmutableParseModel parseModel);
}
