package com.torneno.core.localization;

import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.TokenText;
import com.torneno.core.expr.Tree;
import com.torneno.core.expr.discovery.DiscoveryBindings;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.ref.Devariant;
import com.torneno.core.expr.fn.sail.RichTextTypes;
import com.torneno.core.expr.portable.PortableLiteralObjectReferenceFactory;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.expr.portable.string.Strings;
import com.torneno.core.expr.tree.Args;
import com.torneno.core.expr.tree.LiteralObjectReference;
import com.torneno.core.expr.tree.TreeEvaluable;
import com.torneno.core.op.TypeEvaluable;
import com.torneno.expr.lor.supplier.TranslationStringDataSupplier;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expression node for a translation string with keyword arguments, where each argument's value
 * replaces its {name} placeholder. A single rich text argument switches the result from one string
 * to a list of segments.
 */
public class TranslationDynamicCall extends TreeEvaluable
{
    private static final char CLOSE = '}';
    private static final char ESCAPE = '\\';
    private static final char OPEN = '{';
    private static final Logger LOG = Logger.getLogger(String.valueOf(TranslationDynamicCall.class));
    private LiteralTranslationStringReference literalTranslationStringReference;
    private TranslationStringDataSupplier translationStringDataSupplier;
    private static final Set<Type<?>> richTextTypeArray = new RichTextTypes().richTextTypes();

    public TranslationDynamicCall(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext, TokenText source, Id id, Args args,
            LiteralTranslationStringReference literalObjectReference, TranslationStringDataSupplier translationStringDataSupplier)
    {
        super(lexicalEvalPath, lexicalContext, source, id, args);
        literalTranslationStringReference = literalObjectReference;
        this.translationStringDataSupplier = translationStringDataSupplier;
    }

    /**
     * The null checks leave a field null only when the source's field is null, so both copy
     * constructors copy the reference and the supplier as they are.
     */
    public TranslationDynamicCall(TranslationDynamicCall copy, Type castType)
    {
        super(copy, castType);
        if (copy.literalTranslationStringReference != null)
        {
            literalTranslationStringReference = copy.literalTranslationStringReference;
        }
        if (copy.translationStringDataSupplier != null)
        {
            translationStringDataSupplier = copy.translationStringDataSupplier;
        }
    }

    protected TranslationDynamicCall(final TranslationDynamicCall copy, final Tree[] body)
    {
        super(copy, body);
        if (copy.literalTranslationStringReference != null)
        {
            literalTranslationStringReference = copy.literalTranslationStringReference;
        }
        if (copy.translationStringDataSupplier != null)
        {
            translationStringDataSupplier = copy.translationStringDataSupplier;
        }
    }

    @Override
    public Tree withCastType(Type castType)
    {
        if (sameCastType(castType))
        {
            return this;
        }
        return new TranslationDynamicCall(this, castType);
    }

    @Override
    public Tree withChildren(Tree[] body)
    {
        return new TranslationDynamicCall(this, body);
    }

    @Override
    protected Value eval(EvalPath evalPath, final TalsatraScriptContext context, final Value[] body)
            throws ScriptException
    {
        String result;
        String dynamicTranslationStringValue;
        Map<String, String> translationStringDynamicVariablesToUuidMap;

        dynamicTranslationStringValue = literalTranslationStringReference.getDynamicTranslationStringLiteralValue(context)
                .toString();
        String translationUuid = literalTranslationStringReference.getUuid();

        /* The context serves as a cache for the current evaluation only. It holds the
        translation variables needed for fetching the variable names.  */
        translationStringDynamicVariablesToUuidMap = (Map<String, String>) context.getCachedObject(translationUuid);

        /* If the key is not present in the cache then fetch from the underlying data */
        if (translationStringDynamicVariablesToUuidMap == null)
        {
            // The map is keyed by the variable UUID taken from an argument keyword. Its values are
            // the names expected inside braces in the string text.
            translationStringDynamicVariablesToUuidMap = translationStringDataSupplier
                    .getTranslationVariableUuidAndNameMapByStringUuid(literalTranslationStringReference.getUuid());

            /* Update the cache to avoid another lookup.
             * Note: the context is not a persistent cache. */
            context.cacheObject(translationUuid, translationStringDynamicVariablesToUuidMap);
        }

        // With no variables defined, the stored text is returned as is. No placeholder is
        // substituted and no escape characters are processed on this path.
        if (translationStringDynamicVariablesToUuidMap.size() == 0)
        {
            result = dynamicTranslationStringValue;
            return Type.STRING.valueOf(result);
        }

        boolean hasRichText = false;
        int withRichText = 0;
        int withoutRichText = 0;
        Map<String, Value> keywordVariablesMap = new HashMap<>();
        Map<String, Pattern> keywordRegexPatternMap = new HashMap<>();
        // body[i] is the evaluated value of keyword i, so the keyword order and the body order
        // must match.
        String[] dynamicArgsArray = args.getKeywords();
        for (int i = 0; i < dynamicArgsArray.length; i++)
        {
            String[] literalObjectReferenceArray = PortableLiteralObjectReferenceFactory
                    .parseLiteralObjectReferenceIntoSegments(dynamicArgsArray[i], false);
            String varUuid = null;
            Boolean isVarComingFromVariablesTab = false;
            // A keyword that parses into exactly four segments, one being "translationvariables",
            // carries its UUID in the fourth segment. Any other keyword must start with the
            // translation variable prefix, or getVariableUuid throws.
            if (literalObjectReferenceArray != null && literalObjectReferenceArray.length == 4)
            {
                isVarComingFromVariablesTab = Arrays.stream(literalObjectReferenceArray)
                        .anyMatch(a -> a.equals("translationvariables"));
            }

            if (isVarComingFromVariablesTab)
            {
                varUuid = translationStringDynamicVariablesToUuidMap.get(
                        PortableLiteralObjectReferenceFactory.getUuidFromSegment(literalObjectReferenceArray[3]));
            }
            else
            {
                varUuid = translationStringDynamicVariablesToUuidMap.get(getVariableUuid(dynamicArgsArray[i]));
            }
            // If two keywords resolve to the same name, the later value overwrites the earlier
            // one.
            keywordVariablesMap.put(varUuid, body[i]);
            keywordRegexPatternMap.put(varUuid, Pattern.compile(makeRegexForKeyword(varUuid)));

            // The counts only feed usage metrics. hasRichText alone chooses the evaluation path.
            boolean isRichTextArgument = richTextTypeArray.contains(body[i].getType());
            hasRichText = isRichTextArgument ? true : hasRichText;
            if (isRichTextArgument)
            {
                withRichText += 1;
            }
            else
            {
                withoutRichText += 1;
            }
        }

        if (withoutRichText != 0)
        {
            logUsageMetrics("DynamicTranslationString.WithoutRichText", withoutRichText,
                    context);
        }
        /*
        If the {variable}($varUuid) is not present in the args (or) if the (args,params) are not passed,
        an empty string ("") is added to the values, so that the escape character interpretation
        takes place as expected.
        */
        translationStringDynamicVariablesToUuidMap.forEach((key, varUuid) ->
        {
            if (!keywordVariablesMap.containsKey(varUuid))
            {
                keywordVariablesMap.put(varUuid, Type.STRING.valueOf(""));
                keywordRegexPatternMap.put(varUuid, Pattern.compile(makeRegexForKeyword(varUuid)));
            }
        });
        // If any argument is rich text, the string goes through segment evaluation. Otherwise
        // regex replacement produces one string.
        if (hasRichText)
        {
            logUsageMetrics("DynamicTranslationString.RichText", withRichText,
                    context);

            return getRichTextEvaluation(evalPath, context, dynamicTranslationStringValue, keywordVariablesMap);
        }
        return getTextEvaluation(dynamicTranslationStringValue, keywordVariablesMap, keywordRegexPatternMap);

    }

    /**
     * The first parameter is the metric name. Nothing is recorded when the environment has no
     * metrics recorder.
     */
    private void logUsageMetrics(final String withoutRichText, final int value, final TalsatraScriptContext context)
    {
        if (context.getExpressionEnvironment().getProductMetricsRecorder() != null)
        {
            context.getExpressionEnvironment().getProductMetricsRecorder()
                    .recordProductMetricsDataWithCount(withoutRichText, value);
        }
    }

    @Override
    protected Tree defer0(EvalPath lexicalEvalPath, TalsatraScriptContext lexicalContext)
    {
        // The deferred node shares the same string reference and data supplier.
        return new TranslationDynamicCall(lexicalEvalPath, lexicalContext, source, id, args,
                literalTranslationStringReference, translationStringDataSupplier);
    }

    @Override
    public void discover(DiscoveryBindings bindings) throws ScriptException
    {
        // The string reference, every argument subtree and each referenced translation variable
        // UUID are registered.
        literalTranslationStringReference.discover(bindings);

        if (getBody() != null)
        {
            for (Tree t : getBody())
            {
                t.discover(bindings);
            }
        }
        String[] dynamicArgsArray = args.getKeywords();
        for (int i = 0; i < dynamicArgsArray.length; i++)
        {
            String[] literalObjectReferenceArray = PortableLiteralObjectReferenceFactory
                    .parseLiteralObjectReferenceIntoSegments(dynamicArgsArray[i], false);
            Boolean isVarComingFromVariablesTab = Arrays.stream(literalObjectReferenceArray)
                    .anyMatch(a -> a.equals("translationvariables"));
            if (isVarComingFromVariablesTab && literalObjectReferenceArray.length == 4)
            {
                String varUuid = PortableLiteralObjectReferenceFactory
                        .getUuidFromSegment(literalObjectReferenceArray[3]);
                bindings.useLiteralUuid(Type.TRANSLATION_VARIABLE_DESIGN_OBJECT,
                        varUuid, TokenText.getLine(source));
            }
            else
            {
                // An argument that is not a variable reference is logged and skipped, so discovery
                // goes on with the remaining keywords. eval throws for the same argument.
                try
                {
                    bindings.useLiteralUuid(Type.TRANSLATION_VARIABLE_DESIGN_OBJECT,
                            getVariableUuid(dynamicArgsArray[i]), TokenText.getLine(source));
                }
                catch (TalsatraRuntimeException e)
                {
                    LOG.log(Level.INFO, "The translation variable is invalid", e);
                }
            }
        }
    }

    /**
     * To support the fully interpolated string while evaluating dynamic translation string, this modifies the given translation string with input dynamic arguments
     * The below replaces the {argname}/{argname\}/{argname\\} pattern inside the given
     * translation string with dynamic argument value
     * @param dynamicTranslationStringValue the translation string
     * @param keyWordsMap content to use for replacement
     * @param keywordPatternMap content to use for replacement
     * @return modified string with replaced content
     */
    private Value getTextEvaluation(String dynamicTranslationStringValue, Map<String, Value> keyWordsMap, Map<String, Pattern> keywordPatternMap)
    {
        // HashMap order is unspecified. If one value contains another placeholder, whether that
        // placeholder is also replaced depends on iteration order. Non-string values are
        // dereferenced before being turned into text.
        for (Map.Entry<String, Value> entry : keyWordsMap.entrySet())
        {
            Value value = entry.getValue();
            if (value != null)
            {
                dynamicTranslationStringValue = keywordPatternMap.get(entry.getKey()).matcher(dynamicTranslationStringValue).replaceAll(value.getType() == Type.STRING ?
                        // The replacement is quoted so that escape sequences inside the dynamic values are kept literally.
                        Matcher.quoteReplacement(value.toString()) :
                        Matcher.quoteReplacement(value.dereference().toString()));
            }
        }
        // Escape characters are resolved once, over the whole substituted string, so backslashes
        // inside substituted values also pass through this step.
        String result = LiteralTranslationStringReference.getStringWithReplacedEscapeCharacters(dynamicTranslationStringValue);
        return Type.STRING.valueOf(result);
    }

    /**
     * To support the fully interpolated string while evaluating dynamic translation string, this splits the
     * given translation string into text segments and the values of the dynamic arguments found in
     * {argname} placeholders. Rich text arguments get a UI component id assigned.
     * @param dynamicTranslationStringValue the translation string
     * @param keyWordsMap content to use for replacement
     * @return the single resulting value, or a list of variants of all segments
     */
    private Value<Variant[]> getRichTextEvaluation(EvalPath evalPath, TalsatraScriptContext context, String dynamicTranslationStringValue, Map<String, Value> keyWordsMap)
    {
        List<Variant> results = new ArrayList<>();

        // previousIndex holds the index of the last '{', and varStart is where the pending literal
        // text begins.
        int previousIndex = -1;
        int varStart = 0;

        for (int i = 0; i < dynamicTranslationStringValue.length(); i++)
        {
            // An escape character in a rich text scenario means either / both:
            // 1) This is escaping keyword arguments (Ex: {variable1\}), so the keyword is not substituted.
            // 2) This is an independent escape character : Ex: "Hello, \{ name" => "Hello, { name"
            char thisChar = dynamicTranslationStringValue.charAt(i);
            // The backslash is dropped and i++ skips the next character, so an escaped brace never
            // opens or closes a placeholder. The escaped character becomes the start of the next
            // literal run.
            if (ESCAPE == thisChar)
            {
                //Handle multiple slash
                if (i == varStart)
                {
                    varStart++;
                }
                //Add characters in literal
                else if (i>varStart)
                {
                    results.add(new Variant(Type.STRING.valueOf(dynamicTranslationStringValue.substring(varStart, i))));
                    varStart = i+1;
                }
                i++;
            }
            else if (OPEN == thisChar)
            {
                // Text before the brace is added even when empty, so empty string segments can
                // appear in the result.
                results.add(new Variant(Type.STRING.valueOf(dynamicTranslationStringValue.substring(varStart, i))));
                previousIndex = i;
            }
            else if (CLOSE == thisChar)
            {
                // Example: "{a}" with a rich text value for a gives "", the value with a component
                // id, and "". That is three segments, so a list is returned.
                String var = dynamicTranslationStringValue.substring(previousIndex+1, i);
                Value value = keyWordsMap.get(var);
                if (value != null)
                {
                    if(richTextTypeArray.contains(value.getType()))
                    {
                        // rich text case
                        Value uiComponent = TypeEvaluable.assignUiComponentId(evalPath.addPosition(i), value, context);
                        results.add(new Variant(uiComponent));
                    }
                    else
                    {
                        // string with embedded rich text case
                        Value valueToAdd = (value.getType() != Type.STRING) ? value.dereference() : value;
                        results.add(new Variant(valueToAdd));
                    }
                }
                else
                {
                    // Keyword variables not in params need to be added in string as-is
                    results.add(new Variant(Type.STRING.valueOf("{"+var+"}")));
                }
                varStart = i+1;
            }


            // The last character adds the remaining literal. If a backslash precedes it, the loop
            // skipped it as escaped, so only that character is added.
            if (i == dynamicTranslationStringValue.length()-1)
            {
                // char is end of string
                if(i > 0 && dynamicTranslationStringValue.charAt(i-1) == ESCAPE)
                {
                    // The last character is escaped, so it is added on its own
                    results.add(new Variant(Type.STRING.valueOf(String.valueOf(dynamicTranslationStringValue.charAt(i)))));
                }
                else
                {
                    results.add(new Variant(Type.STRING.valueOf(dynamicTranslationStringValue.substring(varStart))));
                }
            }
        }

        // A single segment is unwrapped to its value. Any other count returns a list of variants,
        // and an empty string gives an empty list.
        if (results.size() == 1)
        {
            return Devariant.devariant(results.get(0));
        }
        else
        {
            return Type.LIST_OF_VARIANT
                    .valueOf(results.toArray(new Variant[0]));
        }
    }

    /**
     * Null or empty input and input without the translation variable prefix throw different error
     * codes.
     */
    private String getVariableUuid(String v) throws TalsatraRuntimeException
    {
        if (Strings.isNullOrEmpty(v))
        {
            throw new TalsatraRuntimeException(ErrorCode.TRANSLATION_STRING_KEY_NOT_AVAILABLE);
        }
        else if (!v.startsWith(LiteralObjectReference.TRANSLATION_VARIABLE_PREFIX))
        {
            throw new TalsatraRuntimeException(ErrorCode.TRANSLATION_STRING_KEY_NOT_VARIABLE_REFERENCE);
        }
        // split treats the prefix as a regex. Element 1 is the text after the leading prefix, up
        // to any later occurrence of it.
        return v.split(LiteralObjectReference.TRANSLATION_VARIABLE_PREFIX)[1];
    }

    /**
     * Returns a regex structure for the given keyword to avoid matching escaped argument variables.
     * @param keyword the given keyword
     */
    private String makeRegexForKeyword(String keyword) {
        // The keyword goes into the regex as given. The first three alternatives apply only when
        // no backslash precedes the match: {k} with no backslash after it, {k\}, or {k\\}. The
        // last alternative matches a bare {k} with no backslash before it, even when a backslash
        // follows it. For keyword "a", both "{a}" and
        // "{a\}" are replaced.
        StringBuilder regexSb = new StringBuilder();
        regexSb.append("(?<!\\\\)(\\{");
        regexSb.append(keyword);
        regexSb.append("\\}(?!\\\\)|\\{");
        regexSb.append(keyword);
        regexSb.append("\\\\\\}|\\{");
        regexSb.append(keyword);
        regexSb.append("\\\\\\\\\\})|");
        regexSb.append("(?<!\\\\)\\{(");
        regexSb.append(keyword);
        regexSb.append(")\\}");
        return regexSb.toString();
    }

    public LiteralTranslationStringReference getLiteralTranslationStringReference()
    {
        return literalTranslationStringReference;
    }
}
