// Stand-in for the PictureSelector library's mime helpers, which the registry does not serve.
package com.luck.picture.lib.config;

import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static int ofAudio() {
        return 3;
    }

    /** The picker's mime filter for ofImage/ofVideo/ofAudio. */
    public static String mime(int type) {
        return type == 2 ? "video/*" : type == 3 ? "audio/*" : "image/*";
    }

    /** Guesses a mime type from a path's extension; unknown extensions count as jpeg images. */
    public static String fromPath(String path) {
        String p = path == null ? "" : path.toLowerCase();
        int q = p.indexOf('?');
        if (q >= 0) p = p.substring(0, q);
        String ext = p.substring(p.lastIndexOf('.') + 1);
        switch (ext) {
            case "gif": return "image/gif";
            case "png": return "image/png";
            case "webp": return "image/webp";
            case "mp4": case "3gp": case "mkv": case "webm": case "mov": case "avi": return "video/" + ext;
            case "mp3": case "amr": case "aac": case "m4a": case "wav": case "ogg": case "flac": return "audio/" + ext;
            default: return "image/jpeg";
        }
    }

    public static boolean isGif(String pictureType) {
        return pictureType != null && pictureType.toLowerCase().endsWith("gif");
    }

    /** A long image is one at least three times as tall as it is wide (size read from a local file if unknown). */
    public static boolean isLongImg(LocalMedia media) {
        if (media == null) return false;
        int w = media.getWidth(), h = media.getHeight();
        if (w <= 0 && media.getPath() != null && new File(media.getPath()).isFile()) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(media.getPath(), o);
            w = o.outWidth;
            h = o.outHeight;
        }
        return w > 0 && h > w * 3;
    }
}
