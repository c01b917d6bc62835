/*
 * Screen that searches for people by text within a circle and invites them. The keyboard send or
 * Enter action, the search icon and the list's loadListData all go through search(), which reads
 * the edit text, calls UserModel.searchMember with circle_id and search_type, and passes
 * search_list to setListData. Each row shows an avatar, a nickname and either an invite button or
 * a joined hint, depending on is_join. Tapping invite calls invitationMember, posts
 * MY_CIRCLE_CLASS_MEMBER and runs the search again so the rows show their new state.
 */
package com.example.administrator.myapplication.ui.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.SearchCircleUserBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 搜索并邀请圈子成员
 */
public class SearchCircleUserActivity extends RefreshRecyclerViewActivity<SearchCircleUserBean.SearchListBean> {

    @InjectView(id = R.id.ed_search)
    private ClearableEditText ed_search;//搜索
    @InjectBundleExtra(key = "circle_id")
    private String circle_id;
    @InjectBundleExtra(key = "search_type")
    private String search_type;

    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;

    @InjectView(click = true, id = R.id.img_search)
    private ImageView img_search;

    private View view;

    @Override
    protected View onCreateContentView() {
        // Assigns the base class's refresh layout, list and status view from this layout; onCreate
        // uses mRecyclerView and refreshLayout right after.
        view = inflateContentView(R.layout.activity_add_family_user);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("邀请成员");
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
        // With a page size of 1000 and load-more turned off, a search returns all its results in
        // one request.
        kPageSize = 1000;
        refreshLayout.setEnableLoadMore(false);
        ed_search.setHint("请输入要搜索的成员");
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME send action or an Enter key. For a hardware Enter only
                // ACTION_DOWN continues, so one key press does not search twice.
                if ((actionId == EditorInfo.IME_ACTION_SEND) || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // IME actions deliver no key event
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (TextUtils.isEmpty(getContent())) {
                            ToastManager.manager.show("搜索内容不能为空");
                            return true;
                        }
                        // Returns true in both valid-action cases so the editor does not handle
                        // the action again.
                        showLoading();
                        search();
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected View getEmptyView() {
        View view = inflateContentView(R.layout.empty_view_search);
        return view;
    }

    private String getContent() {
        // Removes every space character, including inner ones, so "a b" is searched as "ab"; other
        // whitespace such as tabs is kept.
        String content = ed_search.getText().toString().replaceAll(" ", "");
        return content;
    }

    private void search() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // The refresh and load-more indicators are stopped on every response, including
                // errors, so a pull-to-refresh never keeps spinning.
                hideLoading();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    SearchCircleUserBean managementListBean = JSONUtils.getObject(baseRestApi.responseData, SearchCircleUserBean.class);
                    // If the response cannot be parsed, the current list is left as it is.
                    if (managementListBean != null) {
                        setListData(managementListBean.getSearch_list());
                    }

                }
            }
        });
        // An empty query sends no request. A pull-to-refresh (loadListData) with an empty box
        // therefore just ends the refresh.
        if (TextUtils.isEmpty(getContent())) {
            hideLoading();
            refreshLayout.finishRefresh();
            return;
        }
        userModel.searchMember(circle_id, getContent(), search_type);
    }

    /**
     * Refreshing the list repeats the current text search, and no paging state is kept.
     */
    @Override
    public void loadListData() {
        search();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_search:
                if (TextUtils.isEmpty(getContent())) {
                    ToastManager.manager.show("搜索内容不能为空");
                    return;
                }
                showLoading();
                search();
                break;
        }
    }

    @Override
    protected int getOrientation() {
        return LinearLayoutManager.VERTICAL;
    }

    @Override
    protected int getSpanCount() {
        return 1;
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
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_add_family_user_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {

        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final SearchCircleUserBean.SearchListBean dataBean = (SearchCircleUserBean.SearchListBean) data;
        if (dataBean == null) {
            return;
        }
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        // is_join 0 shows the invite button and hides the hint, and any other value does the
        // reverse. Both branches set both views because row holders are reused for other items.
        if (dataBean.getIs_join() == 0) {
            viewHolder.setVisible(R.id.tv_add, true);
            viewHolder.findViewById(R.id.tv_add_tips).setVisibility(View.GONE);

        } else {
            viewHolder.setVisible(R.id.tv_add, false);
            viewHolder.findViewById(R.id.tv_add_tips).setVisibility(View.VISIBLE);
        }

        // 加载头像
        GlideImageLoader.create(avatar).loadCircleImage(dataBean.getAvatar());
        // 昵称
        viewHolder.setText(R.id.tv_name, dataBean.getNickname());
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An id of "0" opens no profile; any other id opens OtherHomePageActivity with
                // that id.
                if (!dataBean.getId().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });

        TextView tv_add = (TextView) viewHolder.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addfamilyMember(dataBean.getId());
            }
        });

    }

    /**
     * After a successful invite it shows the server message, notifies MY_CIRCLE_CLASS_MEMBER
     * listeners and runs the current search again, so the row can switch to the joined hint.
     */
    private void addfamilyMember(String id) {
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
                    NotificationCenter.defaultCenter.postNotification("MY_CIRCLE_CLASS_MEMBER");
                    loadListData();
                }
            }
        });
        userModel.invitationMember(circle_id, id);
    }
}
