/*
 * Converts values between three forms: typed values carrying an instance type id and a storage
 * value, core values used during evaluation, and Java storage values. Type.getType(id) does the
 * per-type work through fromTypedValueStorage and toTypedValueStorage. New typed values and arrays
 * come from the EvaluationEnvironment thunk. cast chains these steps: storage to core under the
 * source type, TypeCast to the target type, then core back to storage under the target type.
 */
package com.torneno.core;

import com.torneno.core.expr.portable.PortableTypedValue;
import com.torneno.core.expr.portable.ReadOnlyValue;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;
import com.torneno.core.expr.portable.environment.EvaluationEnvironment;
import com.torneno.core.op.TypeCast;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

/**
 * Conversions between typed values, core values and Java storage values.
 */
public final class API {
	private API () {}

	/**
	 * A null input returns null before any type lookup. The source type is read from the value
	 * itself, so callers supply only the target id.
	 */
	public static PortableTypedValue cast (Long toTypeId, PortableTypedValue value, Session session) throws InvalidTypeException {
		if (value == null)
			return null;

		Long instanceType = value.getInstanceType();
		Object coreValue = API.javaToCore(instanceType, value.getValue());
		// If TypeCast yields null, coreToJava returns null without consulting the target type, and
		// a typed value holding null is still built.
		Object javaValue = coreToJava(toTypeId, TypeCast.cast(Type.getType(toTypeId), Type.getType(instanceType), coreValue, session));
		return EvaluationEnvironment.getThunk().newTypedValue(toTypeId, javaValue);
	}

	public static Object javaToCore(final Long typeId, final Object value) throws InvalidTypeException {
		return Type.getType(typeId).fromTypedValueStorage(value);
	}

	public static Object typedValueToCore(final PortableTypedValue typedValue) throws InvalidTypeException {
		return javaToCore(typedValue.getInstanceType(), typedValue.getValue());
	}

	public static <T> Value<T> typedValueToValue(final PortableTypedValue typedValue) throws InvalidTypeException {
		return (typedValue != null) ? Value.fromTypedValue(typedValue) : null;
	}

	public static Value[] typedValueToValue(final PortableTypedValue[] typedValue) throws InvalidTypeException {
		if (typedValue == null) {
			return null;
		}
		else {
			int length = typedValue.length;
			Value[] values = new Value[length];
			// Each element goes through the single-value overload, so null elements stay null and
			// the result has the same length as the input.
			for (int i = 0; i < length; ++i)
				values[i] = API.typedValueToValue(typedValue[i]);
			return values;
		}
	}

	public static Object coreToJava(Long typeId, Object value) throws InvalidTypeException {
		return (value != null) ? Type.getType(typeId).toTypedValueStorage(value) : null;
	}

	public static PortableTypedValue valueToTypedValue(final ReadOnlyValue value) throws InvalidTypeException {
		return (value != null) ? value.toTypedValue() : null;
	}

	public static PortableTypedValue[] valueToTypedValue(Value[] value) throws InvalidTypeException {
		if (value == null)
			return null;

		int length = value.length;
		// The array is created by the thunk rather than by new, so the environment supplies it.
		PortableTypedValue[] values = EvaluationEnvironment.getThunk().newTypedValueArray(length);
		for (int i = 0; i < length; ++i)
			values[i] = API.valueToTypedValue(value[i]);

		return values;
	}

	/**
	 * There is no null check here: a null core value becomes a typed value holding null, because
	 * coreToJava passes null through.
	 */
	public static PortableTypedValue coreToTypedValue (final Long typeId, final Object value) throws InvalidTypeException {
		return EvaluationEnvironment.getThunk().newTypedValue(typeId, API.coreToJava(typeId, value));
	}
}
