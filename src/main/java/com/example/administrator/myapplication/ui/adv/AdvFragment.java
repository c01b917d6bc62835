/*
 * Shows an auto-scrolling image banner whose pages come from the server's index banner call, not
 * from the list passed to getInstance. onActivityCreated fetches the banner data and parses it
 * into a BannerBean. Its entries go to the ConvenientBanner, which creates one AdvViewHolder per
 * page to load each cover image. Page turning is started in onResume and stopped in onStop, so it
 * runs only between those two callbacks.
 */
package com.example.administrator.myapplication.ui.adv;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AdvModel;
import com.example.administrator.myapplication.bean.BannerBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.imageloder.progress.CircleProgressView;
import foundation.util.JSONUtils;
import foundation.widget.convenientbanner.CBViewHolderCreator;
import foundation.widget.convenientbanner.ConvenientBanner;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class AdvFragment extends BaseFragment {


    @InjectView(id = R.id.convenientBanner)
    protected ConvenientBanner convenientBanner;

    /**
     * Restored from the "advs" argument in onAttach; the banner pages themselves are filled from
     * the network reply.
     */
    private ArrayList<AdvModel> advs;

    private android.widget.FrameLayout advFragmentContent;

    private String typeStyle;

    /**
     * Stores the list as a Serializable fragment argument, which Android keeps across fragment
     * re-creation; onAttach reads it back under the same "advs" key.
     */
    public static AdvFragment getInstance(ArrayList<AdvModel> advs) {
        AdvFragment advFragment = new AdvFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("advs", advs);
        advFragment.setArguments(bundle);
        return advFragment;
    }

    public void setFragmentView(FrameLayout fl) {
        advFragmentContent = fl;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without arguments, as when the fragment is built without getInstance, advs stays null.
        if (getArguments() != null) {
            advs = (ArrayList<AdvModel>) getArguments().getSerializable("advs");
        }
    }

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.fragment_adv);

    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getBanner();
    }

    public void getBanner() {
        UserModel advModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                // The reply is parsed only when ApiHelper.filterError accepts it, and only if the
                // fragment is still alive.
                if (ApiHelper.filterError(result)) {
                    BannerBean bannerBean = JSONUtils.getObject(result.responseData, BannerBean.class);
                    // A reply without a parsable bean or data list leaves the banner with no
                    // pages.
                    if (bannerBean == null || bannerBean.getData() == null) {
                        return;
                    }
                    initAdv(bannerBean.getData());

                }
            }
        });
        advModel.indexBanner();
    }

    /**
     * Each DataBean becomes one page built by a new AdvViewHolder. The two dot drawables are given
     * to the page indicator, which is centered horizontally.
     */
    private void initAdv(ArrayList<BannerBean.DataBean> advs) {
        convenientBanner.setPages(new CBViewHolderCreator<AdvViewHolder>() {
            @Override
            public AdvViewHolder createHolder() {
                return new AdvViewHolder();
            }
        }, advs).setPageIndicator(new int[]{R.drawable.point_white, R.drawable.point_gray}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        //设置是否轮播，只有大于1才可轮播
        convenientBanner.setCanLoop(advs.size() > 1);


    }

    private void showPictureNum() {
    }


    //开始轮播
    @Override
    public void onResume() {
        super.onResume();
        // Pages turn every 3000 ms; starting here means returning to the fragment resumes the
        // turning.
        convenientBanner.startTurning(3000);
    }

    //停止轮播
    @Override
    public void onStop() {
        super.onStop();
        convenientBanner.stopTurning();
    }

    /**
     * Holder for one banner page: createView inflates the page layout and keeps its ImageView, and
     * UpdateUI then fills that view for a given position.
     */
    class AdvViewHolder implements foundation.widget.convenientbanner.Holder<BannerBean.DataBean> {
        private ImageView imageView;
        private CircleProgressView circleProgressView;

        @Override
        public View createView(Context context) {
            View view = inflateContentView(R.layout.adv_image);
            imageView = (ImageView) view.findViewById(R.id.glide_image);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerBean.DataBean pic) {
            // A null or empty cover URL skips loading, leaving the image view as inflated.
            if (!TextUtils.isEmpty(pic.getCover())) {


                // bg_release_video is the drawable passed to the loader alongside the cover URL.
                GlideImageLoader.create(imageView).loadImage(pic.getCover(), R.drawable.bg_release_video);

            }
        }
    }

}
