/*
 * Makes a set of expression functions available by name. The host hands a
 * GenericFunctionRepository to registerFunctions, which binds each name to a newly built function
 * object, or in one case to a factory. The module has no fields, so each call builds fresh
 * function objects for whatever repository it is given.
 */
package com.torneno.core.expr.fn.modules.core;

import com.torneno.core.expr.fn.FunctionModule;
import com.torneno.core.expr.fn.GetFileUploadClientErrorsTalsatraInternal;
import com.torneno.core.expr.fn.OverrideExceptionFunction;
import com.torneno.core.expr.fn.dynamic.CallTalsatraInternal;
import com.torneno.core.expr.fn.dynamic.ContextHasAttribute;
import com.torneno.core.expr.fn.dynamic.CountIf;
import com.torneno.core.expr.fn.dynamic.DecodeEvalPath;
import com.torneno.core.expr.fn.dynamic.EncodedEvalPathFunction;
import com.torneno.core.expr.fn.dynamic.EvalWithContextTalsatraInternal;
import com.torneno.core.expr.fn.dynamic.EvalWithContextWithAsync;
import com.torneno.core.expr.fn.dynamic.EvalWithTimeout;
import com.torneno.core.expr.fn.dynamic.GetParentRuleUuid;
import com.torneno.core.expr.fn.dynamic.GetParentRuleVariables;
import com.torneno.core.expr.fn.dynamic.GetRuleInputsTalsatraInternal;
import com.torneno.core.expr.fn.dynamic.GetTraceIdFromContext;
import com.torneno.core.expr.fn.dynamic.Indirect;
import com.torneno.core.expr.fn.dynamic.Map;
import com.torneno.core.expr.fn.dynamic.SumIf;
import com.torneno.core.expr.fn.dynamic.Trace;
import com.torneno.core.expr.fn.dynamic.Uuid;
import com.torneno.core.expr.fn.scripting.ToPagingInfo;
import com.torneno.core.expr.tree.DeferredParamToExpr;
import com.torneno.core.expr.tree.ExpressionToParse;
import com.torneno.core.expr.tree.GenericFunctionRepository;
import com.torneno.core.expr.tree.ToStoredFormFunction;

public class DynamicFunctions implements FunctionModule {

    @Override
    public void registerFunctions(GenericFunctionRepository repository) {
        // Names that share a class, such as eval and indirect below, each get their own instance
        // rather than one shared object.
        repository.register("countif", new CountIf());
        repository.register("eval", new Indirect());
        repository.register("indirect", new Indirect());
        // The stored variant is the same Indirect class built with true, so only that constructor
        // flag and its FN_ID name set it apart from eval and indirect.
        repository.register(Indirect.FN_ID_EVAL_STORED, new Indirect(true));
        repository.register("map", new Map());
        repository.register("sumif", new SumIf());
        repository.register("trace", new Trace());
        repository.register("getruleinputs_talsatra_internal", new GetRuleInputsTalsatraInternal());
        repository.register(GetParentRuleUuid.FN_ID, new GetParentRuleUuid());
        repository.register(GetParentRuleVariables.FN_ID, new GetParentRuleVariables());
        repository.register("call_talsatra_internal", new CallTalsatraInternal());
        repository.register(DecodeEvalPath.FN_ID, new DecodeEvalPath());
        repository.register(EncodedEvalPathFunction.FN_ID, new EncodedEvalPathFunction());
        // Uuid is registered here only under this internal-suffixed name, not under a plain uuid
        // name.
        repository.register("uuid_talsatra_internal", new Uuid());
        repository.register(ContextHasAttribute.FN_ID, new ContextHasAttribute());
        repository.register(DeferredParamToExpr.FN_ID, new DeferredParamToExpr());
        repository.register(ExpressionToParse.FN_ID, new ExpressionToParse());
        // This is the only plain register call in this module that passes a third argument, false;
        // every other one uses the two-argument form.
        repository.register(ToPagingInfo.FN_ID, new ToPagingInfo(), false);
        repository.register("evalwithcontext_talsatra_internal", new EvalWithContextTalsatraInternal());
        repository.register(EvalWithContextWithAsync.FN_ID, new EvalWithContextWithAsync());
        repository.register(GetFileUploadClientErrorsTalsatraInternal.FN_ID, new GetFileUploadClientErrorsTalsatraInternal());
        repository.register(ToStoredFormFunction.FN_ID, new ToStoredFormFunction());
        repository.register(GetTraceIdFromContext.FN_ID, new GetTraceIdFromContext());
        // Unlike every other entry here, this one goes through registerSpecialFunction. It
        // receives a factory obtained from OverrideExceptionFunction rather than a ready-made
        // instance.
        repository.registerSpecialFunction("override_exception_talsatra_internal", OverrideExceptionFunction.getSpecialFactory());
        repository.register(EvalWithTimeout.FN_ID, new EvalWithTimeout());
    }

}
