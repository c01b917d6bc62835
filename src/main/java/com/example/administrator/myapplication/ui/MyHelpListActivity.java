/*
 * Shows the help-centre titles returned by UserModel.helpIndex, one text row each, in a white
 * vertical list. A tapped row opens WebViewActivity on USER_HELP_DETAIL with the item id as a
 * query parameter and uses the item's title as the page title.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.SeverUrl;
import com.example.administrator.myapplication.bean.MyHelpBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 帮助中心列表
 */
public class MyHelpListActivity extends RefreshRecyclerViewActivity<MyHelpBean.DataBean>
{

    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle("帮助中心");
        showBack();

        mRecyclerView.setBackgroundColor(Color.WHITE);

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(View covertView, int position, Object data)
            {
                MyHelpBean.DataBean id = (MyHelpBean.DataBean) data;

                // The address is the base URL plus "?id=" and the item id, so id 12 gives
                // USER_HELP_DETAIL + "?id=12".
                WebViewActivity.startBrowserActivity(mActivity, SeverUrl.USER_HELP_DETAIL + "?id=" + id.getId(), ((MyHelpBean.DataBean) data).getTitle());

            }
        });
    }

    @Override
    public void loadListData()
    {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj)
            {
                // A response that arrives after the activity is destroyed is dropped.
                if (MyHelpListActivity.this.isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(obj))
                {
                    MyHelpBean myHelpBean = JSONUtils.getObject(obj.responseData, MyHelpBean.class);
                    // A missing body or data list sets an empty list when rows are already shown
                    // and null when none are, so setListData can tell the two states apart.
                    if (myHelpBean == null || myHelpBean.getData() == null) {
                        if (MyHelpListActivity.this._dataSource.size() > 0) {
                            setListData(new ArrayList<MyHelpBean.DataBean>());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(myHelpBean.getData());
                } else {
                    if (MyHelpListActivity.this._dataSource.size() > 0) {
                        // A failed request with rows showing lowers kPage by one, for example from
                        // 3 to 2, before an empty list is set.
                        MyHelpListActivity.this.kPage--;
                        setListData(new ArrayList<MyHelpBean.DataBean>());
                    } else {
                        setListData(null);
                    }
                }

            }
        });
        // helpIndex takes no page number, so every load asks for the same list.
        userModel.helpIndex();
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
        return new RecycleviewViewHolder(this.inflateContentView(R.layout.activity_my_help_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, int position, Object data)
    {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) viewHolder;
        MyHelpBean.DataBean id = (MyHelpBean.DataBean) data;
        // Only the title is bound; the id is used on click.
        holder.setText(R.id.tv_name, id.getTitle());
    }

}
