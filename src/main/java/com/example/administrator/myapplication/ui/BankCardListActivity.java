/*
 * Lists the user's bank cards and, depending on the "key" extra, works as a picker that returns
 * the chosen card. With key 1 or 2, tapping a card returns it under "data" with result code 2 and
 * closes the screen; key 2 also rejects cards of type "2". A footer holds two add-card buttons,
 * and one of them is hidden in each picker mode. getSearchResult runs on every onResume and from
 * loadListData, converting fast-bank entries into the cash-bank shape before display.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.BankCardBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.viewholder.BankCardViewHolder;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class BankCardListActivity extends RefreshRecyclerViewActivity<BankCardBean.BodyBean.ListCashBankBean> {




    private LinearLayout bt_login;
    /**
     * Display mode from the intent extras: 0 (the default) means taps do nothing and both add
     * buttons show.
     */
    private int key;
    /**
     * getListItemViewType only ever returns TEACHER_SUBJECT_NO_IMG.
     */
    private int TEACHER_SUBJECT_IS_IMG=0;
    private int TEACHER_SUBJECT_NO_IMG=1;


    @Override
    public void loadListData() {
        getSearchResult();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new BankCardViewHolder(inflateContentView(R.layout.fragment_bankcard_item),mContext);
    }

    @Override
    public int getListItemViewType(int position) {

        return TEACHER_SUBJECT_NO_IMG;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewtype, Object data) {
        BankCardViewHolder viewHolder = (BankCardViewHolder) holder;
        viewHolder.setData(data);
    }

    @Override
    protected void onPostInject() {
        super.onPostInject();
        setTitle("卡中心");
        showBack();

        // Without extras, key keeps its default of 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            key = bundle.getInt("key",0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The list is fetched in one request, so pull-to-refresh and load-more are off.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {

                if (key==1){
                    BankCardBean.BodyBean.ListCashBankBean listCashBankBean=((BankCardBean.BodyBean.ListCashBankBean) data);
                    Intent intent=new Intent();
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("data", listCashBankBean);
                    intent.putExtras(bundle);
                    // Result code 2 with the card under "data" is what the caller receives.
                    setResult(2,intent);
                    finish();
                }else if (key==2){
                    BankCardBean.BodyBean.ListCashBankBean listCashBankBean=((BankCardBean.BodyBean.ListCashBankBean) data);

                    // A card type of "2" is refused in this mode, and the toast asks the user to
                    // choose a debit card.
                    if (listCashBankBean.getCardtype().equals("2")){
                        ToastManager.manager.show("请选择借记卡");
                    }else {
                        Intent intent=new Intent();
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("data", listCashBankBean);
                        intent.putExtras(bundle);
                        setResult(2,intent);
                        finish();
                    }
                }

            }
        });

        // The footer holds two buttons: bt_login opens AddCreditBankCardActivity and bt_confirm
        // opens AddBankCardActivity.
        View view=inflateContentView(R.layout.add_bank_card);

        bt_login=(LinearLayout) view.findViewById(R.id.bt_login);
        LinearLayout bt_confirm=(LinearLayout) view.findViewById(R.id.bt_confirm);

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(AddCreditBankCardActivity.class);
            }
        });


        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyGo(AddBankCardActivity.class);
            }
        });

        // Key 2 hides the credit-card button and key 1 hides the other one; with key 0 both stay
        // visible.
        if (key==2){
            bt_login.setVisibility(View.GONE);
        }else if (key==1){
            bt_confirm.setVisibility(View.GONE);
        }

        mRecyclerView.addFooterView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a card added in another screen appear on return, and
        // also covers the first display.
        getSearchResult();
    }

    //列表内容
    public void getSearchResult() {
        kPageSize = 50;

        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi obj) {
                if (isDestroy) return;

                hideLoading();

                if (ApiHelper.filterError(obj)) {
                    BankCardBean bankCardBean = JSONUtils.getObject(obj.responseData, BankCardBean.class);
                    // Each level may be null, so the lists fall back to null instead of throwing.
                    BankCardBean.BodyBean body = bankCardBean != null ? bankCardBean.getBody() : null;
                    List<BankCardBean.BodyBean.ListFastBankBean> listFastBankBeans=body != null ? body.getListFastBank() : null;
                    ArrayList<BankCardBean.BodyBean.ListCashBankBean> listCashBankBeans=body != null ? body.getListCashBank() : null;
                    // Key 2 shows only cash-bank cards, and only when there is at least one;
                    // otherwise the current list is left unchanged.
                    if (key==2){
                        if (listCashBankBeans!=null&&listCashBankBeans.size()>0){
                            setListData(listCashBankBeans);
                        }
                        return;
                    }else if (key==1){
                        // Key 1 drops the cash-bank cards, so only the converted fast-bank cards
                        // remain.
                        listCashBankBeans= new ArrayList<BankCardBean.BodyBean.ListCashBankBean>() ;
                    }

                    if (listCashBankBeans==null){
                        listCashBankBeans= new ArrayList<BankCardBean.BodyBean.ListCashBankBean>() ;
                    }

                    if (bankCardBean != null && bankCardBean.getBody() != null && listFastBankBeans != null) {



                        // Copies each fast-bank entry field by field into a cash-bank bean. An
                        // entry is appended only when the response also carried a cash-bank list.
                        // For example, with key 0, 3 cash cards and 2 fast cards, 5 rows are
                        // shown; with key 1 the same data shows 2.
                        for (int i=0;i<bankCardBean.getBody().getListFastBank().size();i++){
                            BankCardBean.BodyBean.ListCashBankBean listCashBankBean=new BankCardBean.BodyBean.ListCashBankBean();

                            BankCardBean.BodyBean.ListFastBankBean listFastBankBean=listFastBankBeans.get(i);
                            listCashBankBean.setBankid(listFastBankBean.getBankid());
                            listCashBankBean.setCardtype(listFastBankBean.getCardtype());
                            listCashBankBean.setChinapnrusrcustid(listFastBankBean.getChinapnrusrcustid());
                            listCashBankBean.setCreatedate(listFastBankBean.getCreatedate());
                            listCashBankBean.setOpenaccid(listFastBankBean.getOpenaccid());
                            listCashBankBean.setUpdatedate(listFastBankBean.getUpdatedate());
                            listCashBankBean.setUserid(listFastBankBean.getUserid());
                            listCashBankBean.setTrxid(listFastBankBean.getTrxid());
                            listCashBankBean.setOpenbankid(listFastBankBean.getOpenbankid());

                            if (bankCardBean.getBody().getListCashBank()!=null){
                                listCashBankBeans.add(listCashBankBean);
                            }

                        }

                    }


                    // An empty result skips setListData, so the previously shown rows stay on
                    // screen.
                    if (listCashBankBeans.size()>0){
                        setListData(listCashBankBeans);
                    }

                }
            }
        });
    }

}
