/*
 * Lists transaction records under the title 成交记录 ("deal records"). Each row shows the amount with
 * a yen sign, the date, a masked card number and the bank name. loadListData hands off to
 * getSearchResult, whose callback parses a RecordsBean and passes its listCzsh list to
 * setListData. Bank names are matched by bank code against the debit list and then the credit
 * bank-type list cached in the app preferences.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.BankTypeBean;
import com.example.administrator.myapplication.bean.RecordsBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

public class TransactionRecordsActivity extends RefreshRecyclerViewActivity<RecordsBean.BodyBean.ListCzshBean> {

    @Override
    public void loadListData() {
        getSearchResult();
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_transaction_records_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType, Object data) {
        RecycleviewViewHolder viewHolder = (RecycleviewViewHolder) holder;
        final RecordsBean.BodyBean.ListCzshBean listCzshBean = (RecordsBean.BodyBean.ListCzshBean) data;
        viewHolder.setText(R.id.money, "￥" + listCzshBean.getMoney());
        viewHolder.setText(R.id.itemDate, listCzshBean.getCreatedateStr());
        viewHolder.setText(R.id.bank_num, getHideBankCardNum(listCzshBean.getOpenaccid()));
        // The bank code is matched against the debit list first and then the credit list, so a
        // match in the credit list overwrites the debit name; with no match in either list,
        // bank_name is not set here.
        BankTypeBean bankTypeBean = AppContext.getInstance().getAppPref().getBankTypeList();
        if (bankTypeBean != null && bankTypeBean.getBody() != null && bankTypeBean.getBody().getListBanktype() != null && listCzshBean.getOpenbankid() != null) {
            for (int i = 0; i < bankTypeBean.getBody().getListBanktype().size(); i++) {
                if (bankTypeBean.getBody().getListBanktype().get(i).getBankcode().equals(listCzshBean.getOpenbankid())) {
                    viewHolder.setText(R.id.bank_name, bankTypeBean.getBody().getListBanktype().get(i).getBankname());
                    break;
                }
            }
        }
        BankTypeBean typeBean = AppContext.getInstance().getAppPref().getCreditList();
        if (typeBean != null && typeBean.getBody() != null && typeBean.getBody().getListBanktype() != null && listCzshBean.getOpenbankid() != null) {
            for (int i = 0; i < typeBean.getBody().getListBanktype().size(); i++) {
                if (typeBean.getBody().getListBanktype().get(i).getBankcode().equals(listCzshBean.getOpenbankid())) {
                    viewHolder.setText(R.id.bank_name, typeBean.getBody().getListBanktype().get(i).getBankname());
                    break;
                }
            }
        }

    }

    /**
     * 隐藏银行卡号
     * 保留银行卡前4位和后4位，中间以" **** **** "代替<br>
     * @param bankCardNum 银行卡号
     * @return 银行卡号格式化
     */
    public static String getHideBankCardNum(String bankCardNum) {
        try {
            // null becomes the empty string.
            if (bankCardNum == null) {
                return "";
            }
            int num = bankCardNum.length();
            // Only values longer than 4 characters are masked, e.g. "1234567812345678" becomes
            // "1234 **** **** 5678". For 5 to 7 characters the two ends overlap, so "12345"
            // becomes "1234 **** **** 2345". Values of 4 characters or fewer are returned
            // unchanged.
            if (num > 4) {
                String preFourNum = bankCardNum.substring(0, 4);
                String laterFourNum = bankCardNum.substring(num - 4, num);
                String finalStr = preFourNum + " **** **** " + laterFourNum;
                bankCardNum = finalStr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankCardNum;
    }

    @Override
    protected void onPostInject() {
        // Sets the title and back button once injection has finished.
        super.onPostInject();
        setTitle("成交记录");
        showBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, final Object data) {

            }
        });
    }

    public void getSearchResult() {
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response is dropped once the activity is destroyed, because the code below
                // touches views.
                if (isDestroy) {
                    return;
                }
                // hideLoading runs before the error check, so the loading view clears whatever the
                // outcome.
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    RecordsBean bean = JSONUtils.getObject(baseRestApi.responseData, RecordsBean.class);
                    // A missing body or record list is passed on as null rather than as an empty
                    // list.
                    if (bean == null || bean.getBody() == null || bean.getBody().getListCzsh() == null) {
                        setListData(null);
                        return;
                    }
                    setListData(bean.getBody().getListCzsh());
                }
            }
        });
    }
}
