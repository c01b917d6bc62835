/*
 * Adds up the bytes under a directory tree, formats byte counts for display, and empties a
 * directory tree by recursing into subdirectories.
 */
package foundation.util;

import java.io.File;
import java.text.DecimalFormat;

/** File sizes. */
public class FileUtil {

    /** Total size in bytes of the files under dir; 0 for null or a missing directory. */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.isDirectory()) return 0;
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles gives null when the directory can't be read; that case counts as empty.
        if (files == null) return 0;
        for (File file : files) {
            size += file.isDirectory() ? getDirSize(file) : file.length();
        }
        return size;
    }

    /** Bytes as B, KB, MB or G with two decimals. */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        // The limits are powers of 1024: 1536 gives 1536 / 1024.0 = 1.5, shown as "1.50KB".
        if (size < 1024) return size + "B";
        if (size < 1048576) return df.format(size / 1024.0) + "KB";
        if (size < 1073741824) return df.format(size / 1048576.0) + "MB";
        return df.format(size / 1073741824.0) + "G";
    }

    /** Deletes the files under dir, and dir itself when deleteSelf is true. */
    public static void deleteDir(File dir, boolean deleteSelf) {
        if (dir == null || !dir.exists()) return;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Subdirectories are emptied and then removed, since File.delete fails on a
                // directory that still has content.
                if (file.isDirectory()) deleteDir(file, true);
                else file.delete();
            }
        }
        // The results of delete are not checked; files that can't be removed stay where they are.
        if (deleteSelf) dir.delete();
    }
}
