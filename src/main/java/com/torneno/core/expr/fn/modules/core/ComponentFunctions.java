/*
 * Adds component, grid, record-reference, color-validation and HTML-sanitizing expression
 * functions to a function repository. Three constructor values are kept in fields and passed on at
 * registration: the type retriever to the grid data-type check, the allowed protocol array to the
 * HTML sanitizer and the isolated UI configuration to the IsolatedUi special factory. Every other
 * function is constructed without arguments.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.GetGridColumnIndex;
import com.torneno.core.expr.fn.GridDataTypeIsValidFunction;
import com.torneno.core.expr.fn.ValidateGridFieldColumnData;
import com.torneno.core.expr.fn.components.IsValidHexColor;
import com.torneno.core.expr.fn.components.IsValidHexColorWithOptionalOpacity;
import com.torneno.core.expr.fn.components.ValidateGridImageSizes;
import com.torneno.core.expr.fn.records.DiscoverRecordFieldReferences;
import com.torneno.core.expr.fn.records.DiscoverRecordRelationshipReferences;
import com.torneno.core.expr.fn.records.GetDisplayStringForLiteralObjectReferenceString;
import com.torneno.core.expr.fn.records.IsRecordProxyType;
import com.torneno.core.expr.fn.records.IsRecordProxyTypeFromType;
import com.torneno.core.expr.fn.security.SanitizeHtmlFunction;
import com.torneno.core.expr.fn.variablebindings.DiscoverVariableBindings;
import com.torneno.core.expr.portable.TypeRetriever;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.isolate.IsolatedUi;
import com.torneno.core.expr.tree.isolate.IsolatedUiConfiguration;

public class ComponentFunctions implements FunctionModule {
    private final TypeRetriever typeRetriever;
    /**
     * This class keeps the caller's array reference and forwards it without copying.
     */
    private final String[] allowedProtocols;
    private final IsolatedUiConfiguration isolatedUiConfiguration;

    public ComponentFunctions(final TypeRetriever typeRetriever, final String[] allowedProtocols, IsolatedUiConfiguration isolatedUiConfiguration) {
        this.typeRetriever = typeRetriever;
        this.allowedProtocols = allowedProtocols;
        this.isolatedUiConfiguration = isolatedUiConfiguration;
    }

    @Override
    public void registerFunctions(final GenericFunctionRepository r) {
        r.register(GridDataTypeIsValidFunction.FN_ID, new GridDataTypeIsValidFunction(typeRetriever));
        // This id and the two hex-color and image-size ids below are literal strings in this file
        // rather than FN_ID constants from the function classes, so they must be kept in step here
        // by hand.
        r.register("discovervariablebindings_talsatra_internal", new DiscoverVariableBindings());
        r.register(DiscoverRecordFieldReferences.FN_ID, new DiscoverRecordFieldReferences());
        r.register(DiscoverRecordRelationshipReferences.FN_ID, new DiscoverRecordRelationshipReferences());
        r.register(GetGridColumnIndex.FN_ID, new GetGridColumnIndex());
        r.register(IsRecordProxyType.FN_ID, new IsRecordProxyType());
        r.register(IsRecordProxyTypeFromType.FN_ID, new IsRecordProxyTypeFromType());
        r.register(GetDisplayStringForLiteralObjectReferenceString.FN_ID, new GetDisplayStringForLiteralObjectReferenceString());
        r.register(ValidateGridFieldColumnData.FN_ID, new ValidateGridFieldColumnData());
        r.register("isvalidhexcolor_talsatra_internal", new IsValidHexColor());
        r.register(IsValidHexColorWithOptionalOpacity.FN_ID, new IsValidHexColorWithOptionalOpacity());
        r.register("validateGridImageSizes_talsatra_internal", new ValidateGridImageSizes());
        // The sanitizer receives exactly the protocol array given to this module's constructor.
        r.register(SanitizeHtmlFunction.FN_ID, new SanitizeHtmlFunction(allowedProtocols));
        r.registerSpecialFunction(IsolatedUi.FN_ID, IsolatedUi.getSpecialFactory(isolatedUiConfiguration));
    }
}
