/*
 * Lists storage expansion options for a family (type 1) or for a circle (any other type), lets the
 * user pick one, and buys it after a password prompt. loadListData fetches the options and
 * preselects the first one, storing its space id in product_id and the item itself in
 * capactityData. Item clicks in BindViewHolder move that selection. The footer's confirm button
 * opens the dialog built in showDialog, and the dialog's open button passes the typed password to
 * BuySpace, which calls the family or circle purchase on UserModel. Callbacks do nothing once the
 * activity is destroyed.
 */
package com.example.administrator.myapplication.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.CapacityListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;

public class CapacityListActivity extends RefreshRecyclerViewActivity<CapacityListBean.DataBean> {

    /**
     * Circle whose option list and purchase are used when type is not 1; the extra is optional, so
     * this stays null when it is absent.
     */
    @InjectBundleExtra(key = "circle_id", optional = true)
    private String circle_id;

    private View view;
    /**
     * Chooses the target: 1 means the family list and family purchase. Any other value means the
     * circle, including 0, which an int field holds when no value is set.
     */
    @InjectBundleExtra(key = "type", optional = true)
    private int type;
    private ImageView img_select;
    private ImageView img_select1;
    private boolean flag = true;
    /**
     * Space id of the selected option. It is set when the list loads with at least one item and
     * again on each item click; the confirm check relies on it being non-empty.
     */
    private String product_id;
    /**
     * Selected option whose size and price fill the purchase dialog; it is updated together with
     * product_id.
     */
    private CapacityListBean.DataBean capactityData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (type == 0) {
            setTitle("扩容");

        } else {
            setTitle("扩容");
        }
        showBack();
        mRecyclerView.setBackgroundColor(Color.WHITE);


        // Header and footer wrap the list, and only the footer's confirm button is routed to this
        // activity's onClick.
        View head = inflateContentView(R.layout.activity_capacity_list_head);
        mRecyclerView.addHeaderView(head);
        View foot = inflateContentView(R.layout.activity_capacity_list_foot);
        foot.findViewById(R.id.tv_confirm).setOnClickListener(this);
        mRecyclerView.addFooterView(foot);
        // The whole list comes from one request, so pull-to-refresh and load-more are turned off
        // here and turned off again when the response arrives.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_confirm:
                // An empty product_id means no option was loaded, so the dialog is not opened and
                // a toast is shown instead.
                if (TextUtils.isEmpty(product_id)) {
                    ToastManager.manager.show("数据加载失败，请重新加载支付列表..");
                    return;
                }
                showDialog(mContext);
                break;
        }
    }


    public void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.capacity_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_cancel);
        TextView tv_open = (TextView) view.findViewById(R.id.tv_open);
        TextView tv_use_space_size = (TextView) view.findViewById(R.id.tv_use_space_size);
        TextView money = (TextView) view.findViewById(R.id.money);
        final EditText et_time = (EditText) view.findViewById(R.id.et_time);
        // Size and price are filled in from the stored selection only when one exists; otherwise
        // the layout's own text stays.
        if (capactityData != null) {
            tv_use_space_size.setText(capactityData.getSize());
            money.setText(capactityData.getPrice());
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text is passed to BuySpace as the password. An empty entry stops here
                // and leaves the dialog open.
                if (TextUtils.isEmpty((et_time.getText().toString()))) {
                    ToastManager.manager.show("密码不能为空");
                    return;
                }
                BuySpace(et_time.getText().toString());
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Width is applied after show(). It is 71.2% of the screen width, truncated to an int: for
        // example, a width of 1080 px gives 768.
        DialogHelper.setDialogWindowAttr(alertDialog, context, (int) (DeviceUtils.getScreenWidth(context) * .712));

    }

    /**
     * Shows loading and sends a purchase for the current product_id with the typed password. Each
     * callback hides loading and shows a success toast only when ApiHelper.filterError accepts the
     * response.
     */
    private void BuySpace(String pwd) {
        showLoading();
        if (type == 1) {
            final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {
                    if (isDestroy) return;
                    hideLoading();
                    if (ApiHelper.filterError(baseRestApi)) {
                        ToastManager.manager.show("家庭扩容成功!");
                    }
                    return;
                }
            });
            userModel.familySetBuySpace(product_id, pwd);
        } else {
            final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi baseRestApi) {
                    if (isDestroy) return;
                    hideLoading();
                    if (ApiHelper.filterError(baseRestApi)) {
                        ToastManager.manager.show("圈子扩容成功!");
                    }
                    return;
                }
            });
            userModel.BuySpace(circle_id, product_id, pwd);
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
    protected boolean showDivider() {
        return true;
    }

    @Override
    public void loadListData() {
        // The callback resets the refresh layout and parses the response into CapacityListBean. If
        // any options came back, it marks the first one as selected, then hands the list to
        // setListData.
        final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                if (ApiHelper.filterError(baseRestApi)) {
                    CapacityListBean topUpBean = JSONUtils.getObject(baseRestApi.responseData, CapacityListBean.class);
                    if (topUpBean != null) {
                        if (topUpBean.getData() != null) {
                            ArrayList<CapacityListBean.DataBean> dataBeans = topUpBean.getData();
                            if (dataBeans.size() > 0) {
                                // Preselecting index 0 makes product_id and the dialog data valid
                                // without a user click.
                                capactityData = dataBeans.get(0);
                                dataBeans.get(0).setFlag(true);
                                product_id = dataBeans.get(0).getSpace_id();
                            }
                            setListData(dataBeans);
                        }
                    }
                }
            }
        });
        // Type 1 loads the family list; every other type loads the list for circle_id.
        if (type == 1) {
            userModel.getFamilySpaceList();
        } else {
            userModel.getCircleSpaceList(circle_id);
        }

    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_top_up_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder viewHolder, final int position, int viewType, Object data) {
        RecycleviewViewHolder holder  = (RecycleviewViewHolder) viewHolder;
        final CapacityListBean.DataBean dataBean = (CapacityListBean.DataBean) data;
        LinearLayout ll_item = holder.findViewById(R.id.ll_item);
        TextView tv_title = holder.findViewById(R.id.tv_title);
        ImageView img_select = holder.findViewById(R.id.img_select);
        // The check icon mirrors the item's flag, which the click handler below rewrites for every
        // item.
        if (dataBean.isFlag()) {
            img_select.setImageResource(R.mipmap.ic_check);
        } else {
            img_select.setImageResource(R.mipmap.ic_check_no);
        }
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                product_id = dataBean.getSpace_id();
                capactityData = dataBean;
                // Only the item at the position this row was bound with keeps its flag; all others
                // are cleared. notifyDataSetChanged then rebinds the rows so their icons update.
                for (int i = 0; i < _dataSource.size(); i++) {
                    if (i == position) {
                        _dataSource.get(i).setFlag(true);

                    } else {
                        _dataSource.get(i).setFlag(false);
                    }
                }
                _adapter.notifyDataSetChanged();
            }
        });
        tv_title.setText(((CapacityListBean.DataBean) data).getTitle());
    }


}
