/*
 * Returns the hidden attributes of a record map as a map value, or of a list of record maps as a
 * list of maps. The argument is first passed through Devariant.devariant, and the branch is then
 * chosen by the runtime class of its payload. Any other payload raises IllegalArgumentException.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.data.RecordMap;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

public class GetRecordMapAttributes extends Function {
    public final static String FN_NAME = "getRecordMapAttributes";
    public final static Id FN_ID = new Id(Domain.SYS, FN_NAME);
    private static final String[] KEYWORDS = new String[] { "recordMap" };

    public GetRecordMapAttributes() {
        setKeywords(KEYWORDS);
    }

    @Override
    public Value eval(EvalPath relPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
        check(args, 1, 1);
        Value v = Devariant.devariant(args[0]);
        if (v.getValue() instanceof RecordMap) {
            ImmutableDictionary recordMapAttributes = ((RecordMap) v.getValue()).getHiddenAttributes();
            return Type.MAP.valueOf(recordMapAttributes);
        } else if (v.getValue() instanceof RecordMap[]) {
            RecordMap[] records = (RecordMap[]) v.getValue();
            ImmutableDictionary[] out = Arrays.stream(records).map(RecordMap::getHiddenAttributes).toArray(ImmutableDictionary[]::new);
            return Type.LIST_OF_MAP.valueOf(out);
        }
        // The message reports the type of the original argument, not the devarianted one.
        throw new IllegalArgumentException("Requires a RecordMap Proxy DataType, but received a " + args[0].getType());
    }
}
