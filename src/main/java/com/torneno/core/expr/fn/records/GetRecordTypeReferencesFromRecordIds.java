/*
 * Turns a record type id, or a list of ids, into record type references built by the literal
 * storage type factory of the current expression environment. Several inputs give a null
 * RECORD_TYPE_REFERENCE: an empty variant list (checked after devarianting), an empty or null id
 * list, and a null id. Any other type raises IllegalArgumentException.
 */
package com.torneno.core.expr.fn.records;

import com.torneno.core.data.RecordTypeReference;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.PortableLiteralStorageTypeFactory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;

import java.util.Arrays;

public class GetRecordTypeReferencesFromRecordIds extends Function {
	
	public static final String FN_NAME= "getRecordTypeReferencesFromRecordIds";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
    
	@Override
	public Value eval(EvalPath relPath, Value[] args, TalsatraScriptContext ctx) throws ScriptException {
		check(args, 1, 1);
		Value arg = Devariant.devariant(args[0]);
		
		// An empty list can arrive typed as a list of variants rather than as a list of ids, so it
		// is caught here; the type checks below would reject it.
		if(arg.getType() == Type.LIST_OF_VARIANT && ((Object[]) arg.getValue()).length == 0) {
            return Type.RECORD_TYPE_REFERENCE.nullValue();
		}

		// The factory is fetched once and used by both branches below.
		PortableLiteralStorageTypeFactory literalStorageTypeFactory = ctx.getExpressionEnvironment().getLiteralStorageTypeFactory();
		
		if (arg.getType() == Type.LIST_OF_RECORD_TYPE_ID) {
            Integer[] tsArray = (Integer[]) arg.getValue();

            if (tsArray == null || tsArray.length == 0) {
                return Type.RECORD_TYPE_REFERENCE.nullValue();
            }

            // Each id is widened to long for createRecordTypeReference, and the input order is
            // kept.
            RecordTypeReference[] res = Arrays.stream(tsArray).mapToLong(Long::valueOf)
                    .mapToObj(literalStorageTypeFactory::createRecordTypeReference)
                    .toArray(RecordTypeReference[]::new);
            return Type.LIST_OF_RECORD_TYPE_REFERENCE.valueOf(res);
        }

        if (arg.getType() == Type.RECORD_TYPE_ID) {
            Integer id = (Integer) arg.getValue();

            if (id == null) {
                return Type.RECORD_TYPE_REFERENCE.nullValue();
            }

            RecordTypeReference rs = literalStorageTypeFactory.createRecordTypeReference(id.longValue());

            // A single id still produces a one-element list of references, not a single reference
            // value.
            return Type.LIST_OF_RECORD_TYPE_REFERENCE.valueOf(new RecordTypeReference[] { rs });
        }

        throw new IllegalArgumentException("Could not cast type to record type reference. Type: " + arg.getType());
    }
	
}
