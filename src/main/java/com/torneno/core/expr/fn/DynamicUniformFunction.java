package com.torneno.core.expr.fn;

import com.torneno.core.data.BigNumber;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.exceptions.FunctionException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.portable.Condense;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.type.exceptions.InvalidTypeException;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for dynamic uniform functions. Handles scalar and list arguments: a single list argument selects the
 * list form, and with multiple parameters all parameters are cast to the list type and concatenated into a single
 * list before evaluation.
 *
 * @param <S> the scalar storage type
 * @param <T> the return value storage type
 */
public abstract class DynamicUniformFunction<S, T> extends Function {
    private static final Logger LOG = LoggerFactory.getLogger(DynamicUniformFunction.class);

    @Override
    public abstract Value eval(EvalPath evalPath, Value[] value, TalsatraScriptContext context) throws ScriptException;

    /**
     * Requires at least one argument. With a null check, a null string argument becomes an empty
     * string and any other null argument throws NullPointerException. That exception is not caught
     * here.
     */
    public final Value eval1(EvalPath evalPath, Value[] value, TalsatraScriptContext context,
        UniformFunctionParameters args) throws ScriptException {
        try {
            if (args.isNullCheck()) {
                nullCheck(value, 1);
            }
            else {
                check(value, 1);
            }

            return evalChecked(value, context, args);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new FunctionException("Invalid array index in uniform function: " + e.getMessage(), e);
        }
        catch (IllegalArgumentException e) {
            throw new FunctionException(e.getMessage(), e);
        }
    }

    public Value evalChecked(Value[] value, TalsatraScriptContext context, UniformFunctionParameters args)
        throws ScriptException {
        try {
            // With 1 or zero arguments, determine list vs scalar function.
            Form functionForm = Form.SCALAR;
            final int s = value.length;
            int i = 0;
            // With zero or one argument, the form is LIST only when that argument has a list type.
            // With zero arguments, params[0] below fails and the error is reported as an invalid
            // array index.
            if (1 >= s) {
                while (i < s) {
                    final Value p = value[i];
                    final Type type = p.getType();
                    // If an arg is of list type we'll use the list form of the function else scalar.
                    if (type.isListType()) {
                        functionForm = Form.LIST;
                        break;
                    }
                    ++i;
                }
            }
            else {
                // With multiple parameters, will always execute as list form.
                functionForm = Form.LIST;
            }

            // Get the scalar (or element) and list (or array) return types
            final Type scalarType;
            final Type returnType;
            if (functionForm == Form.LIST) {
                scalarType = args.getListType();
                returnType = args.getReturnListType();
            }
            else {
                scalarType = args.getScalarType();
                returnType = args.getReturnType();
            }

            // Cast every parameter to the parameter type of the chosen form.
            final int length = value.length;
            Value[] params = new Value[length];
            int j = 0;
            while (j < length) {
                // The cast is skipped when the type already matches, so the original Value is
                // reused.
                if (!scalarType.equals(value[j].getType())) {
                    params[j] = scalarType.cast(value[j], context.getSession());
                }
                else {
                    params[j] = value[j];
                }
                if (params[j].getValue() == null && Type.STRING.equals(scalarType)) {
                    // A null string parameter is passed on as empty string
                    params[j] = Type.STRING.valueOf("");
                }
                ++j;
            }

            // Concatenate all parameters into a single list for the list form
            if (functionForm == Form.LIST) {
                final Type listType = args.getListType();
                // Strings, to prevent null args from coming through
                final boolean isLOS = listType.equals(Type.LIST_OF_STRING);

                // Flattens list parameters and scalars into one list in argument order. For
                // example, {1,2} and 3 give {1,2,3}, a size of 3.
                if (listType.isListType()) {
                    // Calculate size of result set array.
                    int specialCount = 0;
                    // An array-valued parameter takes as many slots as its length. Anything else,
                    // including a null value, takes one slot.
                    for (int k = 0; k < length; ++k) {
                        final Object v = params[k].getValue();
                        if (v != null && v.getClass().isArray()) {
                            specialCount += params[k].getLength();
                        }
                        else {
                            ++specialCount;
                        }
                    }

                    // Populate result set array.
                    final Object[] os = listType.typeOf().newArray(specialCount);
                    int osIndex = 0;
                    for (int j2 = 0; j2 < length; ++j2) {
                        final Object v = params[j2].getValue();
                        // A null value in a non-string list leaves the slot at the array's
                        // default. In a list of string it becomes an empty string.
                        if (v != null) {
                            if (v.getClass().isArray()) {
                                final int specialCount2 = params[j2].getLength();
                                System.arraycopy(v, 0, os, osIndex, specialCount2);
                                osIndex += specialCount2;
                                // Skips the increment at the end because osIndex has already moved
                                // past the copied elements.
                                continue;
                            }
                            else {
                                os[osIndex] = v;
                            }
                        }
                        else if (isLOS) {
                            os[osIndex] = "";
                        }
                        ++osIndex;
                    }
                    // From here on params holds a single value, which is why only params[0] is
                    // evaluated.
                    params = new Value[] { listType.valueOf(os) };
                }
            }

            final Value rv;
            // In this method functionForm is only ever SCALAR or LIST, so the bulk branches are
            // not reached from here.
            switch (functionForm) {
                case BULK_LIST:
                    rv = evalBulkList(params[0], context);
                    break;
                case BULK_SCALAR:
                    rv = evalBulkScalar(params[0], context);
                    break;
                case LIST:
                    rv = evalList(params[0], context, args);
                    break;
                case SCALAR:
                    rv = evalScalar(params[0], context, args);
                    break;
                default:
                    throw new FunctionException("Invalid form");
            }

            // If requested, a null result or a null element in a list result is an error
            if (isNullCheckOutput(args)) {
                if (rv == null || rv.isNull()) {
                    throw new FunctionException("Invalid function result (null)");
                }
                // Elements are checked only for a list form that returned a list type. Scalar
                // results rely on the isNull check above.
                if (functionForm.isList() && rv.getType().isListType()) {
                    final Type type = rv.getType().typeOf();
                    for (int stop = rv.getLength(), k = 0; k < stop; ++k) {
                        final Object v = rv.getElementAt(k);
                        if (v == null || type.isNull(v)) {
                            throw new FunctionException("Invalid function result (null)");
                        }
                    }
                }
            }
            // The result is cast to the return type of the chosen form only when its type differs.
            if (rv.getType().equals(returnType)) {
                return rv;
            }

            return returnType.cast(rv, context.getSession());
        }
        catch (InvalidTypeException e) {
            throw new FunctionException("Invalid type in uniform function: " + e.getMessage(), e);
        }
        catch (ArrayIndexOutOfBoundsException e) {
            throw new FunctionException("Invalid array index in uniform function: " + e.getMessage(), e);
        }
        catch (IllegalArgumentException e) {
            throw new FunctionException(e.getMessage(), e);
        }
    }

    /**
     * Collects the types of the given parameters, condensing variant lists and reducing integer and big rational
     * lists to their scalar types. Variant types are left out.
     */
    protected List<Type> getTypeArray(Value[] parameterValueArray) {
        final List<Type> typeArray = new ArrayList<Type>();
        for (int i = 0; i < parameterValueArray.length; i++) {
            Type type = parameterValueArray[i].getType();
            if (Type.LIST_OF_VARIANT.equals(type)) {
                type = Condense.condenseType((Variant[]) parameterValueArray[i].getValue());
            }
            if (Type.LIST_OF_INTEGER.equals(type)) {
                type = Type.INTEGER;
            }
            if (Type.LIST_OF_BIG_RATIONAL.equals(type)) {
                type = Type.BIG_RATIONAL;
            }
            // Variant types are dropped, so the returned list can be shorter than the parameter
            // array.
            if (!type.isVariantOrListOfVariant()) {
                typeArray.add(type);
            }
        }
        return typeArray;
    }

    /**
     * Applies the function to a scalar value; a null value yields the configured result for null arguments.
     */
    public Value evalScalar(Value params, TalsatraScriptContext context, UniformFunctionParameters ps)
        throws ScriptException {
        final Object o = params.getValue();
        if (o != null) {
            return ps.getReturnType().valueOf(op((S) o, context));
        }
        else {
            return ps.getReturnType().valueOf(ps.getReturnValueForNullArguments());
        }
    }

    /**
     * A null element takes the configured result for null arguments. If none is configured, the
     * slot keeps the array's default value.
     */
    public Value evalList(Value params, TalsatraScriptContext context, UniformFunctionParameters ps)
        throws ScriptException {
        final int stop = params.getLength();
        // The element array comes from the scalar return type, and the result is wrapped as the
        // list return type.
        final Object os[] = ps.getReturnType().newArray(stop);
        for (int i = 0; i < stop; ++i) {
            final Object o = params.getElementAt(i);
            if (o != null) {
                os[i] = op((S) o, context);
            }
            else if (ps.getReturnValueForNullArguments() != null) {
                os[i] = ps.getReturnValueForNullArguments();
            }
        }
        return ps.getReturnListType().valueOf(os);
    }

    public Value evalBulkList(Value params, TalsatraScriptContext context) throws ScriptException {
        return null;
    }

    public Value evalBulkScalar(Value params, TalsatraScriptContext context) throws ScriptException {
        return null;
    }

    /**
     * Returns null unless overridden. Subclasses override this or the context-taking overload.
     */
    public T op(S val) throws ScriptException {
        return null;
    }

    /**
     * Delegates to the context-free form by default.
     */
    public T op(S val, TalsatraScriptContext context) throws ScriptException {
        return op(val);
    }

    /**
     * Subclasses may override this to check output nulls independently of the input null check.
     */
    protected boolean isNullCheckOutput(UniformFunctionParameters ps) {
        return ps.isNullCheck();
    }

    /**
     * A BigNumber zero for BIG_RATIONAL, and a Double zero for any other type.
     */
    protected static Number base0(Type t) {
        return t.equals(Type.BIG_RATIONAL) ? BigNumber.ZERO : Double.valueOf(0);
    }

    protected static Number base1(Type t) {
        return t.equals(Type.BIG_RATIONAL) ? BigNumber.ONE : Double.valueOf(1);
    }

    /**
     * False for the null forms of a number (NaN, Integer.MIN_VALUE), which aggregates skip.
     */
    protected static boolean use(Number n) {
        if (n instanceof Double || n instanceof Float) {
            return !Double.isNaN(n.doubleValue());
        }
        if (n instanceof Integer) {
            return n.intValue() != Integer.MIN_VALUE;
        }
        return n != null;
    }
}
