/*
 * Binds a bank card. The user enters a card number, picks a bank and then a province and city from
 * CheckPopuEngin popups, can request an SMS code, and confirms. Bank and province names come from
 * a cache in the app preferences, or from a UserModel response when the cache is empty. Picking a
 * province clears the city choice and reloads the cities for that province's region id, and the
 * city popup then shows that list. Names and ids are kept in parallel lists, so the same index in
 * each refers to the same entry.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.BankTypeBean;
import com.example.administrator.myapplication.bean.RegionListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.CountDownHelper;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONException;
import org.json.JSONObject;

public class AddBankCardActivity extends BaseActivity {

    @InjectView(id = R.id.et_bank_card)
    private ClearableEditText et_bank_card;
    /**
     * Despite its id, this view holds the bank name chosen from the bank popup, and tapping it
     * opens that popup.
     */
    @InjectView(id = R.id.et_bank_phone, click = true)
    private TextView et_mobile;
    @InjectView(id = R.id.et_city)
    private TextView et_city;
    @InjectView(id = R.id.et_code)
    private ClearableEditText et_code;
    @InjectView(id = R.id.get_message_code, click = true)
    private TextView get_message_code;
    @InjectView(id = R.id.bt_confirm, click = true)
    private TextView bt_confirm;
    @InjectView(id = R.id.et_province)
    private TextView et_province;// 省
    @InjectView(id = R.id.ll_province, click = true)
    private LinearLayout ll_province;// 选择省
    @InjectView(id = R.id.ll_city, click = true)
    private LinearLayout ll_city;// 选择市

    /**
     * A new popup engine and listener are created for every popup opened, so a selection always
     * reaches the listener of the popup that was last shown.
     */
    private CheckPopuEngin checkPopuEngin;

    /**
     * Paired with integerArrayList: the name at index i belongs to the region id at index i, and
     * province selection relies on this when it reads integerArrayList.get(index).
     */
    private ArrayList<String> mProvinceDatas; //省的数据
    private ArrayList<String> integerArrayList = new ArrayList<>();//省级区域code

    /**
     * Stays null until a province is picked; showcity treats null as "no province yet" and an
     * empty list as "cities not loaded".
     */
    private ArrayList<String> mCitisDatasMap; // 市的数据
    private ArrayList<String> integerCity = new ArrayList<>(); //市级区域code

    private String smsOrderId;
    private String smsOrderDate;

    private CountDownHelper helper;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Indexes of the last picks: province and city from their popups, and cityIndex from the bank
     * popup.
     */
    private int province, city, cityIndex;

    /**
     * Parallel lists of bank names shown in the popup and their bank codes.
     */
    private List<String> banklist = new ArrayList<>();
    private List<String> bankCode = new ArrayList<>();

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_bank_card_to);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加银行卡");
        showBack();
        // Only the province list is created here; the city list is deliberately left null so that
        // showcity can detect that no province has been chosen.
        mProvinceDatas = new ArrayList<>();

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm:
                // Card number and bank are checked first, then bankCard checks province and city,
                // so requesting a code does not require a region.
                if (checkInput(false)) {
                    bankCard();
                }
                break;
            case R.id.ll_province:
                showPassWordQuestion();
                break;

            case R.id.ll_city:
                showcity();
                break;
            case R.id.get_message_code:
                if (checkInput(false)) {
                    getCode();
                }
                break;
            // Opens the bank picker; the chosen name goes into et_mobile and its index into
            // cityIndex.
            case R.id.et_bank_phone:
                CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        et_mobile.setText(data);
                        cityIndex = index;
                    }


                };
                checkPopuEngin = new CheckPopuEngin(this);
                checkPopuEngin.setOnListener(listener);

                BankTypeBean regionList = AppContext.getInstance().getAppPref().getBankTypeList();
                if (regionList != null && regionList.getBody() != null && regionList.getBody().getListBanktype() != null) {

                    // The lists are cleared before refilling so that repeated taps on the cached
                    // path do not duplicate entries.
                    banklist.clear();
                    bankCode.clear();
                    for (int i = 0; i < regionList.getBody().getListBanktype().size(); i++) {
                        banklist.add(regionList.getBody().getListBanktype().get(i).getBankname());
                        bankCode.add(regionList.getBody().getListBanktype().get(i).getBankcode());

                    }
                    checkPopuEngin.showPopuW(banklist);
                } else {
                    // No cached bank types: the names are taken from the response, and the popup
                    // is shown only if at least one name was parsed.
                    showLoading();
                    new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi response) {
                            if (isDestroy) {
                                return;
                            }
                            hideLoading();
                            if (ApiHelper.filterError(response)) {
                                BankTypeBean registerCodeBean = JSONUtils.getObject(response.responseData, BankTypeBean.class);
                                AppContext.getInstance().savaRegionList(registerCodeBean);
                                if (registerCodeBean != null && registerCodeBean.getBody() != null && registerCodeBean.getBody().getListBanktype() != null) {
                                    for (int i = 0; i < registerCodeBean.getBody().getListBanktype().size(); i++) {
                                        banklist.add(registerCodeBean.getBody().getListBanktype().get(i).getBankname());
                                        bankCode.add(registerCodeBean.getBody().getListBanktype().get(i).getBankcode());
                                    }
                                }
                                if (banklist.size() > 0) {
                                    checkPopuEngin.showPopuW(banklist);
                                }

                            }
                        }
                    });
                }


                break;
        }
    }


    private void bankCard() {

        // Province and city are validated only at confirmation; an empty label stops the request
        // with a toast.
        if (StringUtil.isEmpty(et_province.getText().toString())) {
            ToastManager.manager.show("请选择省");
            return;
        }
        if (StringUtil.isEmpty(et_city.getText().toString())) {
            ToastManager.manager.show("请选择市");
            return;
        }

        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi response) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(response)) {
                    // On success the toast is shown and the screen closes; on failure the screen
                    // stays open and filterError decides what happens.
                    ToastManager.manager.show("绑定成功");
                    finish();
                }
            }
        });

    }

    //获取验证码
    private String getCodeText() {
        return et_code.getText().toString().replaceAll(" ", "");
    }

    //获取卡号
    private String getCardNo() {
        // Spaces are stripped before validation, so "6222 0212 3456 7890" becomes the 16-character
        // "6222021234567890" and passes the length check.
        return et_bank_card.getText().toString().replaceAll(" ", "");
    }

    //获取所选银行
    private String getUserPhone() {
        // The text is empty until a bank has been picked in the popup, and checkInput reports that
        // as a missing bank number.
        return et_mobile.getText().toString().replaceAll(" ", "");
    }


    /**
     * Checks run in order: empty card, card shorter than 16 characters, no bank chosen. The first
     * failure shows a toast, focuses the field and returns false. For example, a 15-digit card
     * gives 请输入正确的银行卡号. The isCard argument does not change any of the checks.
     */
    private boolean checkInput(boolean isCard) {
        if (StringUtil.isEmpty(getCardNo())) {
            ToastManager.manager.show("请输入银行卡号");
            et_bank_card.requestFocus();
            return false;
        }
        if (getCardNo().length() < 16) {
            ToastManager.manager.show("请输入正确的银行卡号");
            et_bank_card.requestFocus();
            return false;
        }

        if (StringUtil.isEmpty(getUserPhone())) {
            ToastManager.manager.show("请选择银行编号");
            et_mobile.requestFocus();
            return false;
        }


        return true;
    }


    private void getCode() {
        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi response) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(response)) {
                    // The countdown starts before the SMS fields are parsed, so it runs even when
                    // body.sms is missing; in that case the JSONException leaves smsOrderId and
                    // smsOrderDate at their previous values.
                    startCountDown();
                    try {
                        JSONObject account = response.responseData.getJSONObject("body");
                        JSONObject sms = account.getJSONObject("sms");
                        smsOrderId = sms.getString("smsOrderId");
                        smsOrderDate = sms.getString("smsOrderDate");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        });
    }

    private void startCountDown() {
        // A new helper is created for each successful request and drives the countdown text on the
        // get-code button.
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                // When the countdown ends, the button's original label is restored.
                get_message_code.setText("发送验证码");
            }
        });
        helper.start();
    }


    private void showPassWordQuestion() {

        CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String data, int index) {
                et_province.setText(data);
                province = index;
                // Choosing a province invalidates the previous city, so the city names, city ids
                // and city label are reset before the new list is loaded.
                if (mCitisDatasMap != null) {
                    mCitisDatasMap.clear();
                } else {
                    mCitisDatasMap = new ArrayList<>();
                }
                integerCity.clear();
                et_city.setText(null);
                // The region id is looked up at the same index as the chosen name, which depends
                // on mProvinceDatas and integerArrayList being filled together.
                setRegionList(integerArrayList.get(index));
            }


        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(listener);
        // When the cached region list has entries, the popup opens immediately without a request.
        RegionListBean regionList = AppContext.getInstance().getAppPref().getRegionList();
        if (regionList != null && regionList.getBody() != null && regionList.getBody().getListRegion() != null) {

            mProvinceDatas.clear();
            integerArrayList.clear();
            for (int i = 0; i < regionList.getBody().getListRegion().size(); i++) {
                mProvinceDatas.add(regionList.getBody().getListRegion().get(i).getRegionname());
                integerArrayList.add(regionList.getBody().getListRegion().get(i).getRegionid());

            }
            checkPopuEngin.showPopuW(mProvinceDatas);
        } else {
            // The response is written to the cache, so later taps take the cached path; the popup
            // opens only if at least one province was parsed.
            showLoading();
            new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi response) {
                    if (isDestroy) {
                        return;
                    }
                    hideLoading();
                    if (ApiHelper.filterError(response)) {
                        RegionListBean registerCodeBean = JSONUtils.getObject(response.responseData, RegionListBean.class);
                        AppContext.getInstance().savaRegionList(registerCodeBean);
                        if (registerCodeBean != null && registerCodeBean.getBody() != null && registerCodeBean.getBody().getListRegion() != null) {
                            for (int i = 0; i < registerCodeBean.getBody().getListRegion().size(); i++) {
                                mProvinceDatas.add(registerCodeBean.getBody().getListRegion().get(i).getRegionname());
                                integerArrayList.add(registerCodeBean.getBody().getListRegion().get(i).getRegionid());
                            }
                        }
                        if (mProvinceDatas.size() > 0) {
                            checkPopuEngin.showPopuW(mProvinceDatas);
                        }

                    }
                }
            });
        }

    }

    //根据省ID获取地区
    private void setRegionList(String regionfid) {
        // Only loads the city lists; the city popup opens later when the user taps the city row.
        // If filterError rejects the response, the lists stay as they were, which means empty
        // after a province pick.
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi response) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(response)) {
                    RegionListBean registerCodeBean = JSONUtils.getObject(response.responseData, RegionListBean.class);
                    // The lists are cleared again here in case a previous response already filled
                    // them.
                    mCitisDatasMap.clear();
                    integerCity.clear();
                    if (registerCodeBean != null && registerCodeBean.getBody() != null && registerCodeBean.getBody().getListRegion() != null) {
                        for (int i = 0; i < registerCodeBean.getBody().getListRegion().size(); i++) {
                            mCitisDatasMap.add(registerCodeBean.getBody().getListRegion().get(i).getRegionname());
                            integerCity.add(registerCodeBean.getBody().getListRegion().get(i).getRegionid());

                        }

                    }
                }
            }
        });
    }

    private void showcity() {
        CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String data, int index) {
                et_city.setText(data);
                city = index;
            }


        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(listener);

        // Null means no province has been picked since the screen opened, so the user is asked to
        // choose one first.
        if (mCitisDatasMap == null) {
            ToastManager.manager.show("请选择省份");
        } else {
            // An empty list means the city response has not arrived or contained nothing, so a new
            // request is made and the popup opens once names are available.
            if (mCitisDatasMap.size() == 0) {
                showLoading();

                new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi response) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(response)) {
                            RegionListBean registerCodeBean = JSONUtils.getObject(response.responseData, RegionListBean.class);
                            mCitisDatasMap.clear();
                            integerCity.clear();
                            if (registerCodeBean != null && registerCodeBean.getBody() != null && registerCodeBean.getBody().getListRegion() != null) {
                                for (int i = 0; i < registerCodeBean.getBody().getListRegion().size(); i++) {
                                    mCitisDatasMap.add(registerCodeBean.getBody().getListRegion().get(i).getRegionname());
                                    integerCity.add(registerCodeBean.getBody().getListRegion().get(i).getRegionid());

                                }

                            }
                            if (mCitisDatasMap.size() > 0) {
                                checkPopuEngin.showPopuW(mCitisDatasMap);
                            }

                        }
                    }
                });

            } else {
                // Cities for the chosen province are already loaded, so the popup is shown
                // straight away.
                checkPopuEngin.showPopuW(mCitisDatasMap);
            }
        }


    }


}
