/*
 * Holds UI-level actions that work on the application context, here clearing cached and saved
 * files.
 */
package foundation.helper;

import android.content.Context;

import app.BaseAppContext;
import foundation.util.FileUtil;
import foundation.util.MethodsCompat;
import foundation.util.UtilSharedPreference;

import java.io.File;

/** App-wide UI actions. */
public class UIHelper {

    /**
     * Empties the app's cache folders (internal and external). With includeFiles, also the files
     * folder and the download folder, i.e. everything the cache size shown in Settings counts.
     */
    public static void clearAppCache(boolean includeFiles) {
        Context context = BaseAppContext.getInstance();
        // Returns without deleting anything when the application instance is not available yet.
        if (context == null) return;
        // The internal cache folder is emptied first, then the external one; the files and
        // download folders follow only when includeFiles is true.
        FileUtil.deleteDir(context.getCacheDir(), false);
        FileUtil.deleteDir(MethodsCompat.getExternalCacheDir(context), false);
        if (includeFiles) {
            FileUtil.deleteDir(context.getFilesDir(), false);
            FileUtil.deleteDir(new File(UtilSharedPreference.DEFAULT_SAVE_FILE_PATH), false);
        }
    }
}
