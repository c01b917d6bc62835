/*
 * Shows the images of one dynamic post in a ViewPager whose height follows each image's aspect
 * ratio. After the activity is created, getDetail requests the post, and a successful response
 * with a non-empty image list calls initView. initView loads the first image only to get a default
 * height, then initViewPager installs the adapter, sets that height and adds a page listener. The
 * adapter and the listener share imgheights, which the adapter fills as bitmaps arrive and the
 * listener reads to blend the heights of two neighbouring pages while swiping.
 */
package com.example.administrator.myapplication.ui.adv;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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
import com.luck.picture.lib.entity.LocalMedia;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.ImagePickerHelper;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.widget.convenientbanner.ConvenientBanner;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class DynamicViewPageFragment extends BaseFragment{
    /**
     * Filled from the fragment arguments in onAttach; getInstance puts only "id" into those
     * arguments.
     */
    private ArrayList<AdvModel> advs;
    private String id;
    @InjectView(id = R.id.viewpager)
    private ViewPager mViewpager;
    @InjectView(id = R.id.convenientBanner)
    public ConvenientBanner convenientBanner;

    @InjectView(id = R.id.tv_data)
    private TextView tv_data;
    @InjectView(id = R.id.ll_relative)
    public RelativeLayout ll_relative;

    private String typeStyle;
    private FrameLayout advFragmentContent;
    /**
     * Pixel height per page, indexed by position; 0 means that page's bitmap has not arrived,
     * which the scroll listener replaces with the default height.
     */
    private int[] imgheights;//保存所有图片的高度的数组
    /**
     * Device width in pixels, used to turn an image's height/width ratio into a display height.
     */
    private int screenWidth;
    /**
     * Parsed server response; set only in the getDetail callback, and every adapter method reads
     * its image list.
     */
    private DynamicDetailsBean detailsBean;
    /**
     * Stores id with putSerializable; onAttach reads it back with getString, which works because
     * the stored value is a String.
     */
    public static DynamicViewPageFragment getInstance(String id) {
        DynamicViewPageFragment advFragment = new DynamicViewPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        advFragment.setArguments(bundle);
        return advFragment;
    }

    public void setFragmentView(FrameLayout advFragmentContent) {
        this.advFragmentContent = advFragmentContent;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, id stays null and is passed to the request as is.
        if(getArguments() != null) {
            advs = (ArrayList<AdvModel>) getArguments().getSerializable("advs");
            id = getArguments().getString("id");
        }
    }
    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.dynamic_fragment_adv_viewpage);
    }

     @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the asynchronous detail request; the pager is built only from its callback.
        getDetail();
        screenWidth = ScreenUtils.getScreenWidth(mContext);

    }

    //获取图片高度
    public void initView() {
        // Needs detailsBean with at least one image; getDetail checks this before calling.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        //获取第一张图片的高度,默认ViewPager的高度
        Glide.with(mContext).asBitmap()
                .load(detailsBean.getDynamic_info().getDynamic_image().get(0)).apply(options)
                .into(new SimpleTarget<Bitmap>(480,800) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //根据图片的宽和屏幕的宽按照比例计算当前图片的高
                        float scale = (float)resource.getHeight() / resource.getWidth();// 求出缩放比例
                        // Example: screenWidth 1080 and a 480x800 bitmap give scale 800/480 ≈
                        // 1.667, so the height is 1800.
                        int defaultheight = (int)(screenWidth*scale);

                        // Builds the adapter only once the first bitmap is ready, so the pager has
                        // no adapter until then.
                        initViewPager(defaultheight);//重新调整ViewPager的高度
                    }
                });
    }
//调整ViewPager的高度
    private void initViewPager(final int defaultheight) {
        mViewpager.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                // Allocates imgheights lazily and sizes it to the image count; a new count gives a
                // new array, so every stored height goes back to 0.
                if(imgheights == null || imgheights.length != detailsBean.getDynamic_info().getDynamic_image().size()) {
                    imgheights = null;//清空原来对象，释放内存空间
                    imgheights = new int[detailsBean.getDynamic_info().getDynamic_image().size()];
                }
                return detailsBean.getDynamic_info().getDynamic_image().size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final ImageView imageView = new ImageView(mContext);
                // Fills the pager's current height with the bitmap, cropping the bitmap when its
                // ratio differs from the page's.
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//让图片高宽充满控件

                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                // Assumes mContext is an Activity.
                Glide.with((Activity)mContext).asBitmap()
                        .load(detailsBean.getDynamic_info().getDynamic_image().get(position)).apply(options).into(new SimpleTarget<Bitmap>(480,800) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        float scale = (float)resource.getHeight() / resource.getWidth();// 求出缩放比例
                        // Only records the height for later swipes; the pager's current height
                        // does not change here.
                        imgheights[position] = (int)(screenWidth*scale);
                        imageView.setImageBitmap(resource);
                    }
                });

                // Adds the view to the container and returns that same view as the page key, which
                // isViewFromObject relies on.
                container.addView(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Builds a preview list of every image, using each URL as its path,
                        // compressed path and cut path.
                        ArrayList<LocalMedia> localMedia = new ArrayList<LocalMedia>();
                        for (int i = 0; i < detailsBean.getDynamic_info().getDynamic_image().size(); i++) {
                            LocalMedia info = new LocalMedia();
                            info.setPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                            info.setCompressPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                            info.setCutPath(detailsBean.getDynamic_info().getDynamic_image().get(i));
                            localMedia.add(info);
                        }
                        // Opens the preview at the tapped page's index.
                        ImagePickerHelper.externalPicturePreview(mContext, position, localMedia);
                    }
                });

                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view that instantiateItem added for this page.
                container.removeView((View)object);
            }
        });

        //控制控件大小
        ViewGroup.LayoutParams params = mViewpager.getLayoutParams();
        // Sets the pager to the first image's height before any page has reported its own.
        params.height = defaultheight;
        mViewpager.setLayoutParams(params);

        //设置ViewPager页面改变监听事件，不断重新计算ViewPager的高度
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //滑动到最后一页时终止
                if(position == imgheights.length - 1) {
                    return;
                }
                //当前控件高度，图片未加载完成时高度为 0，此时使用默认值
                int current_height = imgheights[position] == 0 ? defaultheight : imgheights[position];
                //下一个控件高度
                int next_height = imgheights[position + 1] == 0 ? defaultheight : imgheights[position + 1];
                //根据滑动比例计算中间的控件高度
                int height = (int) (current_height * (1.0f - positionOffset) + next_height * positionOffset);

                //获取ViewPager控件参数
                ViewGroup.LayoutParams params = mViewpager.getLayoutParams();
                params.height = height;//给参数赋值渐变的高度
                mViewpager.setLayoutParams(params);//把参数设置
            }

            @Override
            public void onPageSelected(int position) {
                // One-based counter, for example "3/5" on the third of five images.
                tv_data.setText((position+1)+"/"+detailsBean.getDynamic_info().getDynamic_image().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void getDetail() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi object) {
                // Drops the response if the fragment was destroyed while the request ran.
                if (isDestroy) return;
                hideLoading();
                if(ApiHelper.filterError(object)) {
                    detailsBean = JSONUtils.getObject(object.responseData, DynamicDetailsBean.class);
                    // Each link is checked, so a missing or empty image list leaves the pager
                    // empty and the counter hidden.
                    if(detailsBean != null && detailsBean.getDynamic_info() != null && detailsBean.getDynamic_info().getDynamic_image() != null
                            && !detailsBean.getDynamic_info().getDynamic_image().isEmpty()) {
                        initView();
                        // Shows "1/N" at once because onPageSelected does not fire for the first
                        // page.
                        tv_data.setText(1+"/"+detailsBean.getDynamic_info().getDynamic_image().size());
                        tv_data.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Sends the request for this post id with the "new" argument; the callback above handles
        // the answer.
        userModel.dynamicIndexDetail(id,"new");
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
