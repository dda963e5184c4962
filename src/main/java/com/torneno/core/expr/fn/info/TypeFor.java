/*
 * Returns the type of its first argument as a type value. When a true second argument is given, it
 * first unwraps any Variant storage and reports the type held by the innermost Variant.
 */
package com.torneno.core.expr.fn.info;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

public class TypeFor extends PublicFunction {

    public static final String FN_NAME = "typefor";

    @Override
    public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) {
        check(args, 1);
        Value value = args[0];
        // If the second argument is absent or false, the declared type is returned without
        // unwrapping.
        if (args.length > 1 ? !args[1].booleanValue() : true) {
            return Type.TYPE.valueOf(value.getType());
        }
        Object storage = value.getValue();
        Type type = value.getType();
        // The loop handles variants nested inside variants, and the type is overwritten on each
        // pass, so the deepest one wins.
        while (storage instanceof Variant) {
            Variant var = (Variant) storage;
            storage = var.getValue();
            type = var.getType();
        }
        return Type.TYPE.valueOf(type);
    }

}
