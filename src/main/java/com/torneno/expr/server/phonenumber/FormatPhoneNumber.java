/*
 * Implements the formatPhoneNumber expression function, which parses a phone number with the
 * libphonenumber library and returns it in a chosen output format, or a localized invalid-number
 * message. eval checks the argument count before delegating to PublicSignature, and op does the
 * work. op resolves the output format name, then either tries the number against each given
 * country code in order or parses it with no default region.
 */
package com.torneno.expr.server.phonenumber;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.torneno.util.BundleUtils;
import com.google.common.collect.ImmutableMap;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.Set;

public class FormatPhoneNumber extends PublicSignature {

    public final static String FN_NAME = "formatPhoneNumber";
    public final static Id FN_ID = new Id(Domain.SYS, FN_NAME);
    /**
     * Keyword names in the same order as the positional parameters: number, country code list,
     * output format.
     */
    private static final String[] KEYWORDS = {"phoneNumber", "countryCode", "outputFormat"};

    private static final String RESOURCE_BUNDLE =
            "text.java.com.torneno.core.phone-number-functions.resources";
    /**
     * Message key for the invalid-number text; the input number string is passed as its argument.
     */
    private static final String INVALID_PHONE_NUMBER_KEY =
            "formatPhoneNumber.invalidPhoneNumber";

    // Maps incoming Talsatra format arguments ("E164", "INTERNATIONAL", etc.) to the corresponding
    // format option from the phone library.
    private final static Map<String, PhoneNumberUtil.PhoneNumberFormat> formatStringsToFormats =
            ImmutableMap.of("E164", PhoneNumberUtil.PhoneNumberFormat.E164,
                            "INTERNATIONAL", PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL,
                            "NATIONAL", PhoneNumberUtil.PhoneNumberFormat.NATIONAL,
                            "RFC3966", PhoneNumberUtil.PhoneNumberFormat.RFC3966);

    public FormatPhoneNumber() {
        // Three positional parameters: the number as a string, a list of country codes and the
        // output format name.
        super(
                // return type
                Type.STRING,
                // contract
                true,
                // positional parameter types
                new Type[] {Type.STRING, Type.LIST_OF_STRING, Type.STRING},
                // scalars
                new boolean[] { false, true, true }
        );

        // The number has no default, the country code list defaults to a null list, which op
        // treats like an empty one, and the format defaults to E164.
        this.setDefaultParameters(null, Type.LIST_OF_STRING.nullValue(), Type.STRING.valueOf("E164"));
    }

    @Override
    public String[] getKeywords() {
        return KEYWORDS;
    }


    @Override
    public Value eval(EvalPath e, Value[] values, TalsatraScriptContext ctx) throws ScriptException {
        // Allows one to three arguments.
        check(values, 1, 3);
        return super.eval(e, values, ctx);
    }

    @Override
    protected Value op(boolean[] actuals, Value[] values, TalsatraScriptContext ctx) {
        // Loaded with the context locale so the invalid-number text comes back in the caller's
        // language.
        ResourceBundle resourceBundle = BundleUtils.getBundle(RESOURCE_BUNDLE, ctx.getLocale());

        // Stand-in for null values
        String numberString = Optional
                .ofNullable(Type.STRING.castStorage(values[0], ctx))
                .orElse("");
        // Null when the argument is a null list; op checks for this below.
        String[] countryCodeInput = Type.LIST_OF_STRING.castStorage(values[1], ctx);
        String outputFormat = Type.STRING.castStorage(values[2], ctx);

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        // The lookup is an exact, case-sensitive match against the four map keys, so "e164" or a
        // null format throws here.
        if(!formatStringsToFormats.containsKey(outputFormat)) {
            throw new ExpressionRuntimeException(ErrorCode.FORMAT_PHONE_NUMBER_INVALID_OUTPUT_FORMAT, outputFormat);
        }
        PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat = formatStringsToFormats.get(outputFormat);

        // Without country codes the number is parsed with no default region, so only numbers
        // written in international form with a leading plus can parse.
        if (countryCodeInput == null || countryCodeInput.length == 0) {
            return formatNumberWithoutCountryCode(numberString, phoneNumberUtil, phoneNumberFormat, resourceBundle);
        }

        // Check that the countryCodeInputs are valid
        PhoneNumberFunctionUtils.validateCountryCodeInput(countryCodeInput, phoneNumberUtil);
        // Validation throws on any unsupported code, so formatting never runs with a bad region.
        return formatNumberWithCountryCode(numberString, countryCodeInput, phoneNumberUtil, phoneNumberFormat, resourceBundle);
    }

    private Value formatNumberWithCountryCode(
            String phoneNumberString,
            String[] countryCodeInput,
            PhoneNumberUtil phoneNumberUtil,
            PhoneNumberFormat phoneNumberFormat,
            ResourceBundle resourceBundle
    )
    {
        // Codes are tried in the given order and the first region where the number is valid
        // decides the output. A parse failure for any code ends the attempt with the
        // invalid-number text, and later codes are not tried.
        try {
            for (String countryCode : countryCodeInput) {
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phoneNumberString, countryCode);
                if (phoneNumberUtil.isValidNumberForRegion(phoneNumber, countryCode)) {
                    return Type.STRING.valueOf(phoneNumberUtil.format(phoneNumber, phoneNumberFormat));
                }
            }
            // The phone number was not valid for any of the given country codes
            return Type.STRING.valueOf(getInvalidPhoneNumberString(phoneNumberString, resourceBundle));
        } catch (NumberParseException e) {
            return Type.STRING.valueOf(getInvalidPhoneNumberString(phoneNumberString, resourceBundle));
        }
    }

    private String getInvalidPhoneNumberString(String numberString, ResourceBundle resourceBundle) {
        // With a null input number the message receives the empty string, since op substitutes it
        // for null.
        return BundleUtils.getText(resourceBundle, INVALID_PHONE_NUMBER_KEY, numberString);
    }

    private Value formatNumberWithoutCountryCode(
            String numberString, PhoneNumberUtil phoneNumberUtil, PhoneNumberFormat phoneNumberFormat,
            ResourceBundle resourceBundle) {
        try {
            // The empty region means libphonenumber needs the country calling code inside the
            // number itself.
            Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(numberString, "");
            String toReturn = phoneNumberUtil.isValidNumber(phoneNumber)
                    ? phoneNumberUtil.format(phoneNumber, phoneNumberFormat)
                    : getInvalidPhoneNumberString(numberString, resourceBundle);
            return Type.STRING.valueOf(toReturn);
        } catch (NumberParseException e) {
            return Type.STRING.valueOf(getInvalidPhoneNumberString(numberString, resourceBundle));
        }
    }

    @Override
    public List<String> getEnumSuggestionsForRuleInput(String keyword) {
        if ("outputformat".equalsIgnoreCase(keyword)) {
            // These four suggestions match the keys of formatStringsToFormats; the keyword is
            // compared ignoring case.
            return Arrays.asList("NATIONAL", "INTERNATIONAL", "E164", "RFC3966");
        }
        return Collections.emptyList();
    }

    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
        return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }
}
