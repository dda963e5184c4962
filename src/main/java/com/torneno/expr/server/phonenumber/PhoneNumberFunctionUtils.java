/*
 * Checks country code arguments for the phone number functions against the library's supported
 * region set, and reports every unsupported code together in one error.
 */
package com.torneno.expr.server.phonenumber;

import com.torneno.core.expr.exceptions.ExpressionRuntimeException;
import com.torneno.suiteapi.common.exceptions.ErrorCode;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public final class PhoneNumberFunctionUtils {
    private PhoneNumberFunctionUtils() {
    }

    public static void validateCountryCodeInput(String[] countryCodeInput, PhoneNumberUtil phoneNumberUtil) {
        // Matching is exact, so codes must be upper case as the library reports them, e.g. "us" is
        // rejected.
        Set<String> validTwoLetterCountryCodes = phoneNumberUtil.getSupportedRegions();
        List<String> invalidCountryCodes = Arrays.stream(countryCodeInput)
                                            .filter(code -> !validTwoLetterCountryCodes.contains(code))
                                            .collect(Collectors.toList());

        if (!invalidCountryCodes.isEmpty()) {
            // With inputs "XX" and "us" the error argument is "XX, us".
            throw new ExpressionRuntimeException(ErrorCode.PHONE_NUMBER_FUNCTIONS_INVALID_COUNTRY_CODE, String.join(", ", invalidCountryCodes));
        }
    }
}
