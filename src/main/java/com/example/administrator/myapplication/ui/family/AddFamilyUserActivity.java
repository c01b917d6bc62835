/*
 * Searches users by the typed text and lets the user add one of them as a family member. The base
 * class owns the list. Here pull-to-refresh and load-more are turned off and the page size is
 * 1000, so each search arrives as one list passed to setListData. A search starts from the
 * keyboard send or Enter key, from the search icon, or from loadListData. Each path strips spaces
 * first, and none of them searches on empty text. A row's add button calls addfamilyMember, which
 * on success shows the server message, repeats the search and posts "refresh_family" on RxBus.
 */
package com.example.administrator.myapplication.ui.family;

import android.graphics.Color;
import android.os.Bundle;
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
import com.example.administrator.myapplication.bean.FamilyUserManagementListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectView;

public class AddFamilyUserActivity extends RefreshRecyclerViewActivity<FamilyUserManagementListBean.DataBean> {
    private View view;
    @InjectView(id = R.id.ed_search)
    private ClearableEditText ed_search;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;

    @InjectView(click = true, id = R.id.img_search)
    private ImageView img_search;

    @Override
    protected View onCreateContentView() {
        // The base class's refreshLayout, mRecyclerView and statusView are assigned from this
        // layout here, before onCreate uses them.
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
        setTitle("添加家庭成员");
        mRecyclerView.setBackgroundColor(Color.WHITE);
        refreshLayout.setEnableRefresh(false);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
        // With load-more disabled, this large page size means each search is treated as a single
        // page.
        kPageSize = 1000;
        refreshLayout.setEnableLoadMore(false);
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts either the IME send action or a hardware Enter key.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // IME actions arrive without a key event
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        if (TextUtils.isEmpty(getContent())) {
                            ToastManager.manager.show("搜索内容不能为空");
                            return true;
                        }
                        search();
                        return true;
                    } else {
                        // Other key events such as Enter key-up are not consumed.
                        return false;
                    }
                }
                return false;
            }
        });
    }

    //搜索无结果时显示的view
    @Override
    protected View getEmptyView() {
        View view = inflateContentView(R.layout.empty_view_search);
        return view;
    }

    //获取搜索
    private String getContent() {
        // Removes every space character, inner spaces included: " li ming " becomes "liming". The
        // same stripped text is both checked and sent to the server.
        return ed_search.getText().toString().replaceAll(" ", "");
    }

    private void search() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                // The refresh and load indicators are stopped before the error check, so they stop
                // whether or not the request fails.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {
                    FamilyUserManagementListBean managementListBean = JSONUtils.getObject(baseRestApi.responseData, FamilyUserManagementListBean.class);
                    // A null response or null data list leaves the current results as they are.
                    if (managementListBean == null) {
                        return;
                    }
                    if (managementListBean.getData() == null) {
                        return;
                    }
                    setListData(managementListBean.getData());
                }
            }
        });
        userModel.searchfamilyMember(getContent());
    }

    @Override
    public void loadListData() {
        // Unlike the click and keyboard paths, empty text returns here silently with no toast.
        if (TextUtils.isEmpty(getContent())) {
            return;

        }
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
                    // Returns instead of breaking, which has the same effect because nothing
                    // follows the switch.
                    return;
                }
                search();
                break;

        }
    }

    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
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
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        final RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        // The cast holds because the base class is typed with DataBean.
        final FamilyUserManagementListBean.DataBean dataBean = (FamilyUserManagementListBean.DataBean) data;
        ImageView avatar = (ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(avatar).loadCircleImage(dataBean.getAvatar());

        holder.setText(R.id.tv_name, dataBean.getNickname());

        holder.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the user shown in this row, by its id.
                addfamilyMember(dataBean.getId());
            }
        });
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of "0" does not open a profile; any other id opens OtherHomePageActivity
                // with the id under the "id" key.
                if (!dataBean.getId().equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    readyGo(OtherHomePageActivity.class, bundle);
                }
            }
        });
    }

    private void addfamilyMember(String id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    // Runs the search again with the current text so the rows reflect the change;
                    // if the box has been cleared meanwhile, nothing reloads.
                    loadListData();
                    // Tells RxBus subscribers listening for "refresh_family" that the family list
                    // has changed.
                    RxBus.getDefault().post("refresh_family");

                }
            }
        });
        userModel.addfamilyMember(id);


    }

}
