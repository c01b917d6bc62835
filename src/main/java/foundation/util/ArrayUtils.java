/*
 * Copies a list into a new ArrayList, so callers can change the copy without changing the source;
 * the items themselves are shared.
 */
package foundation.util;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public class ArrayUtils {

    /** A new ArrayList with the same items; empty for null. */
    public static <T> ArrayList<T> getCloneList(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
