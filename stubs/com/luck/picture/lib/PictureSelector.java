// Stand-in for the PictureSelector library, which the registry does not serve. create(...)
// .openGallery/openCamera(...).forResult(code) asks Android's own picker or camera through an
// Intent; obtainMultipleResult turns the result Intent into LocalMedia entries with file paths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity activity;
    private int mimeType;
    private boolean camera;
    private int maxSelectNum = 1;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public PictureSelector openCamera(int mimeType) {
        this.camera = true;
        return openGallery(mimeType);
    }

    public PictureSelector maxSelectNum(int max) {
        // Here the count only decides whether EXTRA_ALLOW_MULTIPLE asks the system picker for more
        // than one item, and the picker is given no cap. The library stops the selection at this
        // number.
        this.maxSelectNum = max;
        return this;
    }

    public PictureSelector selectionMode(int mode) {
        if (mode == PictureConfig.SINGLE) maxSelectNum = 1;
        return this;
    }

    /** Starts the picker (or camera / sound recorder); the result arrives under requestCode. */
    public void forResult(int requestCode) {
        Intent intent;
        if (camera) {
            intent = new Intent(mimeType == PictureMimeType.ofVideo() ? MediaStore.ACTION_VIDEO_CAPTURE
                    : mimeType == PictureMimeType.ofAudio() ? MediaStore.Audio.Media.RECORD_SOUND_ACTION
                    : MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(PictureMimeType.mime(mimeType))
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Reads a pick result: a LocalMedia list extra (PictureConfig.EXTRA_RESULT_SELECTION), path
     * extras (EXTRA_PATHS / EXTRA_PATH), the ClipData URIs, or the data URI. file:// URIs give
     * their path; content:// media gives its file path when readable, else a copy in the cache
     * dir. Never null; empty when nothing was chosen.
     */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        Serializable list = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
        if (list instanceof List) {
            result.addAll((List<LocalMedia>) list);
            return result;
        }
        // Path extras, ClipData and the data URI are read here because the system picker and
        // camera answer with those. The library reads only the LocalMedia list that its own picker
        // puts under EXTRA_RESULT_SELECTION.
        List<String> paths = data.getStringArrayListExtra(PictureConfig.EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) result.add(toMedia(path, null));
        }
        if (data.getStringExtra(PictureConfig.EXTRA_PATH) != null) {
            result.add(toMedia(data.getStringExtra(PictureConfig.EXTRA_PATH), null));
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            for (int i = 0; i < clip.getItemCount(); i++) addUri(result, clip.getItemAt(i).getUri());
        } else {
            addUri(result, data.getData());
        }
        return result;
    }

    private static void addUri(List<LocalMedia> result, Uri uri) {
        if (uri == null) return;
        if (uri.getScheme() == null || ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            result.add(toMedia(uri.getPath(), null));
            return;
        }
        Context context = appContext();
        if (context == null) return;
        ContentResolver resolver = context.getContentResolver();
        String mime = resolver.getType(uri);
        String name = null;
        try (Cursor c = resolver.query(uri, null, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                int data = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = data >= 0 ? c.getString(data) : null;
                if (path != null && new File(path).canRead()) {
                    result.add(toMedia(path, mime));
                    return;
                }
                int display = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (display >= 0) name = c.getString(display);
            }
        } catch (RuntimeException ignored) {
            // no columns to read: the stream is copied below
        }
        if (name == null) {
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            name = uri.getLastPathSegment() + (ext == null ? "" : "." + ext);
        }
        File out = new File(context.getCacheDir(), System.nanoTime() + "_" + name.replace('/', '_'));
        try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
            result.add(toMedia(out.getAbsolutePath(), mime));
        } catch (Exception e) {
            out.delete();
        }
    }

    /** The application, for resolving content URIs (the static API is given no Context). */
    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static LocalMedia toMedia(String path, String mime) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        // Nothing is compressed here: the path callers upload is the chosen file itself.
        media.setCompressPath(path);
        if (mime == null) mime = PictureMimeType.fromPath(path);
        media.setPictureType(mime);
        if (mime.startsWith("image")) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, o);
            media.setWidth(Math.max(0, o.outWidth));
            media.setHeight(Math.max(0, o.outHeight));
        } else {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(path);
                String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (d != null) media.setDuration(Long.parseLong(d));
            } catch (Exception ignored) {
                // unreadable media keeps duration 0
            } finally {
                try {
                    r.release();
                } catch (Exception ignored) {
                    // nothing left to free
                }
            }
        }
        return media;
    }
}
