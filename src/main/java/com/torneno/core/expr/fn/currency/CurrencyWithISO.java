/*
 * Formats one number or a list of numbers as currency text for the script function named by FN_ID,
 * using the client's locale. eval first reads and checks each argument through the get* helpers:
 * the ISO code is required, decimal places must lie in -17..17, separators default to true, and
 * format and indicator alignment default to LOCALE. It then turns the value argument into numbers
 * according to its original type and passes each one to Localization.formatCurrency. Every normal
 * return goes through logMetrics. Argument positions follow the declaration order of
 * CurrencyParams, so its ordinals serve as indices into args.
 */
package com.torneno.core.expr.fn.currency;

import com.torneno.common.monitoring.ProductMetricsRecorder;
import com.torneno.core.Localization;
import com.torneno.core.Localization.CurrencyFormatParams;
import com.torneno.core.Localization.IndicatorAlignmentParams;
import com.torneno.core.data.Variant;
import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicFunction;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.core.sail.UiSourceBindings;
import com.torneno.core.type.TypeCastException;
import com.torneno.suiteapi.common.exceptions.TalsatraRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Return a currency string representation of a decimal with a currency symbol based on the selected ISO code
 */
public class CurrencyWithISO extends PublicFunction {
    /**
     * Inclusive bounds checked in getDecimalPlaces: 17 and -17 pass, while 18 or -18 raise
     * DECIMAL_VALUE_LIMIT_EXCEED.
     */
    private static final int DECIMAL_MAX_LIMIT = 17;
    private static final int DECIMAL_MIN_LIMIT = -17;
    public static final String FN_NAME = "currency";
    public static final Id FN_ID = new Id(Domain.SYS, FN_NAME);
    /**
     * Metric keys get the ISO code or an enum name appended, for example "currency.format.CODE".
     */
    static final String ISOCODE_METRICS_KEY_PREFIX = "currency.isoCode.";
    static final String FORMAT_METRICS_KEY_PREFIX = "currency.format.";
    static final String INDICATOR_ALIGNMENT_METRICS_KEY_PREFIX = "currency.indicatorAlignment.";
    static final String NULL_VALUE_KEY_PREFIX = "currency.nullValue";
    /**
     * Format template rather than a prefix: String.format fills %s with the format name, giving
     * for example "currency.nullValue.format.SYMBOL".
     */
    static final String NULL_VALUE_FORMAT_KEY_PREFIX = "currency.nullValue.format.%s";

    /**
     * Keys are stored in lower case because getEnumSuggestionsForRuleInput lower-cases its query,
     * so "indicatorAlignment" finds the "indicatoralignment" entry.
     */
    private final Map<String, List<String>> ruleInputToEnumSuggestions = new HashMap<>();

    /**
     * Declaration order fixes argument positions: ISOCODE is 0, VALUE is 1, and so on up to
     * INDICATOR_ALIGNMENT at 5. Reordering the constants changes which argument each getter reads.
     * The type is the cast target used by getParamValue.
     */
    private enum CurrencyParams {
        ISOCODE("isoCode", Type.STRING),
        VALUE("value", Type.LIST_OF_DOUBLE),
        DECIMALPLACES("decimalPlaces", Type.INTEGER),
        SHOW_SEPARATORS("showSeparators", Type.BOOLEAN),
        FORMAT("format", Type.STRING),
        INDICATOR_ALIGNMENT("indicatorAlignment", Type.STRING);

        String paramKey;
        Type type;

        CurrencyParams(String paramKey, Type type) {
            this.paramKey = paramKey;
            this.type = type;
        }

        public String getKeyWord() {
            return paramKey;
        }

        public Type getType() {
            return type;
        }
    }

    public CurrencyWithISO() {
        // Keywords are built in enum order, so keyword i names the same parameter as argument
        // position i.
        String[] params =
            Arrays.stream(CurrencyParams.values()).map(CurrencyParams::getKeyWord).toArray(String[]::new);
        setKeywords(params);
        // Suggestions are offered to rule inputs for the two string enum parameters; "LOCALE"
        // matches the default that an empty string selects.
        ruleInputToEnumSuggestions.put(
            "format",
            Arrays.asList(
                "LOCALE", "CODE",
                "SYMBOL"
            )
        );
        ruleInputToEnumSuggestions.put(
            "indicatoralignment",
            Arrays.asList(
                "LOCALE", "START",
                "END"
            )
        );
    }

    @Override
    public Value eval(EvalPath evalPath, Value[] args, TalsatraScriptContext context) throws ScriptException {
        // Passes 1 and the number of CurrencyParams constants (six) as the argument-count bounds
        // to the inherited check.
        check(args, 1, CurrencyParams.values().length);
        // The result depends on the locale read from the localization below, so the evaluation
        // path is told of the client-locale dependency.
        evalPath.propagateDiscoveryOfNewDependency(UiSourceBindings.ENV_CLIENT_LOCALE);

        // This is read before any other argument, so a missing or list-typed ISO code fails before
        // the value is cast.
        String isCode = getIsoCode(args);
        Integer decimalPlaces = getDecimalPlaces(args, context);
        boolean showSeparators = getShowSeparators(args, context);
        CurrencyFormatParams currencyFormat = getCurrencyFormat(args, context);
        IndicatorAlignmentParams indicatorAlignment = getIndicatorAlignment(args, context);
        // An absent or null value argument yields the NULL-type null value, whose payload is
        // treated below as a null array.
        Value value = getParamValue(args, context, CurrencyParams.VALUE);
        // The shape of the result follows the original argument type, not the cast one: a list
        // argument returns a list of strings, and a scalar returns one string.
        boolean isListTypeValue = !Value.isNull(value) && args[CurrencyParams.VALUE.ordinal()].getType().isListType();
        Double[] localValues = (Double[]) value.getValue();

        Localization localization = context.getExpressionEnvironment().getLocalization();
        Locale locale = localization.getLocale(context);

        // A null value, or an empty array from a non-list argument, produces one formatted string
        // with a null amount. Metrics still mark the value as present when the argument itself was
        // not null.
        if (localValues == null || ((localValues.length == 0) && !isListTypeValue)) {
            Value<String> nullValue = Type.STRING.valueOf(
                    localization.formatCurrency(null, isCode, decimalPlaces, showSeparators, currencyFormat, locale, indicatorAlignment));

            logMetrics(!Value.isNull(value), isCode, currencyFormat, indicatorAlignment, context);

            return nullValue;
        }

        // An empty list argument, for example an empty list of numbers, yields a one-element
        // string list holding the null-amount formatting.
        if (localValues.length == 0 && isListTypeValue) {
            // emptyListValue behaves the same as a nullValue but should still render into a list with one empty value
            Value emptyListValue = Type.LIST_OF_STRING.valueOf(
                new String[] {
                    localization.formatCurrency(
                        null, isCode, decimalPlaces, showSeparators, currencyFormat, locale, indicatorAlignment)
                }
            );

            logMetrics(!Value.isNull(value), isCode, currencyFormat, indicatorAlignment, context);

            return emptyListValue;
        }

        // Both arrays are sized from the double-cast length, and the later re-casts of the same
        // argument are expected to keep that length.
        String[] formattedValues = new String[localValues.length];
        Number[] values = new Number[localValues.length];

        // The raw argument is read again so that strings and big rationals are formatted from
        // BigDecimal values instead of the doubles produced above.
        Value<?> localValue = args[CurrencyParams.VALUE.ordinal()];
        Type localValueType = localValue.getType();

        // Variant lists are converted element by element, because each element may have a
        // different underlying type.
        if (Type.LIST_OF_VARIANT.equals(localValueType)) {
            //LoV needs casted value
            values = getNumberArrayFromVariantValues((Variant[]) localValue.getValue(), context);
        } else if (Type.LIST_OF_STRING.equals(localValueType) ||
                Type.STRING.equals(localValueType) ||
                Type.LIST_OF_BIG_RATIONAL.equals(localValueType) ||
                Type.BIG_RATIONAL.equals(localValueType)) {
            //List of string, single string, LoBR, BR needs casted value
            Value<?> castLocalValue = Type.LIST_OF_BIG_RATIONAL.cast(localValue, context.getSession());
            // A cast to LIST_OF_BIG_RATIONAL carries a BigDecimal array, so a single string such
            // as "12.50" becomes a one-element array.
            values = (BigDecimal[]) castLocalValue.getValue();
        } else {
            // Other types, such as doubles or integers, are formatted from the double-cast array.
            values = localValues;
        }

        // Elements left null by getNumberArrayFromVariantValues are passed to formatCurrency as
        // null amounts.
        for (int i = 0; i < values.length; i++) {
            formattedValues[i] = localization.formatCurrency(
                values[i], isCode, decimalPlaces, showSeparators, currencyFormat, locale, indicatorAlignment);
        }

        logMetrics(!Value.isNull(value), isCode, currencyFormat, indicatorAlignment, context);

        if (isListTypeValue) {
            return Type.LIST_OF_STRING.valueOf(formattedValues);
        } else {
            // A scalar argument cast to a list gives one element, and its formatting is returned
            // as a plain string.
            return Type.STRING.valueOf(formattedValues[0]);
        }
    }

    /**
     * Builds a parallel Number array. Strings and big rationals are cast to BIG_RATIONAL and kept
     * as BigDecimal; every other non-null variant is cast to DOUBLE. Null elements stay null at
     * their index, so positions match the input.
     */
    private static Number[] getNumberArrayFromVariantValues(Variant[] variantValues, TalsatraScriptContext context) {
        Number[] values = new Number[variantValues.length];

        for (int i = 0; i < variantValues.length; i++) {
            Value val = variantValues[i];

            if (!Value.isNull(val)) {
                if (Type.STRING.equals(val.getType()) ||
                        Type.BIG_RATIONAL.equals(val.getType())) {
                    Value<?> castLocalValue = Type.BIG_RATIONAL.cast(val, context.getSession());
                    values[i] = (BigDecimal) castLocalValue.getValue();
                } else {
                    Value<?> castLocalValue = Type.DOUBLE.cast(val, context.getSession());
                    values[i] = (Double) castLocalValue.getValue();
                }
            }
        }

        return values;
    }

    /**
     * Rejects a list argument for a scalar parameter. The error carries the keyword, the expected
     * type and the argument's text.
     */
    private void validateNotListType(Value<?> param, CurrencyParams currencyParams) {
        if (!currencyParams.getType().isListType() && param.getType().isListType()) {
            throw new TalsatraRuntimeException(ErrorCode.CURRENCY_PARAMS_CAST_ERROR, currencyParams.getKeyWord(), currencyParams.type, param.toString());
        }
    }

    /**
     * Returns the NULL-type null value when the argument is absent or null. Otherwise it casts the
     * argument to the parameter's declared type and turns a TypeCastException into
     * CURRENCY_PARAMS_CAST_ERROR with the keyword and both types.
     */
    private Value<?> getParamValue(Value[] args, TalsatraScriptContext context, CurrencyParams currencyParams) {
        Value<?> paramValue = Type.NULL.nullValue();
        if (args.length > currencyParams.ordinal() && !Value.isNull(args[currencyParams.ordinal()])) {
            Value param = args[currencyParams.ordinal()];
            try {
                paramValue = currencyParams.getType().cast(args[currencyParams.ordinal()], context.getSession());
            } catch (TypeCastException e) {
                throw new TalsatraRuntimeException(e, ErrorCode.CURRENCY_PARAMS_CAST_ERROR, currencyParams.getKeyWord(), e.getToType(), e.getFromType());
            }
        }
        return paramValue;
    }

    /**
     * The ISO code is never cast: it is taken from the argument's toString. When args is shorter
     * than the code's position, null stands in for the argument before the null check.
     */
    private String getIsoCode(Value[] args) {
        Value isoCode = args.length > CurrencyParams.ISOCODE.ordinal() ? args[CurrencyParams.ISOCODE.ordinal()] : null;
        if (Value.isNull(isoCode)) {
            throw new TalsatraRuntimeException(ErrorCode.CODE_PARAM_NULL);
        } else if (isoCode.getType().isListType()) {
            throw new TalsatraRuntimeException(ErrorCode.CURRENCY_INVALID_CODE_ERROR, isoCode.toString());
        }
        return isoCode.toString();
    }

    /**
     * Returns null when decimal places are not given, and formatCurrency receives that null.
     */
    private Integer getDecimalPlaces(Value[] args, TalsatraScriptContext context) {
        Integer decimalPlaces = null;
        if (args.length > CurrencyParams.DECIMALPLACES.ordinal() && !Value.isNull(args[CurrencyParams.DECIMALPLACES.ordinal()])) {
            Value decimalPlacesParam = args[CurrencyParams.DECIMALPLACES.ordinal()];
            // Lists are rejected before casting so that they give the parameter error rather than
            // a cast failure.
            validateNotListType(decimalPlacesParam, CurrencyParams.DECIMALPLACES);
            decimalPlaces = (Integer) getParamValue(args, context, CurrencyParams.DECIMALPLACES).getValue();
            // A null or Integer.MIN_VALUE result of the cast counts as a failed cast and reports
            // the original argument text.
            if (decimalPlaces == null || Integer.MIN_VALUE == decimalPlaces) {
                throw new TalsatraRuntimeException(ErrorCode.CURRENCY_PARAMS_CAST_ERROR, CurrencyParams.DECIMALPLACES.getKeyWord(), CurrencyParams.DECIMALPLACES.getType(), decimalPlacesParam.toString());
            } else if (decimalPlaces > DECIMAL_MAX_LIMIT || decimalPlaces < DECIMAL_MIN_LIMIT){
                //validate decimal range between -17 and 17
                throw new TalsatraRuntimeException(ErrorCode.DECIMAL_VALUE_LIMIT_EXCEED);
            }
        }
        return decimalPlaces;
    }

    private boolean getShowSeparators(Value[] args, TalsatraScriptContext context) {
        // Separators are shown unless a non-null argument says otherwise.
        boolean showSeparators = true;
        if (args.length > CurrencyParams.SHOW_SEPARATORS.ordinal() && !Value.isNull(args[CurrencyParams.SHOW_SEPARATORS.ordinal()])) {
            validateNotListType(args[CurrencyParams.SHOW_SEPARATORS.ordinal()], CurrencyParams.SHOW_SEPARATORS);
            showSeparators = getParamValue(args, context, CurrencyParams.SHOW_SEPARATORS).booleanValue();
        }
        return showSeparators;
    }

    /**
     * Only STRING arguments are accepted. A list raises the invalid-value error, any other type
     * raises the invalid-type error, an empty string keeps LOCALE, and any other text must match
     * an enum constant name exactly, because valueOf is case-sensitive: "CODE" works, "code"
     * fails.
     */
    private CurrencyFormatParams getCurrencyFormat(Value[] args, TalsatraScriptContext context) {
        CurrencyFormatParams currencyFormat = CurrencyFormatParams.LOCALE;
        if (args.length > CurrencyParams.FORMAT.ordinal() && !Value.isNull(args[CurrencyParams.FORMAT.ordinal()])) {
            Value formatValue = args[CurrencyParams.FORMAT.ordinal()];
            String formatCurrencyName = formatValue.toString();
            if (!Type.STRING.equals(formatValue.getType())) {
                if (formatValue.getType().isListType()) {
                    throw new TalsatraRuntimeException(
                            ErrorCode.CURRENCY_INVALID_FORMAT_VALUE_ERROR, formatCurrencyName);
                } else {
                    throw new TalsatraRuntimeException(
                            ErrorCode.CURRENCY_INVALID_FORMAT_TYPE_ERROR, formatCurrencyName);
                }
            } else {
                if (formatCurrencyName.isEmpty()) {
                    currencyFormat = CurrencyFormatParams.LOCALE;
                } else {
                    try {
                        currencyFormat = CurrencyFormatParams.valueOf(formatCurrencyName);
                    } catch (IllegalArgumentException e) { // invalid currency format
                        throw new TalsatraRuntimeException(
                                ErrorCode.CURRENCY_INVALID_FORMAT_VALUE_ERROR, formatCurrencyName);
                    }
                }
            }
        }
        return currencyFormat;
    }

    /**
     * Follows the same rules as getCurrencyFormat, except that a failed enum lookup is kept as the
     * cause of the thrown exception.
     */
    private IndicatorAlignmentParams getIndicatorAlignment(Value[] args, TalsatraScriptContext context) {
        IndicatorAlignmentParams indicatorAlignment = IndicatorAlignmentParams.LOCALE;
        if (args.length > CurrencyParams.INDICATOR_ALIGNMENT.ordinal() && !Value.isNull(args[CurrencyParams.INDICATOR_ALIGNMENT.ordinal()])) {
            Value indicatorAlignmentValue = args[CurrencyParams.INDICATOR_ALIGNMENT.ordinal()];
            String indicatorAlignmentName = indicatorAlignmentValue.toString();
            if (!Type.STRING.equals(indicatorAlignmentValue.getType())) {
                if (indicatorAlignmentValue.getType().isListType()) {
                    throw new TalsatraRuntimeException(
                            ErrorCode.CURRENCY_INDICATOR_ALIGNMENT_INVALID_VALUE_ERROR, indicatorAlignmentName);
                } else {
                    throw new TalsatraRuntimeException(
                            ErrorCode.CURRENCY_INDICATOR_ALIGNMENT_INVALID_TYPE_ERROR, indicatorAlignmentName);
                }
            } else {
                if (indicatorAlignmentName.isEmpty()) {
                    indicatorAlignment = IndicatorAlignmentParams.LOCALE;
                } else {
                    try {
                        indicatorAlignment = IndicatorAlignmentParams.valueOf(indicatorAlignmentName);
                    } catch (IllegalArgumentException e) {
                        throw new TalsatraRuntimeException(e,
                                ErrorCode.CURRENCY_INDICATOR_ALIGNMENT_INVALID_VALUE_ERROR,
                                indicatorAlignmentName
                        );
                    }
                }
            }
        }
        return indicatorAlignment;
    }

    /**
     * Always records the ISO code, for example "currency.isoCode.USD". With a value present, a
     * format is recorded only when it is not LOCALE. Without a value, one null-value key is always
     * recorded, using the plain key for LOCALE and the template otherwise. An alignment is
     * recorded whenever it is not LOCALE.
     */
    private void logMetrics(
        boolean isValuePresent, String isoCode, CurrencyFormatParams currencyFormat,
        IndicatorAlignmentParams indicatorAlignment, TalsatraScriptContext context) {
        ProductMetricsRecorder productMetricsRecorder = context
            .getExpressionEnvironment()
            .getProductMetricsRecorder();

        productMetricsRecorder
            .recordProductMetric(ISOCODE_METRICS_KEY_PREFIX + isoCode);

        if (isValuePresent) {
            if (currencyFormat != CurrencyFormatParams.LOCALE) {
                productMetricsRecorder
                    .recordProductMetric(FORMAT_METRICS_KEY_PREFIX + currencyFormat.name());
            }
        } else {
            if (currencyFormat == CurrencyFormatParams.LOCALE) {
                productMetricsRecorder.recordProductMetric(NULL_VALUE_KEY_PREFIX);
            } else {
                productMetricsRecorder
                    .recordProductMetric(String.format(NULL_VALUE_FORMAT_KEY_PREFIX, currencyFormat.name()));
            }
        }

        if (indicatorAlignment != IndicatorAlignmentParams.LOCALE) {
            productMetricsRecorder
                .recordProductMetric(INDICATOR_ALIGNMENT_METRICS_KEY_PREFIX + indicatorAlignment.name());
        }
    }

    @Override
    public List<String> getEnumSuggestionsForRuleInput(String ruleInput) {
        // The lookup ignores case; unknown inputs get an empty immutable list rather than null.
        return ruleInputToEnumSuggestions.getOrDefault(ruleInput.toLowerCase(), Collections.emptyList());
    }

    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
        return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }
}
