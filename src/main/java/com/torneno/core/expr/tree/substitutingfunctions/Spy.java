/*
 * Runs an expression while a named function or rule is swapped for a spying wrapper, then returns
 * the recorded call data for that target. getSubstitutionConfigs accepts only a registered id in
 * the SYS or FN domain and returns it as the single substitution. getRuleReplacement and
 * getFunctionReplacement pick the wrapper for that target. evalInner evaluates the expression and
 * reads the target's entry from a map stored as an attribute of the top-level context. A finally
 * block then deletes that entry, so the map holds only entries for spies still running.
 */
package com.torneno.core.expr.tree.substitutingfunctions;

import com.torneno.core.data.ImmutableDictionary;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Evaluable;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.SpyConstants;
import com.torneno.core.expr.SubstitutionConfig;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.exceptions.ParameterCountException;
import com.torneno.core.expr.exceptions.ParseTreeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.Function;
import com.torneno.core.expr.fn.SpyBuiltInFunction;
import com.torneno.core.expr.fn.SpyPluginFunction;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.rule.Rule;
import com.torneno.core.expr.rule.SpyRule;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.SpecialFactory;
import com.torneno.core.expr.tree.SpecialFunction;

public class Spy extends SpySubstitutingFunction{
	public static final String FN_NAME = "spy";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
    /**
     * Keyword names in positional order, matching how evalInner reads the body: body[0] is the
     * target id, body[1] the expression and body[2] the optional flag.
     */
    private static final String[] KEYWORDS = new String[] {"function", "expression", "includeEvalResult"};

    public static SpecialFactory getSpecialFactory() {
        return new SpecialFactory() {
            public SpecialFunction newInstance() {
                return new Spy();
            }

            public SpecialFunction newInstance(TokenText source, Id id, Args args) {
                return new Spy(source, id, args);
            }
        };
    }

    public Spy() {
        this(null, null, new TokenText(FN_NAME), FN_ID, Args.newInstance(FN_NAME));
    }

    public Spy(TokenText source, Id id, Args args) {
        this(null, null, source, id, args);
    }

    /**
     * Both public constructors pass null for the lexical path and context; only defer0 supplies
     * real ones.
     */
    private Spy(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args) {
        super(lexicalEvalPath, lexicalContext, source, id, args);
    }

    protected Spy(final Spy copy, final Type castType) {
        super(copy, castType);
    }

    private Spy(final Spy copy, final Tree[] body) {
        super(copy, body);
    }

    @Override
    public Spy withChildren(Tree[] body) {
        return new Spy(this, body);
    }

    @Override
    public Tree withCastType(Type castType) {
        // Returns this same instance when the cast type is unchanged, so no copy is made.
        return sameCastType(castType) ? this : new Spy(this, castType);
    }


	@Override
	protected String getFunctionName() {
		return FN_NAME;
	}

	@Override
	protected String[] getExpectedKeywords() {
		return KEYWORDS;
	}

	@Override
	protected void checkParameters(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
		// Two or three arguments are accepted; a third argument is read as the includeEvalResult
		// flag.
		ParameterCountException.check(body, 2, 3);
	}

	@Override
	protected Rule getRuleReplacement(Rule originalRule, Tree mockedDefinition, TalsatraScriptContext context) {
		// A rule target is replaced by a SpyRule built around the original rule; the mocked
		// definition and the context are not used here.
		return new SpyRule(originalRule);
	}
	
	@Override
	protected Evaluable getFunctionReplacement(Id id, Tree mockedDefinition, TalsatraScriptContext context, Evaluable function, boolean isPlugin) {
		// A plugin is wrapped as a plain Evaluable, but a built-in is cast to Function, so a
		// non-plugin target that is not a Function throws ClassCastException here.
		return isPlugin ? new SpyPluginFunction(function, id) : new SpyBuiltInFunction((Function) function, id);
	}

	@Override
    protected Value evalInner(EvalPath evalPath, TalsatraScriptContext context, Tree[] body, SubstitutionConfig[] substitutions) throws ScriptException {
        boolean includeEvalResult = false;
        Id id = substitutions[0].getId();
        try{
            Tree expression = body[1];
            if (body.length > 2){
            	// The flag turns on only when the third argument equals Value.TRUE; any other
            	// value leaves it false.
            	includeEvalResult = Value.TRUE.equals(body[2].eval(evalPath, context));
            }
            // Runs before the expression, because formatOutput later reads this id's entry from
            // the top parent's call-data attribute.
            initializeFunctionCallData(substitutions, context);
            // The expression runs on a path marked as inside a substituted function,
            // single-threaded, with the keyword "spy" added.
            return formatOutput(context, id, expression.eval(evalPath.insideSubstitutedFunction().singleThreaded().addKeyword(getFunctionName()), context), includeEvalResult);
        } finally{
            if (context.getTalsatraTopParent().hasAttribute(SpyConstants.FUNCTION_CALL_DATA_ID)) {
                ImmutableDictionary functionCallData = (ImmutableDictionary) context.getTalsatraTopParent()
                        .getAttribute(SpyConstants.FUNCTION_CALL_DATA_ID).getValue();
                // With one entry or none, the whole binding is removed instead of leaving an empty
                // map. With entries for foo and bar, spying on foo deletes only foo and stores the
                // map again with bar left in it.
                if (functionCallData.size() <= 1) {
                    context.getTalsatraTopParent().getBindings()
                            .removeWithoutReturningResult(SpyConstants.FUNCTION_CALL_DATA_ID);
                } else {
                    context.getTalsatraTopParent().getBindings().set(SpyConstants.FUNCTION_CALL_DATA_ID,
                            Type.MAP.valueOf(functionCallData.delete(id.getName())));
                }
            }
        }
    }

    @Override
    protected SubstitutionConfig[] getSubstitutionConfigs(EvalPath evalPath, TalsatraScriptContext context, Tree[] body) {
        // body[0] must be an id node; its domain and registration are checked before any
        // substitution.
        final Id id = body[0].getId();
        boolean isSysDomain = id.getDomain().isDomain(Domain.SYS);
        boolean isFnDomain = id.getDomain().isDomain(Domain.FN);
        if (!isSysDomain && !isFnDomain) {
            throw new ParseTreeException("Can only supply a! or fn! ids for spying. Received " + id)
                    .inSpan(this)
                    .inFunction(new Id(getFunctionName()));
        }

        if(!isIdRegistered(id)){
            throw new ParseTreeException("The function or rule you are trying to spy on does not exist; are you sure it's registered? "
            		+ "Id: " + id).inSpan(this).inFunction(new Id("spy"));
        }
        // Exactly one config is returned, which is why evalInner reads only substitutions[0].
        return new SubstitutionConfig[] { new SubstitutionConfig(id) };
    }

    /**
     * Selects this id's entry from the call-data map, replaces its "parameters" value with the
     * devarianted form and, if requested, adds the expression's value under "result". For example,
     * an entry holding only parameters comes back with both parameters and result.
     */
    private Value<Object> formatOutput(TalsatraScriptContext context,
    		Id idToReplace,
            Value evaluationResult, boolean includeEvalResult) {
        Value PARAMETERS = Type.STRING.valueOf("parameters");
        Value RESULT = Type.STRING.valueOf("result");
    	Value output = context.getTalsatraTopParent().getAttribute(SpyConstants.FUNCTION_CALL_DATA_ID).select(new Value[] { Type.STRING.valueOf(idToReplace.getName()) }, context);
    	Value ORIGINAL_PARAMETERS = output.select(new Value[] {PARAMETERS}, context);
    	Value DEVARIANTED_PARAMETERS = Devariant.devariant(ORIGINAL_PARAMETERS);
    	Value<Object> finalOutput = output.update(context, DEVARIANTED_PARAMETERS, new Value[] {PARAMETERS});
    	return includeEvalResult ? finalOutput.update(context, evaluationResult, new Value[]{RESULT}) : finalOutput;
    }

    @Override
    protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext) {
        // Rebuilds the node with the captured lexical path and context and keeps the same source,
        // id and args.
        return new Spy(lexicalEvalPath, lexicalContext, source, id, args);
    }
}
