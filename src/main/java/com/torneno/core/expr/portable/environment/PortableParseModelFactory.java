/*
 * A single method, createModel, turns a Parse into a BaseParseModel, given a list of node ids, an
 * exception-handling flag and a ParseModelContext.
 */
package com.torneno.core.expr.portable.environment;

import com.torneno.core.data.parsemodel.BaseParseModel;
import com.torneno.core.data.parsemodel.ParseModelContext;
import com.torneno.core.expr.Parse;

import java.util.List;

/**
 * Builds the parse model of a parsed expression.
 */
public interface PortableParseModelFactory {

  BaseParseModel<?> createModel(Parse parse, List<Integer> parseModelNodeIdsToParse, boolean gracefullyHandleExceptions,
      ParseModelContext parseModelContext);
}
