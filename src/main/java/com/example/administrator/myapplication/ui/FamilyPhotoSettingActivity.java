/*
 * Edits one family folder whose kind comes from the "type" extra (image, video, audio or file) and
 * lets the user pick which groups can see it. On create the screen builds a header with name and
 * remark fields and a footer with a delete button, then requests the folder details. loadListData
 * builds the checkable group list. Both response callbacks compare the list against the folder's
 * saved groups, so the checked state is correct whichever response arrives second. Saving sends
 * the checked group ids, and deleting sends the folder id; after a successful call the screen
 * closes.
 */
package com.example.administrator.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.FamilyPhotoSettingBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;

import foundation.ToastManager;
import foundation.base.activity.refresh.RefreshRecyclerViewActivity;
import foundation.callback.ICallback1;
import foundation.notification.NotificationCenter;
import foundation.util.JSONUtils;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

public class FamilyPhotoSettingActivity extends RefreshRecyclerViewActivity<DynamicReleasePermissions.DataBean> {
    @InjectView(id = R.id.img_back, click = true)
    private ImageView img_back;
    @InjectView(id = R.id.add_user, click = true)
    private TextView add_user;
    /**
     * Folder id from the "id" extra. It is sent with the details request, the save and the delete.
     */
    @InjectBundleExtra(key = "id")
    private String dynamic_id;
    /**
     * Expected to be "image", "video", "audio" or "file". It picks the title, the header labels
     * and the delete text, and it is sent back unchanged on save.
     */
    @InjectBundleExtra(key = "type")
    private String type;
    private String reportType;
    private EditText et_photo_name, et_photo_bz;
    /**
     * Last details response. It stays null until setFamilyIndexEditFolder succeeds, and
     * loadListData reads it to pre-check groups if the details arrived first.
     */
    private FamilyPhotoSettingBean settingBean;
    private TextView delete_photo;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        // For a type outside the four known values, no title is set here.
        if (type.equals("image")) {
            setTitle("相册设置");
        } else if (type.equals("video")) {
            setTitle("视频专辑设置");
        } else if (type.equals("audio")) {
            setTitle("音频专辑设置");
        } else if (type.equals("file")) {
            setTitle("文件设置");
        }
        // A successful save posts "MY_FAMILY_IMAGES_LIST" so the folder list can reload, shows the
        // server's msg, and closes this screen.
        setRightTitle("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi api) {
                        if (ApiHelper.filterError(api)) {
                            String msg = api.responseData.optString("msg");
                            ToastManager.manager.show(msg);
                            NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                            finish();
                        }
                    }
                });
                // Only rows whose flag is set are sent, by id. For example, if 全部 is cleared and
                // groups "7" and "9" are checked, selects is ["7","9"]. If every row is cleared,
                // an empty list is sent.
                ArrayList<String> selects = new ArrayList<>();
                if (_dataSource != null) {
                    for (int i = 0; i < _dataSource.size(); i++) {
                        if (((DynamicReleasePermissions.DataBean) _dataSource.get(i)).isFlag()) {
                            selects.add(((DynamicReleasePermissions.DataBean) _dataSource.get(i)).getId());
                        }
                    }
                }
                // Name and remark are trimmed, so input made only of spaces is saved as an empty
                // string.
                userModel.setFamilyIndexEditFolder(dynamic_id, et_photo_name.getText().toString().trim(), type, et_photo_bz.getText().toString().trim(), selects);
            }
        });
        // With pull-to-refresh and load-more both off, the group list is loaded only by the base
        // class's initial call to loadListData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        kPageSize = 100;
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addItemDecoration(new GridDecoration(1, 1));
        // The header and footer are inflated here but are found through their own views, because
        // they sit outside the list rows that BindViewHolder fills.
        View headview = inflateContentView(R.layout.family_photo_head_layout);
        View footview = inflateContentView(R.layout.family_photo_foot_layout);
        et_photo_name = (EditText) headview.findViewById(R.id.et_photo_name);
        et_photo_bz = (EditText) headview.findViewById(R.id.et_photo_bz);
        delete_photo = (TextView) footview.findViewById(R.id.delete_photo);
        TextView tv_name = (TextView) headview.findViewById(R.id.tv_name);
        TextView tv_bz = (TextView) headview.findViewById(R.id.tv_bz);
        delete_photo.setOnClickListener(this);
        mRecyclerView.addHeaderView(headview);
        mRecyclerView.addFooterView(footview);
        // For image folders the header keeps the labels from its layout, and only the delete text
        // is set. If type matches none of the branches, btName stays null.
        String btName = null;
        if (type.equals("image")) {
            btName = "删除相册";
        } else if (type.equals("video")) {
            btName = "删除视频";
            tv_name.setText("视频专辑名称");
            et_photo_name.setHint("请输入视频专辑名称");
            tv_bz.setText("视频专辑备注");
            et_photo_bz.setHint("请输入视频专辑备注");
        } else if (type.equals("audio")) {
            btName = "删除音频";
            tv_name.setText("音频专辑名称");
            et_photo_name.setHint("请输入音频专辑名称");
            tv_bz.setText("音频专辑备注");
            et_photo_bz.setHint("请输入音频专辑备注");
        } else if (type.equals("file")) {
            btName = "删除文件";
            tv_name.setText("文件名称");
            et_photo_name.setHint("请输入文件名称");
            tv_bz.setText("文件备注");
            et_photo_bz.setHint("请输入文件备注");
        }
        delete_photo.setText(btName);
        //相册详情
        setFamilyIndexEditFolder();
    }

    /**
     * 相册详情
     */
    private void setFamilyIndexEditFolder() {
        // Fills in the name and remark fields, then marks the groups the folder is already shared
        // with. isDestroy stops the callback from touching views after the screen has closed.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(api)) {
                    settingBean = JSONUtils.getObject(api.responseData, FamilyPhotoSettingBean.class);
                    if (settingBean != null && settingBean.getFolder_info() != null) {
                        FamilyPhotoSettingBean.FolderInfoBean folderInfo = settingBean.getFolder_info();
                        et_photo_name.setText(folderInfo.getTitle());
                        et_photo_bz.setText(folderInfo.getRemark());
                    }
                    if (settingBean != null && settingBean.getFamily_group() != null) {
                        List<FamilyPhotoSettingBean.FamilyGroupBean> fans_groups = settingBean.getFamily_group();
                        // A row ends up checked only if some group with the same id has is_select
                        // 1, because a match sets the flag and breaks out of the inner loop. Each
                        // mismatch clears it. Example: groups [{id "-2", is_select 1}, {id "7",
                        // is_select 0}] over rows [-1, -2, 7] give false, true, false. If
                        // family_group is empty, the inner loop never runs and the flags stay as
                        // they were.
                        if (_dataSource != null) {
                            for (int i = 0; i < _dataSource.size(); i++) {
                                for (int j = 0; j < fans_groups.size(); j++) {
                                    if (((DynamicReleasePermissions.DataBean) _dataSource.get(i)).getId().equals(fans_groups.get(j).getId()) && 1 == fans_groups.get(j).getIs_select()) {
                                        ((DynamicReleasePermissions.DataBean) _dataSource.get(i)).setFlag(true);
                                        break;
                                    } else {
                                        ((DynamicReleasePermissions.DataBean) _dataSource.get(i)).setFlag(false);
                                    }
                                }
                            }
                        }
                        // The notification is posted and the adapter is refreshed only when
                        // family_group is present. A response without it fills in the text fields
                        // only.
                        NotificationCenter.defaultCenter.postNotification("MY_FAMILY_IMAGES_LIST");
                        _adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        userModel.setFamilyIndexEditFolder(dynamic_id);
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi api) {
                if (isDestroy)
                    return;
                if (ApiHelper.filterError(api)) {
                    // Two local rows always come first, at positions 0 and 1: "-1" 全部 and "-2"
                    // 家庭内部, both checked by default. BindViewHolder's click handler depends on
                    // these exact positions.
                    ArrayList<DynamicReleasePermissions.DataBean> list = new ArrayList<>();
                    DynamicReleasePermissions.DataBean data = new DynamicReleasePermissions.DataBean();
                    data.setId("-1");
                    data.setTitle("全部");
                    data.setFlag(true);
                    list.add(data);
                    DynamicReleasePermissions.DataBean data2 = new DynamicReleasePermissions.DataBean();
                    data2.setId("-2");
                    data2.setTitle("家庭内部");
                    data2.setFlag(true);
                    list.add(data2);
                    DynamicReleasePermissions listData = JSONUtils.getObject(api.responseData, DynamicReleasePermissions.class);
                    if (listData != null && listData.getData() != null) {
                        list.addAll(listData.getData());
                    }
                    // Same matching rule as in setFamilyIndexEditFolder. It only runs if the
                    // details already arrived; otherwise the defaults stay until that callback
                    // reconciles _dataSource.
                    if (settingBean != null && settingBean.getFamily_group() != null) {
                        List<FamilyPhotoSettingBean.FamilyGroupBean> fans_groups = settingBean.getFamily_group();
                        for (int i = 0; i < list.size(); i++) {
                            for (int j = 0; j < fans_groups.size(); j++) {
                                if (list.get(i).getId().equals(fans_groups.get(j).getId()) && 1 == fans_groups.get(j).getIs_select()) {
                                    list.get(i).setFlag(true);
                                    break;
                                } else {
                                    list.get(i).setFlag(false);
                                }
                            }
                        }
                    }
                    // Only the success branch hands the list to the adapter.
                    setListData(list);
                } else {
                    ArrayList<DynamicReleasePermissions.DataBean> list = new ArrayList<>();
                    DynamicReleasePermissions.DataBean data = new DynamicReleasePermissions.DataBean();
                    data.setId("-1");
                    data.setTitle("全部");
                    data.setFlag(true);
                    list.add(data);
                    DynamicReleasePermissions.DataBean data2 = new DynamicReleasePermissions.DataBean();
                    data2.setId("-2");
                    data2.setTitle("家庭内部");
                    data2.setFlag(true);
                    list.add(data2);
                }
            }
        });
        userModel.getFamilyGroup();
    }

    @Override
    public void onClick(View view) {
        // img_back and delete_photo are registered for clicks. add_user and bt_login fall through
        // to a break and do nothing.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.bt_login:
            case R.id.add_user:
                break;
            case R.id.delete_photo:
                String btName = null;
                if (type.equals("image")) {
                    btName = "删除相册";
                } else if (type.equals("video")) {
                    btName = "删除视频";
                } else if (type.equals("audio")) {
                    btName = "删除音频";
                } else if (type.equals("file")) {
                    btName = "删除文件";
                }
                // Asks for confirmation with the same per-type label shown on the footer button.
                // The delete request is sent only from the confirm listener.
                DialogInput.showDialog(mContext, btName, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String msg, int position) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi api) {
                                if (isDestroy)
                                    return;
                                // The loading indicator is hidden only after the isDestroy check.
                                // On success the server's msg is shown and the screen closes
                                // without posting a refresh notification.
                                hideLoading();
                                if (ApiHelper.filterError(api)) {
                                    String msg = api.responseData.optString("msg");
                                    ToastManager.manager.show(msg);
                                    finish();
                                }

                            }
                        });
                        userModel.delFolder(dynamic_id);
                    }
                });
                break;
        }
    }

    /**
     * Layout hooks for the base class: a single vertical column of rows, with dividers shown.
     */
    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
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
        // Every row uses the same check-row layout, so viewType is not used.
        return new RecycleviewViewHolder(inflateContentView(R.layout.activity_dynamic_release_permissions_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder2, int position, int viewType, Object item) {
        RecycleviewViewHolder holder = (RecycleviewViewHolder) holder2;
        final DynamicReleasePermissions.DataBean data = (DynamicReleasePermissions.DataBean) item;

        LinearLayout ll_item = (LinearLayout) holder.findViewById(R.id.ll_item);
        TextView textView = (TextView) holder.findViewById(R.id.tv_title);
        ImageView img_select = (ImageView) holder.findViewById(R.id.img_select);
        // The icon always reflects the row's flag, so any change to selection takes effect through
        // notifyDataSetChanged.
        if (data.isFlag()) {
            img_select.setImageResource(R.mipmap.ic_check);
        } else {
            img_select.setImageResource(R.mipmap.ic_check_no);
        }
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection rules: 全部 and 家庭内部 each clear every other row, so they are exclusive.
                // Tapping any other group clears rows 0 and 1 and toggles that group. Example:
                // with 全部 checked, tapping group "7" gives [false, false, true]. Tapping 全部
                // afterwards gives [true, false, false]. Toggling the last checked group off
                // leaves no row checked.
                if (data.getId().equals("-1")) {
                    for (int i = 0; i < _dataSource.size(); i++) {
                        if (i == 0) {
                            ((DynamicReleasePermissions.DataBean) _dataSource.get(i)).setFlag(true);
                        } else {
                            ((DynamicReleasePermissions.DataBean) _dataSource.get(i)).setFlag(false);
                        }
                    }
                    _adapter.notifyDataSetChanged();
                } else if (data.getId().equals("-2")) {
                    for (int i = 0; i < _dataSource.size(); i++) {
                        if (i == 1) {
                            ((DynamicReleasePermissions.DataBean) _dataSource.get(i)).setFlag(true);
                        } else {
                            ((DynamicReleasePermissions.DataBean) _dataSource.get(i)).setFlag(false);
                        }
                    }
                    _adapter.notifyDataSetChanged();
                } else {
                    ((DynamicReleasePermissions.DataBean) _dataSource.get(0)).setFlag(false);
                    ((DynamicReleasePermissions.DataBean) _dataSource.get(1)).setFlag(false);
                    if (data.isFlag()) {
                        data.setFlag(false);
                    } else {
                        data.setFlag(true);
                    }
                    _adapter.notifyDataSetChanged();
                }
            }
        });
        textView.setText(data.getTitle());
    }
}
