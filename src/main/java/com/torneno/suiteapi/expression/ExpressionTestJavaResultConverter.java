package com.torneno.suiteapi.expression;

import com.torneno.core.expr.portable.PortableTypedValue;

/**
 * Reads the expected Java result of a typed value test ("-->") into the typed value it stands for.
 */
public interface ExpressionTestJavaResultConverter {

    PortableTypedValue convertExpectedJavaResult(String expectedJavaResult);
}
