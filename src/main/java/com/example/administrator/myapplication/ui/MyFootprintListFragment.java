/*
 * Shows a paged list of footprint records, each row with a title, content text and a round avatar,
 * and opens a detail screen chosen by the record's type string when a row is tapped.
 * getCourseDetail packs id and date into the fragment arguments, and onCreate reads them back.
 * setData sends them to UserModel.getTrack with the current page and flag, and its callback ends
 * the refresh and load-more animations before passing the parsed rows to setListData. A
 * "re_my_release" notification resets to page 1, takes a new date from the notification and
 * reloads with flag false, while loadListData sets flag back to true. The listener is added in
 * onActivityCreated and removed in onDestroy.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.MyFootBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.circle.CircleDynamicDetailsReplyActivity;
import com.example.administrator.myapplication.ui.myrelease.ArticleDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.AudioDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.DynamicDetailsActivity;
import com.example.administrator.myapplication.ui.myrelease.PersonalAudioDetailsActivity;
import com.example.administrator.myapplication.ui.theatre.TheatreDetailsActivity;

import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 我的足迹列表
 */
public class MyFootprintListFragment extends BaseRefreshFragment<MyFootBean.DataBean> implements NotificationListener
{

    /**
     * Both come from the fragment arguments and are sent to getTrack on every load; date can later
     * be replaced by a notification's object.
     */
    private String id;
    private String date;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();

    /**
     * Passed to getTrack as is: true for loads started through loadListData, false for reloads
     * triggered by the "re_my_release" notification.
     */
    private boolean flag = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));

        // Lets onNotification reload the list with a new date; removeListener in onDestroy undoes
        // this registration.
        NotificationCenter.defaultCenter.addListener("re_my_release", this);

        // Routes a tapped row by its type string. The multimedia album, praise, forward and
        // comment types open TheatreDetailsActivity. The topic types open TopicDetailsActivity,
        // seat types open SeatsDetailsActivity, and topic dynamic types open
        // SeatsDetailsReplyActivity. The six dynamic_* types are resolved by setDynamicActivity,
        // and any other type opens nothing.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View covertView, int position, Object data)
            {
                Bundle bd;
                MyFootBean.DataBean dataBean = (MyFootBean.DataBean) data;
                if ("multimedia_album_collect".equals(dataBean.getType()))
                {
                    //专辑收藏
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TheatreDetailsActivity.class, bd);
                }else if ("multimedia_album_share".equals(dataBean.getType()))
                {
                    //专辑分享
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TheatreDetailsActivity.class, bd);
                }
                else if ("multimedia_praise".equals(dataBean.getType()))
                {
                    //视频、音频点赞
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TheatreDetailsActivity.class, bd);
                } else if ("multimedia_forward".equals(dataBean.getType()))
                {
                    //视频、音频分享
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TheatreDetailsActivity.class, bd);
                } else if ("multimedia_comment".equals(dataBean.getType()))
                {
                    //视频、音频评论
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TheatreDetailsActivity.class, bd);
                } else if ("topic_create".equals(dataBean.getType()))
                {
                    //创建话题
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    // Only topic_create adds flag true; topic_follow and topic_report send just
                    // the id.
                    bd.putBoolean("flag", true);
                    readyGo(TopicDetailsActivity.class, bd);
                } else if ("topic_follow".equals(dataBean.getType()))
                {
                    //关注话题
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TopicDetailsActivity.class, bd);
                } else if ("topic_report".equals(dataBean.getType()))
                {
                    //举报话题
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(TopicDetailsActivity.class, bd);
                } else if ("topic_seat_create".equals(dataBean.getType()))
                {
                    //创建席位
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    // Seat screens also get the parent topic id; seat creation passes flag true,
                    // and the seat report branch below passes false.
                    bd.putString("topic_id", dataBean.getTopic_id());
                    bd.putBoolean("flag", true);
                    // A seat row whose content equals either deletion message is not opened, so
                    // tapping it does nothing.
                    if (!dataBean.getContent().equals("席位已被删除") && !dataBean.getContent().equals("话题已被删除"))
                    {
                        readyGo(SeatsDetailsActivity.class, bd);
                    }

                } else if ("topic_seat_report".equals(dataBean.getType()))
                {
                    //举报席位
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    bd.putString("topic_id", dataBean.getTopic_id());
                    bd.putBoolean("flag", false);
                    if (!dataBean.getContent().equals("席位已被删除") && !dataBean.getContent().equals("话题已被删除"))
                    {
                        readyGo(SeatsDetailsActivity.class, bd);
                    }
                } else if ("topic_dynamic_create".equals(dataBean.getType()))
                {
                    //创建话题动态
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(SeatsDetailsReplyActivity.class, bd);
                } else if ("topic_dynamic_comment".equals(dataBean.getType()))
                {
                    //话题动态评论
                    bd = new Bundle();
                    bd.putString("id", dataBean.getData_id());
                    readyGo(SeatsDetailsReplyActivity.class, bd);
                } else if ("dynamic_comment".equals(dataBean.getType()) ||
                        "dynamic_collect".equals(dataBean.getType()) ||
                        "dynamic_forward".equals(dataBean.getType()) ||
                        "dynamic_praise".equals(dataBean.getType()) ||
                        "dynamic_report".equals(dataBean.getType()) ||
                        "dynamic_comment_report".equals(dataBean.getType()))
                {
                    // dynamic_source chooses the person, circle or theatre branch, and
                    // dynamic_type chooses the screen within it.
                    setDynamicActivity(dataBean.getDynamic_type(), dataBean.getDynamic_source(), dataBean.getData_id());
                }

            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, for example when the fragment is not built through getCourseDetail,
        // id and date stay null.
        if (getArguments() != null)
        {
            id = getArguments().getString("id");
            date = getArguments().getString("date");
        }
    }

    /**
     * Factory that stores id and date as string arguments under the keys that onCreate reads back.
     */
    public static MyFootprintListFragment getCourseDetail(String id, String date)
    {
        MyFootprintListFragment teacherCourseOrderDetailFragment = new MyFootprintListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("date", date);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    private void setData()
    {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>()
        {
            @Override
            public void callback(BaseRestApi obj)
            {
                // The response can arrive after the fragment is destroyed; returning here keeps
                // the callback away from its views.
                if (isDestroy)
                {
                    return;
                }
                // The loading indicator and both refresh animations are ended on every live
                // response, whichever kind of load started it.
                hideLoading();
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();

                if (ApiHelper.filterError(obj))
                {
                    // If the body does not parse as MyFootBean, the method returns without calling
                    // setListData, so the shown rows stay as they are.
                    MyFootBean myFootBean = JSONUtils.getObject(obj.responseData, MyFootBean.class);
                    if (myFootBean == null)
                    {
                        return;
                    }
                    setListData(myFootBean.getData());
                } else
                {
                    // On an API error an empty list is passed to setListData.
                    setListData(new ArrayList<MyFootBean.DataBean>());
                }
            }
        });

        // TextUtils.isEmpty is true for null as well as "", so a missing date is sent as an empty
        // string.
        if (TextUtils.isEmpty(date))
        {
            // The page number is sent as text, so page 2 goes out as "2".
            userModel.getTrack(id, "", flag, kPage + "");
        } else
        {
            userModel.getTrack(id, date, flag, kPage + "");
        }
    }

    @Override
    public void loadListData()
    {
        // Ordinary loads always send flag true, which undoes the false left by an earlier
        // notification reload.
        flag = true;
        setData();
    }

    @Override
    protected int getOrientation()
    {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount()
    {
        return 1;
    }

    @Override
    protected boolean getSortType()
    {
        return false;
    }

    @Override
    protected boolean showDivider()
    {
        return true;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType)
    {
        // Every view type uses the same item layout.
        return new RecycleviewViewHolder(this.inflateContentView(R.layout.fragment_my_footprint_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data)
    {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) viewHolder;
        //数据对象
        final MyFootBean.DataBean dataBean = (MyFootBean.DataBean) data;
        recycleviewViewHolder.setText(R.id.tv_title, dataBean.getTitle());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        ImageView member_avatar = (ImageView) recycleviewViewHolder.findViewById(R.id.member_avatar);
        // The avatar is loaded as a circular image.
        GlideImageLoader.create(member_avatar).loadCircleImage(dataBean.getMember_avatar());
    }

    /**
     * 动态跳转
     *
     * @param type      动态类型：video、audio、special、image
     * @param id        动态来源：person个人、circle_discuss圈子讨论，其余为影院
     * @param data_id   数据的ID
     */
    private void setDynamicActivity(String type, String id, String data_id)
    {
        Bundle bd;

        // Personal dynamics send type "0" and pick one of four screens by media type; a type
        // outside video, audio, special and image opens nothing.
        if ("person".equals(id))
        {
            //个人动态
            bd = new Bundle();
            bd.putString("id", data_id);
            bd.putString("type", "0");
            if ("video".equals(type))
            {
                //视频播放页面
                readyGo(VideoPlayViewPagerActvity.class, bd);
            } else if ("audio".equals(type))
            {
                //音频详情页面
                readyGo(PersonalAudioDetailsActivity.class, bd);
            } else if ("special".equals(type))
            {
                //文章详情页面
                readyGo(ArticleDetailsActivity.class, bd);
            } else if ("image".equals(type))
            {
                //图文详情页面
                readyGo(DynamicDetailsActivity.class, bd);
            }

        } else if ("circle_discuss".equals(id))
        {
            //圈子讨论
            bd = new Bundle();
            // Circle discussions always open the reply screen, whatever the media type, also with
            // type "0".
            bd.putString("id", data_id);
            bd.putString("type", "0");
            readyGo(CircleDynamicDetailsReplyActivity.class, bd);
        } else
            {
                //详情
                bd = new Bundle();
                // Any source other than person or circle_discuss is treated as theatre content and
                // sends type "1".
                bd.putString("id", data_id);
                bd.putString("type", "1");
                if (type.equals("image"))
                {
                    //图文详情页面
                    readyGo(DynamicDetailsActivity.class, bd);
                } else if (type.equals("video"))
                {
                    //影院  视频播放页面
                    bd.putBoolean("flag", true);
                    // Only the theatre video branch adds flag true before opening the play list
                    // screen.
                    readyGo(TheatreVideoPlayListActivity.class, bd);
                } else if (type.equals("audio"))
                {
                    //影院  音频详情页面
                    readyGo(AudioDetailsActivity.class, bd);
                } else if (type.equals("special"))
                {
                    //影院  文章详情页面
                    readyGo(ArticleDetailsActivity.class, bd);
                }
        }

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the addListener call in onActivityCreated so the destroyed fragment receives
        // no more notifications.
        NotificationCenter.defaultCenter.removeListener(this);
    }


    @Override
    public boolean onNotification(Notification notification)
    {
        // Notifications that arrive after destruction are ignored.
        if (isDestroy)
        {
            return false;
        }

        if (notification.key.equals("re_my_release"))
        {
            // Resets to the first page so the reload fetches page 1 with the notification's date
            // rather than continuing from the current page.
            kPage = 1;
            // The notification object must be a String; any other type throws ClassCastException
            // on this cast.
            date = (String) notification.object;
            flag = false;
            setData();

        }
        // Returns false in every case.
        return false;
    }
}
