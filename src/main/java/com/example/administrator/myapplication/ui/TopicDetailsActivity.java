/*
 * Shows one topic as a header (cover, title, expandable intro, follow and view counts, seats used
 * over total) above a list of the topic's seats, loaded page by page. loadListData fills both the
 * header and the list from one response. The "讨论中" and "已关闭" tabs reset the page to 1 and call
 * searchTopic, which reloads only the list, sending status "0" or "1" from flagDetails. The follow
 * button calls follow or unfollow and keeps the result in falg. A "TOPIC_DETAILS_LIST"
 * notification calls onRefresh; the listener is added in onCreate and removed in onDestroy.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.TopicDetailsBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * The list items are TopicSeatBean rows, held by the base class in _dataSource. kPage,
 * _RefreshState, refreshLayout and mRecyclerView are base-class state that the methods here read
 * and write.
 */
public class TopicDetailsActivity extends RefreshRecyclerViewActivity<TopicDetailsBean.TopicSeatBean> implements NotificationListener {


    //  当前显示讨论中（true）还是已关闭（false）的列表
    private boolean flagDetails = true;
    //    是否已关注
    private boolean falg = false;
    //    输入框
    private EditText et_password;
    //    搜索图标
    private ImageView img_search;
//    话题详情
    private TopicDetailsBean topicDetailsBean;
    private BottomView selectSex;

    //   头部控件
    //    关注按钮
    private TextView create_topic;
    //    关注人数
    private TextView tv_follows;
    //    浏览人数
    private TextView tv_views;
    //    主题
    private TextView tv_title;
    //    封面
    private ImageView image;
    //    讨论中
    private TextView tv_tlz;
    //    已关闭
    private TextView tv_close;
    //    话题内容
    private ExpandableTextView tv_content;
    //    已参与/可参与
    private TextView tv_count;
    //    话题ID
    @InjectBundleExtra(key = "id")
    private String id;


    /**
     * Because click is true, taps on this view reach onClick below, which handles the
     * R.id.add_seats case.
     */
    @InjectView(id = R.id.add_seats, click = true)
    private LinearLayout add_seats;


    /**
     * Binds the base-class fields refreshLayout, mRecyclerView and statusView to this layout. The
     * refresh callbacks and addHeaderView below depend on these fields pointing at these views.
     */
    @Override
    protected View onCreateContentView() {
        View view = inflateContentView(R.layout.activity_topic_details);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("话题详情");
        showBack();
        // The top-right icon opens ReportActivity. It passes the topic id under "dynamic_id" and
        // the type 2.
        setRightImage(R.mipmap.icon_seats_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("dynamic_id", id);
                bundle.putInt("type", 2);
                readyGo(ReportActivity.class, bundle);
            }
        });
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
        // The header is inflated on its own. Its views are looked up before it is attached as the
        // list's header view, and every header field is set here.
        View InflateContentView = inflateContentView(R.layout.activity_topic_detalis_head);
        //   头部控件初始化
        image = (ImageView) InflateContentView.findViewById(R.id.image);
        tv_title = (TextView) InflateContentView.findViewById(R.id.tv_title);
        tv_tlz = (TextView) InflateContentView.findViewById(R.id.tv_tlz);
        tv_close = (TextView) InflateContentView.findViewById(R.id.tv_close);
        tv_content = (ExpandableTextView) InflateContentView.findViewById(R.id.tv_content);
        tv_follows = (TextView) InflateContentView.findViewById(R.id.tv_follows);
        tv_views = (TextView) InflateContentView.findViewById(R.id.tv_views);
        tv_count = (TextView) InflateContentView.findViewById(R.id.tv_count);
        et_password = (EditText) InflateContentView.findViewById(R.id.et_password);
        create_topic = (TextView) InflateContentView.findViewById(R.id.create_topic);
        img_search = (ImageView) InflateContentView.findViewById(R.id.img_search);
        // These four views use this activity as their listener, so their taps go through the
        // switch in onClick.
        img_search.setOnClickListener(this);
        create_topic.setOnClickListener(this);
        tv_tlz.setOnClickListener(this);
        tv_close.setOnClickListener(this);

        mRecyclerView.addHeaderView(InflateContentView);
//        列表点击事件
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                TopicDetailsBean.TopicSeatBean dataBean = (TopicDetailsBean.TopicSeatBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("topic_id", id);
                UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getId().equals(dataBean.getMember_id())) {
                        bundle.putBoolean("flag", true);
                    }
                }
                readyGo(SeatsDetailsActivity.class, bundle);
            }
        });

        //        搜索监听
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The search runs on the keyboard's send action or on an Enter key. For a hardware
                // key event, only ACTION_DOWN goes on. The matching key-up falls through and
                // returns false, so one press starts only one search.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Input that is empty after trimming shows a toast and still returns true,
                        // so the event counts as handled and nothing opens.
                        if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                            ToastManager.manager.show("搜索内容不能为空");
                            return true;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("topic_id", id);
                        bundle.putString("search", et_password.getText().toString().trim());
                        // Passing flagDetails lets the search screen search within the tab that is
                        // showing.
                        bundle.putBoolean("flagDetails", flagDetails);
                        readyGo(MySearchTopicDetailsListActivity.class, bundle);
                        return true;
                    }
                }
                return false;
            }
        });
        // Users whose identity is "children" get no add-seat button. When there is no user info or
        // the identity is empty, the button stays visible.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getUser_identity())) {
                if (userInfo.getUser_identity().equals("children")) {
                    add_seats.setVisibility(View.GONE);
                }
            }
        }

        NotificationCenter.defaultCenter.addListener("TOPIC_DETAILS_LIST", this);
    }

    //    列表数据请求
    private void searchTopic() {
        // The callback returns early when the activity has been destroyed. Otherwise it ends both
        // the refresh and the load-more animations, whichever one started the request.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(result)) {
                    // Only the seat list is used here. The header stays as loadListData last set
                    // it, even though topicDetailsBean is replaced.
                    topicDetailsBean = JSONUtils.getObject(result.responseData,
                            TopicDetailsBean.class);
                    if (topicDetailsBean == null) {
                        return;
                    }
                    if (topicDetailsBean.getTopic_seat() != null && topicDetailsBean.getTopic_seat().size() > 0) {
                        setListData(topicDetailsBean.getTopic_seat());
                    } else {
                        setNullData(topicDetailsBean.getTopic_seat());
                    }

                } else {
                    // On an error with nothing shown yet, null goes to setListData. When rows are
                    // already shown, a failed load-more moves kPage back one step so the same page
                    // is asked for next time. For example, if page 3 fails, kPage goes from 3 to
                    // 2. An empty list is then passed in.
                    if (_dataSource.size() <= 0) {
                        setListData(null);
                    } else {
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage--;
                        }
                        setListData(new ArrayList<TopicDetailsBean.TopicSeatBean>());
                    }
                }
            }
        });
        // The fourth argument picks the tab: "0" for discussing and "1" for closed. The page
        // number is sent as a string.
        if (flagDetails) {
            userModel.indexTopicInfo(id, kPage + "", null, "0", null);
        } else {
            userModel.indexTopicInfo(id, kPage + "", null, "1", null);
        }
    }

    //    添加数据
    private void setData(TopicDetailsBean.TopicInfoBean topic_info) {
        if (topic_info == null) {
            return;
        }
        GlideImageLoader.create(image).loadRoundImage(topic_info.getCover(), R.drawable.bg_release_video);
        tv_title.setText(topic_info.getTitle());
        tv_content.setText(topic_info.getIntro());
        tv_follows.setText(topic_info.getFollows() + "人关注");
        tv_views.setText(topic_info.getViews() + "次浏览");
        // Shows seats used over total seats. For example, 4 used out of 10 shows "4/10".
        tv_count.setText(topic_info.getSeat_uses() + "/" + topic_info.getSeats());
        // An is_follow of 0 shows "关注" with the add icon. An is_follow of 1 shows "已关注" with no
        // icon. Any other value leaves both the button and falg unchanged.
        if (topic_info.getIs_follow() == 0) {
            create_topic.setText("关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
            falg = false;
        } else if (topic_info.getIs_follow() == 1) {
            create_topic.setText("已关注");
            create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            falg = true;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_topic:
                // Following needs a loaded topic. Until a response has set topic_info, a tap only
                // shows the reload toast.
                if (topicDetailsBean != null && topicDetailsBean.getTopic_info() != null) {
                    if (falg) {
                        // The label, icon and falg change only inside the success callback. A
                        // failed request leaves the button as it was.
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy) {
                                    return;
                                }
                                if (ApiHelper.filterError(result)) {
                                    ToastManager.manager.show("已取消关注");
                                    create_topic.setText("关注");
                                    create_topic.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_topic_search_add), null, null, null);
                                    falg = false;
                                }
                            }
                        });
                        userModel.indexunFollowTopic(id);
                    } else {
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi result) {
                                if (isDestroy) {
                                    return;
                                }
                                if (ApiHelper.filterError(result)) {
                                    ToastManager.manager.show("关注成功");
                                    create_topic.setText("已关注");
                                    create_topic.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                    falg = true;
                                }
                            }
                        });
                        userModel.indexFollowTopic(id);
                    }
                } else {
                    ToastManager.manager.show("数据加载失败，请重新刷新");
                    return;
                }
                break;
            case R.id.tv_tlz:
                // Switching tabs starts again from page 1. It highlights the chosen tab and greys
                // out the other, then reloads only the list for the new status.
                flagDetails = true;
                kPage = 1;
                tv_tlz.setTextColor(getResources().getColor(R.color.color_F25C62));
                tv_close.setTextColor(getResources().getColor(R.color.color_333333));
                searchTopic();
                break;
            case R.id.tv_close:
                flagDetails = false;
                kPage = 1;
                tv_close.setTextColor(getResources().getColor(R.color.color_F25C62));
                tv_tlz.setTextColor(getResources().getColor(R.color.color_333333));
                searchTopic();
                break;
            case R.id.img_search:
                // Does the same checks and sends the same extras as the keyboard search in
                // onCreate.
                if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
                    ToastManager.manager.show("搜索内容不能为空");
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putString("topic_id", id);
                bundle.putString("search", et_password.getText().toString().trim());
                bundle.putBoolean("flagDetails", flagDetails);
                readyGo(MySearchTopicDetailsListActivity.class, bundle);
                break;

            case R.id.add_seats:
                // Opens AddSeatsActivity with the topic id under "id".
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", id);
                readyGo(AddSeatsActivity.class,bundle1);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getEmptyView() {
        // The empty state shows "话题不存在". It uses the search empty layout with its message text
        // replaced.
        View inflaterView = inflateContentView(R.layout.empty_view_search);
        TextView txt = (TextView) inflaterView.findViewById(R.id.txt_message);
        txt.setText("话题不存在");
        return inflaterView;
    }

    @Override
    protected int getSpanCount() {
        // One span with vertical orientation gives a single-column list.
        return 1;
    }

    @Override
    protected int getOrientation() {
        return StaggeredGridLayoutManager.VERTICAL;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    public void loadListData() {
        // Works like searchTopic, but on success it also calls setData. This is the only path that
        // fills the header, so the header reflects only the loadListData response.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(result)) {
                    topicDetailsBean = JSONUtils.getObject(result.responseData,
                            TopicDetailsBean.class);
                    if (topicDetailsBean == null) {
                        return;
                    }
                    setData(topicDetailsBean.getTopic_info());
                    // When the seat list is null or empty, setNullData is called instead of
                    // setListData.
                    if (topicDetailsBean.getTopic_seat() != null && topicDetailsBean.getTopic_seat().size() > 0) {
                        if (topicDetailsBean.getTopic_seat() != null && topicDetailsBean.getTopic_seat().size() > 0) {
                            setListData(topicDetailsBean.getTopic_seat());
                        } else {
                            setNullData(topicDetailsBean.getTopic_seat());
                        }
                    } else {
                        setNullData(topicDetailsBean.getTopic_seat());
                    }
                } else {
                    // Failure is handled the same way as in searchTopic. If rows are shown and
                    // this was a load-more, kPage goes back one step so that page is asked for
                    // again.
                    if (_dataSource.size() <= 0) {
                        setListData(null);
                    } else {
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage--;
                        }
                        setListData(new ArrayList<TopicDetailsBean.TopicSeatBean>());
                    }
                }
            }
        });
        // After onCreate has bound the header, et_password is not null and the two tabs send the
        // same arguments as searchTopic. Without it, the discussing request passes "false" as the
        // last argument.
        if (et_password != null){
            if (flagDetails) {
                userModel.indexTopicInfo(id, kPage + "", null, "0", null);
            } else {
                userModel.indexTopicInfo(id, kPage + "", null, "1", null);
            }
        }else{
            if (flagDetails) {
                userModel.indexTopicInfo(id, kPage + "", null, "0", "false");
            } else {
                userModel.indexTopicInfo(id, kPage + "", null, "1", null);
            }
        }
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int ViewType) {
        // Every row uses the same item layout, whatever the view type.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_topic_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder1, int ViewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) holder1;
        final TopicDetailsBean.TopicSeatBean dataBean = (TopicDetailsBean.TopicSeatBean) data;
        ImageView image = (ImageView) holder.findViewById(R.id.image);
        // Loads the seat owner's avatar as a circle, with bg_release_video as the placeholder.
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar(), R.drawable.bg_release_video);
        // Adding "" turns a null nickname into the text "null" instead of passing null.
        holder.setText(R.id.tv_name, dataBean.getMember_nickname() + "");
        holder.setText(R.id.tv_count, "参与人数:" + dataBean.getFollows());
        // The status label comes from the current tab, not from the row. Only discussing rows put
        // the seat number in brackets before the title. For example, seat 3 titled "AB" shows
        // "[3]AB".
        if (flagDetails) {
            holder.setText(R.id.tv_status, "讨论中");
            holder.setText(R.id.tv_title, "[" + dataBean.getSeat_no() + "]"+dataBean.getTitle());
        } else {
            holder.setText(R.id.tv_status, "已关闭");
            holder.setText(R.id.tv_title, dataBean.getTitle());
        }
        // The avatar and the name both open OtherHomePageActivity for the seat owner. Nothing
        // opens when the member id is "0".
        holder.findViewById(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
        holder.findViewById(R.id.tv_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataBean.getMember_id().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getMember_id());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate, so no more notifications reach this finished
        // activity.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    public boolean onNotification(Notification data) {
        if (data.key.equals("TOPIC_DETAILS_LIST")) {
            onRefresh();
        }
        return false;
    }
}
