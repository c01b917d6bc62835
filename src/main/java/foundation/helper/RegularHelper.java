/*
 * Checks user input against format rules.
 */
package foundation.helper;

import android.text.TextUtils;

/** Input format rules. */
public class RegularHelper {

    /** A mainland mobile number: 11 digits starting with 1 and a second digit 3-9. */
    public static boolean isMobileNO(String mobile) {
        // "13800000000" passes; "12800000000" fails on the second digit, and a null or empty
        // string is rejected before the regex runs.
        return !TextUtils.isEmpty(mobile) && mobile.matches("^1[3-9]\\d{9}$");
    }
}
