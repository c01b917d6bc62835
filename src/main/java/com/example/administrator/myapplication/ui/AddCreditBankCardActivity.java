/*
 * Screen for binding a credit card: the user types a card number and phone (prefilled from the
 * stored account), picks a bank name from a popup, asks for an SMS code, then confirms. Bank names
 * come from the list cached in app preferences, or else from the response handed to a UserModel
 * callback, which is then cached. A successful code response stores smsOrderId and smsOrderDate,
 * and bankCard will not proceed until both are set, so the code step must succeed before
 * confirming. A successful confirm response is turned into an auto-submitting HTML form passed to
 * WebViewActivity, and this screen closes.
 */
package com.example.administrator.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.BankTypeBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.helper.CountDownHelper;
import foundation.helper.RegularHelper;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCreditBankCardActivity extends BaseActivity {
    /**
     * Views with click = true have their clicks delivered to onClick below, which switches on the
     * view id.
     */
    @InjectView(id = R.id.et_bank_card)
    private ClearableEditText et_bank_card;
    @InjectView(id = R.id.et_bank_phone)
    private ClearableEditText et_mobile;
    @InjectView(id = R.id.et_code)
    private ClearableEditText et_code;
    @InjectView(id = R.id.get_message_code, click = true)
    private TextView get_message_code;
    @InjectView(id = R.id.et_num, click = true)
    private TextView et_num;
    @InjectView(id = R.id.bt_confirm, click = true)
    private TextView bt_confirm;
    /**
     * Filled from body.sms in getCode's callback and kept for the life of the activity; bankCard
     * refuses to continue while either is empty.
     */
    private String smsOrderId;
    private String smsOrderDate;
    /**
     * banklist holds the names shown in the popup and bankCode the code at the same index; both
     * are refilled together so index i always pairs a name with its code.
     */
    private List<String> banklist = new ArrayList<>();
    private List<String> bankCode = new ArrayList<>();
    private CheckPopuEngin checkPopuEngin;
    private CountDownHelper helper;
    /**
     * Index of the last popup entry chosen, written by the listener in onClick.
     */
    private int city;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_bank_card);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("添加信用卡");
        showBack();
        // The stored account is only a default; the field stays editable and is still checked by
        // checkInput.
        et_mobile.setText(AppContext.getInstance().getAppPref().getUserAccount());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_num:
                // Writing the chosen name into et_num is what satisfies the selection check,
                // because getNum reads that text.
                CheckPopuEngin.OnClickListener listener = new CheckPopuEngin.OnClickListener() {

                    @Override
                    public void onDataListener(String data, int index) {
                        et_num.setText(data);
                        city = index;
                    }
                };
                // A new popup is built on every tap, so the listener and list always belong to the
                // current tap.
                checkPopuEngin = new CheckPopuEngin(this);
                checkPopuEngin.setOnListener(listener);
                // Clearing first keeps repeated taps from appending the same names again.
                banklist.clear();
                bankCode.clear();
                BankTypeBean regionList = AppContext.getInstance().getAppPref().getCreditList();
                // Any null level (bean, body or list) falls back to the callback path; a non-null
                // list, even an empty one, takes the cached branch.
                if (regionList == null || regionList.getBody() == null || regionList.getBody().getListBanktype() == null) {
                    showLoading();
                    new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            // A response that arrives after the activity is destroyed is dropped
                            // before any view is touched.
                            if (isDestroy)
                                return;
                            hideLoading();
                            if (ApiHelper.filterError(baseRestApi)) {
                                BankTypeBean bean = JSONUtils.getObject(baseRestApi.responseData, BankTypeBean.class);
                                // The parsed result is handed to savaCreditList even when parsing
                                // gave null.
                                AppContext.getInstance().savaCreditList(bean);
                                // Names and codes are appended in the same loop; for three bank
                                // types both lists end with three entries, matched by index.
                                if (bean != null && bean.getBody() != null && bean.getBody().getListBanktype() != null)
                                    for (int i = 0; i < bean.getBody().getListBanktype().size(); i++) {
                                        banklist.add(bean.getBody().getListBanktype().get(i).getBankname());
                                        bankCode.add(bean.getBody().getListBanktype().get(i).getBankcode());
                                    }
                                // The popup opens only when at least one name was parsed, unlike
                                // the cached branch, which shows it unconditionally.
                                if (banklist.size() > 0)
                                    checkPopuEngin.showPopuW(banklist);
                            }
                        }
                    });
                } else {
                    for (int i = 0; i < regionList.getBody().getListBanktype().size(); i++) {
                        banklist.add(regionList.getBody().getListBanktype().get(i).getBankname());
                        bankCode.add(regionList.getBody().getListBanktype().get(i).getBankcode());
                    }
                    checkPopuEngin.showPopuW(banklist);
                }
                break;
            case R.id.get_message_code:
                // Both buttons run the same field validation before any request is made.
                if (checkInput(false)) {
                    getCode();
                }
                break;
            case R.id.bt_confirm:
                if (checkInput(false)) {
                    bankCard();
                }
                break;
        }
    }

    private void bankCard() {
        // The SMS order is checked before the typed code, so a user who never requested a code
        // sees that prompt first.
        if (TextUtils.isEmpty(smsOrderId) || TextUtils.isEmpty(smsOrderDate)) {
            ToastManager.manager.show("请获取验证码");
            return;
        }
        // Spaces are stripped, so input made only of spaces counts as empty.
        if (StringUtil.isEmpty(getCodeText())) {
            ToastManager.manager.show("请输入验证码");
            et_code.requestFocus();
            return;
        }
        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    try {
                        // The response must contain body.form with five string fields; getString
                        // throws JSONException if one is absent, which skips building the page and
                        // navigating, while the toast and finish after the try still run.
                        JSONObject body = baseRestApi.responseData.getJSONObject("body");
                        JSONObject form = body.getJSONObject("form");
                        String version = form.getString("version");
                        String cmd_id = form.getString("cmd_id");
                        String mer_cust_id = form.getString("mer_cust_id");
                        String check_value = form.getString("check_value");
                        String submintUrl = form.getString("submintUrl");
                        // Page that posts the form fields to submintUrl as soon as it loads
                        String html = "<%@ page language=\"java\" pageEncoding=\"UTF-8\"%>\n" +
                                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">\n" +
                                "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n" +
                                "<head>\n" +
                                "<title>示例金融</title>\n" +
                                "<meta http-equiv=\"pragma\" content=\"no-cache\"/>\n" +
                                "<meta http-equiv=\"cache-control\" content=\"no-cache\"/>\n" +
                                "<meta http-equiv=\"expires\" content=\"0\"/>\n" +
                                "<% \n" +
                                "response.setHeader(\"Pragma\",\"No-cache\");    \n" +
                                "response.setHeader(\"Cache-Control\",\"no-cache\");    \n" +
                                "response.setDateHeader(\"Expires\", -10);   \n" +
                                "%>  \n" +
                                "</head>\n" +
                                "<body>\n" +
                                "<form name=\"form\" action=\"" +
                                submintUrl +
                                "\" method=\"post\">\n" +
                                "\t<input type=\"hidden\" name=\"version\" value=\"" + version + "\"/>\n" +
                                "\t<input type=\"hidden\" name=\"cmd_id\" value=\"" + cmd_id + "\"/>\n" +
                                "\t<input type=\"hidden\" name=\"mer_cust_id\" value=\"" + mer_cust_id + "\"/>\n" +
                                "\t<input type=\"hidden\" name=\"check_value\" value=\"" + check_value + "\"/>\n" +
                                "</form>\n" +
                                "<script type=\"text/javascript\">\n" +
                                "\tdocument.form.submit();\n" +
                                "</script>\n" +
                                "</body>\n" +
                                "</html>";
                        // The bundle carries both the finished page and each raw field, so the
                        // receiving activity can use either.
                        Bundle bundle = new Bundle();
                        bundle.putString("html", html);
                        bundle.putInt("key", 1);
                        bundle.putString("version", version);
                        bundle.putString("cmd_id", cmd_id);
                        bundle.putString("mer_cust_id", mer_cust_id);
                        bundle.putString("check_value", check_value);
                        bundle.putString("submintUrl", submintUrl);
                        // Navigation happens before finish below, so the web view replaces this
                        // screen.
                        readyGo(WebViewActivity.class, bundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ToastManager.manager.show("绑定成功");
                    finish();
                }
            }
        });
    }

    private String getCodeText() {
        // These getters remove every space character, including inner ones, before any check or
        // use.
        return et_code.getText().toString().replaceAll(" ", "");
    }

    private String getCardNo() {
        return et_bank_card.getText().toString().replaceAll(" ", "");
    }

    private String getUserPhone() {
        return et_mobile.getText().toString().replaceAll(" ", "");
    }

    private String getNum() {
        return et_num.getText().toString().replaceAll(" ", "");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows a toast and moves
     * focus; only when all pass does it return true.
     */
    private boolean checkInput(boolean b) {
        if (StringUtil.isEmpty(getCardNo())) {
            ToastManager.manager.show("请输入信用卡号");
            et_bank_card.requestFocus();
            return false;
        }
        // Length is counted after stripping spaces: "1234 5678 9012 345" becomes 15 digits and is
        // rejected, while 16 digits pass.
        if (getCardNo().length() < 16) {
            ToastManager.manager.show("请输入正确的信用卡号");
            et_bank_card.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getNum())) {
            ToastManager.manager.show("请选择用户编号");
            et_bank_card.requestFocus();
            return false;
        }
        if (StringUtil.isEmpty(getUserPhone())) {
            ToastManager.manager.show("请输入手机号");
            et_mobile.requestFocus();
            return false;
        }
        // RegularHelper decides the accepted phone format; an empty value is caught by the check
        // above first.
        if (!RegularHelper.isMobileNO(getUserPhone())) {
            ToastManager.manager.show("手机号输入不正确");
            et_mobile.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * On success the countdown starts before the SMS fields are parsed, so a parse failure still
     * leaves the timer running and the order fields unchanged.
     */
    private void getCode() {
        showLoading();
        new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show("发送验证码成功");
                    startCountDown();
                    try {
                        JSONObject body = baseRestApi.responseData.getJSONObject("body");
                        JSONObject sms = body.getJSONObject("sms");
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
        // Each successful send creates a new helper bound to the send button.
        helper = new CountDownHelper(get_message_code, "发送验证码", "剩余", 60, 1);
        helper.setOnFinishListener(new CountDownHelper.OnFinishListener() {
            @Override
            public void finish() {
                // When the countdown ends, the button text is reset to its original label.
                get_message_code.setText("发送验证码");
            }
        });
        helper.start();
    }

}
