/*
 * Collects a name and an ID-card number, and lets the user pick a province and then a city from
 * popup lists. Region names and their IDs are kept in parallel lists, one pair for provinces and
 * one for cities, so the position returned by a popup indexes both lists of a pair. Provinces come
 * from the region list cached in app preferences when one exists. Picking a province resets all
 * city state, so no city from an earlier province can linger. The confirm button checks the name
 * and then the ID number, and a successful verification ends with a toast and closes the page.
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
import com.example.administrator.myapplication.bean.RegionListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.IdcardValidatorUtil;
import foundation.util.JSONUtils;
import foundation.util.StringUtil;
import foundation.widget.editext.ClearableEditText;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

public class InformationVerifyActivity extends BaseActivity {
    @InjectView(click = true, id = R.id.ll_province)
    private LinearLayout ll_province;
    @InjectView(click = true, id = R.id.ll_city)
    private LinearLayout ll_city;
    @InjectView(id = R.id.et_province)
    private TextView et_province;
    @InjectView(id = R.id.et_city)
    private TextView et_city;
    @InjectView(click = true, id = R.id.et_name)
    private ClearableEditText et_name;
    @InjectView(click = true, id = R.id.et_identity)
    private ClearableEditText et_identity;
    @InjectView(click = true, id = R.id.bt_confirm)
    private TextView bt_confirm;

    /**
     * Province names, index-aligned with integerArrayList, which holds the matching region IDs; a
     * popup position picks from both.
     */
    private ArrayList<String> mProvinceDatas;

    /**
     * City names, index-aligned with integerCity; this stays null until a province is chosen, and
     * showcity treats null as "no province yet".
     */
    private ArrayList<String> mCitisDatasMap;
    private ArrayList<String> integerArrayList = new ArrayList<>();
    private ArrayList<String> integerCity = new ArrayList<>();
    /**
     * Recreated with a fresh listener each time a popup opens, so it holds the listener for the
     * last popup shown.
     */
    private CheckPopuEngin checkPopuEngin;
    private ArrayList<String> list = new ArrayList<>();
    private ArrayList<String> listCode = new ArrayList<>();
    /**
     * Popup positions of the selected province and city, i.e. indexes into the parallel name and
     * ID lists.
     */
    private int province;
    private int city;


    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_information_verify);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("个人信息验证");
        showBack();
        // Created here so showPassWordQuestion can clear and refill it without a null check.
        mProvinceDatas = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_province:
                showPassWordQuestion();
                break;
            case R.id.ll_city:
                showcity();
                break;
            case R.id.bt_confirm:
                // The checks run in order: name present, ID present, ID valid; the first failure
                // shows a toast, focuses the field and stops, so a tap shows at most one message.
                if (StringUtil.isEmpty(getUserName())) {
                    ToastManager.manager.show("请输入用户名");
                    et_name.requestFocus();
                    return;
                }
                if (StringUtil.isEmpty(getIdentity())) {
                    ToastManager.manager.show("请输入身份证号码");
                    et_identity.requestFocus();
                    return;
                }
                // Only an ID that passes the 18-digit validator gets past here; spaces were
                // already stripped by getIdentity.
                if (!IdcardValidatorUtil.isValidate18Idcard(getIdentity())) {
                    ToastManager.manager.show("请输入正确身份证号码");
                    et_identity.requestFocus();
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        // On success a toast is shown and the page closes; any other result only
                        // hides the loading indicator and leaves the form as it is.
                        if (ApiHelper.filterError(api)) {
                            ToastManager.manager.show("认证成功");
                            finish();
                        }
                    }
                });
                break;
        }
    }

    private String getUserName() {
        // Strips every space, not only those at the ends, e.g. "A B " becomes "AB"; getIdentity
        // does the same before validation.
        return et_name.getText().toString().replaceAll(" ", "");
    }

    private String getIdentity() {
        return et_identity.getText().toString().replaceAll(" ", "");
    }

    /**
     * 选择省份，
     */
    private void showPassWordQuestion() {
        //显示popwindow
        //点击事件
        CheckPopuEngin.OnClickListener onClickListener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String name, int position) {
                // Choosing a province resets city state: the city list is emptied or created,
                // which also unblocks showcity, city IDs and the city text are cleared, and
                // setRegionList gets the province ID at the same position.
                et_province.setText(name);
                province = position;
                if (mCitisDatasMap != null) {
                    mCitisDatasMap.clear();
                } else {
                    mCitisDatasMap = new ArrayList<>();
                }
                integerCity.clear();
                et_city.setText(null);
                setRegionList(integerArrayList.get(position));
            }
        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(onClickListener);

        // Cached regions from app preferences are used first; when they are present the popup
        // opens at once with no loading indicator.
        RegionListBean regionList = AppContext.getInstance().getAppPref().getRegionList();

        if (regionList != null && regionList.getBody() != null && regionList.getBody().getListRegion() != null) {
            // Both lists are cleared before refilling, so reopening the popup neither duplicates
            // entries nor misaligns names with IDs.
            mProvinceDatas.clear();
            integerArrayList.clear();
            for (int i = 0; i < regionList.getBody().getListRegion().size(); i++) {
                //获取省名
                mProvinceDatas.add(regionList.getBody().getListRegion().get(i).getRegionname());
                //获取省的id
                integerArrayList.add(regionList.getBody().getListRegion().get(i).getRegionid());
            }
            checkPopuEngin.showPopuW(mProvinceDatas);
            return;
        }


        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(api)) {
                    RegionListBean bean = JSONUtils.getObject(api.responseData, RegionListBean.class);
                    // The parsed list is stored in preferences, so the next open takes the cached
                    // branch above; names and IDs are then appended in step.
                    AppContext.getInstance().savaRegionList(bean);
                    if (bean != null && bean.getBody() != null && bean.getBody().getListRegion() != null) {
                        for (int i = 0; i < bean.getBody().getListRegion().size(); i++) {
                            //获取省名
                            mProvinceDatas.add(bean.getBody().getListRegion().get(i).getRegionname());
                            //获取省的id
                            integerArrayList.add(bean.getBody().getListRegion().get(i).getRegionid());
                        }
                    }
                    // An empty result opens no popup; the loading indicator has already been
                    // hidden.
                    if (mProvinceDatas.size() > 0) {
                        checkPopuEngin.showPopuW(mProvinceDatas);
                    }
                }
            }
        });
    }


    /**
     * regionfid is a province ID from integerArrayList; the handler empties both city lists before
     * refilling them, so showcity later sees only the chosen province's cities.
     */
    private void setRegionList(String regionfid) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                hideLoading();
                if (ApiHelper.filterError(api)) {
                    RegionListBean bean = JSONUtils.getObject(api.responseData, RegionListBean.class);

                    mCitisDatasMap.clear();
                    integerCity.clear();

                    if (bean != null && bean.getBody() != null && bean.getBody().getListRegion() != null) {
                        for (int i = 0; i < bean.getBody().getListRegion().size(); i++) {
                            //获取市名
                            mCitisDatasMap.add(bean.getBody().getListRegion().get(i).getRegionname());
                            //获取市的id
                            integerCity.add(bean.getBody().getListRegion().get(i).getRegionid());
                        }
                    }
                }
            }
        });
    }

    private void showcity() {
        //显示popwindow
        CheckPopuEngin.OnClickListener onClickListener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String name, int position) {
                et_city.setText(name);
                city = position;
            }
        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(onClickListener);

        // Null means no province has been picked since this page opened, so the user is told to
        // pick one first.
        if (mCitisDatasMap == null) {
            ToastManager.manager.show("请选择省份");
            return;
        }

        // An empty list, meaning a province was picked but no cities are loaded yet, takes the
        // loading branch; a filled list is shown at once below.
        if (mCitisDatasMap.size() == 0) {
            showLoading();
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi api) {
                    if (isDestroy)
                        return;
                    hideLoading();
                    if (ApiHelper.filterError(api)) {
                        RegionListBean bean = JSONUtils.getObject(api.responseData, RegionListBean.class);

                        mCitisDatasMap.clear();
                        integerCity.clear();

                        if (bean != null && bean.getBody() != null && bean.getBody().getListRegion() != null) {
                            for (int i = 0; i < bean.getBody().getListRegion().size(); i++) {
                                //获取市名
                                mCitisDatasMap.add(bean.getBody().getListRegion().get(i).getRegionname());
                                //获取市的id
                                integerCity.add(bean.getBody().getListRegion().get(i).getRegionid());
                            }
                        }
                        // The popup opens only when the response held at least one city.
                        if (mCitisDatasMap.size() > 0)
                            checkPopuEngin.showPopuW(mCitisDatasMap);
                    }
                }
            });
            return;
        }
        checkPopuEngin.showPopuW(mCitisDatasMap);
    }

}
