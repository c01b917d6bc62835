/*
 * Searches users by the typed keyword and shows each match as a row with nickname and round avatar
 * in a one-column vertical list with dividers. A search starts from the search icon, from the
 * keyboard's send or Enter key, or from the base list's loadListData. Each of these reaches
 * search(), which sends the trimmed text through UserModel.searchUser and hands the result's data
 * to setListData. Tapping a result opens OtherHomePageActivity with its id, unless that id is "0".
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FindAndFindBean;
import com.example.administrator.myapplication.model.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.layout.NavigationBar;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectView;

/**
 * 说明：搜索
 *
 */
public class FindAndFindActivity extends RefreshRecyclerViewActivity<FindAndFindBean.DataBean> {

    @InjectView(click = true, id = R.id.img_back) private ImageView img_back;
    @InjectView(click = true, id = R.id.search) private ImageView search;
    @InjectView(id = R.id.et_content) private ClearableEditText et_content;
    /**
     * A spacer view at the top whose height is set to the status bar height in onCreate, so the
     * search bar sits below the status bar.
     */
    @InjectView(click = true, id = R.id.title_status) private View title_status;
    private View view;

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_topic_search);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        // The cast assumes title_status sits inside a LinearLayout; any other parent would throw
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) title_status.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = NavigationBar.getStatusBarHeight(this);// 控件的强制高度
        title_status.setLayoutParams(linearParams); //使设置好的布局参数应用到控件中
        title_status.setVisibility(View.VISIBLE);
        et_content.setHint("输入您想找的内容");
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                FindAndFindBean.DataBean bean = (FindAndFindBean.DataBean) data;
                // Rows whose id equals "0" are not clickable through to a profile.
                if (!bean.getId().equals("0")){
                    Bundle args = new Bundle();
                    args.putString("id", bean.getId());
                    readyGo(OtherHomePageActivity.class,args);
                }
            }
        });
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
                // Accepts either the IME send action or a hardware Enter key. The ACTION_DOWN
                // check stops one Enter press from searching twice, on down and on up; a null
                // event comes from the IME action and is also accepted.
                if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // An empty keyword shows a toast and still returns true, so the keyboard
                        // action is consumed without any request.
                        if (TextUtils.isEmpty(et_content.getText().toString().trim())){
                            ToastManager.manager.show("搜索内容不能为空");
                            return true;
                        }
                        //回车键做的事
                        search();
                        return true;
                    }
                }
                return false;
            }
        });
        // The page size is raised to 1000 and load-more is disabled, so a search result is shown
        // as a single page.
        kPageSize = 1000;
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected View getEmptyView() {
        View mEmptyView=inflateContentView(R.layout.empty_view_search);
        return mEmptyView;
    }

    /**
     * The text is checked again here because the search icon and loadListData reach this method
     * without the editor's empty check. With empty text no request is sent and the refresh is
     * finished directly, so the refresh indicator does not stay open.
     */
    private void search() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override public void callback(BaseRestApi item) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(item)) {
                    // The keyboard is hidden only after a response passes filterError, so it stays
                    // open when the search fails.
                    hideSoftInputView();
                    //解析数据
                    FindAndFindBean findAndFindBean = JSONUtils.getObject(item.responseData, FindAndFindBean.class);
                    if (findAndFindBean != null){
                        setListData(findAndFindBean.getData());
                    }
                }
            }
        });
        if (!TextUtils.isEmpty(et_content.getText().toString().trim())){
            userModel.searchUser(et_content.getText().toString().trim());
        } else {
            refreshLayout.finishRefresh();
        }

    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.search:
                //搜索
                search();
                break;
        }
    }

    /**
     * The base list's load entry point reruns the current keyword search rather than fetching a
     * page.
     */
    @Override
    public void loadListData() {
        search();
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_find_and_find_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewholder, int viewType, int position, final Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewholder;
        FindAndFindBean.DataBean bean = (FindAndFindBean.DataBean)data;
        holder.setText(R.id.tv_name, bean.getNickname());
        ImageView imageView = (ImageView) holder.findViewById(R.id.avatar);
        // Avatars are drawn cropped to a circle by GlideImageLoader.
        GlideImageLoader.create(imageView).loadCircleImage(bean.getAvatar());
    }
}
