/*
 * Registers Dereference and Devariant under their FN_ID constants and
 * UpdateFileUploadMetadataTalsatraInternal under its FN_NAME, with a new instance of each per
 * registerFunctions call.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.ref.Dereference;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.fn.ref.UpdateFileUploadMetadataTalsatraInternal;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class ReferenceFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(Dereference.FN_ID, new Dereference());
        repository.register(Devariant.FN_ID, new Devariant());
        // Unlike the two before it, this one is keyed by FN_NAME.
        repository.register(UpdateFileUploadMetadataTalsatraInternal.FN_NAME, new UpdateFileUploadMetadataTalsatraInternal());
    }

}
