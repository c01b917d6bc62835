/*
 * Screen for withdrawing reward money to a bank card. The available balance comes from the "money"
 * extra and is shown with a currency sign, and getBankList loads the user's cards and preselects
 * the first cash card. setBankView shows the selected card masked, with its card type and a bank
 * name looked up in a bank-type list cached in AppContext preferences. Tapping either bank row
 * opens BankCardListActivity for a result that replaces the selection. The submit button validates
 * the amount against the balance and requires a selected card.
 */
package com.example.administrator.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.BankCardBean;
import com.example.administrator.myapplication.bean.BankTypeBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class ExtractActivity extends BaseActivity {
    @InjectView(id = R.id.money)
    private TextView tv_money;
    /**
     * Available balance as text, compared against the entered amount on submit.
     */
    private String money = "0.00";
    @InjectView(id = R.id.et_money)
    private ClearableEditText et_money;
    @InjectView(click = true, id = R.id.ll_select_bank)
    private LinearLayout ll_select_bank;
    @InjectView(click = true, id = R.id.ll_add_bank)
    private LinearLayout ll_add_bank;
    @InjectView(click = true, id = R.id.ll_set_bank)
    private LinearLayout ll_set_bank;
    @InjectView(id = R.id.tv_consumption_code)
    private TextView tv_consumption_code;
    @InjectView(id = R.id.tv_consumption_name)
    private TextView tv_consumption_name;
    @InjectView(click = true, id = R.id.bt_login)
    private TextView bt_login;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_extract);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("申请奖励提现");
        showBack();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // If extras exist but lack "money", the default "0" is used; with no extras at all the
            // field keeps "0.00".
            money = bundle.getString("money", "0");
        }
        tv_money.setText("￥" + money);

        getBankList();
    }

    private String getMoney() {
        return et_money.getText().toString();
    }

    /**
     * Accepts anything Double.valueOf parses, such as "12.5", "1e3", surrounding whitespace or
     * "NaN"; only a NumberFormatException gives false.
     */
    private boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both rows open the same card list with key 2 under request code 1001, and the chosen
            // card comes back in onActivityResult.
            case R.id.ll_select_bank:
            case R.id.ll_add_bank:
                Bundle bundle = new Bundle();
                bundle.putInt("key", 2);
                readyGoForResult(BankCardListActivity.class, 1001, bundle);
                break;
            case R.id.bt_login:
                // Checks run in order: empty or non-numeric, then zero, then above the balance;
                // with money "100.00", input "150" gets the insufficient-balance toast and "0.0"
                // gets the zero toast.
                if (StringUtil.isEmpty(getMoney()) || !isNumber(getMoney())) {
                    ToastManager.manager.show("请输入金额");
                    et_money.requestFocus();
                    return;
                } else if (Double.valueOf(getMoney()) == 0) {
                    ToastManager.manager.show("请输入金额不能为0");
                    et_money.requestFocus();
                    return;
                } else if (Double.valueOf(getMoney()) > Double.valueOf(money)) {
                    ToastManager.manager.show("可提现金额不足，请重新输入");
                    et_money.requestFocus();
                    return;
                }
                // Blocks submission while the selected card bean has no trxid.
                if (StringUtil.isEmpty(listCashBankBean.getTrxid())) {
                    ToastManager.manager.show("请选择借记卡");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    // On success it shows a toast and closes the screen.
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            ToastManager.manager.show("提现成功");
                            finish();
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 2 for request 1001 replaces the selection; other results leave the
        // current card as it is.
        if (resultCode == 2 && requestCode == 1001) {
            listCashBankBean = (BankCardBean.BodyBean.ListCashBankBean) data.getExtras().getSerializable("data");// 获得数据
            setBankView();
        }
    }

    private void setBankList() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // The parsed list is saved through AppContext and read back from preferences,
                    // so the name lookup uses the stored copy.
                    BankTypeBean bean = JSONUtils.getObject(baseRestApi.responseData, BankTypeBean.class);
                    AppContext.getInstance().savaRegionList(bean);
                    BankTypeBean bankTypeBean = AppContext.getInstance().getAppPref().getBankTypeList();
                    if (bankTypeBean == null || bankTypeBean.getBody() == null || bankTypeBean.getBody().getListBanktype() == null) {
                        return;
                    }
                    for (int w = 0; w < bankTypeBean.getBody().getListBanktype().size(); w++) {
                        // Matches the selected card's openbankid against each bank code and shows
                        // the first matching bank name.
                        if (bankTypeBean.getBody().getListBanktype().get(w).getBankcode().equals(listCashBankBean.getOpenbankid())) {
                            tv_consumption_name.setText(bankTypeBean.getBody().getListBanktype().get(w).getBankname());
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Currently selected card; it starts as an empty bean so it can be referenced before any card
     * is loaded or picked.
     */
    BankCardBean.BodyBean.ListCashBankBean listCashBankBean = new BankCardBean.BodyBean.ListCashBankBean();

    private void getBankList() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    BankCardBean bean = JSONUtils.getObject(baseRestApi.responseData, BankCardBean.class);
                    bean.getBody().getListFastBank();
                    ArrayList<BankCardBean.BodyBean.ListCashBankBean> listCashBankBeans = bean.getBody().getListCashBank();
                    // When at least one cash card exists, the first becomes the default and the
                    // add-card row is hidden; otherwise only the add-card row is shown.
                    if (listCashBankBeans.size() > 0) {
                        ll_add_bank.setVisibility(View.GONE);
                        ll_set_bank.setVisibility(View.VISIBLE);
                        listCashBankBean = listCashBankBeans.get(0);
                        setBankView();
                    } else {
                        ll_add_bank.setVisibility(View.VISIBLE);
                        ll_set_bank.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    private void setBankView() {
        // Card type "1" is labelled as a debit card; every other value is labelled as a credit
        // card.
        if (listCashBankBean.getCardtype().equals("1")) {
            tv_consumption_code.setText(getHideBankCardNum(listCashBankBean.getOpenaccid()) + "借记卡");
        } else {
            tv_consumption_code.setText(getHideBankCardNum(listCashBankBean.getOpenaccid()) + "信用卡");
        }
        // Clears the previous card's bank name so it does not remain when no bank code matches.
        tv_consumption_name.setText(null);

        BankTypeBean bankTypeBean = AppContext.getInstance().getAppPref().getBankTypeList();
        if (bankTypeBean == null) {
            // With no cached list, setBankList is called and the check below returns early,
            // leaving the name blank unless that callback fills it.
            setBankList();
        }
        if (bankTypeBean == null || bankTypeBean.getBody() == null || bankTypeBean.getBody().getListBanktype() == null) {
            return;
        }
        for (int w = 0; w < bankTypeBean.getBody().getListBanktype().size(); w++) {
            if (bankTypeBean.getBody().getListBanktype().get(w).getBankcode().equals(listCashBankBean.getOpenbankid())) {
                tv_consumption_name.setText(bankTypeBean.getBody().getListBanktype().get(w).getBankname());
                return;
            }
        }
    }

    /**
     * Keeps the first and last four characters around a fixed mask; "6222021234567890" becomes
     * "6222 **** **** 7890". A value of four or fewer characters is returned unchanged and null
     * gives "". For "12345" the two ends overlap, giving "1234 **** **** 2345".
     */
    public static String getHideBankCardNum(String bankCardNum) {
        try {
            if (bankCardNum == null)
                return "";
            int bankCardNumLen = bankCardNum.length();
            if (bankCardNumLen > 4) {
                String firstKey = bankCardNum.substring(0, 4);
                String lastKey = bankCardNum.substring(bankCardNumLen - 4, bankCardNumLen);
                bankCardNum = firstKey + " **** **** " + lastKey;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankCardNum;
    }


}
