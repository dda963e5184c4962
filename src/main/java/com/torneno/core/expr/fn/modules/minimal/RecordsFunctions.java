/*
 * Registers six functions from the records package, each keyed by its FN_ID and built with its
 * no-argument constructor, with a fresh instance for every registerFunctions call.
 */
package com.torneno.core.expr.fn.modules.minimal;

import com.torneno.core.configuration.EvaluatorFeatureToggles;
import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.records.GetRecordIdsFromRecordTypeReferences;
import com.torneno.core.expr.fn.records.GetRecordMapAttributes;
import com.torneno.core.expr.fn.records.GetRecordMapChangeSentinelValue;
import com.torneno.core.expr.fn.records.GetRecordTypeReferencesFromRecordIds;
import com.torneno.core.expr.fn.records.RecordTypeReferenceDisplayForm;
import com.torneno.core.expr.fn.records.SetRecordMapAttributes;
import com.torneno.core.expr.tree.GenericFunctionRepository;

public class RecordsFunctions implements FunctionModule {

    /**
     * The constructor body is empty, so the feature toggles passed in have no bearing on
     * registration: all six functions are registered whatever the toggles hold.
     */
    public RecordsFunctions(final EvaluatorFeatureToggles featureToggles) {
    }

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // The two conversions between record ids and record type references are registered as
        // separate functions, each under its own id.
        repository.register(GetRecordIdsFromRecordTypeReferences.FN_ID, new GetRecordIdsFromRecordTypeReferences());
        repository.register(GetRecordMapAttributes.FN_ID, new GetRecordMapAttributes());
        repository.register(GetRecordMapChangeSentinelValue.FN_ID, new GetRecordMapChangeSentinelValue());
        repository.register(GetRecordTypeReferencesFromRecordIds.FN_ID, new GetRecordTypeReferencesFromRecordIds());
        repository.register(RecordTypeReferenceDisplayForm.FN_ID, new RecordTypeReferenceDisplayForm());
        repository.register(SetRecordMapAttributes.FN_ID, new SetRecordMapAttributes());
    }

}
