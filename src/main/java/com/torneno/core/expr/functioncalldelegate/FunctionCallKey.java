/*
 * Cache key for one function call: the function id plus its argument values, with the hash
 * computed once in the constructor. equals rejects on a hash mismatch, then compares ids, lengths
 * and each argument in turn. copy builds a key holding clones of the argument values and
 * recomputes the hash from those clones.
 */
package com.torneno.core.expr.functioncalldelegate;

import com.torneno.core.expr.Id;
import com.torneno.core.expr.portable.ConvertToTalsatraExpression;
import com.torneno.core.expr.portable.Value;

import java.io.Serializable;

public final class FunctionCallKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final Id id;
    private final Value[] cacheBody;

    private final int hashCode;

    public FunctionCallKey(final Id id, final Value[] body) {
        this.id = id;

        int len = body.length;
        cacheBody = new Value[len];

        // Each argument updates the hash as (hash + value hash) * 7. For example, an id hash of 1
        // with one argument hash of 2 gives (1 + 2) * 7 = 21.
        int hash = id.hashCode();
        for (int i = 0; i < len; i++) {
            Value v = body[i];
            cacheBody[i] = v;
            hash += v.hashCode();
            hash *= 7;
        }
        hashCode = hash;
    }

    private FunctionCallKey(final FunctionCallKey functionCallKeyTemplate) {
        id = functionCallKeyTemplate.id;
        Value[] templateData = functionCallKeyTemplate.cacheBody;

        int len = templateData.length;
        cacheBody = new Value[len];

        int sum = id.hashCode();
        for (int i = 0; i < len; i++) {
            Value v = templateData[i];
            // A null entry adds nothing to the sum, but the multiply by 7 still runs, so positions
            // stay distinct.
            if (v != null) {
                cacheBody[i] = v.clone();
                sum += cacheBody[i].hashCode();
            }
            sum *= 7;
        }
        hashCode = sum;
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder(id.toString());
        ret.append('(');
        int len = cacheBody.length;
        for (int i = 0; i < len; i++) {
            if (i > 0) {
                ret.append(", ");
            }
            ret.append(ConvertToTalsatraExpression.of(cacheBody[i]));
        }
        ret.append(')');
        return ret.toString();
    }

    @Override
    public boolean equals(final Object inObj) {
        if (!(inObj instanceof FunctionCallKey)) {
            return false;
        }
        FunctionCallKey in = (FunctionCallKey) inObj;
        // The precomputed hash is compared first, which rejects most unequal keys before any value
        // is compared.
        if (hashCode != in.hashCode) {
            return false;
        }

        if (!id.equals(in.id)) {
            return false;
        }

        Value[] other = in.cacheBody;
        if (cacheBody.length != other.length) {
            return false;
        }

        int len = cacheBody.length;
        for (int i = 0; i < len; i++) {
            if (!other[i].equals(cacheBody[i])) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    /**
     * The copy has the same id and cloned values; it equals this key only when the clones compare
     * and hash equal.
     */
    protected FunctionCallKey copy() {
        return new FunctionCallKey(this);
    }
}
