/*
 * Holds a fixed piece of message text. All three replace variants return it untouched and ignore
 * the session, record number and parameters.
 */
package com.torneno.core.expr.portable.string;

import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.common.Session;

/**
 * Constant text of a message format; it stands for itself whatever the parameters.
 */
final class CharSequenceReplacement extends Replacement {
    private final CharSequence replacement;

    public CharSequenceReplacement(final CharSequence replacement) {
        // The sequence is stored as given, not copied. A mutable one, such as a StringBuilder
        // changed afterwards, changes what every replace call returns.
        this.replacement = replacement;
    }

    public CharSequence getReplacement() {
        return replacement;
    }

    @Override
    public CharSequence replace(final CharSequence[] parameterList) {
        return replacement;
    }

    @Override
    public CharSequence replace(final Session session, final Object[] parameterList) {
        return replacement;
    }

    @Override
    public CharSequence replaceAt(final Session session, final int recordNumber, final Value[] parameterList) {
        return replacement;
    }
}
