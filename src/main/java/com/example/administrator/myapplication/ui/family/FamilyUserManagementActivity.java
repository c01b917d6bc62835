/*
 * Shows a single-column, pull-to-refresh list of members. Each row can open the member's home
 * page, open an edit screen, switch the member between enabled and disabled, or delete the member
 * after a confirm dialog. loadListData fetches the list through UserModel and passes it to
 * setListData, and onResume calls it each time, so changes made on the add and edit screens show
 * up on return. BindViewHolder sets each item's flag from is_hid, and the toggle button reads that
 * flag and flips it. Every network callback returns early once isDestroy is set, so no views are
 * touched after the screen is destroyed.
 */
package com.example.administrator.myapplication.ui.family;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyUserManagementListBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.OtherHomePageActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.example.administrator.myapplication.widget.SlidingDeleteView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.JSONUtils;
import foundation.util.ScreenUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import org.droidparts.annotation.inject.InjectView;

public class FamilyUserManagementActivity extends RefreshRecyclerViewActivity<FamilyUserManagementListBean.DataBean> {

    /**
     * Root of the inflated content layout; onCreateContentView looks up the base class's refresh,
     * list and status views inside it.
     */
    private View view;

    /**
     * Handled by the add_user case in onClick, which opens the details screen in add mode.
     */
    @InjectView(id = R.id.add_user, click = true)
    private TextView add_user;
    @InjectView(id = R.id.img_back, click = true)
    private ImageView img_back;

    @Override
    protected View onCreateContentView() {
        view = inflateContentView(R.layout.activity_family_user_management);
        // These base class fields must be set here, because onCreate uses mRecyclerView right
        // after super.onCreate returns.
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRecyclerView = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        statusView = (StatusView) view.findViewById(R.id.multiplestatusview);
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showBack();
        setTitle("成员管理");
        // The header's right image opens AddFamilyUserActivity, a different screen from the one
        // the add_user button opens.
        setRightImage(R.mipmap.icon_square_seach, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGo(AddFamilyUserActivity.class);
            }
        });
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
    }

    @Override
    public void loadListData() {
        //获取成员列表
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Returns before finishing the refresh, so nothing touches the layout once the
                // activity is destroyed.
                if (isDestroy) {
                    return;
                }
                // Both the refresh and load-more indicators stop whether or not the request
                // succeeded.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (ApiHelper.filterError(baseRestApi)) {

                    FamilyUserManagementListBean familyUserManagementListBean = JSONUtils.getObject(baseRestApi.responseData, FamilyUserManagementListBean.class);


                    // A failed parse or missing data array leaves the current rows as they are
                    // rather than clearing them.
                    if (familyUserManagementListBean != null && familyUserManagementListBean.getData() != null) {

                        setListData(familyUserManagementListBean.getData());
                    }
                }
            }

        });
        model.familyMemberIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so this is also the first
        // load.
        loadListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();

                break;
            case R.id.add_user:
                Bundle bundle = new Bundle();
                // true selects add mode; the row's edit button passes false along with the member
                // id.
                bundle.putBoolean("type", true);
                readyGo(AddFamilyUserDetailsActivity.class, bundle);
                break;

        }
    }

    @Override
    protected int getOrientation() {
        return 1;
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

        // Each row is inflated from the item layout; RecycleviewViewHolder supplies the id-based
        // setText and findViewById used when binding.
        RecycleviewViewHolder holder = new RecycleviewViewHolder(inflateContentView(R.layout.activity_family_user_management_item));

        return holder;
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder1, int position, int viewType, final Object data) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) holder1;
        // The list only holds DataBean items, so this cast matches what setListData received.
        final FamilyUserManagementListBean.DataBean itemData = (FamilyUserManagementListBean.DataBean) data;
        holder.setText(R.id.tv_name, itemData.getNickname());
        ImageView iv_image = (ImageView) holder.findViewById(R.id.avatar);
        GlideImageLoader.create(iv_image).loadImage(itemData.getAvatar(), R.mipmap.default_fill);
        final TextView tv_mobile = (TextView) holder.findViewById(R.id.tv_mobile);
        final TextView tv_editor = (TextView) holder.findViewById(R.id.tv_editor);
        final TextView tv_delete = (TextView) holder.findViewById(R.id.tv_delete);
        final SlidingDeleteView slidingDeleteView = (SlidingDeleteView) holder.findViewById(R.id.slidingview);

        // An is_hid of "0" gives the label "禁用" and flag false, and any other value gives "启用" and
        // flag true. For example, is_hid "1" shows "启用", and a tap then sends status "0". is_hid
        // must not be null, because equals is called on it.
        if (itemData.getIs_hid().equals("0")) {
            tv_mobile.setText("禁用");
            // The flag is written onto the list's own item at this position, so the toggle
            // listener below reads the state this bind produced.
            _dataSource.get(position).setFlag(false);
        } else {
            tv_mobile.setText("启用");
            _dataSource.get(position).setFlag(true);
        }
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                slidingDeleteView.mo();
                // The listener ignores the data and code arguments, so any callback from the
                // dialog deletes the member; delMember reloads the list on success.
                DialogInput.showDialog(mContext, "确定删除该账号？", new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int code) {
                        delMember(itemData.getId());
                    }
                });
            }
        });

        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //编辑
                slidingDeleteView.moTo();
                // Edit mode is identified by type false plus the member id; add mode sends only
                // type true.
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", itemData.getId());
                bundle1.putBoolean("type", false);
                readyGo(AddFamilyUserDetailsActivity.class, bundle1);

            }
        });
        // The label and flag flip right away and do not wait for the reply. changeMember only
        // shows the server's msg and does not restore the old state. Example: flag true sends "0",
        // then sets flag false and the label to "禁用", which matches how is_hid "0" is shown on the
        // next bind.
        tv_mobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启用禁用

                if (itemData.isFlag()) {
                    changeMember(itemData.getId(), "0");
                    _dataSource.get(position).setFlag(false);
                    tv_mobile.setText("禁用");
                } else {
                    changeMember(itemData.getId(), "1");
                    _dataSource.get(position).setFlag(true);
                    tv_mobile.setText("启用");
                }

            }
        });
        holder.findViewById(R.id.lay_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose id is "0" do nothing on tap; any other id opens OtherHomePageActivity
                // with that id.
                if (!itemData.getId().equals("0")) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("id", itemData.getId());
                    readyGo(OtherHomePageActivity.class, bundle1);

                }

            }
        });


        LinearLayout linearLayout = (LinearLayout) slidingDeleteView.findViewById(R.id.lay_container);
        // The LayoutParams object is changed in place and not set back on the view, so the new
        // width applies when the next layout pass reads it.
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        //内容区宽度设为屏幕宽度
        layoutParams.width = ScreenUtils.getScreenWidth(mContext);
        // Sliding is enabled only when user_identity equals "children"; user_identity must not be
        // null, because equals is called on it.
        if (itemData.getUser_identity().equals("children")) {
            slidingDeleteView.setEnable(true);
        } else {
            slidingDeleteView.setEnable(false);
        }
        slidingDeleteView.mo();
        // The listener only logs when the drawer shows or hides and does nothing on down or move.
        slidingDeleteView.setOnDeleteViewStateChangedListener(new SlidingDeleteView.OnDeleteViewStateChangedListener() {
            @Override
            public void onVisibile() {
                Log.i(TAG, "显示抽屉视图");
            }

            @Override
            public void onGone() {
                Log.i(TAG, "隐藏抽屉视图");
            }

            @Override
            public void onDownOrMove() {

            }
        });


    }

    //添加成员
    private void addfamilyMember(String id) {

        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(baseRestApi)) {
                    loadListData();
                }
            }

        });
        model.addfamilyMember(id);
    }


    //禁用或启用账号
    private void changeMember(String id, String status) {
        // On success this only shows the response msg; it does not reload the list, because the
        // caller has already updated the row.
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = JSONUtils.getString(baseRestApi.responseData, "msg");
                    ToastManager.manager.show(msg);
                }
            }

        });
        model.changeMember(id, status);
    }

    //删除成员账号
    private void delMember(String id) {
        // On success this reloads the list, shows the response msg and posts "refresh_family" on
        // the default RxBus for other subscribers.
        UserModel model = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }

                if (ApiHelper.filterError(baseRestApi)) {
                    loadListData();
                    String msg = JSONUtils.getString(baseRestApi.responseData, "msg");
                    ToastManager.manager.show(msg);
                    RxBus.getDefault().post("refresh_family");
                }
            }

        });
        model.delMember(id);
    }


}
