/*
 * Lets the user choose who can see a post from two fixed entries, everyone (id "1") and only me
 * (id "0"), followed by fan groups loaded from the server. The RefreshRecyclerViewActivity base
 * calls loadListData to fill _dataSource and calls the view-holder methods to draw one row per
 * entry as a single column. Row clicks change each entry's flag, and the confirm button posts the
 * whole list under "select_fans_group" and closes. The click logic assumes everyone is at index 0
 * and only me at index 1, which loadListData always guarantees.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.model.UserModel;

import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;

/*谁可以看*/

public class DynamicReleasePermissionsActivity extends RefreshRecyclerViewActivity<DynamicReleasePermissions.DataBean> {
    /**
     * click = true sends taps on the back image to onClick.
     */
    @InjectView(click = true, id = R.id.img_back)
    private ImageView img_back;
    @InjectView(click = true, id = R.id.add_user)
    private TextView add_user;
    private View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("对谁可见");
        setRightTitle("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole list is posted with its flags, so the receiver decides from the flags
                // which entries are selected.
                NotificationCenter.defaultCenter.postNotification("select_fans_group",_dataSource);
                finish();
            }
        });
        // Pull-to-refresh reloads the full list in one request; load-more is off because there is
        // no paging.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new GridDecoration(getSpanCount(), 1));
    }
    @Override
    public void loadListData() {
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // The response can arrive after the activity is destroyed, so it is dropped then.
                if (isDestroy) {
                    return;
                }
                if(ApiHelper.filterError(restApi)){
                    ArrayList<DynamicReleasePermissions.DataBean> listData =new ArrayList<>();
                    // The fixed entries come first so that everyone sits at index 0 and is
                    // selected by default, and only me sits at index 1.
                    DynamicReleasePermissions.DataBean  dataBean1 =new DynamicReleasePermissions.DataBean();
                    dataBean1.setId("1");
                    dataBean1.setTitle("所有人可见");
                    dataBean1.setFlag(true);
                    listData.add(dataBean1);

                    DynamicReleasePermissions.DataBean  dataBean2 =new DynamicReleasePermissions.DataBean();
                    dataBean2.setId("0");
                    dataBean2.setTitle("仅自己可见");
                    dataBean2.setFlag(false);
                    listData.add(dataBean2);

                    DynamicReleasePermissions data = JSONUtils.getObject(restApi.responseData, DynamicReleasePermissions.class);
                    // When the response has no group array, only the two fixed entries are shown.
                    if(data.getData()!=null){
                        listData.addAll(data.getData());
                    }
                    setListData(listData);

                }else {
                    // On a failed request, the list still offers the two fixed choices, with
                    // everyone selected.
                    ArrayList<DynamicReleasePermissions.DataBean> listData =new ArrayList<>();
                    DynamicReleasePermissions.DataBean  dataBean1 =new DynamicReleasePermissions.DataBean();
                    dataBean1.setId("1");
                    dataBean1.setTitle("所有人可见");
                    dataBean1.setFlag(true);
                    DynamicReleasePermissions.DataBean  dataBean2 =new DynamicReleasePermissions.DataBean();
                    dataBean2.setId("0");
                    dataBean2.setTitle("仅自己可见");
                    dataBean2.setFlag(false);
                    listData.add(dataBean1);
                    listData.add(dataBean2);
                    setListData(listData);
                }

            }
        });
        model.getFansGroup();
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected int getOrientation() {
        return GridLayoutManager.VERTICAL;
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
        View view = inflateContentView(R.layout.activity_dynamic_release_permissions_item);
        RecycleviewViewHolder vh = new RecycleviewViewHolder(view);
        return vh;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, final int viewType, int position, Object object) {
        final  RecycleviewViewHolder vh = (RecycleviewViewHolder) holder;
        final DynamicReleasePermissions.DataBean dataBean = (DynamicReleasePermissions.DataBean)object;
        LinearLayout ll_item = (LinearLayout) vh.findViewById(R.id.ll_item);
        TextView tv_title = (TextView) vh.findViewById(R.id.tv_title);
        ImageView img_select = (ImageView) vh.findViewById(R.id.img_select);

        // The check icon mirrors the entry's flag on each bind; clicks only change flags and then
        // rebind every row.
        if(dataBean.isFlag()){
            img_select.setImageResource(R.mipmap.ic_check);
        }else {
            img_select.setImageResource(R.mipmap.ic_check_no);
        }
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Choosing everyone makes it exclusive: index 0 is set and every other entry,
                // fixed or group, is cleared.
                if(dataBean.getId().equals("1")){
                    for (int i = 0; i < _dataSource.size(); i++) {
                        if(i==0){
                            _dataSource.get(i).setFlag(true);
                        }else {
                            _dataSource.get(i).setFlag(false);
                        }
                    }
                    _adapter.notifyDataSetChanged();
                }else if(dataBean.getId().equals("0")){
                    // Choosing only me works the same way, but for index 1.
                    for (int i = 0; i < _dataSource.size(); i++) {
                        if(i==1){
                            _dataSource.get(i).setFlag(true);
                        }else {
                            _dataSource.get(i).setFlag(false);
                        }
                    }
                    _adapter.notifyDataSetChanged();
                }else {
                    // A group clears both fixed entries and toggles itself, so several groups can
                    // be selected together. With everyone selected, tapping A leaves only A,
                    // tapping B leaves A and B, and tapping A again leaves only B. Untoggling the
                    // last group leaves nothing selected.
                    _dataSource.get(0).setFlag(false);
                    _dataSource.get(1).setFlag(false);
                    if(dataBean.isFlag()){
                        dataBean.setFlag(false);
                    }else {
                        dataBean.setFlag(true);
                    }

                   _adapter.notifyDataSetChanged();
                }


            }
        });
       tv_title.setText(dataBean.getTitle());
    }
}
