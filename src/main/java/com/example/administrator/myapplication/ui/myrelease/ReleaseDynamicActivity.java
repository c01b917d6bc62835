/*
 * Drives a screen for writing a post, or editing one when an "id" extra is given: text, a category
 * from a server list, a visibility choice and a three-column grid of images. onCreate starts the
 * category request and the fan-group request; the fan-group callback then calls getDetail, which
 * loads the existing post and fills the text, visibility, category, images and media list.
 * imageViews is shared by the grid adapter, picker results, the photo notification and submission,
 * and each shown change keeps the UP_LOAD marker as its last entry. Both bottom buttons go through
 * near-identical upload methods that send local image files, the category id at index, is_public
 * and the selected group ids.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.DynamicApplyForFundAdapter;
import com.example.administrator.myapplication.bean.DynamicDetailsBean;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.notification.DeleteDynamicPhotoCallBack;
import com.example.administrator.myapplication.notification.DynamicPhotoCallBack;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;

import foundation.ToastManager;
import foundation.base.activity.BaseActivity;
import foundation.callback.ICallback1;
import foundation.date.DateUtils;
import foundation.helper.ImagePickerHelper;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.ArrayUtils;
import foundation.util.JSONUtils;
import foundation.widget.popview.BottomView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;

/**
 * Listens for the "select_fans_group" and "dynamic_photo" notifications, registered in onCreate
 * and removed in onDestroy.
 */
public class ReleaseDynamicActivity extends BaseActivity implements NotificationListener {
    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @InjectView(id = R.id.et_content)
    private EditText et_content;
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;
    @InjectView(click = true, id = R.id.ll_classify)
    private LinearLayout ll_classify;
    @InjectView(click = true, id = R.id.ll_permissions)
    private LinearLayout ll_permissions;
    @InjectView(click = true, id = R.id.tv_hold)
    private TextView tv_hold;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;

    private DynamicApplyForFundAdapter adapter;
    /**
     * Local file paths or server URLs shown in the grid, followed by the UP_LOAD marker; the
     * submission loops skip the marker and any entry containing "http".
     */
    private List<String> imageViews = new ArrayList<>();
    /**
     * The submission loops compare against the literal "up_load" rather than this field, so the
     * two must stay equal.
     */
    private String UP_LOAD = "up_load";
    private BottomView selectPhoto;
    private CheckPopuEngin checkPopuEngin;

    private InterestBean interestBean;
    /**
     * Position in interestBean.getData() of the chosen category; it starts at 0, so with no choice
     * made the first category's id is sent.
     */
    private int index;
    /**
     * Null for a new post; for an edited post it holds the comma-split media string and is passed
     * unchanged to the upload call.
     */
    private List<String> media;
    /**
     * Empty or absent means a new post, and getDetail then returns without a request.
     */
    @InjectBundleExtra(key = "id", optional = true)
    private String id;
    private DynamicDetailsBean detailsBean;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_release_dynamic);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布动态");
        initView();

        // Category request; its callback and getDetail's callback each match the post's topic id,
        // so whichever response arrives second sets the shown category.
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                // Guards every late response after the activity is destroyed, since the views may
                // be gone.
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    interestBean = JSONUtils.getObject(result.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null) return;
                    // Fills the first title only when nothing is shown yet, so a category already
                    // set from the post details is kept.
                    if (interestBean.getData().size() > 0 && TextUtils.isEmpty(tv_classify.getText().toString())) {
                        tv_classify.setText(interestBean.getData().get(0).getTitle());
                    }
                    // Covers the case where the details arrived before the categories; a later
                    // match overwrites an earlier one and moves index with it.
                    if (detailsBean != null && detailsBean.getDynamic_info() != null) {
                        for (int i = 0; i < interestBean.getData().size(); i++) {
                            if (interestBean.getData().get(i).getId().equals(detailsBean.getDynamic_info().getTopic_id())) {
                                tv_classify.setText(interestBean.getData().get(i).getTitle());
                                index = i;
                            }
                        }
                    }


                }
            }
        });
        userModel.getInterest();
        NotificationCenter.defaultCenter.addListener("select_fans_group", this);
        NotificationCenter.defaultCenter.addListener("dynamic_photo", this);
        // Starts the fan-group request, whose callback calls getDetail, so the details are only
        // read once dataBeans exists and can be flagged.
        loadListData();
    }


    /**
     * Attached to the adapter only when the edited post has media; a position at or past the end
     * of media is ignored.
     */
    private DeleteDynamicPhotoCallBack callBack = new DeleteDynamicPhotoCallBack() {
        @Override
        public void delete(int position, String content) {
            if (media.size() <= position) {
                return;
            } else {
                deletePhoto(position);
            }

        }
    };


    /**
     * Removes by index from media only; imageViews is not touched here.
     */
    public void deletePhoto(int postion) {
        if (media == null) return;
        media.remove(postion);
    }

    /**
     * Visibility options; index 0 is the "1" (everyone) entry and index 1 the "0" entry, then
     * server groups follow, and each flag marks a selection.
     */
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;

    /**
     * Both branches build the same two fixed entries first, so the options exist even when the
     * request fails, and getDetail runs in either case.
     */
    public void loadListData() {


        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi s) {

                if (ReleaseDynamicActivity.this.isDestroy) return;
                if (ApiHelper.filterError(s)) {
                    ArrayList<DynamicReleasePermissions.DataBean> dataBeans = new ArrayList<>();
                    DynamicReleasePermissions.DataBean bean = new DynamicReleasePermissions.DataBean();
                    bean.setId("1");
                    bean.setTitle("所有人可见");
                    bean.setFlag(false);
                    dataBeans.add(bean);
                    DynamicReleasePermissions.DataBean bean1 = new DynamicReleasePermissions.DataBean();
                    bean1.setId("0");
                    bean1.setTitle("仅自己可见");
                    bean1.setFlag(false);
                    dataBeans.add(bean1);
                    // Server groups are appended after the fixed pair, keeping the everyone entry
                    // at index 0 as onNotification expects.
                    DynamicReleasePermissions dynamicReleasePermissions = JSONUtils.getObject(s.responseData, DynamicReleasePermissions.class);
                    if (dynamicReleasePermissions.getData() != null) {
                        dataBeans.addAll(dynamicReleasePermissions.getData());
                    }
                    ReleaseDynamicActivity.this.dataBeans = dataBeans;
                } else {
                    ArrayList<DynamicReleasePermissions.DataBean> dataBeans = new ArrayList<>();
                    DynamicReleasePermissions.DataBean bean = new DynamicReleasePermissions.DataBean();
                    bean.setId("1");
                    bean.setTitle("所有人可见");
                    bean.setFlag(false);
                    DynamicReleasePermissions.DataBean bean1 = new DynamicReleasePermissions.DataBean();
                    bean1.setId("0");
                    bean1.setTitle("仅自己可见");
                    bean1.setFlag(false);
                    dataBeans.add(bean);
                    dataBeans.add(bean1);
                    ReleaseDynamicActivity.this.dataBeans = dataBeans;
                }
                getDetail();
            }
        });
        userModel.getFansGroup();

    }

    /**
     * Loads the post for id and copies its fields into the form; it runs after dataBeans is set so
     * the post's groups can be flagged.
     */
    private void getDetail() {
        if (TextUtils.isEmpty(id)) return;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();
                if (ApiHelper.filterError(result)) {
                    detailsBean = JSONUtils.getObject(result.responseData, DynamicDetailsBean.class);
                    if (detailsBean == null || detailsBean.getDynamic_info() == null) return;
                    et_content.setText(detailsBean.getDynamic_info().getContent());
                    // Any value other than "1" is treated as restricted and the label is built
                    // from the matching groups.
                    if (("1").equals(detailsBean.getDynamic_info().getIs_public())) {
                        is_public = "1";
                        tv_permissions.setText("所有人");
                    } else {
                        is_public = "0";
                        String s = "";
                        List<String> fans_groups = detailsBean.getDynamic_info().getFans_groups();
                        if (dataBeans != null) {
                            // For each option, the inner loop flags it once and stops at the first
                            // matching group id; e.g. options with ids 1, 0, 7 and fans_groups [7]
                            // flag only the third and set the label to its title followed by a
                            // comma.
                            for (int i = 0; i < dataBeans.size(); i++) {
                                for (int j = 0; j < fans_groups.size(); j++) {
                                    if (dataBeans.get(i).getId().equals(fans_groups.get(j))) {
                                        dataBeans.get(i).setFlag(true);
                                        s = s + dataBeans.get(i).getTitle() + ",";
                                        break;
                                    }
                                }
                            }
                            tv_permissions.setText(s);
                        }
                    }


                    // Same topic-id match as in onCreate, for when the categories arrived first.
                    if (interestBean != null && interestBean.getData() != null && interestBean.getData().size() > 0) {

                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < interestBean.getData().size(); i++) {
                            if (interestBean.getData().get(i).getId().equals(detailsBean.getDynamic_info().getTopic_id())) {
                                tv_classify.setText(interestBean.getData().get(i).getTitle());
                                index = i;
                            }
                        }

                    }
                    // Server images are appended after the marker added in initView; removing and
                    // re-adding the marker moves it back to the end.
                    if (detailsBean.getDynamic_info().getDynamic_image() != null) {
                        imageViews.addAll(detailsBean.getDynamic_info().getDynamic_image());
                    }
                    imageViews.remove(UP_LOAD);
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                    // A media string such as "a,b" becomes the editable list [a, b]; only then is
                    // the delete callback attached.
                    if (!TextUtils.isEmpty(detailsBean.getDynamic_info().getMedia())) {
                        String[] split = detailsBean.getDynamic_info().getMedia().split(",");
                        media = new ArrayList<>(Arrays.asList(split));
                        adapter.setDeleteCallBack(callBack);
                    }
                }
            }
        });
        userModel.dynamicIndexDetail(id, "new", "false");
    }

    /**
     * "1" means everyone can see the post, "0" means restricted; getDetail and the
     * "select_fans_group" notification set it.
     */
    private String is_public = "1";

    /**
     * Builds the grid over imageViews, which starts with only the marker, so the list and adapter
     * share one List.
     */
    private void initView() {
        imageViews.add(UP_LOAD);

        adapter = new DynamicApplyForFundAdapter(imageViews, mContext, 10);
        // Vertical scrolling is turned off for the grid's own layout manager.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(manager);
        // The adapter's delete callback is used here to open the photo source choice for the
        // tapped position.
        adapter.setCallBack(new DynamicPhotoCallBack() {
            @Override
            public void delete(int position, String content) {
                showDialog1(position);
            }
        });
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * A new bottom sheet is inflated on each call; each of its three actions dismisses it first.
     */
    public void showDialog1(final int position) {
        selectPhoto = new BottomView(mContext, R.style.BottomScheme, inflateContentView(R.layout.layout_select_photo));
        selectPhoto.setAnimation(R.style.AnimationBottomFade);
        selectPhoto.showBottomView(true);
        TextView textView = (TextView) selectPhoto.getView().findViewById(R.id.take_photo);
        textView.setText("拍照");
        selectPhoto.getView().findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                // The taken photo returns through the "dynamic_photo" notification handled in
                // onNotification, not through onActivityResult.
                readyGo(DynamicPhotoActivity.class);
            }
        });
        selectPhoto.getView().findViewById(R.id.take_photo_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
                // Album results return as request code 188 in onActivityResult.
                ImagePickerHelper.getInstance().dynamicUpload(mActivity, position);
            }
        });
        selectPhoto.getView().findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto.dismissBottomView();
            }
        });
    }

    /**
     * Appends picked images while keeping the marker last; other request codes and cancelled
     * results only reach super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector request
                case 188:
                    List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
                    ArrayList<LocalMedia> infos = ArrayUtils.getCloneList(obtainMultipleResult);
                    // Checked before the marker is removed, so the marker counts toward the limit.
                    if (imageViews.size() >= DynamicApplyForFundAdapter.maxPickerNum1) {
                        Toast.makeText(mContext, getResources().getString(R.string.image_num_beyond), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    imageViews.remove(UP_LOAD);
                    // Compressed paths are added until the list holds nine entries without the
                    // marker; e.g. 7 images plus 4 picked adds 2, then the marker makes the size
                    // 10.
                    for (int i = 0; i < infos.size(); i++) {
                        String cutPath = infos.get(i).getCompressPath();
                        if (imageViews.size() == 9) {
                            break;
                        } else {
                            imageViews.add(cutPath);
                        }
                    }
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Trimmed, so text of only spaces is sent as an empty string.
     */
    private String getContent() {
        return et_content.getText().toString().trim();
    }


    /**
     * The category row fetches the list first when it is not loaded yet; the hold button sends
     * release flag "0" and confirm sends "1".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_classify:
                if (interestBean == null || interestBean.getData() == null) {
                    showLoading();
                    setInterest();
                } else {
                    showClassify();
                }
                break;
            case R.id.ll_permissions:
                readyGo(DynamicReleasePermissionsActivity.class);
                break;
            case R.id.tv_hold:
                confirm1("0");//草稿
                break;
            case R.id.tv_confirm:
                confirm("1");
                break;
        }
    }

    /**
     * Fetches the categories again and opens the chooser once they parse; a failed or empty
     * response just hides the loading indicator.
     */
    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi result) {
                if (isDestroy) return;
                hideLoading();

                if (ApiHelper.filterError(result)) {
                    interestBean = JSONUtils.getObject(result.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null) return;
                    showClassify();
                }
            }
        });
        userModel.getInterest();
    }


    /**
     * Titles are collected in data order so the index the popup returns matches a position in
     * interestBean.getData().
     */
    private void showClassify() {
        if (interestBean.getData().size() == 0) return;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < interestBean.getData().size(); i++) {
            list.add(interestBean.getData().get(i).getTitle());
        }
        // Shows the first title when nothing is chosen yet, matching the default index of 0.
        if (TextUtils.isEmpty(tv_classify.getText().toString())) {
            tv_classify.setText(interestBean.getData().get(0).getTitle());
        }
        setClassify(list);
    }


    /**
     * The popup callback stores both the chosen title and its index; index is what the upload
     * reads.
     */
    private void setClassify(ArrayList<String> list) {
        CheckPopuEngin.OnClickListener onClick = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String tag, int index) {
                tv_classify.setText(tag);
                ReleaseDynamicActivity.this.index = index;

            }
        };
        checkPopuEngin = new CheckPopuEngin(ReleaseDynamicActivity.this);
        checkPopuEngin.setOnListener(onClick);
        checkPopuEngin.showPopuW(list);
    }

    /**
     * Needs the category list loaded; otherwise it only shows a message and sends nothing.
     */
    private void confirm(String is_release) {
        if (interestBean != null && interestBean.getData() != null) {
            showLoading();
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi result) {
                    if (isDestroy) return;
                    hideLoading();
                    if (ApiHelper.filterError(result)) {
                        ToastManager.manager.show(result.msg);
                        finish();
                        // Asks listeners to refresh the home page and the draft box list after a
                        // successful release.
                        RxBus.getDefault().post("refresh_homepage");
                        NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                    }
                }
            });
            ArrayList<File> files = new ArrayList<>();
            // Only local paths become File objects; the marker and any entry containing "http" are
            // left out.
            for (int i = 0; i < imageViews.size(); i++) {
                if (!imageViews.get(i).equals("up_load") && imageViews.get(i).contains("http") == false) {
                    files.add(new File(imageViews.get(i)));
                }
            }
            // Collects the ids of all flagged options; when is_public is "1", "1" is appended as
            // well.
            ArrayList<String> list = new ArrayList<>();
            if (dataBeans != null) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        list.add(dataBeans.get(i).getId());
                    }
                }
            }
            if (is_public.equals("1"))
                list.add("1");
            // Sends the category id at index along with media and id, which are null or empty for
            // a new post.
            userModel.dynamciReleaseImage(getContent(), files, interestBean.getData().get(index).getId(), is_public, list, is_release, media, id);
        } else {
            ToastManager.manager.show("请选择类别");
        }
    }

    /**
     * Same request as confirm; on success it only notifies the draft box list and posts no home
     * page refresh.
     */
    private void confirm1(String is_release) {
        if (interestBean != null && interestBean.getData() != null) {
            showLoading();
            UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                @Override
                public void callback(BaseRestApi result) {
                    if (isDestroy) return;
                    hideLoading();
                    if (ApiHelper.filterError(result)) {
                        ToastManager.manager.show(result.msg);
                        finish();
                        NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                    }
                }
            });
            ArrayList<File> files = new ArrayList<>();
            for (int i = 0; i < imageViews.size(); i++) {
                // Same filtering as confirm: the marker and entries containing "http" are not
                // uploaded as files.
                if (!imageViews.get(i).equals("up_load") && imageViews.get(i).contains("http") == false) {
                    files.add(new File(imageViews.get(i)));
                }
            }
            ArrayList<String> list = new ArrayList<>();
            if (dataBeans != null) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        list.add(dataBeans.get(i).getId());
                    }
                }
            }
            if (is_public.equals("1"))
                list.add("1");
            userModel.dynamciReleaseImage(getContent(), files, interestBean.getData().get(index).getId(), is_public, list, is_release, media, id);
        } else {
            ToastManager.manager.show("请选择类别");
        }
    }

    private void hold() {
        if (interestBean != null && interestBean.getData() != null) {
            ArrayList<String> files = new ArrayList<>();
            for (int i = 0; i < imageViews.size(); i++) {
                if (!imageViews.get(i).equals("up_load")) {
                    files.add(imageViews.get(i));
                }
            }
            ArrayList<String> list = new ArrayList<>();
            if (dataBeans != null) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        list.add(dataBeans.get(i).getId());
                    }
                }
            }
            HoldDynamicBean userDynamicBean = AppContext.getInstance().getAppPref().getDynamic();

            if (userDynamicBean.getDynamic_list() == null) {
                userDynamicBean.setDynamic_list(new ArrayList<HoldDynamicBean.DynamicListBean>());
            }
            ArrayList<HoldDynamicBean.DynamicListBean> dynamic_list = userDynamicBean.getDynamic_list();
            HoldDynamicBean.DynamicListBean bean = new HoldDynamicBean.DynamicListBean();
            bean.setAdd_time(DateUtils.getTime(System.currentTimeMillis()));
            bean.setContent(getContent());
            if (files.size() > 0) {
                bean.setCover(files.get(0));
                bean.setDynamic(files);
            }
            dynamic_list.add(bean);
            userDynamicBean.setDynamic_list(dynamic_list);
            AppContext.getInstance().getAppPref().savaDynamic(userDynamicBean);
            ToastManager.manager.show("动态已保存到草稿箱");
            finish();
        } else {
            ToastManager.manager.show("请选择类别");
        }
    }

    /**
     * Handles both registered keys and returns false in every case.
     */
    @Override
    public boolean onNotification(Notification notification) {
        Log.i("ygy", "onPictureTaken3");
        if (notification.key.equals("select_fans_group")) {
            // Replaces dataBeans with the list from the permissions screen; its first entry is the
            // everyone option, whose flag decides is_public.
            dataBeans = (ArrayList<DynamicReleasePermissions.DataBean>) notification.object;
            if (dataBeans.get(0).isFlag()) {
                is_public = "1";
                tv_permissions.setText("所有人");
            } else {
                is_public = "0";
                String s = "";
                // Builds a label from every flagged title, each followed by a comma.
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        s = s + dataBeans.get(i).getTitle() + ",";
                    }
                }
                tv_permissions.setText(s);
            }
        } else if (notification.key.equals("dynamic_photo")) {
            Log.i("ygy", "onPictureTaken4");
            // Inserts the taken photo's path just before the marker; this path has no nine-image
            // check.
            String path = (String) notification.object;
            imageViews.remove(UP_LOAD);
            imageViews.add(path);
            imageViews.add(UP_LOAD);
            adapter.notifyDataSetChanged();

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps notifications from reaching this destroyed screen; pending requests
        // are still ignored through isDestroy.
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }
}
