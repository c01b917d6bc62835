/*
 * Lets the user attach up to two impression tags. Loading is chained: getHomePageMyImpress fills
 * otherListBean, and only if that succeeds with data does homePageGetImpress fill listBean.
 * dataProcess sets the isOther flag on each entry of listBean whose id appears in otherListBean.
 * Both tag layouts are built on the same listBean data and split it by that flag; tapping a tag
 * flips the flag and refreshes both adapters, so the item moves between layouts. The create button
 * sends the ids of every flagged entry.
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
import com.example.administrator.myapplication.bean.ImpressionListBean;
import com.example.administrator.myapplication.model.UserModel;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.util.JSONUtils;
import foundation.widget.tag.FlowLayout;
import foundation.widget.tag.TagAdapter;
import foundation.widget.tag.TagFlowLayout;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class AddImpressionActivity extends BaseActivity {
    @InjectView(id = R.id.select_tag_layout)
    private TagFlowLayout select_tag_layout;

    @InjectView(id = R.id.tag_layout)
    private TagFlowLayout tag_layout;

    @InjectView(id = R.id.create_topic, click = true)
    private TextView create_topic;
    /**
     * The isOther flag on these entries is the only selection state; both adapters and the submit
     * step read it.
     */
    private ImpressionListBean listBean;
    private ImpressionListBean otherListBean;
    /**
     * Optional extra; when absent, onClick falls back to the stored user id before submitting.
     */
    @InjectBundleExtra(key = "id", optional = true)
    private String id;
    private TagAdapter<ImpressionListBean.DataBean> addTagAdapter;
    private TagAdapter<ImpressionListBean.DataBean> tagAdapter;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_add_impression);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("添加印象");
        // Starts the chain; the full list is requested only from this request's success callback.
        getHomePageImpress();
    }

    private void getAllLaberData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    // A failed parse or missing data returns before any adapter is built, leaving
                    // both adapters null.
                    listBean = JSONUtils.getObject(baseRestApi.responseData, ImpressionListBean.class);
                    if (listBean == null || listBean.getData() == null)
                        return;
                    // Marking must happen before the adapters are built so the first render
                    // already splits items correctly; both adapters exist before either click
                    // listener can run.
                    dataProcess();
                    initView();
                    setAddListView();
                }
            }
        });
        userModel.homePageGetImpress(id);
    }

    public void getHomePageImpress() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(baseRestApi)) {
                    otherListBean = JSONUtils.getObject(baseRestApi.responseData, ImpressionListBean.class);
                    if (otherListBean == null || otherListBean.getData() == null)
                        return;
                    getAllLaberData();
                }
            }
        });
        userModel.getHomePageMyImpress(id);
    }

    private void dataProcess() {
        if (otherListBean == null || otherListBean.getData() == null)
            return;
        // Nested scan matching on id: with other ids {3, 7} and full ids {1, 3, 5}, only entry 3
        // is flagged and 7 is ignored.
        for (ImpressionListBean.DataBean datumOther : otherListBean.getData())
            for (ImpressionListBean.DataBean datum : listBean.getData())
                if (datum.getId().equals(datumOther.getId())) {
                    datum.setOther(true);
                }
    }

    private void setAddListView() {
        addTagAdapter = new TagAdapter<ImpressionListBean.DataBean>(listBean.getData()) {
            @Override
            public View getView(FlowLayout parent, int position, ImpressionListBean.DataBean dataBean) {
                // Only flagged entries get a view here; unflagged ones return null and are
                // rendered by the other adapter instead.
                if (dataBean.isOther()) {
                    TextView tv = (TextView) inflateContentView(R.layout.tv_detele_yx);
                    tv.setText(dataBean.getTitle());
                    return tv;
                } else {
                    return null;
                }
            }
        };
        tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The position indexes listBean.getData() directly, since this adapter was built
                // on that same list.
                listBean.getData().get(position).setOther(false);
                addTagAdapter.notifyDataChanged();
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
        tag_layout.setAdapter(addTagAdapter);
    }

    private void initView() {
        tagAdapter = new TagAdapter<ImpressionListBean.DataBean>(listBean.getData()) {
            @Override
            public View getView(FlowLayout parent, int position, ImpressionListBean.DataBean dataBean) {
                if (!dataBean.isOther()) {
                    TextView tv = (TextView) inflateContentView(R.layout.tv_add_yx);
                    tv.setText(dataBean.getTitle());
                    return tv;
                } else {
                    return null;
                }
            }
        };
        select_tag_layout.setAdapter(tagAdapter);
        select_tag_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ImpressionListBean.DataBean dataBean = listBean.getData().get(position);
                // Counts every flagged entry, including those flagged by dataProcess; if two are
                // already flagged, a third tap is refused with a toast.
                int number = 0;
                for (ImpressionListBean.DataBean datum : listBean.getData()) {
                    if (datum.isOther()) {
                        number++;
                    }
                }

                if (number >= 2) {
                    ToastManager.manager.show("最多只能添加2个印象");
                    return false;
                }
                dataBean.setOther(true);
                addTagAdapter.notifyDataChanged();
                tagAdapter.notifyDataChanged();
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_topic:
                // Collects the ids of flagged entries, so preassigned impressions are sent along
                // with newly chosen ones.
                ArrayList<String> addListId = new ArrayList<>();
                // The list is still empty while the impressions have not been loaded
                if (listBean != null && listBean.getData() != null) {
                    for (ImpressionListBean.DataBean datum : listBean.getData()) {
                        if (datum.isOther()) {
                            addListId.add(datum.getId());
                        }
                    }
                }
                if (addListId.size() == 0) {
                    ToastManager.manager.show("请选择印象");
                    return;
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy)
                            return;
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            String msg = baseRestApi.responseData.optString("msg");
                            ToastManager.manager.show(msg);
                            finish();
                        }
                    }
                });
                // The fallback is stored in the field, so any later request from this screen uses
                // it too.
                if (TextUtils.isEmpty(id)) {
                    id = AppContext.getInstance().getAppPref().getUserId();
                }
                userModel.homePageCreateImpress(id, addListId);
                break;
        }

    }


}
