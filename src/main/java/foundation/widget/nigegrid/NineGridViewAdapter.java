/*
 * Holds the image list of a NineGridView and turns a tap into a picture preview: it builds one
 * LocalMedia per image and hands the list, with the tapped index, to
 * ImagePickerHelper.externalPicturePreview. Subclasses can override onImageItemClick to do
 * something else.
 */
package foundation.widget.nigegrid;

import android.content.Context;

import com.luck.picture.lib.entity.LocalMedia;

import foundation.helper.ImagePickerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Images of a NineGridView. A tap on an image calls onImageItemClick, which by default opens the
 * large images in the picture preview at the tapped one.
 */
public class NineGridViewAdapter {

    protected Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        // Null becomes an empty list, so getImageInfo never returns null.
        this.imageInfo = imageInfo == null ? new ArrayList<ImageInfo>() : imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        ArrayList<LocalMedia> medias = new ArrayList<>();
        for (ImageInfo info : imageInfo) {
            // The large image URL is used when set, otherwise the thumbnail URL.
            String url = info.getBigImageUrl() != null ? info.getBigImageUrl() : info.getThumbnailUrl();
            LocalMedia media = new LocalMedia();
            // All three path fields get the same URL.
            media.setPath(url);
            media.setCompressPath(url);
            media.setCutPath(url);
            medias.add(media);
        }
        ImagePickerHelper.externalPicturePreview(context, index, medias);
    }
}
