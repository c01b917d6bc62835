/*
 * Holds one fixed path, a download folder under the external storage root, computed once when the
 * class loads.
 */
package foundation.util;

import android.os.Environment;

import java.io.File;

/** Where the app keeps the files it saves. */
public class UtilSharedPreference {

    /**
     * The trailing separator lets a file name be appended directly.
     */
    public static final String DEFAULT_SAVE_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "download" + File.separator;
}
