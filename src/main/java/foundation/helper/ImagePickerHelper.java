/*
 * Opens the PictureSelector library to pick or record media, always in single-choice mode except
 * for multi-picture picking. Every entry point ends in forResult, and the default request code is
 * CHOOSE_REQUEST. externalPicturePreview is separate: it gathers usable file paths from picked
 * media and opens NewPicturePreviewActivity on them.
 */
package foundation.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import foundation.imageloder.NewPicturePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts PictureSelector to pick or record pictures, videos and audio. The screen gets the result
 * in onActivityResult under the request code given (PictureConfig.CHOOSE_REQUEST when none is
 * given) and reads it with PictureSelector.obtainMultipleResult.
 */
public class ImagePickerHelper {

    /**
     * One shared instance; it holds no state, so every screen can use it.
     */
    private static final ImagePickerHelper instance = new ImagePickerHelper();
    /**
     * The total number of pictures a dynamic may hold; dynamicUpload subtracts the pictures
     * already in the grid from it.
     */
    private static final int MAX_DYNAMIC_IMAGES = 9;

    public static ImagePickerHelper getInstance() {
        return instance;
    }

    /** Pick up to maxCount pictures. */
    public void uploadVoucher(Activity activity, int maxCount) {
        uploadVoucher(activity, maxCount, PictureConfig.CHOOSE_REQUEST);
    }

    public void uploadVoucher(Activity activity, int maxCount, int requestCode) {
        // A null activity makes the call return without opening anything.
        if (activity == null) return;
        // At least one picture is always allowed: a maxCount of 0 or less becomes 1, which also
        // switches to single selection.
        int max = Math.max(1, maxCount);
        PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(max)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE).forResult(requestCode);
    }

    /** Pick pictures for a dynamic whose grid already holds `position` of them (9 at most). */
    public void dynamicUpload(Activity activity, int position) {
        // With 6 pictures already in the grid, 9 - 6 = 3 more can be picked.
        uploadVoucher(activity, MAX_DYNAMIC_IMAGES - position, PictureConfig.CHOOSE_REQUEST);
    }

    public void takeVideo(Activity activity, boolean record) {
        takeVideo(activity, record, PictureConfig.CHOOSE_REQUEST);
    }

    /** Record a video with the camera when record is true, else pick one. */
    public void takeVideo(Activity activity, boolean record, int requestCode) {
        single(activity, PictureMimeType.ofVideo(), record, requestCode);
    }

    /** Record a sound when record is true, else pick an audio file. */
    public void takeAudio(Activity activity, boolean record, int requestCode) {
        single(activity, PictureMimeType.ofAudio(), record, requestCode);
    }

    private void single(Activity activity, int type, boolean record, int requestCode) {
        if (activity == null) return;
        // openCamera records new media of the given type and openGallery chooses existing media.
        // Both are limited to a single item.
        PictureSelector selector = PictureSelector.create(activity);
        (record ? selector.openCamera(type) : selector.openGallery(type))
                .selectionMode(PictureConfig.SINGLE).maxSelectNum(1).forResult(requestCode);
    }

    /** Full-screen preview of the pictures, starting at position. */
    public static void externalPicturePreview(Context context, int position, List<LocalMedia> medias) {
        // A null context or list returns without starting anything.
        if (context == null || medias == null) return;
        ArrayList<String> paths = new ArrayList<>();
        for (LocalMedia media : medias) {
            // Prefers the compressed file when there is one and falls back to the original path.
            // Media with neither are left out.
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            if (!TextUtils.isEmpty(path)) paths.add(path);
        }
        // No screen is opened when no media had a usable path.
        if (paths.isEmpty()) return;
        Intent intent = new Intent(context, NewPicturePreviewActivity.class);
        intent.putStringArrayListExtra(NewPicturePreviewActivity.EXTRA_PATHS, paths);
        intent.putExtra(NewPicturePreviewActivity.EXTRA_POSITION, position);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
