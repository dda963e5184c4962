/*
 * Registers the math functions with a repository, each as a new instance built without arguments.
 * Every function except DistanceBetween is keyed by its FN_NAME string. DistanceBetween is keyed
 * by its FN_ID.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.math.Abs;
import com.torneno.core.expr.fn.math.BitAnd;
import com.torneno.core.expr.fn.math.BitOr;
import com.torneno.core.expr.fn.math.BitXor;
import com.torneno.core.expr.fn.math.Ceiling;
import com.torneno.core.expr.fn.math.Combin;
import com.torneno.core.expr.fn.math.DistanceBetween;
import com.torneno.core.expr.fn.math.Duplicate;
import com.torneno.core.expr.fn.math.Product;
import com.torneno.core.expr.fn.math.Sum;
import com.torneno.core.expr.fn.math.SumX2MY2;
import com.torneno.core.expr.fn.math.SumX2PY2;
import com.torneno.core.expr.fn.math.SumXMY2;
import com.torneno.core.expr.fn.math.Trunc;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class MathFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Abs.FN_NAME, new Abs());
        repository.register(BitAnd.FN_NAME, new BitAnd());
        repository.register(BitOr.FN_NAME, new BitOr());
        repository.register(BitXor.FN_NAME, new BitXor());
        repository.register(Ceiling.FN_NAME, new Ceiling());
        repository.register(Combin.FN_NAME, new Combin());
        // DistanceBetween is the only entry here that uses the Id overload of register.
        repository.register(DistanceBetween.FN_ID, new DistanceBetween());
        repository.register(Duplicate.FN_NAME, new Duplicate());
        // Product starts from the return type's 1 and Sum from its 0, so an empty list gives 1 and
        // 0 respectively, and nulls in the input are skipped by both.
        repository.register(Product.FN_NAME, new Product());
        repository.register(Sum.FN_NAME, new Sum());
        repository.register(SumX2MY2.FN_NAME, new SumX2MY2());
        repository.register(SumX2PY2.FN_NAME, new SumX2PY2());
        repository.register(SumXMY2.FN_NAME, new SumXMY2());
        repository.register(Trunc.FN_NAME, new Trunc());
    }

}
