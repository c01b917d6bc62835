/*
 * Shows the images of one dynamic post as a swipeable banner, choosing per page between a plain
 * ImageView and a zoomable long-image view. onActivityCreated requests the post detail by the id
 * from the arguments. It stores the parsed DynamicDetailsBean in detailsBean and builds one banner
 * page per image URL. Each page's holder reads detailsBean again to load its image with Glide and
 * to open a full-screen preview of all images when tapped. When a bitmap arrives, matchAll resizes
 * the banner to the screen width and that image's aspect ratio.
 */
package com.example.administrator.myapplication.ui.adv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AdvModel;
import com.example.administrator.myapplication.bean.DynamicDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.imageloder.NewPicturePreviewActivity;
import foundation.imageloder.progress.CircleProgressView;
import foundation.util.JSONUtils;
import foundation.widget.convenientbanner.CBViewHolderCreator;
import foundation.widget.convenientbanner.ConvenientBanner;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;

public class DynamicAdvFragment extends BaseFragment {

    @InjectView(id = R.id.convenientBanner)
    public ConvenientBanner convenientBanner;

    private ArrayList<AdvModel> advs;

    private android.widget.FrameLayout advFragmentContent;

    /**
     * Shared by the network callback and every AdvViewHolder. Pages are created only after it is
     * set with a non-null image list, which the holders rely on.
     */
    private DynamicDetailsBean detailsBean;

    private String id, typeStyle;

    @InjectView(id = R.id.ll_relative)
    public RelativeLayout ll_relative;

    /**
     * The id is put as a Serializable String, and onAttach reads it back with getString to pass to
     * dynamicIndexDetail.
     */
    public static DynamicAdvFragment getInstance(String id) {
        DynamicAdvFragment advFragment = new DynamicAdvFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        advFragment.setArguments(bundle);
        return advFragment;
    }

    public void setFragmentView(FrameLayout fl) {
        advFragmentContent = fl;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            advs = (ArrayList<AdvModel>) getArguments().getSerializable("advs");
            id = getArguments().getString("id");
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.dynamic_fragment_adv);
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getDetail();
    }

    private void getDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                // The loading indicator is hidden for both accepted and rejected replies, but not
                // once the fragment is destroyed.
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    // Kept in the field rather than a local so the page holders can later read the
                    // full image list.
                    detailsBean = JSONUtils.getObject(result.responseData, DynamicDetailsBean.class);
                    // A missing bean, dynamic_info or image list leaves the banner without pages.
                    if (detailsBean == null || detailsBean.getDynamic_info() == null
                            || detailsBean.getDynamic_info().getDynamic_image() == null) {
                        return;
                    }
                    initAdv(detailsBean.getDynamic_info().getDynamic_image());
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new");
    }

    /**
     * Builds one page per URL. With 1 image setCanLoop gets false; with 3 images it gets true.
     */
    private void initAdv(List<String> advs) {
        convenientBanner.setPages(new CBViewHolderCreator<AdvViewHolder>() {
            @Override
            public AdvViewHolder createHolder() {
                return new AdvViewHolder();
            }
        }, advs).setPageIndicator(new int[]{R.drawable.point_white, R.drawable.point_gray}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        convenientBanner.setCanLoop(advs.size() > 1);
        showPictureNum();
    }

    private void showPictureNum() {
        convenientBanner.showView(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Each page holds two image views, and the visibility lines below keep only one of them shown.
     * Long images that are not GIFs go to longImg, all others to imageView.
     */
    class AdvViewHolder implements foundation.widget.convenientbanner.Holder<String> {
        private CircleProgressView circleProgressView;

        private ImageView imageView;
        private SubsamplingScaleImageView longImg;

        @Override
        public View createView(Context context) {
            View view = inflateContentView(R.layout.dynamic_adv_image);
            imageView = (ImageView) view.findViewById(R.id.preview_image);
            longImg = (SubsamplingScaleImageView) view.findViewById(R.id.longImg);


            return view;
        }

        /**
         * Enables zoom, pan and quick scale, then shows the bitmap Glide already decoded, starting
         * from a fixed initial view state.
         */
        private void displayLongPic(Bitmap bmp, SubsamplingScaleImageView longImg) {
            longImg.setQuickScaleEnabled(true);
            longImg.setZoomEnabled(true);
            longImg.setPanEnabled(true);
            longImg.setDoubleTapZoomDuration(100);
            longImg.setMinimumScaleType(2);
            longImg.setDoubleTapZoomDpi(2);

            longImg.setImage(ImageSource.cachedBitmap(bmp), new ImageViewState(0, new PointF(0, 0), 0));

        }

        @Override
        public void UpdateUI(Context context, int position, String pic) {
            // Both views open the same preview of every image URL in the post, starting at this
            // page's position. A tap on page 2 therefore opens index 2 of the full list.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<LocalMedia> localMedia = new ArrayList();
                    for (int i = 0; i < detailsBean.getDynamic_info().getDynamic_image().size(); i++) {
                        LocalMedia localMedia1 = new LocalMedia();
                        localMedia1.setPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                        localMedia1.setCompressPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                        localMedia1.setCutPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                        localMedia.add(localMedia1);
                    }

                    // The context is cast to Activity, so the banner must be inflated with an
                    // Activity context.
                    ImagePickerHelper.externalPicturePreview((Activity) context, position, localMedia);
                }
            });
            longImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<LocalMedia> localMedia = new ArrayList();
                    for (int i = 0; i < detailsBean.getDynamic_info().getDynamic_image().size(); i++) {
                        LocalMedia localMedia1 = new LocalMedia();
                        localMedia1.setPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                        localMedia1.setCompressPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                        localMedia1.setCutPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                        localMedia.add(localMedia1);
                    }
                    ImagePickerHelper.externalPicturePreview((Activity) context, position, localMedia);
                }
            });

            // The page's URL is copied into the path, compress path and cut path. Whichever branch
            // below picks the path, it is therefore that same URL.
            LocalMedia media = new LocalMedia();

            media.setPath(detailsBean.getDynamic_info().getDynamic_image().get(position));
            media.setCompressPath(detailsBean.getDynamic_info().getDynamic_image().get(position));
            media.setCutPath(detailsBean.getDynamic_info().getDynamic_image().get(position));
            // GIF detection goes by file suffix only, ignoring case: "a.GIF" becomes image/gif,
            // while a GIF at a URL without that suffix keeps LocalMedia's default type.
            if (media.getPath() != null && media.getPath().toLowerCase().endsWith(".gif")) {
                media.setPictureType("image/gif");
            }
            String pictureType = media.getPictureType();
            pictureType.startsWith("video");
            final String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            final boolean isGif = com.luck.picture.lib.config.PictureMimeType.isGif(pictureType);
            final boolean eqLongImg = com.luck.picture.lib.config.PictureMimeType.isLongImg(media);
            // This first guess comes from the LocalMedia alone. For non-GIFs it is redone in
            // onResourceReady from the decoded bitmap's real size.
            imageView.setVisibility(eqLongImg && !isGif ? View.GONE : View.VISIBLE);
            longImg.setVisibility(eqLongImg && !isGif ? View.VISIBLE : View.GONE);
            // 压缩过的gif就不是gif了
            if (isGif && !media.isCompressed()) {
                // GIFs load straight into the ImageView at 480x800, with high priority and no disk
                // cache. They never reach matchAll, so a GIF page does not resize the banner.
                RequestOptions options = new RequestOptions()
                        .override(480, 800)
                        .priority(Priority.HIGH)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                Glide.with(context)
                        .asGif()
                        .load(path)
                        .apply(options)
                        .into(imageView);
            } else {
                // Other images are decoded to a bitmap requested at 480x800 with full disk
                // caching. The bitmap is then placed in whichever view fits.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context)
                        .asBitmap()
                        .load(path)
                        .apply(options)
                        .into(new SimpleTarget<Bitmap>(480, 800) {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Decides from the real bitmap width and height, replacing the
                                // guess made before loading.
                                boolean eqLongImg = NewPicturePreviewActivity.isLongImg(resource.getWidth(), resource.getHeight());
                                imageView.setVisibility(eqLongImg && !isGif ? View.GONE : View.VISIBLE);
                                longImg.setVisibility(eqLongImg && !isGif ? View.VISIBLE : View.GONE);
                                if (eqLongImg) {
                                    displayLongPic(resource, longImg);
                                } else {
                                    imageView.setImageBitmap(resource);
                                }
                                // Every finished bitmap load resizes the whole banner, so the page
                                // whose bitmap arrives last sets the height all pages share.
                                matchAll(context, convenientBanner, resource.getWidth(), resource.getHeight());
                            }
                        });
            }


        }
    }

    /**
     * 按长宽比例拉伸图片
     */
    public void matchAll(Context context, ConvenientBanner imageView, int dWidth, int dHeight) {
        // 得到屏幕宽度
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Only the screen width is used from the metrics; the height comes from the image ratio.
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        int sWidth = dm.widthPixels;
        int sHeight = dm.heightPixels;
        // For example, a 1080 px wide screen and a 480x800 bitmap give a height of
        // ceil(1080*800/480) = 1800 px.
        int width = sWidth;
        // 得到比例，并根据比例得到View高度
        int height = (int) Math.ceil((float) width * dHeight / dWidth);
        // 赋值给View
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // New RelativeLayout params replace the old ones, so any margins or rules set earlier on
        // the banner are dropped, and the banner must sit in a RelativeLayout.
        imageView.setLayoutParams(params);
    }

}
