/*
 * Formats a java.text.MessageFormat pattern for the sys function replaceTokens. eval casts the
 * first argument to a string pattern. getReplacements checks each later argument's runtime type
 * and unwraps it. MessageFormat then fills {0}, {1} and so on with those values, using the
 * context's locale.
 */
package com.torneno.core.expr.fn.text;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.IntStream;

/**
 * Formats a MessageFormat pattern with the given replacement values.
 */
public class ReplaceTokens extends Function {

  public static final Id FN_ID = new Id(Domain.SYS, "replaceTokens");

  /**
   * Only scalar types are allowed. The LinkedHashSet keeps the listed order, so the error message
   * prints them in this order.
   */
  private static final Set<Type> ALLOWED_PLACE_HOLDER_TYPES = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(
    Type.BOOLEAN, Type.DOUBLE, Type.INTEGER, Type.NULL, Type.STRING
  )));

  @Override
  public Value eval(EvalPath evalPath, Value[] params, TalsatraScriptContext ctx) throws ScriptException {
    if (params.length == 0) {
      return Type.STRING.nullValue();
    }

    // With no replacements, the lone argument is only cast and never parsed. Braces and
    // apostrophes in it therefore survive as written.
    if (params.length == 1) {
      return Type.STRING.cast(params[0], ctx);
    }

    String pattern = Type.STRING.castStorage(params[0], ctx);
    Object[] pathReplacements = getReplacements(params);

    // The pattern "Hi {0}, {1}" with "Ann" and 3 gives "Hi Ann, 3". Apostrophes in the pattern act
    // as MessageFormat quotes.
    MessageFormat format = new MessageFormat(pattern, ctx.getLocale());
    return Type.STRING.valueOf(format.format(pathReplacements));
  }

  private Object[] getReplacements(Value[] params) {
    // Index 0 is the pattern, so argument i fills placeholder {i-1}.
    return IntStream.range(1, params.length)
      .mapToObj(i -> {
        Value value = params[i].getRuntimeValue();

        if (!ALLOWED_PLACE_HOLDER_TYPES.contains(value.getType())) {
          throw new IllegalArgumentException("The replacement parameter of replaceTokens only accepts the following types: " + ALLOWED_PLACE_HOLDER_TYPES + ", received " + value.getType());
        }

        return value.getValue();
      })
      .toArray(Object[]::new);
  }

}
