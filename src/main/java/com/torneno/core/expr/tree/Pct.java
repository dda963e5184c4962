/*
 * Evaluates a postfix percentage node with a single operand, dividing the operand's value by one
 * hundred along a type-specific path. In eval, the operand's foundation type and its runtime value
 * together pick the branch, and null or NaN operands are reported as runtime errors. The other
 * methods rebuild the node with new children, a new cast type or a lexical scope, and write it
 * back out as the operand followed by this node's token.
 */
package com.torneno.core.expr.tree;

import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Complex;
import com.torneno.core.data.Fraction;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.TokenCollection;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

public final class Pct extends Tree
{
  /**
   * Builds the node with no lexical eval path or context; defer0 builds a copy that has them.
   */
  public Pct(TokenText source, Tree body) {
    this(null, null, source, body);
  }

  private Pct(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Tree body) {
    super(lexicalEvalPath, lexicalContext, source, body);
  }

  /**
   * Constructor for creating a copy with a new cast type.
   */
  protected Pct(final Pct copy, final Type type) {
    super(copy, type);
  }

  private Pct(final Pct copy, final Tree[] nodes) {
    super(copy, nodes);
  }

  @Override
  public Pct withChildren(Tree[] children) {
    return new Pct(this, children);
  }

  @Override
  public Pct withCastType(final Type castType) {
    // Returns this node itself when the cast type already matches.
    return sameCastType(castType) ? this : new Pct(this, castType);
  }

  @Override
  protected Pct defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
    // Keeps the source token and the single child, and only binds the lexical path and context.
    return new Pct(lexicalEvalPath, lexicalContext, source, getBody()[0]);
  }

  public StringBuilder appendBodyString(StringBuilder sb, boolean brief) {
    // Operand first, then this node's token, matching the postfix form.
    sb.append(getBody()[0].toString(brief));
    sb.append(getSource().toString(brief));
    return sb;
  }

  public void appendBodyTokens(TokenCollection tl, Tree[] body) {
    // Uses this node's own child, not the body argument.
    getBody()[0].appendTokens(tl);
    tl.add(getSource());
  }

  @Override
  protected TokenCollection getPrependedBodyTokens(TokenCollection tl, Tree[] body) {
    // Copies the tokens prepended to the operand's source token, because this node's token comes
    // after the operand.
    TokenCollection prepended = getBody()[0].getSource().getPrepended();
    if (prepended != null) {
      tl.addAll(prepended);
    }
    return tl;
  }

  public Value eval(EvalPath evalPath, TalsatraScriptContext context, Value[] body) {
    Type foundation;
    try {
      foundation  = body[0].getType().getFoundation();
    } catch (InvalidTypeException e) {
      // A type whose foundation cannot be found is reported as a parse-tree error, with the
      // original exception kept as its cause.
      throw new ParseTreeException("Could not obtain foundation type for percentage", e);
    }
    Object value = body[0].getValue();
    // A null value or a NaN Double counts as a null operand and ends in the final else.
    if (value!=null
            && (!(value instanceof Double) || !((Double)value).isNaN())) {
      // Checked first, so any Double value takes this path whatever its foundation; for example 25
      // becomes 0.25.
      if (foundation.equals(Type.INTEGER) || foundation.equals(Type.DOUBLE) || value instanceof Double) {
        double doubleValue = body[0].doubleValue();
        if (Double.isNaN(doubleValue)) {
          throw new ExpressionRuntimeException("Expression uses null value in invalid location");
        }
        return Type.DOUBLE.valueOf(doubleValue / 100.0);
      } else if (value instanceof BigNumber) {
        // The BigNumber is divided by ONE_HUNDRED and returned as BIG_RATIONAL.
        BigNumber bigDecimalValue = ((BigNumber)value).divide(BigNumber.ONE_HUNDRED);
        return Type.BIG_RATIONAL.valueOf(bigDecimalValue);
      } else if (foundation.equals(Type.COMPLEX)) {
        return Type.COMPLEX.valueOf(((Complex)value).percentage());
      } else if (foundation.equals(Type.FRACTION)) {
        // The fraction's percentage() result is wrapped with Type.COMPLEX.
        return Type.COMPLEX.valueOf(((Fraction)value).percentage());
      } else if (value instanceof Double[]) {
        Double[] arrayValue = (Double[]) value;
        int size = arrayValue.length;
        Double[] valueOfArray = Type.DOUBLE.newArray(size);
        // Works element by element: one null or NaN element fails the whole operation, and the
        // result keeps the operand's own type.
        for (int i = 0; i < size; i++) {
          Double valueAt = arrayValue[i];
          if (valueAt == null || valueAt.isNaN()) {
            throw new ExpressionRuntimeException("Expression uses null value in invalid location");
          }
          valueOfArray[i] = valueAt / 100.0;
        }
        return body[0].getType().valueOf(valueOfArray);
      } else if (value instanceof BigNumber[]){
        BigNumber[] arrayValue = (BigNumber[]) value;
        int size = arrayValue.length;
        BigNumber[] valueOfArray = Type.BIG_RATIONAL.newArray(size);
        // BigNumber elements are checked only for null before each is divided by ONE_HUNDRED.
        for (int i = 0; i < size; i++) {
          BigNumber valueAt = arrayValue[i];
          if (valueAt == null) {
            throw new ExpressionRuntimeException("Expression uses null value in invalid location");
          }
          valueOfArray[i] = valueAt.divide(BigNumber.ONE_HUNDRED);
        }
        return body[0].getType().valueOf(valueOfArray);
      } else {
        // Any other value type cannot be made a percentage, and the error names that type.
        throw new ParseTreeException("Invalid percentage: Cannot make percentage of type "
                + body[0].getType().getTypeName());
      }
    } else {
      throw new ExpressionRuntimeException("Expression uses null value in invalid location");
    }
  }

}
