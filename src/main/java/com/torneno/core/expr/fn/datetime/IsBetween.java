/*
 * Tests whether a timestamp lies strictly between a lower and an upper limit, with arguments given
 * by position or by the keywords value, lowerLimit and upperLimit. Each argument is cast to
 * timestamp storage through the context's session. Any null argument yields false rather than
 * null, and a lower limit at or above the upper one raises INVALID_START_VALUE. analyze reports a
 * boolean or list-of-boolean result.
 */
package com.torneno.core.expr.fn.datetime;

import com.torneno.core.Constants;
import com.torneno.core.Structure;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.bind.StructureBindings;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.structure.StructureTypes;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.Set;

public class IsBetween extends PublicSignature {

  public final static String FN_NAME = "isBetween";
  public final static Id FN_ID = new Id(Domain.SYS, FN_NAME);

  private static final String[] KEYWORDS = new String[] { "value", "lowerLimit", "upperLimit"};

  public IsBetween() {
    super(Type.BOOLEAN, false, new Type[] { Type.TIMESTAMP, Type.TIMESTAMP, Type.TIMESTAMP });
    setDefaultParameters(new Value [] {null, null, null});
    setKeywords(KEYWORDS);
  }

  @Override
  protected Value op(final boolean [] sc, final Value [] params, final TalsatraScriptContext talsatraScriptContext) {
    check(params, KEYWORDS.length, KEYWORDS.length);
  
    Double value = Type.TIMESTAMP.castStorage(params[0], talsatraScriptContext.getSession());
    Double start = Type.TIMESTAMP.castStorage(params[1], talsatraScriptContext.getSession());
    Double end = Type.TIMESTAMP.castStorage(params[2], talsatraScriptContext.getSession());

    if(value == null || 
       start == null ||
       end == null) {
        return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
      
    // Equal limits also throw, so an empty range never produces a plain false.
    if (start >= end) { 
      throw new TalsatraRuntimeException(ErrorCode.INVALID_START_VALUE); 
    }
    
    // Both bounds are exclusive: a value equal to either limit returns false.
    if ((value > start) && (value < end)) {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_TRUE);
    } else {
      return Type.BOOLEAN.valueOf(Constants.BOOLEAN_FALSE);
    }
  }

  @Override
  public Structure analyze(final StructureBindings b, final String[] k, final Structure... params) {
    return new StructureTypes(Type.BOOLEAN, Type.LIST_OF_BOOLEAN);
  }

  @Override
  public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
    return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
  }
}
