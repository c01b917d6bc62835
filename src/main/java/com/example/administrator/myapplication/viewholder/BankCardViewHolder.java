/*
 * Binds one bank card entry to a list row. It shows a debit or credit label, looks up the bank
 * name by matching the card's open-bank id against a cached bank-type list from app preferences,
 * and shows a masked account number. setData writes to the four text views that only the
 * two-argument constructor looks up.
 */
package com.example.administrator.myapplication.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.BankCardBean;
import com.example.administrator.myapplication.bean.BankTypeBean;

import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

/**
 * 银行卡viewholder
 */

public class BankCardViewHolder extends RecycleviewViewHolder {
    private Context mContext;
    private TextView name_type, type, card, name;

    public BankCardViewHolder(View itemView) {
        super(itemView);
    }

    public BankCardViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        initView();
    }

    /**
     * Must run before setData, which writes to all four views found here.
     */
    private void initView() {
        type = (TextView) findViewById(R.id.type);
        name_type = (TextView) findViewById(R.id.name_type);
        card = (TextView) findViewById(R.id.card);
        name = (TextView) findViewById(R.id.name);

    }

    @Override
    public void setData(Object data) {
        // The data passed in must be a ListCashBankBean, or the cast throws ClassCastException.
        final BankCardBean.BodyBean.ListCashBankBean bean = (BankCardBean.BodyBean.ListCashBankBean) data;
        // Only card type "1" is treated as debit. Every other value falls into the credit branch
        // below.
        if (bean.getCardtype().equals("1")) {//借记卡
            type.setText("借记卡");
            name_type.setText("借记卡");
            // Debit cards resolve names from the cached bank-type list and credit cards from the
            // cached credit list. Each branch fills the name view the same way.
            BankTypeBean bankTypeBean = AppContext.getInstance().getAppPref().getBankTypeList();
            // If the cached list, its body or the card's open-bank id is missing, the name view is
            // left with whatever text it already held.
            if (bankTypeBean != null && bankTypeBean.getBody() != null && bankTypeBean.getBody().getListBanktype() != null) {
                if (bean.getOpenbankid() != null) {
                    for (int i = 0; i < bankTypeBean.getBody().getListBanktype().size(); i++) {
                        // The scan is linear and stops at the first matching bank code. If no code
                        // matches, the name view is not changed.
                        if (bankTypeBean.getBody().getListBanktype().get(i).getBankcode().equals(bean.getOpenbankid())) {
                            name.setText(bankTypeBean.getBody().getListBanktype().get(i).getBankname());
                            break;
                        }
                    }
                }
            }
        } else {//贷记卡
            type.setText("贷记卡");
            name_type.setText("贷记卡");
            BankTypeBean bankTypeBean = AppContext.getInstance().getAppPref().getCreditList();
            if (bankTypeBean != null && bankTypeBean.getBody() != null && bankTypeBean.getBody().getListBanktype() != null) {
                if (bean.getOpenbankid() != null) {
                    for (int i = 0; i < bankTypeBean.getBody().getListBanktype().size(); i++) {
                        if (bankTypeBean.getBody().getListBanktype().get(i).getBankcode().equals(bean.getOpenbankid())) {
                            name.setText(bankTypeBean.getBody().getListBanktype().get(i).getBankname());
                            break;
                        }
                    }
                }
            }
        }
        card.setText(getHideBankCardNum(bean.getOpenaccid()));
    }


    /**
     * Keeps the first and last four characters and masks the middle, so "6222021234567890" becomes
     * "6222 **** **** 7890". A null input gives "", and four or fewer characters are returned
     * unchanged. With five to seven characters the two kept parts overlap, so "12345" becomes
     * "1234 **** **** 2345".
     */
    public static String getHideBankCardNum(String bankCardNum) {
        String templateStar = "****";
        try {
            if (bankCardNum == null) {
                return "";
            }
            int length = bankCardNum.length();
            if (length > 4) {
                String x1 = bankCardNum.substring(0, 4);
                String x2 = bankCardNum.substring(length - 4, length);
                StringBuilder sb = new StringBuilder();
                bankCardNum = sb.append(x1).append(" ").append(templateStar).append(" ").append(templateStar).append(" ").append(x2).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankCardNum;
    }
}
