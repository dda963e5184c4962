/*
 * A context reference that reports each write to a callback before carrying it out. Both setValue
 * and setValueNoExternalWrites pass the referable and the new value to onWrite and then delegate
 * to the parent. Because the callback runs first, it sees the attempt even if the parent write
 * then fails.
 */
package com.torneno.core.data;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.LocalSideEffectListener;
import com.torneno.core.expr.SaveRequest;
import com.torneno.core.expr.portable.Value;

import java.util.Optional;
import java.util.function.BiConsumer;

public class WriteTrackingContextReference extends ContextReference {
    private final BiConsumer<Referable, Value<?>> onWrite;

    public WriteTrackingContextReference(Referable referable, TalsatraScriptContext context,
        BiConsumer<Referable, Value<?>> onWrite) {
        super(referable, context);
        this.onWrite = onWrite;
    }

    @Override
    public SetValueResult<ContextReference> setValue(final Value newValue, final boolean currentSaveRequestNotNull,
        final LocalSideEffectListener localSideEffectListener,
        final SaveRequest saveRequest) {
        // The value reported is the one requested by the caller, not whatever the parent ends up
        // storing.
        onWrite.accept(getReferable(), newValue);
        return super.setValue(newValue, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }

    @Override
    public SetValueResult<ContextReference> setValueNoExternalWrites(final Value newValue, Optional<Value[]> indices,
        final boolean currentSaveRequestNotNull,
        final LocalSideEffectListener localSideEffectListener,
        final SaveRequest saveRequest) {
        onWrite.accept(getReferable(), newValue);
        return super.setValueNoExternalWrites(newValue, indices, currentSaveRequestNotNull, localSideEffectListener, saveRequest);
    }

    /**
     * Equal only to another write-tracking reference that the parent also considers equal; the
     * callback itself is not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof WriteTrackingContextReference))
            return false;

        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
