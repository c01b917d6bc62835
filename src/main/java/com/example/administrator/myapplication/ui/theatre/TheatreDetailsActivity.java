/*
 * Shows one album: a header with cover, title, intro, counts and a collect button, above a list of
 * the album's media entries loaded page by page through UserModel.indexAlbum. loadListData stores
 * the parsed response in detailsBean, which every click handler reads to block paid entries of an
 * unbought album. It also rebuilds the URL list that the is_free button plays in sequence. Row
 * audio playback and the sequential player share the single mIjkVideoView field, which is created
 * lazily, paused in onPause and released in onDestroy. Buying, collecting, praising and commenting
 * each call a UserModel method and refresh views in its callback, and a "THEATRE_DETAIL_LIST"
 * notification also triggers a reload.
 */
package com.example.administrator.myapplication.ui.theatre;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dueeeke.dkplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.ThreatreDetailsBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PlayerVideoActivity;
import com.example.administrator.myapplication.ui.TheatreVideoPlayListActivity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.widget.ShareLikeEngine;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Rows are MultimediaResultBean entries taken from the album response, and the class listens for
 * notifications so other screens can make it reload.
 */
public class TheatreDetailsActivity extends RefreshRecyclerViewActivity<ThreatreDetailsBean.MultimediaResultBean> implements NotificationListener {

    /**
     * Album id injected from the launching bundle under the "id" key; it is sent with indexAlbum
     * and buyAlbum.
     */
    @InjectBundleExtra(key = "id")
    private String id;
    private ImageView image;
    private TextView tv_num;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_collects;
    private TextView create_topic;
    /**
     * Media URLs for sequential play, rebuilt on every successful load: non-video entries only,
     * all of them when the album is bought, otherwise just those whose is_free is "1".
     */
    ArrayList<String> list = new ArrayList<>();
    private TextView tv_play;
    @InjectView(click = true,id = R.id.is_free)
    private TextView is_free;
    private IjkVideoView mIjkVideoView;
    /**
     * Set by the listener from setAudio when a track ends, so the next tap on the same row calls
     * reStart instead of start; cleared whenever a row loads a different URL.
     */
    private boolean onComplete;
    @InjectView(click = true,id =R.id.add_seats )
    private LinearLayout add_seats;
    @InjectView(click = true,id =R.id.tv_confirm )
    private TextView tv_confirm;

    /**
     * Last parsed album response; null until the first successful load, and most handlers return
     * early while it or its album info is null.
     */
    private ThreatreDetailsBean detailsBean;
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_theatre_album_details);
        // Assigns the inherited view fields from this layout; onCreate and loadListData then use
        // mRecyclerView and refreshLayout.
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        this.mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        this.statusView = (StatusView)view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("专辑详情");
        showBack();
        mRecyclerView.addItemDecoration(new GridDecoration(2,1));
        // The header is inflated separately and its views are kept in fields because setData fills
        // them only after the first response arrives.
        View view = inflateContentView(R.layout.activity_theatre_album_detalis_head);
        image = (ImageView) view.findViewById(R.id.image);
        tv_num = (TextView) view.findViewById(R.id.tv_num);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_collects = (TextView) view.findViewById(R.id.tv_collects);
        tv_play = (TextView) view.findViewById(R.id.tv_play);
        create_topic = (TextView) view.findViewById(R.id.create_topic);
        mRecyclerView.addHeaderView(view);
        // Row tap opens the entry's own detail screen, using the same paid-and-unbought gate as
        // the row buttons: is_buy "0" on the album and is_free "0" on the entry stops with a
        // toast.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                if (detailsBean == null || detailsBean.getAlbum_info() == null){
                    return;
                }
                ThreatreDetailsBean.MultimediaResultBean dynamicListBean = (ThreatreDetailsBean.MultimediaResultBean) data;
                if (detailsBean.getAlbum_info().getIs_buy().equals("0") && dynamicListBean.getIs_free().equals("0")){
                    ToastManager.manager.show("付费音频需要先购买哦~");
                    return;
                }
                //先请求用户信息，成功后再进入详情
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        // The callback can arrive after the activity is destroyed, so it returns
                        // before touching any views.
                        if (isDestroy){
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", dynamicListBean.getId());
                            // Every target gets the entry id plus type "1"; video entries also get
                            // flag true and open the playlist screen instead of a single player.
                            bundle.putString("type","1");
                            if (dynamicListBean.getType().equals("image")) {
                                readyGo(DynamicDetailsActivity.class, bundle);
                            } else if (dynamicListBean.getType().equals("video")) {
                                bundle.putBoolean("flag",true);
                                readyGo(TheatreVideoPlayListActivity.class, bundle);
                            } else if (dynamicListBean.getType().equals("audio")) {
                                readyGo(AudioDetailsActivity.class, bundle);
                            }else if (dynamicListBean.getType().equals("special")) {
                                readyGo(ArticleDetailsActivity.class, bundle);
                            }
                        }
                    }

                });
                userModel.getUserInfo();

            }
        });
        // Paired with removeListener in onDestroy, so the center stops calling this activity after
        // it is gone.
        NotificationCenter.defaultCenter.addListener("THEATRE_DETAIL_LIST",this);
    }
    /**
     * Index into list of the track the sequential player is on; reset to 0 each time a new queue
     * starts.
     */
    private int i = 0;
    /**
     * Builds a new IjkVideoView backed by ExoMediaPlayer with caching on and stores it in
     * mIjkVideoView; it does not release the previous instance, so callers release that first when
     * one exists.
     */
    private void setMedio(){
        mIjkVideoView = new IjkVideoView(TheatreDetailsActivity.this);
        AbstractPlayer player = new ExoMediaPlayer(TheatreDetailsActivity.this);
        //创建播放器配置
        PlayerConfig config = new PlayerConfig.Builder()
                //开启缓存功能
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(config);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is created lazily, so it may never have existed.
        if (mIjkVideoView != null) {
            mIjkVideoView.release();
        }
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIjkVideoView != null) {
            mIjkVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.is_free:
               // An existing player, whether built here or by a row's play button, is toggled
               // between pause and resume instead of starting a new queue.
               if (mIjkVideoView != null){
                   if (mIjkVideoView.isPlaying()) {
                       mIjkVideoView.pause();
                   } else {
                       mIjkVideoView.resume();
                   }
               }else{
                   // An empty list means no playable entries: nothing is free and the album is not
                   // bought, or every entry is a video.
                   if (list.size() == 0){
                       ToastManager.manager.show("本专辑没有免费音频，请购买后在试听");
                       return;
                   }
                   i = 0;
                   setMedio();
                   mIjkVideoView.setUrl(list.get(i));
                   mIjkVideoView.start();
                   // The listener is attached after start and is reused by every later player in
                   // the queue.
                   mIjkVideoView.setVideoListener(new VideoListener() {
                       @Override
                       public void onVideoStarted() {

                       }

                       @Override
                       public void onVideoPaused() {

                       }

                       @Override
                       public void onComplete() {
                           //播放完成，继续播放下一条
                           i++;
                           // Stops at the end of the queue. Example: with 3 URLs, the third track
                           // ending makes i equal 3, 3 <= 3 returns, and the finished player stays
                           // in the field, so the next is_free tap resumes it instead of
                           // restarting the queue.
                           if (list.size() <= i){
                               return;
                           }
                           // Each entry gets a newly built player. The finished one is released
                           // and the field is replaced by the next one.
                           mIjkVideoView.release();
                           setMedio();
                           // Passing this listener on keeps the chain going, because each new
                           // player needs the same completion handler to advance i.
                           mIjkVideoView.setVideoListener(this);
                           mIjkVideoView.setUrl(list.get(i));
                           mIjkVideoView.start();
                       }

                       @Override
                       public void onPrepared() {

                       }

                       @Override
                       public void onError() {
                           ToastManager.manager.show("音频播放出错");
                       }

                       @Override
                       public void onInfo(int what, int extra) {

                       }
                   });
               }
                break;
            case R.id.tv_confirm:
                // Reads the saved user from app preferences; a user_identity of "children" makes
                // the buy button do nothing, without a message.
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                if (userInfo.getUser_identity().equals("children")){
                    return;
                }
                // An already bought album shows a toast instead of the purchase dialog.
                if (detailsBean != null && detailsBean.getAlbum_info() != null && detailsBean.getAlbum_info().getIs_buy().equals("1")){
                    ToastManager.manager.show("您已购买该专辑，请勿重复购买");
                    return;
                }
                showDialog(mContext);
                break;
        }
    }

    /**
     * Builds the purchase dialog with the album title and price. The text typed into et_time is
     * sent to BuySpace as the password, and the dialog closes as soon as the request is sent.
     */
    public void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.theatre_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_cancel);
        TextView tv_open = (TextView) view.findViewById(R.id.tv_open);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView money = (TextView) view.findViewById(R.id.money);
        EditText et_time = (EditText) view.findViewById(R.id.et_time);
        if (detailsBean != null){
            tv_title.setText(detailsBean.getAlbum_info().getTitle());
            money.setText("¥"+detailsBean.getAlbum_info().getPrice());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(et_time.getText().toString())){
                    ToastManager.manager.show("密码不能为空");
                    return;
                }
                BuySpace(et_time.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Width is 71.2% of the screen width and is set after show(). Example: 1080 px gives
        // 768.96, cast to 768.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * 0.712));
    }

    /**
     * Sends the purchase for this album id. On success it reloads so is_buy, the buy bar and list
     * reflect the purchase, and it releases and clears the player so the next is_free tap builds a
     * queue from the reloaded list.
     */
    private void BuySpace(String password) {
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show("专辑购买成功!");
                    loadListData();
                    if (mIjkVideoView != null) {
                        mIjkVideoView.release();
                        mIjkVideoView = null;
                    }
                }
            }
        });
        userModel.buyAlbum(id,password);
    }

    @Override
    public void loadListData() {
        //请求接口
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy){
                    return;
                }
                hideLoading();
                // Both indicators are stopped, so whichever gesture started this load, refresh or
                // load-more, stops spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                  detailsBean = JSONUtils.getObject(baseRestApi.responseData, ThreatreDetailsBean.class);
                    // A missing body or entry list returns here, leaving the rows, header and list
                    // as they were.
                    if (detailsBean == null || detailsBean.getMultimedia_result() == null){
                        return;
                    }
                    setListData(detailsBean.getMultimedia_result());
                    if (detailsBean.getAlbum_info() != null){
                        setData(detailsBean.getAlbum_info());
                    }
                    // Example: album not bought, entries [audio free "1", video free "1", audio
                    // free "0"]: the first is added, the video is skipped by type, and the third
                    // fails the free test, so list holds one URL.
                    list.clear();
                    for (int i=0;i < detailsBean.getMultimedia_result().size();i++){
                        if (detailsBean.getMultimedia_result() == null || !detailsBean.getMultimedia_result().get(i).getType().equals("video")){
                            if (detailsBean.getAlbum_info() != null && detailsBean.getAlbum_info().getIs_buy().equals("1")){
                                list.add(detailsBean.getMultimedia_result().get(i).getMedia());
                            }else {
                                if (detailsBean.getMultimedia_result().get(i).getIs_free().equals("1"))
                                list.add(detailsBean.getMultimedia_result().get(i).getMedia());
                            }
                        }
                    }
                }else {
                    kPage--;
                }

            }

        });
        userModel.indexAlbum(id,kPage);
    }

    /**
     * Fills the header from the album info. Collected albums ("1") show 已收藏 with no drawable and
     * no click listener, so they cannot be collected again; otherwise a tap sends isCollect.
     */
    private void setData(final ThreatreDetailsBean.AlbumInfoBean album_info) {
        GlideImageLoader.create(image).loadImage(album_info.getCover(),R.drawable.bg_release_video);
        tv_num.setText(album_info.getNum());
        tv_title.setText(album_info.getTitle());
        tv_content.setText(album_info.getIntro());
        tv_collects.setText(album_info.getCollects());
        tv_play.setText(album_info.getBuys());
        if (album_info.getIs_collect().equals("1")){
            create_topic.setText("已收藏");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            create_topic.setOnClickListener(null);
        }else {
            create_topic.setText("收藏");
            create_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    isCollect(album_info);
                }
            });
        }
    }

    /**
     * On success it shows the server message and switches the button to the same collected state
     * setData uses, without reloading the page.
     */
    private void isCollect(ThreatreDetailsBean.AlbumInfoBean album_info) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy){
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)){
                    ToastManager.manager.show(baseRestApi.msg);
                    create_topic.setText("已收藏");
                    create_topic.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    create_topic.setOnClickListener(null);
                }
            }
        });
        userModel.indexCollectAlbum(album_info.getId());
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        View view = inflateContentView(R.layout.activity_theatre_details_item);
        return new RecycleviewViewHolder(view);
    }
    /**
     * Same player setup as setMedio, but built from mActivity. Its listener does not advance to
     * another track: completion only sets onComplete for the row play button, and errors show a
     * toast.
     */
    private void setAudio() {
        mIjkVideoView = new IjkVideoView(mActivity);
        AbstractPlayer player = new ExoMediaPlayer(mActivity);
        //创建播放器配置
        PlayerConfig config = new PlayerConfig.Builder()
                //开启缓存功能
                .enableCache()
                .setCustomMediaPlayer(player)
                .build();
        mIjkVideoView.setPlayerConfig(config);
        mIjkVideoView.setVideoListener(new VideoListener() {
            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoPaused() {

            }

            @Override
            public void onComplete() {
                onComplete = true;
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {
                ToastManager.manager.show("音频播放出错");
            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
    }
    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, final int position,final Object data) {
        final RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final ThreatreDetailsBean.MultimediaResultBean dataBean = (ThreatreDetailsBean.MultimediaResultBean) data;
        ImageView image = (ImageView) holder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getCover());
        holder.setText(R.id.tv_title, dataBean.getTitle());
        holder.setText(R.id.tv_time, dataBean.getMedia_time_str() + "");

        holder.setText(R.id.tv_play, dataBean.getViews());
        TextView tv_praises = (TextView) holder.findViewById(R.id.tv_praises);
        // getIs_praise is numeric here: 1 selects the filled heart icon, and any other value
        // selects the outline icon.
        if (1 == dataBean.getIs_praise()) {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on_yes), null, null, null);
        } else {
            tv_praises.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_home_heart_on), null, null, null);
        }
        // add_seats belongs to the activity, not the row, so each bind of a bought album hides the
        // buy bar again.
        if (detailsBean.getAlbum_info() != null && detailsBean.getAlbum_info().getIs_buy().equals("1")){
            add_seats.setVisibility(View.GONE);
        }
        // Play button: video entries open PlayerVideoActivity with the media URL, and audio
        // entries play in place through the shared player.
        holder.setOnClickListener(R.id.tv_play, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //            播放
                if (detailsBean == null || detailsBean.getAlbum_info() == null){
                    return;
                }
                ThreatreDetailsBean.MultimediaResultBean dynamicListBean = (ThreatreDetailsBean.MultimediaResultBean) data;
                if (detailsBean.getAlbum_info().getIs_buy().equals("0") && dynamicListBean.getIs_free().equals("0")){
                    ToastManager.manager.show("付费音频需要先购买哦~");
                    return;
                }
                if (dynamicListBean.getType().equals("video")){
                    Bundle bundle = new Bundle();
                    bundle.putString("url",dataBean.getMedia());
                    readyGo(PlayerVideoActivity.class,bundle);
                }else if (dynamicListBean.getType().equals("audio")){
                    if (mIjkVideoView == null){
                        setAudio();
                    }
                    if (mIjkVideoView != null){
                        // Reports a play with indexMedio(id, "new"), and when it answers, rewrites
                        // the play count from the entry's current views value.
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy){
                                    return;
                                }
                                holder.setText(R.id.tv_play, dataBean.getViews());
                            }
                        });
                        userModel.indexMedio(dataBean.getId(),"new");
                        // A URL different from the loaded one replaces the player and starts the
                        // new track. Example: tap A starts A, tap A pauses, tap A starts again,
                        // after A ends a tap calls reStart, and tap B releases A and starts B.
                        if (!dataBean.getMedia().equals(mIjkVideoView.getUrl())) {
                            onComplete = false;
                            mIjkVideoView.release();
                            //                更换播放器播放媒体资源
                            setAudio();
                            mIjkVideoView.setUrl(dataBean.getMedia());
                            mIjkVideoView.start();
                            return;
                        }
                        if(mIjkVideoView.isPlaying()) {
                            mIjkVideoView.pause();
                        }else{
                            if (onComplete){
                                mIjkVideoView.reStart();
                            } else {
                                mIjkVideoView.start();
                            }
                        }
                    }
                }

            }
        });
        // Praise sends theatrePraise with the same call for video and audio, and on success
        // reloads the page so counts and heart icons come from the server.
        holder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            //            点赞
            @Override
            public void onClick(View v) {
                if (detailsBean == null || detailsBean.getAlbum_info() == null){
                    return;
                }
                ThreatreDetailsBean.MultimediaResultBean dynamicListBean = (ThreatreDetailsBean.MultimediaResultBean) data;
                if (detailsBean.getAlbum_info().getIs_buy().equals("0") && dynamicListBean.getIs_free().equals("0")){
                    ToastManager.manager.show("付费音频需要先购买哦~");
                    return;
                }
                if (dynamicListBean.getType().equals("video")) {
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show(baseRestApi.msg);
                                loadListData();
                            }
                        }
                    });
                    userModel.theatrePraise(dynamicListBean.getId());
                } else if (dynamicListBean.getType().equals("audio")) {
                    showLoading();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show(baseRestApi.msg);
                                loadListData();
                            }
                        }
                    });
                    userModel.theatrePraise(dynamicListBean.getId());
                }
            }
        });
        // Opens the comment popup, and on submit dismisses it and posts a "multimedia" comment on
        // this entry with no parent comment id.
        holder.setOnClickListener(R.id.tv_comments, new View.OnClickListener() {
            //            评论
            @Override
            public void onClick(View v) {
                if (detailsBean == null || detailsBean.getAlbum_info() == null){
                    return;
                }
                ThreatreDetailsBean.MultimediaResultBean dynamicListBean = (ThreatreDetailsBean.MultimediaResultBean) data;
                if (detailsBean.getAlbum_info().getIs_buy().equals("0") && dynamicListBean.getIs_free().equals("0")){
                    ToastManager.manager.show("付费音频需要先购买哦~");
                    return;
                }
                showPopupWindow("说点儿你的意见...", new BaseFragment.IPopupWindowCall() {

                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("multimedia", dynamicListBean.getId(), null, content);
                    }
                });
            }
        });
        // Video and audio entries share through the same path; any other type does nothing.
        holder.setOnClickListener(R.id.tv_shares, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailsBean == null || detailsBean.getAlbum_info() == null){
                    return;
                }
                ThreatreDetailsBean.MultimediaResultBean dynamicListBean = (ThreatreDetailsBean.MultimediaResultBean) data;
                if (detailsBean.getAlbum_info().getIs_buy().equals("0") && dynamicListBean.getIs_free().equals("0")){
                    ToastManager.manager.show("付费音频需要先购买哦~");
                    return;
                }
                if (dynamicListBean.getType().equals("video")) {
                    share(dataBean);
                } else if (dynamicListBean.getType().equals("audio")) {
                    share(dataBean);
                }
            }
        });
        holder.setText(R.id.tv_comments, dataBean.getComments());
        holder.setText(R.id.tv_praises, dataBean.getPraises());
        holder.setText(R.id.tv_shares, dataBean.getShares());
        // The row's is_free marker is hidden only for "0", so any other value, including null,
        // shows it.
        if ("0".equals(dataBean.getIs_free())) {
            holder.setVisible(R.id.is_free, false);
        } else {
            holder.setVisible(R.id.is_free, true);
        }
    }
    //     发表评论
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    loadListData();
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    /**
     * Sharing needs the album's share_info: the image and link come from the album, and the text
     * and counts come from the entry. Without share_info it shows a failure toast.
     */
    private void share(ThreatreDetailsBean.MultimediaResultBean dataBean) {
        ShareLikeEngine shareLikeEngine = new ShareLikeEngine(mContext, dataBean.getId());
        if (detailsBean != null && detailsBean.getAlbum_info() != null && detailsBean.getAlbum_info().getShare_info() != null) {
            String imgUrl = detailsBean.getAlbum_info().getShare_info().getCover();
            String shareUrl = detailsBean.getAlbum_info().getShare_info().getUrl();
            String intro = dataBean.getTitle();
            shareLikeEngine.showSharePopuWindow(mActivity, imgUrl, shareUrl, intro);
            shareLikeEngine.setDataType("multimedia");
            shareLikeEngine.setContent("", dataBean.getViews(), dataBean.getPraises(), dataBean.getComments(), dataBean.getShares());
        } else {
            ToastManager.manager.show("分享信息获取失败");
        }
    }

    @Override
    public boolean onNotification(NotificationListener.Notification notification) {
        if (notification.key.equals("THEATRE_DETAIL_LIST")){
            loadListData();
        }
        return false;
    }
}
