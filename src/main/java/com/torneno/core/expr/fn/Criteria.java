package com.torneno.core.expr.fn;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.environment.ExpressionEnvironment;

/**
 * A criteria written as text, as countif and sumif take it: an optional comparison operator (=,
 * <>, <, <=, >, >=; = when there is none) and the operand, as in ">5" or "<>done". A number is
 * compared with a number operand by value; anything else compares as text, ignoring case.
 */
public class Criteria {
  private static final String[] OPERATORS = { "<>", "<=", ">=", "=", "<", ">" };

  private final String operator;
  private final String operand;

  public Criteria(String criteria, ExpressionEnvironment expressionEnvironment) {
    final String text = criteria == null ? "" : criteria.trim();
    String op = "=";
    for (String candidate : OPERATORS) {
      if (text.startsWith(candidate)) {
        op = candidate;
        break;
      }
    }
    this.operator = op;
    this.operand = (text.startsWith(op) ? text.substring(op.length()) : text).trim();
  }

  public boolean eval(Value value, TalsatraScriptContext ctx) {
    final Value v = value.getRuntimeValue();
    final int comparison;
    final Double number = v.isNull() ? null : toNumber(v);
    final Double operandNumber = parse(operand);
    if (number != null && operandNumber != null) {
      comparison = Double.compare(number, operandNumber);
    } else {
      final String s = v.isNull() ? "" : Type.STRING.castStorage(v, ctx.getSession());
      comparison = (s == null ? "" : s).compareToIgnoreCase(operand);
    }
    switch (operator) {
      case "<>": return comparison != 0;
      case "<=": return comparison <= 0;
      case ">=": return comparison >= 0;
      case "<": return comparison < 0;
      case ">": return comparison > 0;
      default: return comparison == 0;
    }
  }

  private static Double toNumber(Value v) {
    return Type.isOneOf(v.getType(), Type.INTEGER, Type.DOUBLE, Type.BIG_RATIONAL)
        ? Double.valueOf(((Number) v.getValue()).doubleValue()) : null;
  }

  private static Double parse(String s) {
    try {
      return Double.valueOf(s);
    } catch (NumberFormatException e) {
      return null;
    }
  }
}
