/*
 * Returns the context's external cache directory, calling the platform method directly on every
 * version.
 */
package foundation.util;

import android.content.Context;

import java.io.File;

/** Calls that depend on the platform version. */
public class MethodsCompat {

    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
