/*
 * Turns integer type ids into type names, for a single id or a list of ids, using the input and
 * output types given to the superclass constructor. The constructor flag fixes for the instance's
 * lifetime whether names come from the datatype's localized name for the context locale or from
 * the internal type and datatype names.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicUniformFunction;
import com.torneno.core.expr.portable.RecordProxyDatatypeUtils;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.Locale;
import java.util.Set;

public class Typename extends PublicUniformFunction<Integer, String> {

    public static final String FN_NAME = "typenamei18n_talsatra_internal";
    public static final Id FN_ID = new Id(Domain.FN, FN_NAME);

    /**
     * The value is set only by the constructor, and the no-argument constructor leaves it false.
     */
    private boolean internationalized;

    public Typename(boolean internationalized) {
        super(false, Type.INTEGER, Type.LIST_OF_INTEGER, Type.STRING, Type.LIST_OF_STRING, "null");
        this.internationalized = internationalized;
    }

    public Typename() {
        this(false);
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) throws ScriptException {
        nullCheck(args, 1);
        return super.eval(evalPath, args, context);
    }

    @Override
    public String op(Integer item, TalsatraScriptContext context) {
        // Integer.MIN_VALUE is treated as the null marker and must be checked first, because
        // Math.abs(Integer.MIN_VALUE) overflows and stays negative.
        if (item.intValue() == Integer.MIN_VALUE) {
            return "null";
        }
        // Negative ids resolve to the same type as their positive value, so -7 looks up type 7.
        int typeId = Math.abs(item.intValue());
        try {
            Type type = Type.getType(Integer.valueOf(typeId));
            if (internationalized) {
                Locale locale = context.getLocale();
                return type.getDatatype().getLocalizedName(locale);
            } 
            // For record proxy types, the datatype name is returned in place of getTypeName.
            if (RecordProxyDatatypeUtils.isRecordProxyDatatype(type)) {
                return type.getDatatype().getName();
            }
            return type.getTypeName();
        } catch (InvalidTypeException e) {
            // An unknown id becomes an unchecked exception whose message holds the id as passed,
            // including its sign.
            throw new IllegalArgumentException("Cannot obtain typename of type id " + item);
        }
    }
    
    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
      return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }

}
