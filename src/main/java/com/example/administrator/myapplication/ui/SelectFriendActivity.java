/*
 * Shows the current user's friends as a single-column, checkable list and sends the checked ones
 * as invitees for the topic whose id arrives in the "id" extra. loadListData fetches the friend
 * list through UserModel and hands it to the base class's list. BindViewHolder flips each
 * DataBean's flag in place when its row is tapped, so the flags held in _dataSource are the
 * selection state. The right-title action reads those flags in selectFriend, posts the ids, and
 * closes the screen after a successful reply.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AssociatedWithFamily;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * 选择好友
 */
public class SelectFriendActivity extends RefreshRecyclerViewActivity<AssociatedWithFamily.DataBean> {
    /**
     * Topic id from the launching bundle; it is passed unchanged to indexMyTopic as the topic the
     * friends are invited to.
     */
    @InjectBundleExtra(key = "id")
    private String id;//话题id
    /**
     * click = true routes taps on this view to onClick below, which finishes the activity.
     */
    @InjectView(id = R.id.img_back, click = true)
    private ImageView img_back;
    @InjectView(id = R.id.add_user, click = true)
    private TextView add_user;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("邀请好友");
        setRightTitle("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectFriend();
            }
        });
        // Both gestures are turned off, so the list cannot be re-fetched or paged by pulling.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        kPageSize = 1000;
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new GridDecoration(1,1));

    }

    /**
     * 邀请好友
     */
    private void selectFriend() {

        // Collects the follow_id of every row whose flag is set. With no rows or nothing checked
        // the list stays empty, and the request is still sent.
        ArrayList<String> userIds =  new ArrayList<String>();
        if (_dataSource != null){
            for (int i=0; i<_dataSource.size(); i++){
                if (_dataSource.get(i).isFlag()){
                    userIds.add(_dataSource.get(i).getFollow_id());
                }
            }
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Replies can arrive after the user has left, so a destroyed activity ignores
                // them.
                if (isDestroy) {
                    return;
                }
                // On success the server's "msg" text is shown and the screen closes. On failure
                // this callback does nothing further, so the screen stays open and the user can
                // try again.
                if (ApiHelper.filterError(result)) {
                    String msg = result.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    finish();
                }
            }
        });
        userModel.indexMyTopic(id,userIds);

    }



    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(result)) {
                    // Parses the whole response into AssociatedWithFamily and passes its data list
                    // to setListData. That list is what selectFriend later scans for checked rows.
                    AssociatedWithFamily family = JSONUtils.getObject(result.responseData, AssociatedWithFamily.class);
                    setListData(family.getData());
                }
            }
        });
        userModel.getUserHomePageFriend();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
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
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_select_friend_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, final Object obj) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final AssociatedWithFamily.DataBean dataBean = (AssociatedWithFamily.DataBean) obj;
        LinearLayout ll_item = (LinearLayout) viewHolder.findViewById(R.id.ll_item);
        TextView  textView = (TextView) viewHolder.findViewById(R.id.tv_title);
        ImageView img_select = (ImageView) viewHolder.findViewById(R.id.img_select);
        ImageView avatar = (ImageView) viewHolder.findViewById(R.id.avatar);
        // Both branches set the icon, so a recycled view is always redrawn from the bean's flag
        // rather than keeping the image of the row it showed before.
        if (dataBean.isFlag()) {
            img_select.setImageResource(R.mipmap.ic_check);
        }else {
            img_select.setImageResource(R.mipmap.ic_check_no);
        }
        GlideImageLoader.create(avatar).loadCircleImage(dataBean.getAvatar());
        // Tapping the row flips the flag on the bean held in the data list and refreshes the whole
        // adapter. That re-runs this binding, which updates the check icon.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataBean.isFlag()) {
                    dataBean.setFlag(false);

                }else {
                    dataBean.setFlag(true);
                }
                _adapter.notifyDataSetChanged();
            }
        });
        textView.setText(dataBean.getNickname());

    }


}
