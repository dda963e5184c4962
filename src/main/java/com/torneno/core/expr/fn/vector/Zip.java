/*
 * Builds a dictionary from two arguments, keys and values, each passed through Flatten.flatten
 * first. Keys are converted to strings with toString and paired by position with the flattened
 * value array. A null argument or differing lengths raise IllegalArgumentException instead of
 * returning a result.
 */
package com.torneno.core.expr.fn.vector;

import com.torneno.core.data.Dictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class Zip extends Function {
  public static final String FN_NAME = "zip";
  public static final Id FN_ID = new Id(Domain.SYS, "zip");
  private static final String[] KEYWORDS = new String[]{"keys", "values"};

  public Zip() {
    this.setKeywords(KEYWORDS);
  }

  public Value eval(EvalPath callPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
    check(args, 2, 2);
    if (!args[0].isNull() && !args[1].isNull()) {
      Value keys = Flatten.flatten(ctx, args[0]);
      Value vals = Flatten.flatten(ctx, args[1]);
      // Lengths are compared after flattening, not on the raw arguments.
      if (keys.getLength() != vals.getLength()) {
        throw new IllegalArgumentException("Both lists must have the same length");
      } else {
        int size = keys.getLength();
        String[] keyStrings = new String[size];

        for(int i = 0; i < size; ++i) {
          // Keys of any type are stored by their toString form, so every dictionary key is a
          // string.
          keyStrings[i] = keys.getElementAt(i).toString();
        }

        return Type.DICTIONARY.valueOf(new Dictionary(keyStrings, vals.getValue()));
      }
    } else {
      throw new IllegalArgumentException("Null arguments are not allowed");
    }
  }
}
