/*
 * Validates an 18-character ID number by its form, its embedded birth date and a weighted check
 * character.
 */
package foundation.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Checks of 18-digit resident ID card numbers. */
public class IdcardValidatorUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** 17 digits, a real birth date (yyyyMMdd at 7-14, not in the future) and the ISO 7064 check character. */
    public static boolean isValidate18Idcard(String idcard) {
        // The pattern requires 17 digits, then a digit or an X in either case.
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) return false;
        String birth = idcard.substring(6, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Non-lenient parsing rejects a day the month does not have, instead of rolling it into
        // the next month.
        format.setLenient(false);
        try {
            Date date = format.parse(birth);
            // Birth years before 1900 also fail.
            if (date.after(new Date()) || Integer.parseInt(birth.substring(0, 4)) < 1900) return false;
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Each of the first 17 digits is multiplied by its weight and summed, and sum % 11 picks
        // the expected character: a sum of 23 gives 1 and so CHECK[1]. A lowercase x is accepted
        // as X.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK[sum % 11];
    }
}
