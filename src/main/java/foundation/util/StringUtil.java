/*
 * Emptiness is tested after trim, so "  " becomes "" and counts as empty.
 */
package foundation.util;

/** String checks. */
public class StringUtil {

    /** True for null, empty or only white space. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
