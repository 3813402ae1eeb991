/*
 * Field checks for forms, each returning a new ValidationResult that starts valid and, on failure,
 * gets valid false plus an error code. The length, pattern and match checks leave errorCode at 0
 * when they pass. The price, weight and product-length checks start from failure and, on success,
 * store the parsed integer in errorCode, so callers read the number from there. validatePercentage
 * also starts from failure but keeps its error code even when valid. Parse failures are printed,
 * never thrown.
 */
package com.fenratia.state;

import android.util.Patterns;

public final class InputValidator {

    // Static fields
    private static final int USERNAME_ERROR_CODE = -912;
    private static final int PHONE_NUMBER_ERROR_CODE = -910;
    private static final int EMAIL_ERROR_CODE = -911;
    private static final int STRING_LENGTH_ERROR_CODE = -901;

    /**
     * Fails below 5 characters, the same rule as validateMinLength5.
     */
    public static ValidationResult validateCodeLength(String code) {
        ValidationResult result = new ValidationResult();
        if (code.length() < 5) {
            result.valid = false;
            result.errorCode = STRING_LENGTH_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validateUsername(String username) {
        ValidationResult result = new ValidationResult();
        // matches requires the whole string to be 4 to 15 characters, each a digit, ASCII letter,
        // dot or underscore; e.g. "ab_1" passes while "abc" and "ab-cd" fail.
        if (!username.matches("[0-9a-zA-Z._]{4,15}")) {
            result.valid = false;
            result.errorCode = USERNAME_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validatePrice(String number) {
        int PRICE_ERROR_CODE = -903;
        ValidationResult result = new ValidationResult();
        result.valid = false;
        result.errorCode = PRICE_ERROR_CODE;
        // Strings shorter than 4 characters fail without parsing; e.g. "1500" gives valid with
        // errorCode 1500, while "999" and "12a4" keep -903.
        if (number.length() >= 4) {
            try {
                result.errorCode = Integer.parseInt(number);
                result.valid = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static ValidationResult validateNameLength(String name) {
        ValidationResult result = new ValidationResult();
        if (name.length() < 3) {
            result.valid = false;
            result.errorCode = STRING_LENGTH_ERROR_CODE;
        }
        return result;
    }

    /**
     * Fails below 3 characters, as validateNameLength and validateMinLength3 do.
     */
    public static ValidationResult validatePasswordLength(String password) {
        ValidationResult result = new ValidationResult();
        if (password.length() < 3) {
            result.valid = false;
            result.errorCode = STRING_LENGTH_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validatePasswordMatch(String password1, String password2) {
        ValidationResult result = new ValidationResult();
        // Exact, case-sensitive comparison; password1 must be non-null.
        if (!password1.equals(password2)) {
            result.valid = false;
            result.errorCode = -908;
        }
        return result;
    }

    public static ValidationResult validateMinLength5(String code) {
        ValidationResult result = new ValidationResult();
        if (code.length() < 5) {
            result.valid = false;
            result.errorCode = STRING_LENGTH_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validateMobileNumber(String number) {
        ValidationResult result = new ValidationResult();
        // Requires exactly 11 characters starting with "09"; the remaining characters are not
        // checked.
        if (number.length() != 11 || !number.startsWith("09")) {
            result.valid = false;
            result.errorCode = PHONE_NUMBER_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validateMinLength3(String code) {
        ValidationResult result = new ValidationResult();
        if (code.length() < 3) {
            result.valid = false;
            result.errorCode = STRING_LENGTH_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validatePercentage(String value) {
        int PERCENT_ERROR_CODE = -904;
        ValidationResult result = new ValidationResult();
        result.valid = false;
        result.errorCode = PERCENT_ERROR_CODE;
        try {
            int percent = Integer.parseInt(value);
            // Inclusive range 0 to 100: "100" passes, while "101", "-1" and non-numbers fail.
            if (percent >= 0 && percent <= 100)
                result.valid = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ValidationResult validateWeight(String value) {
        int WEIGHT_ERROR_CODE = -906;
        ValidationResult result = new ValidationResult();
        result.valid = false;
        result.errorCode = WEIGHT_ERROR_CODE;
        try {
            // Any int passes, including zero and negatives; a value beyond int range throws
            // NumberFormatException and keeps -906.
            result.errorCode = Integer.parseInt(value);
            result.valid = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ValidationResult validateProductLength(String value) {
        int LENGTH_ERROR_CODE = -905;
        ValidationResult result = new ValidationResult();
        result.valid = false;
        result.errorCode = LENGTH_ERROR_CODE;
        try {
            // Same contract as validateWeight, but failure gives -905.
            result.errorCode = Integer.parseInt(value);
            result.valid = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static ValidationResult validateEmail(String value) {
        ValidationResult result = new ValidationResult();
        // Whole-string match against Android's built-in email address pattern.
        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            result.valid = false;
            result.errorCode = EMAIL_ERROR_CODE;
        }
        return result;
    }

    public static ValidationResult validatePhoneLength(String value) {
        ValidationResult result = new ValidationResult();
        // Only the length of 11 is checked, with no prefix rule, unlike validateMobileNumber.
        if (value.length() != 11) {
            result.valid = false;
            result.errorCode = PHONE_NUMBER_ERROR_CODE;
        }
        return result;
    }

    /**
     * Null-safe: both null and "" give false.
     */
    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
