/*
 * Shrinks an image's encoded size by re-encoding it as JPEG at falling quality, then decoding the
 * result back into a new bitmap.
 */
package foundation.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/** Bitmap compression. */
public class BitmapUtils {

    /** Re-encodes bmp as JPEG, lowering the quality until it is at most maxBytes (or quality 10). */
    public static Bitmap getMassCompressBmp(Bitmap bmp, int maxBytes) {
        if (bmp == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 100, 90, ... 10, so there are at most ten encodes; at quality 10 the loop
        // stops even if the result is still over maxBytes.
        while (out.size() > maxBytes && quality > 10) {
            out.reset();
            quality -= 10;
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If decoding fails, the original bitmap is returned unchanged.
        return result != null ? result : bmp;
    }
}
