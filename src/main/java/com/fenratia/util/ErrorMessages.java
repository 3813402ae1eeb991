/*
 * Maps numeric error codes to localized messages from string resources. The codes are negative and
 * fall into groups: account and login (-5 to -37), too many requests (-99), network, server and
 * parse errors (-101, -105, -111), field validation (-901 to -912), and a missing seller or
 * product (-960, -961).
 */
package com.fenratia.util;

import android.content.Context;

import com.fenratia.R;

public class ErrorMessages{
    /**
     * A code not listed, such as 0, a positive code, or a gap such as -902 or -907, falls to
     * error_unknown. So every call returns some message.
     */
    public static String getErrorMessage(Context context, int code){
        String message;
        switch (code){
            case -5:
                message = context.getString(R.string.error_wrong_username_password);
                break;
            case -6:
                message = context.getString(R.string.wrong_token);
                break;
            case -7:
                message = context.getString(R.string.error_wrong_password);
                break;
            case -8:
                message = context.getString(R.string.phone_already_exists);
                break;
            case -9:
                message = context.getString(R.string.username_already_exists);
                break;
            case -10:
                message = context.getString(R.string.email_already_exists);
                break;
            case -36:
                message = context.getString(R.string.invalid_security_code);
                break;
            case -37:
                message = context.getString(R.string.invalid_phone_number);
                break;

            // -99 is the only code between the account group and the network group.
            case -99:
                message = context.getString(R.string.much_requests);
                break;

            case -101:
                message = context.getString(R.string.error_network);
                break;
            case -105:
                message = context.getString(R.string.error_server);
                break;
            case -111:
                message = context.getString(R.string.error_parse);
                break;

            // Validation codes skip -902, -907 and -909; those get the unknown-error message.
            case -901:
                message = context.getString(R.string.validation_too_short);
                break;
            case -903:
                message = context.getString(R.string.validation_not_valid_price);
                break;
            case -904:
                message = context.getString(R.string.validation_not_valid_price_off);
                break;
            case -905:
                message = context.getString(R.string.validation_not_valid_length);
                break;
            case -906:
                message = context.getString(R.string.validation_not_valid_weight);
                break;
            case -908:
                message = context.getString(R.string.validation_not_repeated);
                break;
            case -910:
                message = context.getString(R.string.validation_not_valid_phone);
                break;
            case -911:
                message = context.getString(R.string.validation_not_valid_email);
                break;
            case -912:
                message = context.getString(R.string.invalid_username);
                break;

            case -960:
                message = context.getString(R.string.seller_not_found);
                break;
            case -961:
                message = context.getString(R.string.product_not_found);
                break;
            // The default branch means message is set on every path through the switch.
            default:
                message = context.getString(R.string.error_unknown);
                break;
        }
        return message;
    }
}
