/*
 * Resolves a rule from the first argument and applies it through a subclass's op to the remaining
 * arguments, which must all be lists of the same length. The first argument is either an ID
 * reference in the rule or default domain, or a value cast to a string and used as the rule name.
 * The second argument is cast to a list if it is not one. The rule is looked up in the context's
 * repository, the lengths are compared, and the array that op returns is condensed into one list
 * value.
 */
package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

/**
 * Base class for dynamic functions. A dynamic function takes a rule as a parameter.
 */
public abstract class Dynamic extends PublicFunction
{
  public static final int FUNCTIONAL_RULE_COUNT_LIMIT_DEFAULT = 1000;
  public static int FUNCTIONAL_RULE_COUNT_LIMIT = FUNCTIONAL_RULE_COUNT_LIMIT_DEFAULT;

  @Override
  public Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException
  {
    // At least two arguments are required: the rule and one list.
    check(value, 2);
    Id ruleId; 
    try
    {
      if (value[0].getType().equals(Type.ID_REFERENCE))
      {
        ruleId = (Id) value[0].getValue();
        // References to any other domain are rejected, so only rule IDs or unqualified IDs reach
        // the repository lookup.
        if (!ruleId.getDomain().equals(Domain.RULE) && !ruleId.isDefaultDomain())
        {
          throw new FunctionException("Can only reference rule, not " + ruleId.getDomain());
        }
      }
      else
      {
        // Any non-reference value is treated as the rule's name.
        String ruleName = Type.STRING.castStorage(value[0], context.getSession());
        ruleId = new Id(Domain.RULE, ruleName);
      }
      if (!value[1].getType().isListType())
      {
        // Only this first data argument is cast to a list here; later arguments keep their types.
        value[1] = value[1].getType().listOf().cast(value[1], context.getSession());
      }
    }
    catch (InvalidTypeException e)
    {
      throw new FunctionException("Invalid type: " + e.getMessage(), e);
    }

    // A missing rule gives null rather than an exception, so it is checked below.
    Rule rule = context.getExpressionEnvironment().getRuleRepository().getRuleById(ruleId);
    if (rule == null)
    {
      throw new FunctionException("Could not find rule " + ruleId);
    }

    // The rule argument is dropped: for arguments (rule, A, B), paramCount is 2 and params is [A,
    // B].
    int paramCount = value.length - 1;
    Value[] params = new Value[paramCount];
    System.arraycopy(value, 1, params, 0, paramCount);

    // The first parameter's length is the common length passed to op; lengths 3 and 4 would throw.
    int length = params[0].getLength();
    for (int i = 1; i < paramCount; i++)
    {
      int lengthi = params[i].getLength();
      if (length != lengthi)
      {
        throw new FunctionException("Dynamic function parameters must all "
            + "be same length, but found lengths " + length + " and " + lengthi);
      }
    }

    return Condense.condenseList(op(evalPath, rule, params, length, context), context.getSession());
  }

  /**
   * Subclasses apply the rule across the parameters, using length as the number of positions to
   * evaluate.
   */
  public abstract Value[] op(EvalPath evalPath, Rule rule, Value[] ps, int length, TalsatraScriptContext context)
      throws ScriptException;
}
