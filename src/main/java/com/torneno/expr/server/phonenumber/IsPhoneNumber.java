package com.torneno.expr.server.phonenumber;

import com.torneno.core.expr.TalsatraScriptContext;
import com.torneno.core.expr.Domain;
import com.torneno.core.expr.EvalPath;
import com.torneno.core.expr.EvaluationEnvironmentType;
import com.torneno.core.expr.Id;
import com.torneno.core.expr.exceptions.ScriptException;
import com.torneno.core.expr.fn.PublicSignature;
import com.torneno.core.expr.portable.Type;
import com.torneno.core.expr.portable.Value;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Optional;
import java.util.Set;

/**
 * Implements the isPhoneNumber expression function, returning true when the libphonenumber library
 * can parse the input and judges it a valid number. When country codes are given they are checked
 * first, then the number is tried against each region in order; otherwise it is parsed with no
 * default region. Any parse failure yields false rather than an error.
 */
public class IsPhoneNumber extends PublicSignature {
    public final static String FN_NAME = "isPhoneNumber";
    public final static Id FN_ID = new Id(Domain.SYS, FN_NAME);
    /**
     * Keyword names in positional order: the number, then the optional list of country codes.
     */
    private static final String[] KEYWORDS = {"phoneNumber", "countryCode"};

    public IsPhoneNumber() {
        super(
                // return type
                Type.BOOLEAN,
                // contract
                true,
                // positional parameter types
                new Type[] {Type.STRING, Type.LIST_OF_STRING},
                // scalars
                new boolean[]{false, true}
        );

        // The country code list defaults to a null list, which op handles the same as an empty
        // one.
        this.setDefaultParameters(null, Type.LIST_OF_STRING.nullValue());
    }

    @Override
    public String[] getKeywords() {
        return KEYWORDS;
    }


    @Override
    public Value eval(EvalPath e, Value[] values, TalsatraScriptContext ctx) throws ScriptException {
        // Allows one or two arguments.
        check(values, 1, 2);
        return super.eval(e, values, ctx);
    }

    @Override
    protected Value op(boolean[] actuals, Value[] values, TalsatraScriptContext ctx) {
        // Stand-in for null values
        String phoneNumber = Optional
                .ofNullable(Type.STRING.castStorage(values[0], ctx))
                .orElse("");
        String[] countryCodeInput = Type.LIST_OF_STRING.castStorage(values[1], ctx);
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

        // Without regions only numbers in international form with a leading plus can parse and
        // pass.
        if (countryCodeInput == null || countryCodeInput.length == 0) {
            return checkNumberWithoutCountryCode(phoneNumber, phoneNumberUtil);
        }

        // Check that the countryCodeInputs are valid
        PhoneNumberFunctionUtils.validateCountryCodeInput(countryCodeInput, phoneNumberUtil);
        // Reached only after validateCountryCodeInput, which throws on any unsupported code
        // instead of returning false.
        return checkNumberWithCountryCode(phoneNumber, countryCodeInput, phoneNumberUtil);
    }

    private Value checkNumberWithCountryCode(
            String phoneNumberString,
            String[] countryCodeInput,
            PhoneNumberUtil phoneNumberUtil
    )
    {
        // True as soon as any region accepts the number. A parse failure for any code ends the
        // loop with false, so later codes are not tried.
        try {
            for (String countryCode : countryCodeInput) {
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(phoneNumberString, countryCode);
                if (phoneNumberUtil.isValidNumberForRegion(phoneNumber, countryCode)) {
                    return Value.TRUE;
                }
            }
            // The phone number was not valid for any of the given country codes
            return Value.FALSE;
        } catch (NumberParseException e) {
            return Value.FALSE;
        }
    }

    private Value checkNumberWithoutCountryCode(String phoneNumberString, PhoneNumberUtil phoneNumberUtil) {
        try {
            // The empty default region makes parse depend on a country calling code inside the
            // string.
            return phoneNumberUtil.isValidNumber(phoneNumberUtil.parse(phoneNumberString, ""))
                    ? Value.TRUE
                    : Value.FALSE;
        } catch (NumberParseException e) {
            return Value.FALSE;
        }
    }

    @Override
    public Set<EvaluationEnvironmentType> getSupportedEvaluationEnvironmentTypes() {
        return EvaluationEnvironmentType.SUPPORTED_EVERYWHERE;
    }
}
