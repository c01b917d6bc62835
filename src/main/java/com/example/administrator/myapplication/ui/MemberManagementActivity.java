/*
 * Shows the signed-in user's total balance in a header and lists recommended members below it. A
 * footer button opens the invite screen, and a title-bar action opens withdrawal. getData's
 * callback reads the user and account block, saves it through AppContext, writes the total into
 * the header and keeps the usable amount in usableAmount, which the withdraw action reads later.
 * loadListData passes each refresh to getSearchResult, whose callback feeds rows to setListData.
 * BindViewHolder then labels each row by comparing its recommender id with the stored user id.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.RecommeListBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 成员管理
 */

public class MemberManagementActivity extends RefreshRecyclerViewActivity<RecommeListBean.BodyBean.ListRecommendUserBean> {
    /**
     * Usable balance from the last account reply; it stays null until getData's callback has run,
     * and the withdraw action passes that null on if tapped before then.
     */
    private String usableAmount;
    /**
     * Header text for the total balance; it is assigned in onCreate and null-checked in the
     * callback before use.
     */
    private TextView money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Row taps get a listener that does nothing, so tapping a member has no effect.
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object dataItem) {
            }
        });

        View head = inflateContentView(R.layout.activity_member_management_head);


        TextView tv_check_details = head.findViewById(R.id.tv_check_details);
        money = head.findViewById(R.id.money);
        // The activity itself is the listener, and its onClick routes this view to the details
        // list.
        tv_check_details.setOnClickListener(this);


        View footer = inflateContentView(R.layout.activity_member_management_footer);

        TextView bt_invitation = footer.findViewById(R.id.bt_invitation);
        bt_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(RecommendToFriendsActivity.class);
            }
        });

        statusView.setBackgroundResource(R.color.white);

        mRecyclerView.addHeaderView(head);
        mRecyclerView.addFooterView(footer);

        // The loading view shown here is hidden by getData's callback; onResume also follows
        // onCreate, so on first launch getData is started from both places.
        showLoading();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    //刷新钱包
    private void getData() {
        //执行刷新行为
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi baseRestApi) {
                // Replies that arrive after the screen is destroyed are dropped before any view is
                // touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                // Only a reply that passes ApiHelper.filterError is parsed; otherwise the header
                // keeps its previous text.
                if (ApiHelper.filterError(baseRestApi)) {
                    try {
                        // Expects body.userInfo with string fields and a nested account object;
                        // any missing key throws JSONException, caught below, which skips the save
                        // and the header update.
                        JSONObject body = baseRestApi.responseData.getJSONObject("body");
                        JSONObject userInfo = body.getJSONObject("userInfo");
                        String userId = userInfo.getString("userId");
                        String userName = userInfo.getString("userName");
                        String userMobile = userInfo.getString("userMobile");
                        String identity = userInfo.getString("identity");
                        JSONObject account = userInfo.getJSONObject("account");
                        UserInfo info = new UserInfo();
                        info.setUserId(userId);
                        info.setUserMobile(userMobile);
                        info.setUserName(userName);
                        info.setIdentity(identity);
                        // The amounts are written into the Account that the new UserInfo already
                        // holds, and the filled object is then stored through AppContext.savaInfo.
                        UserInfo.Account account1 = info.getAccount();

                        // Assigned to the field before the other two reads, so it is updated even
                        // when a later key is missing and the save is skipped.
                        usableAmount = account.getString("usableAmount");//账户的可用余额
                        String accountAmount = account.getString("accountAmount");//账户的总金额
                        String freezeAmount = account.getString("freezeAmount");//账户当前冻结的金额

                        account1.setAccountAmount(accountAmount);
                        account1.setFreezeAmount(freezeAmount);
                        account1.setUsableAmount(usableAmount);
                        AppContext.getInstance().savaInfo(info);
                        if (null != money) {
                            // The header shows the total amount, not the usable amount the
                            // withdraw action hands on; for example, accountAmount "120.00" shows
                            // as ￥120.00.
                            money.setText("￥" + accountAmount);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the details link reaches this method; the footer and title-bar actions have their
        // own listeners.
        if (v.getId() == R.id.tv_check_details) {
            readyGo(CheckDetailsListActivity.class);

        }
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle("成员管理");
        showBack();
        // The right title action opens the withdraw screen with the current usableAmount under the
        // key money.
        setRightTitle("提取", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("money",usableAmount);
                readyGo(ExtractActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadListData() {
        // Every list load requested by the base class goes through getSearchResult.
        getSearchResult();
    }

    public void getSearchResult() {
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(final BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                ArrayList<RecommeListBean.BodyBean.ListRecommendUserBean> rows = new ArrayList<>();
                if (ApiHelper.filterError(baseRestApi)) {
                    // JSONUtils maps the whole response onto RecommeListBean, and each level is
                    // null-checked before the list is taken.
                    RecommeListBean recommeListBean = JSONUtils.getObject(baseRestApi.responseData, RecommeListBean.class);
                    //判断是否为空
                    if (recommeListBean != null) {
                        if (recommeListBean.getBody() != null) {
                            if (recommeListBean.getBody().getListRecommendUser() != null) {
                                // An empty, missing or failed list reaches setListData as no rows,
                                // so the refresh always ends.
                                rows = recommeListBean.getBody().getListRecommendUser();
                            }
                        }
                    }
                }
                setListData(rows);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_member_management_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object dataItem) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        RecommeListBean.BodyBean.ListRecommendUserBean listRecommendUserBean = (RecommeListBean.BodyBean.ListRecommendUserBean) dataItem;
        // A member whose recommender is the signed-in user is first level (一级); any other
        // recommender makes the member second level (二级).
        if (listRecommendUserBean.getRecommenduserid().equals(AppContext.getInstance().getAppPref().getUserId())) {
            viewHolder.setText(R.id.type, "一级");
        } else {
            viewHolder.setText(R.id.type, "二级");
        }
        // Each row also shows the member's mobile number and registration time text.
        viewHolder.setText(R.id.phone, listRecommendUserBean.getUsermobile());
        viewHolder.setText(R.id.time, listRecommendUserBean.getRegisterTimeStr());
    }
}
