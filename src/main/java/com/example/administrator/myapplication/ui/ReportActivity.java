/*
 * Shows a single-choice list of report reasons loaded from the server. Below it sits a footer
 * holding an "other" option, a free-text field and the submit button. loadListData fills the list,
 * while row clicks and the footer option write reportType and keep at most one choice marked. The
 * submit click validates reportType and the text, then calls one of four UserModel report methods
 * chosen by the int type extra. dynamic_id is sent as the target id for every type.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class ReportActivity extends RefreshRecyclerViewActivity<DynamicReleasePermissions.DataBean> {
    /**
     * 0 reports a dynamic, 1 a comment, 2 a topic and 3 a topic seat. Any other value makes submit
     * do nothing after validation.
     */
    @InjectBundleExtra(key = "type")
    private int type;
    @InjectBundleExtra(key = "dynamic_id")
    private String dynamic_id;
    private View view;
    @InjectView(click = true, id = R.id.add_user)
    private TextView add_user;
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    private TextView bt_login;
    private EditText et_content;
    private ImageView img_select;
    private LinearLayout ll_select;
    /**
     * Null until a choice is made, "-1" when the footer option is picked, and otherwise the id of
     * the chosen list item.
     */
    private String reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("举报");
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        kPageSize = 100;
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));

        // Footer views are looked up on the inflated footer, not on the activity. Submit and the
        // footer option both route their clicks to this activity's onClick.
        View footview = inflateContentView(R.layout.report_foot_layout);
        bt_login = (TextView) footview.findViewById(R.id.bt_login);
        img_select = (ImageView) footview.findViewById(R.id.img_select);
        ll_select = (LinearLayout) footview.findViewById(R.id.ll_select);
        et_content = (EditText) footview.findViewById(R.id.et_content);

        bt_login.setOnClickListener(this);
        ll_select.setOnClickListener(this);

        mRecyclerView.addFooterView(footview);
        // The hint is cleared while the field has focus. When focus leaves, it is restored with a
        // message asking the user to choose "other" and type a reason.
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_content.setHint("");
                } else {
                    et_content.setHint("如果以上没有符合你的举报的选项，请选择“其它”，并在这里输入举报原因");
                }
            }
        });

    }


    /**
     * On success, the parsed reasons become the list source. A failed request or missing data
     * leaves the list unchanged.
     */
    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    DynamicReleasePermissions dynamicReleasePermissions = JSONUtils.getObject(baseRestApi.responseData, DynamicReleasePermissions.class);
                    if (dynamicReleasePermissions != null && dynamicReleasePermissions.getData() != null) {
                        setListData(dynamicReleasePermissions.getData());
                    }
                }
            }
        });
        userModel.getReportListType();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.add_user:

                break;
            // Choosing the footer option checks its icon, clears every list flag and sets
            // reportType to "-1". Submit uses this marker to require typed text.
            case R.id.ll_select:
                img_select.setImageResource(R.mipmap.ic_check);
                for (int i = 0; i < _dataSource.size(); i++) {
                    _dataSource.get(i).setFlag(false);
                }
                _adapter.notifyDataSetChanged();
                reportType = "-1";

                break;
            case R.id.bt_login:
                // Submit needs a choice. With "-1" it also needs non-blank text; with a list
                // reason the text is optional and is sent trimmed.
                if (TextUtils.isEmpty(reportType)) {
                    ToastManager.manager.show("请选择举报原因");
                    return;
                }
                if ("-1".equals(reportType) && TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastManager.manager.show("请输入举报原因");
                    return;
                }
                // All four branches use the same handler: on success it toasts the server's msg
                // field and closes the screen.
                if (type == 0) {
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                finish();
                            }
                        }
                    });
                    userModel.reportDynamic(dynamic_id, et_content.getText().toString().trim(), reportType);
                } else if (type == 1) {
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                finish();
                            }
                        }
                    });
                    userModel.reportComment(dynamic_id, et_content.getText().toString().trim(), reportType);
                } else if (type == 2) {
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                finish();
                            }
                        }
                    });
                    userModel.reportTopic(dynamic_id, et_content.getText().toString().trim(), reportType);
                } else if (type == 3) {
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (ApiHelper.filterError(baseRestApi)) {
                                String msg = baseRestApi.responseData.optString("msg");
                                ToastManager.manager.show(msg);
                                finish();
                            }
                        }
                    });
                    userModel.reportTopicSeat(dynamic_id, et_content.getText().toString().trim(), reportType);
                }
                break;
        }
    }


    /**
     * Single-column vertical list with dividers, in fixed order.
     */
    @Override
    protected int getOrientation() {
        return LinearLayout.VERTICAL;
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

        // Every row uses the same item layout whatever the viewType.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_dynamic_release_permissions_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int position, int viewType, Object obj) {
        RecycleviewViewHolder vHolder = (RecycleviewViewHolder) holder;
        final DynamicReleasePermissions.DataBean dataBean = (DynamicReleasePermissions.DataBean) obj;
        LinearLayout ll_item = (LinearLayout) vHolder.findViewById(R.id.ll_item);
        TextView textView = (TextView) vHolder.findViewById(R.id.tv_title);
        ImageView imgSelectItem = (ImageView) vHolder.findViewById(R.id.img_select);

        // The icon mirrors the item's flag, which the row click handler and the footer option
        // maintain.
        if (dataBean.isFlag()) {
            imgSelectItem.setImageResource(R.mipmap.ic_check);
        } else {
            imgSelectItem.setImageResource(R.mipmap.ic_check_no);

        }
        // A row click selects only this position. For example, tapping row 2 of 4 sets the flags
        // to false, false, true, false, stores that row's id in reportType and unchecks the footer
        // option, so only one choice stays marked in total.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportType = dataBean.getId();
                for (int i = 0; i < _dataSource.size(); i++) {

                    if (i == position) {
                        _dataSource.get(i).setFlag(true);
                    } else {
                        _dataSource.get(i).setFlag(false);
                    }
                }
                img_select.setImageResource(R.mipmap.ic_check_no);


                _adapter.notifyDataSetChanged();
            }
        });
        textView.setText(dataBean.getTitle());


    }
}
