/*
 * Shows the user's notification switches as a single-column list and sends each switch change to
 * the server. loadListData requests the settings through UserModel.getNoticeIndex, parses the
 * response and passes the list to setListData; getViewHolder and BindViewHolder build and fill
 * each row. Changing a switch calls setNoticeIndex, which sends that item's type and new status.
 * Status 0 means on and 1 means off, and three dynamic types are shown on and locked. Both network
 * callbacks ignore their result once the activity is destroyed.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.NotificationSettingBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.checkview.SwitchButton;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectView;

public class NotificationSettingActivity extends RefreshRecyclerViewActivity<NotificationSettingBean.DataBean> {
    private View view;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(click = true, id = R.id.title_status)
    private View title_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("通知设置");
        mRecyclerView.addItemDecoration(new GridDecoration(2,1));
        // Load-more and pull-to-refresh are both disabled, so the screen shows one fixed list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void loadListData() {
        kPageSize = 100;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The request can finish after the screen closes; returning early keeps the
                // callback from touching destroyed views.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                // The body is parsed only when filterError passes, and a null parse result leaves
                // the current list unchanged.
                if (ApiHelper.filterError(baseRestApi)) {
                    NotificationSettingBean data = JSONUtils.getObject(baseRestApi.responseData, NotificationSettingBean.class);
                    if (data == null) return;
                    setListData(data.getList());
                }
            }
        });
        userModel.getNoticeIndex();
    }

    /**
     * Only img_back has a case, and it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * Vertical orientation, span count 1, no sorting and dividers on give a plain single-column
     * list.
     */
    @Override
    protected int getOrientation() {
        return OrientationHelper.VERTICAL;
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_album_comments_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, final Object item) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        final NotificationSettingBean.DataBean dataBean = (NotificationSettingBean.DataBean) item;
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getName());
        // Holders are recycled, so the listener is replaced on every bind to point at the current
        // dataBean.
        final SwitchButton switchButton = (SwitchButton) recycleviewViewHolder.findViewById(R.id.et_status);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                // Checked sends status 0 and unchecked sends 1, the same mapping used below when
                // reading getStatus.
                if (isChecked) {
                    setNoticeIndex(dataBean.getType(),0);
                } else {
                    setNoticeIndex(dataBean.getType(),1);
                }
            }
        });
        // getType must be non-null or equals throws. These three types are always shown as on and
        // cannot be toggled.
        if (dataBean.getType().equals("family_dynamic")||dataBean.getType().equals("circle_dynamic")||dataBean.getType().equals("topic_dynamic")){
            switchButton.setOncheck(true);
            switchButton.setClickable(false);
        }else{
            // Clickable is set back to true because a recycled holder may have been locked by one
            // of the three fixed types.
            switchButton.setClickable(true);
            // Status 0 shows the switch on and any other value shows it off; for example, status 1
            // shows off.
            if (dataBean.getStatus() == 0) {
                switchButton.setOncheck(true);
            } else {
                switchButton.setOncheck(false);
            }
        }

    }

    /**
     * Sends one type's new status. The response only goes through ApiHelper.filterError and the
     * list is not reloaded, so the switch keeps the position the user chose.
     */
    private void setNoticeIndex(String type, int status) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                ApiHelper.filterError(baseRestApi);
            }
        });
        userModel.setNoticeIndex(type, status);
    }
}
