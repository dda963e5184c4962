package com.torneno.core.expr.portable.string;

import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

/**
 * One segment of a message format: constant text or a placeholder, giving the text that stands in
 * its place.
 */
abstract class Replacement {

    public abstract CharSequence replace(CharSequence[] parameterList);

    public abstract CharSequence replace(Session session, Object[] parameterList);

    public abstract CharSequence replaceAt(Session session, int recordNumber, Value[] parameterList);
}
