/*
 * Searches topics by a typed keyword and shows the matches in a single-column list that always
 * ends with one extra row offering to create a new topic. Only search() fills the list. The
 * keyboard action or the search icon starts it after checking that the space-stripped text is not
 * empty. Pull-to-refresh and load-more are switched off, and loadListData does nothing. Rows with
 * the flag set render as the create-topic entry, and every other row opens that topic's details
 * screen.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.example.administrator.myapplication.bean.TopicSearchBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.enums.RefreshState;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.layout.NavigationBar;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class TopicSearchActivity extends RefreshRecyclerViewActivity<TopicSearchBean.TopicListBean> {

    /**
     * Root of the inflated layout; the base-class views are looked up from it.
     */
    private View view;
    /**
     * click = true sends taps on these injected views to onClick, which has cases only for
     * img_back and search, so taps on the other two do nothing.
     */
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(click = true, id = R.id.et_content)
    private ClearableEditText et_content;

    @InjectView(click = true, id = R.id.search)
    private ImageView search;

    @Override
    protected View onCreateContentView() {
        // Binds the base class's refresh layout, list and status view to this screen's layout;
        // onCreate uses mRecyclerView right after super.onCreate, so these assignments have to be
        // done here.
        view = inflateContentView(R.layout.activity_topic_search);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        mRecyclerView = view.findViewById(R.id.recyclerview);
        statusView = view.findViewById(R.id.multiplestatusview);
        return view;
    }

    private String getContent() {
        // Removes every space, not just leading and trailing ones, so "   " counts as empty and
        // "ab c" is sent as "abc".
        return et_content.getText().toString().replaceAll(" ", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mRecyclerView.addItemDecoration(new GridDecoration(1,1));

        // Sizes the spacer view to the status bar height; the cast relies on its parent being a
        // LinearLayout.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) title_status.getLayoutParams();
        linearParams.height = NavigationBar.getStatusBarHeight(this);// 高度设为状态栏高度
        title_status.setLayoutParams(linearParams);
        title_status.setVisibility(View.VISIBLE);
        // kPageSize is raised to 1000 and both refresh gestures are disabled below, so rows arrive
        // only through search(), never through paging.
        kPageSize=1000;
        mRecyclerView.setBackgroundColor(0xffffffff);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard send action, where event is null, or on the Enter key, but
                // for a key event only on ACTION_DOWN, so one Enter press searches once; true is
                // returned whenever the action matches, including when only the empty-text toast
                // is shown.
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    if (TextUtils.isEmpty(getContent())) {
                        ToastManager.manager.show("搜索内容不能为空");
                    } else {
                        search();
                    }
                    return true;
                }
                return false;
            }
        });

        // Seeds the list with just the create-topic row so it is visible before any search.
        ArrayList<TopicSearchBean.TopicListBean> listBeans = new ArrayList<>();
        TopicSearchBean.TopicListBean startBean = new TopicSearchBean.TopicListBean();
        startBean.setFlag(true);
        startBean.setTitle("");
        listBeans.add(startBean);
        setListData(listBeans);

    }

    private void search() {
        // A fresh create-topic row is built for each search and appended after the results, e.g.
        // three matches give four rows with the flag row last.
        final TopicSearchBean.TopicListBean startBean = new TopicSearchBean.TopicListBean();
        startBean.setFlag(true);
        startBean.setTitle("");
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response is dropped once the activity is destroyed, because everything below
                // touches views.
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    hideSoftInputView();
                    TopicSearchBean squareBean = JSONUtils.getObject(baseRestApi.responseData, TopicSearchBean.class);
                    // An unparsable body or a missing topic_list leaves only the create-topic row.
                    if (squareBean == null || squareBean.getTopic_list() == null) {
                        ArrayList<TopicSearchBean.TopicListBean> listBeans = new ArrayList<>();
                        listBeans.add(startBean);
                        setListData(listBeans);
                        return;
                    }
                    ArrayList<TopicSearchBean.TopicListBean> listBeans = new ArrayList<>();
                    listBeans.addAll(squareBean.getTopic_list());
                    listBeans.add(startBean);
                    setListData(listBeans);
                } else {
                    // On failure, a list that already has rows is reset to just the create-topic
                    // row, and kPage is decremented if the request was a load-more; an empty list
                    // is given null instead.
                    if (_dataSource.size() > 0) {
                        if (_RefreshState == RefreshState.LS_LoadMore) {
                            kPage--;
                        }
                        ArrayList<TopicSearchBean.TopicListBean> listBeans = new ArrayList<>();
                        listBeans.add(startBean);
                        setListData(listBeans);
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        userModel.indexNewTopic(getContent());
    }

    @Override
    public void loadListData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.search:
                if (TextUtils.isEmpty(getContent())) {
                    ToastManager.manager.show("搜索内容不能为空");
                } else {
                    search();
                }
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_topic_search_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        final TopicSearchBean.TopicListBean dataBean = (TopicSearchBean.TopicListBean) data;
        TextView create_topic =  holder.findViewById(R.id.create_topic);
        TextView tv_add =  holder.findViewById(R.id.tv_add);
        LinearLayout ll_topic_search_item =  holder.findViewById(R.id.ll_topic_search_item);
        // Holders are reused, so both branches set visibility and the row click listener
        // explicitly; clearing the listener on the flag row stops a recycled holder from still
        // opening an earlier topic's details.
        if (dataBean.isFlag()) {
            create_topic.setVisibility(View.VISIBLE);
            tv_add.setVisibility(View.GONE);
            ll_topic_search_item.setOnClickListener(null);
        } else {
            create_topic.setVisibility(View.GONE);
            tv_add.setVisibility(View.VISIBLE);
            ll_topic_search_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dataBean.getId());
                    readyGo(TopicDetailsActivity.class, bundle);
                }
            });

        }
        // The flag row's title is the empty string set in search() and onCreate.
        holder.setText(R.id.tv_title, dataBean.getTitle());
        // Set on every row, but create_topic is GONE on non-flag rows, so only the flag row can
        // reach CreateTopicActivity.
        create_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(CreateTopicActivity.class);
            }
        });
    }

}
