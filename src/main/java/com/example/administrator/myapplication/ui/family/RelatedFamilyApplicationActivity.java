/*
 * Shows the user's family-link requests in a single-column list where pending requests can be
 * accepted or refused and the whole record can be cleared. loadListData fetches the requests with
 * UserModel.getRelationApply and passes the parsed rows to setListData of the refresh base class.
 * BindViewHolder then lays out each row by its status string. Accepting, refusing and clearing
 * each send their own request and, on success, show the server message and call loadListData
 * again, so the rows are never edited locally. Every network callback returns at once when
 * isDestroy is set, so no views are touched after the activity is gone.
 */
package com.example.administrator.myapplication.ui.family;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.RelatedFamilyBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectView;

/**
 * 关联申请记录
 */
public class RelatedFamilyApplicationActivity
        extends RefreshRecyclerViewActivity<RelatedFamilyBean.DataBean> {

    /**
     * Back arrow from the layout; click = true sends its taps to onClick below, which finishes the
     * activity.
     */
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("关联申请记录");
        // The right-hand "clear" action first asks for confirmation through DialogInput. The
        // string and count handed to onDataListener are ignored: confirming the dialog is enough
        // to send the clear request.
        setRightTitle("清空", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInput.showDialog(mContext, "确认清空记录？", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String string, int count) {
                        // The loading indicator shown here is hidden in the callback before the
                        // result is checked, so it is dismissed on failure too.
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi param) {
                                if (isDestroy) return;
                                hideLoading();
                                if (ApiHelper.filterError(param)) {
                                    // The toast text is read from the "msg" field of responseData,
                                    // while operateRelationApply uses param.msg.
                                    String string = param.responseData.optString("msg");
                                    ToastManager.manager.show(string);
                                    // Reloading after a successful clear is what empties the
                                    // visible list.
                                    loadListData();
                                }
                            }
                        });
                        userModel.familyClearRelation();
                    }
                });

            }
        });
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
        mRecyclerView.setBackgroundColor(Color.WHITE);  //设置RecycleView 背景
        // Load-more is switched off because getRelationApply takes no page argument, so each
        // response carries the whole list.
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi param) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(param)) {
                    // If parsing yields null, setListData is not called and the rows already shown
                    // stay as they were.
                    RelatedFamilyBean familyBean = JSONUtils.getObject(param.responseData, RelatedFamilyBean.class);
                    if (familyBean != null) {
                        setListData(familyBean.getData());
                    }
                }
            }
        });
        userModel.getRelationApply();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    /**
     * The list settings that follow give a vertical list with one column, sort type false and
     * dividers on.
     */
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
        // Every row inflates the same item layout, so viewType is not used.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_related_family_application_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object item) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        RelatedFamilyBean.DataBean dataBean = (RelatedFamilyBean.DataBean) item;
        ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.avatar);
        GlideImageLoader.create(imageView).loadCircleImage(dataBean.getAvatar());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getTitle());
        TextView text_state = (TextView) recycleviewViewHolder.findViewById(R.id.tv_state);
        TextView text_refuse = (TextView) recycleviewViewHolder.findViewById(R.id.tv_refuse);
        // Rows are recycled, so each status branch sets the visibility, text and listener of the
        // views it uses. A status other than "0", "1" or "2" leaves both views as the previous
        // binding left them.
        if ("0".equals(dataBean.getStatus())) {
            //0待确认  1已同意  2已拒绝
            text_state.setVisibility(View.VISIBLE);
            text_refuse.setVisibility(View.VISIBLE);
            text_state.setText("同意");
            text_refuse.setText("拒绝");
            recycleviewViewHolder.setOnClickListener(R.id.tv_state, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes "1" (accept) with the family_id of this row. operateRelationApply
                    // reloads the list after it succeeds.
                    operateRelationApply(dataBean.getFamily_id(), "1");
                }
            });
            recycleviewViewHolder.setOnClickListener(R.id.tv_refuse, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    operateRelationApply(dataBean.getFamily_id(), "2");
                }
            });
        } else if ("1".equals(dataBean.getStatus())) {
            text_state.setVisibility(View.VISIBLE);
            text_refuse.setVisibility(View.GONE);
            text_state.setText("已同意");
            // The listener is cleared because a recycled holder may still carry the accept
            // listener from an earlier pending row.
            recycleviewViewHolder.setOnClickListener(R.id.tv_state, null);
        } else if ("2".equals(dataBean.getStatus())) {
            text_state.setVisibility(View.GONE);
            text_refuse.setVisibility(View.VISIBLE);
            text_refuse.setText("已拒绝");
            // The same reset for the refuse view, so a refused row cannot send a request again.
            recycleviewViewHolder.setOnClickListener(R.id.tv_refuse, null);
        }
    }

    //id 关联ID
    //status  1 同意  2 拒绝
    private void operateRelationApply(String relation_family_id, String status) {
        // No loading indicator is shown for this request, so none is hidden. A failed request
        // leaves the list unchanged.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi param) {
                if (isDestroy) return;
                if (ApiHelper.filterError(param)) {
                    ToastManager.manager.show(param.msg);
                    loadListData();
                }
            }
        });
        userModel.operateRelationApply(relation_family_id, status);
    }
}
