/*
 * Registers RichTextDisplayField under its FN_ID, giving it a RichTextTypes built at registration,
 * so each call pairs a fresh field with a fresh RichTextTypes.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.sail.RichTextDisplayField;
import com.torneno.core.expr.fn.sail.RichTextTypes;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class RichTextFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        repository.register(RichTextDisplayField.FN_ID, new RichTextDisplayField(new RichTextTypes()));
    }

}
