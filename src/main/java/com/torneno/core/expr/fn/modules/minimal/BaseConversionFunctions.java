/*
 * Registers thirteen names, each bound to its own ToType instance fixed to one target Type, plus
 * Cast and Internalize under their class constants. Every registerFunctions call builds new
 * instances.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.convert.Cast;
import com.torneno.core.expr.fn.convert.ToType;
import com.torneno.core.expr.fn.serialization.Internalize;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.tree.GenericFunctionRepository;

/**
 * The conversions of a value to one type each (tointeger, todate ...), to a type given (cast) and back
 * from its written form (internalize), as stored expressions write them.
 */
public class BaseConversionFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // These keys are literal strings rather than class constants, so renaming one changes the
        // name that expressions must call.
        repository.register("todate", new ToType(Type.DATE));
        // The name and the Type constant differ for several pairs: todatetime maps to TIMESTAMP,
        // todecimal to DOUBLE, totext to STRING and touser to USERNAME. When tracing one, search
        // by the Type constant, not by the name.
        repository.register("todatetime", new ToType(Type.TIMESTAMP));
        repository.register("totime", new ToType(Type.TIME));
        repository.register("tointeger", new ToType(Type.INTEGER));
        repository.register("todecimal", new ToType(Type.DOUBLE));
        repository.register("totext", new ToType(Type.STRING));
        repository.register("toboolean", new ToType(Type.BOOLEAN));
        repository.register("touser", new ToType(Type.USERNAME));
        repository.register("togroup", new ToType(Type.GROUP));
        repository.register("todocument", new ToType(Type.DOCUMENT));
        repository.register("tofolder", new ToType(Type.FOLDER));
        repository.register("toknowledgecenter", new ToType(Type.KNOWLEDGE_CENTER));
        repository.register("tocommunity", new ToType(Type.COMMUNITY));
        repository.register(Cast.FN_NAME, new Cast());
        repository.register(Internalize.FN_NAME, new Internalize());
    }

}
