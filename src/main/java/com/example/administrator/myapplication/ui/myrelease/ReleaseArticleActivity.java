/*
 * Screen for writing a rich-text article, choosing its category, visibility and cover image, and
 * either submitting it or saving it as a draft. On creation it fetches the category list and the
 * fan groups in parallel; after the fan groups arrive it loads an existing article when an id
 * extra was passed, so the group flags can be matched against that article's groups. The HTML
 * typed in the editor is mirrored into a hidden text view, and every submit path reads the content
 * from there. Inline images are uploaded as soon as they are picked, and the returned file id is
 * stored in each image's alt attribute so that getSrcLists can collect the ids again at submit
 * time.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.adapter.ApplyForFundAdapter;
import com.example.administrator.myapplication.bean.ArticleDetailsListBean;
import com.example.administrator.myapplication.bean.DynamicReleasePermissions;
import com.example.administrator.myapplication.bean.HoldDynamicBean;
import com.example.administrator.myapplication.bean.InterestBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import org.droidparts.annotation.inject.InjectBundleExtra;
import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Also listens on the notification center for the visibility choice made on the permissions
 * screen; the listener is added in onCreate and removed in onDestroy.
 */
public class ReleaseArticleActivity extends BaseActivity implements NotificationListener {
    @InjectView(id = R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @InjectView(click = true, id = R.id.ll_classify)
    private LinearLayout ll_classify;
    @InjectView(id = R.id.editor)
    private RichEditor mEditor;
    @InjectView(click = true, id = R.id.ll_permissions)
    private LinearLayout ll_permissions;
    @InjectView(click = true, id = R.id.insert_image)
    private ImageView insert_image;
    @InjectView(id = R.id.preview)
    private TextView preview;
    @InjectView(click = true, id = R.id.tv_confirm)
    private TextView tv_confirm;
    @InjectView(click = true, id = R.id.tv_hold)
    private TextView tv_hold;
    @InjectView(id = R.id.tv_classify)
    private TextView tv_classify;
    @InjectView(id = R.id.tv_permissions)
    private TextView tv_permissions;
    @InjectView(id = R.id.tv_title)
    private TextView tv_title;
    /**
     * Shows imageViews in a three-column grid that does not scroll by itself; the 2 passed to it
     * is a mode value of the adapter.
     */
    private ApplyForFundAdapter adapter;
    /**
     * Kept so the category popup built in setClassify stays referenced while it is open.
     */
    private CheckPopuEngin checkPopuEngin;
    /**
     * Visibility entries: the two fixed entries built in loadListData come first, followed by the
     * server's fan groups, and flag marks the selected ones; the list is replaced whenever the
     * permissions screen sends a new one.
     */
    private ArrayList<DynamicReleasePermissions.DataBean> dataBeans;
    /**
     * Cover image paths or URLs, with the UP_LOAD sentinel kept as the last element so the grid
     * can show an add tile; every reader skips the sentinel.
     */
    private List<String> imageViews = new ArrayList<>();
    private String UP_LOAD = "up_load";
    private InterestBean interestBean;
    /**
     * "1" means public and "0" means restricted to the flagged entries; this value is sent
     * unchanged as the visibility argument of the release call.
     */
    private String is_public = "1";
    /**
     * Position in interestBean's data of the chosen category, used to read the topic id on submit;
     * it stays 0, the first category, until a match or a popup choice changes it.
     */
    private int index;
    /**
     * Compressed path of the last image picked for inline insertion, uploaded at once in
     * onActivityResult.
     */
    private String uploadPath;
    @InjectBundleExtra(key = "id", optional = true)
    private String id;
    /**
     * Set by getDetail; the category callback in onCreate reads it so the topic is matched
     * whichever of the two requests finishes last.
     */
    private ArticleDetailsListBean detailsListBean;

    @Override
    protected View onCreateContentView() {
        return inflateContentView(R.layout.activity_release_article);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBack();
        setTitle("发布文章");
        // initView must run before any network callback, because getDetail's callback calls
        // adapter.notifyDataSetChanged on the adapter created there.
        initView();
        NotificationCenter.defaultCenter.addListener("select_fans_group", this);
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Each callback returns early once the activity is destroyed, so no view is
                // touched after teardown.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    interestBean = JSONUtils.getObject(baseRestApi.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null) {
                        return;
                    }
                    // Shows the first category only when nothing is shown yet, so a title already
                    // set from the loaded article is not replaced.
                    if (TextUtils.isEmpty(tv_classify.getText().toString())) {
                        tv_classify.setText(interestBean.getData().get(0).getTitle());
                    }
                    // Covers the case where the article details arrived before the categories: the
                    // article's topic_id is looked up in the new list, and both the label and
                    // index are updated.
                    if (detailsListBean!=null&&detailsListBean.getDynamic_info()!=null){
                        for (int i = 0; i < interestBean.getData().size(); i++) {
                            if (interestBean.getData().get(i).getId().equals(detailsListBean.getDynamic_info().getTopic_id())){
                                tv_classify.setText(interestBean.getData().get(i).getTitle());
                                index = i;
                            }
                        }
                    }
                }
            }
        });
        userModel.getInterest();
        loadListData();
    }

    /**
     * Builds the visibility list and then calls getDetail; this order lets getDetail mark the
     * article's groups as flagged in dataBeans.
     */
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                        // The fixed entries with ids "1" and "0" always come first, so the server
                        // groups start at position 2; onNotification reads position 0 as the
                        // public entry.
                        ArrayList<DynamicReleasePermissions.DataBean> dataBeans = new ArrayList<>();
                        DynamicReleasePermissions.DataBean bean = new DynamicReleasePermissions.DataBean();
                        bean.setId("1");
                        bean.setTitle("所有人可见");
                        bean.setFlag(false);
                        dataBeans.add(bean);
                        DynamicReleasePermissions.DataBean dataBean = new DynamicReleasePermissions.DataBean();
                        dataBean.setId("0");
                        dataBean.setTitle("仅自己可见");
                        dataBean.setFlag(false);
                        dataBeans.add(dataBean);
                        DynamicReleasePermissions dynamicReleasePermissions = JSONUtils.getObject(baseRestApi.responseData,
                                DynamicReleasePermissions.class);
                        if (dynamicReleasePermissions.getData()!=null){
                            dataBeans.addAll(dynamicReleasePermissions.getData());
                        }
                        ReleaseArticleActivity.this.dataBeans = dataBeans;
                } else {
                    ArrayList<DynamicReleasePermissions.DataBean> dataBeans = new ArrayList<>();
                    DynamicReleasePermissions.DataBean bean = new DynamicReleasePermissions.DataBean();
                    bean.setId("1");
                    bean.setTitle("所有人可见");
                    bean.setFlag(false);
                    DynamicReleasePermissions.DataBean dataBean = new DynamicReleasePermissions.DataBean();
                    dataBean.setId("0");
                    dataBean.setTitle("仅自己可见");
                    dataBean.setFlag(false);
                    dataBeans.add(bean);
                    dataBeans.add(dataBean);
                    ReleaseArticleActivity.this.dataBeans = dataBeans;
                }
                // Runs in both branches, so an existing article is loaded even when the fan group
                // request fails.
                getDetail();
            }
        });
        userModel.getFansGroup();
    }

    /**
     * Loads the article being edited and copies its title, HTML body, visibility, category and
     * cover into the form.
     */
    private void getDetail() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    detailsListBean = JSONUtils.getObject(baseRestApi.responseData, ArticleDetailsListBean.class);
                    if (detailsListBean==null|| detailsListBean.getDynamic_info()==null){
                        return;
                    }
                    tv_title.setText(detailsListBean.getDynamic_info().getTitle());
                    mEditor.setHtml(detailsListBean.getDynamic_info().getContent());
                    if ("1".equals(detailsListBean.getDynamic_info().getIs_public())){
                        is_public="1";
                        tv_permissions.setText("所有人");
                    }else{
                        is_public="0";
                        List<String> fans_groups = detailsListBean.getDynamic_info().getFans_groups();
                        String s ="";
                        if (dataBeans != null) {
                            for (int i = 0; i < dataBeans.size(); i++) {
                                // The inner break stops at the first match, so an entry is added
                                // only once even if its id is listed twice.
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
                    // Same topic lookup as in onCreate, for the case where the categories arrived
                    // first.
                    if (interestBean!=null&&interestBean.getData().size()>0){
                        ArrayList<String> strings = new ArrayList<>();
                        for (int i = 0; i < interestBean.getData().size(); i++) {
                            if (interestBean.getData().get(i).getId().equals(detailsListBean.getDynamic_info().getTopic_id())){
                                tv_classify.setText(interestBean.getData().get(i).getTitle());
                                index=i;
                            }
                        }
                    }
                    preview.setText(detailsListBean.getDynamic_info().getContent());
                    // Removing and re-adding the sentinel keeps it at the end: an empty grid
                    // [UP_LOAD] becomes [cover, UP_LOAD].
                    imageViews.remove(UP_LOAD);
                    imageViews.add(detailsListBean.getDynamic_info().getCover());
                    imageViews.add(UP_LOAD);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        userModel.dynamicIndexDetail(id,"new");
    }

    /**
     * The sentinel is added before the adapter is built, so the grid starts with just the add
     * tile.
     */
    private void initView() {
        imageViews.add(UP_LOAD);
        adapter = new ApplyForFundAdapter(imageViews, mContext, 2);
        // Vertical scrolling is turned off so the grid does not scroll separately inside the
        // screen.
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        setmEditor();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If the categories have not loaded yet, they are fetched first, and setInterest opens
            // the popup when they arrive.
            case R.id.ll_classify:
                if (interestBean==null||interestBean.getData()==null){
                    showLoading();
                    setInterest();
                    return;
                }
                showClassify();
                break;
            case R.id.ll_permissions:
                // The chosen visibility comes back through the "select_fans_group" notification
                // handled in onNotification.
                readyGo(DynamicReleasePermissionsActivity.class);
                break;
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_hold:
                // The hold button calls confirm1, which sends the article to the server with "0"
                // in place of confirm's "1"; the local-draft method hold is not reached from this
                // switch.
                confirm1();
                break;
            case R.id.insert_image:
                // Request code 500 sends the result to the inline-image branch of
                // onActivityResult, with a limit of one image per pick.
                ImagePickerHelper.getInstance()
                        .uploadVoucher((Activity) mContext, 1, 500);
                break;
            default:
                break;
        }
    }
    /**
     * Saves the article to the local draft list in app preferences and does not call the server;
     * it applies the same title, content, category and cover checks as confirm.
     */
    private void hold(){
        if (TextUtils.isEmpty(getTv_Title())) {
            ToastManager.manager.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(getContent())) {
            ToastManager.manager.show("请输入内容");
            return;
        }
        if (interestBean == null || interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        // The loop leaves the last entry that is not the sentinel, so the newest cover wins when
        // there are several.
        String imgId = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals(UP_LOAD)) {
                imgId = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(imgId)) {
            ToastManager.manager.show("请上传文章封面");
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    strings.add(dataBeans.get(i).getId());
                }
            }
        }
        try {
            ArrayList<String> imgIds = new ArrayList<>();
            getSrcLists(getContent(), imgIds);

            // Appends a new draft entry, stamped with the current time, to the stored list and
            // writes the whole list back; a missing list is replaced with an empty one first.
            HoldDynamicBean listBean = AppContext.getInstance().getAppPref().getArticleList();
            if (listBean.getDynamic_list()==null){
                listBean.setDynamic_list(new ArrayList<HoldDynamicBean.DynamicListBean>());
            }
            ArrayList<HoldDynamicBean.DynamicListBean> dynamic_list = listBean.getDynamic_list();
            HoldDynamicBean.DynamicListBean otherHomePageDynamicBean = new HoldDynamicBean.DynamicListBean();
            otherHomePageDynamicBean.setAdd_time(DateUtils.getTime(System.currentTimeMillis()));
            otherHomePageDynamicBean.setContent(getContent());
            otherHomePageDynamicBean.setTitle(getTv_Title());
            if (imgId!=null){
                otherHomePageDynamicBean.setCover(imgId);
            }
            dynamic_list.add(otherHomePageDynamicBean);
            listBean.setDynamic_list(dynamic_list);
            AppContext.getInstance().getAppPref().savaArticle(listBean);
            ToastManager.manager.show("文章动态已保存到草稿箱");
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            hideLoading();
        }
    }
    /**
     * Publishes the article. Requests are checked in this order: title, content, loaded categories
     * and cover, and the first missing one is reported with a toast before anything is sent.
     */
    private void confirm() {
        if (TextUtils.isEmpty(getTv_Title())) {
            ToastManager.manager.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(getContent())) {
            ToastManager.manager.show("请输入内容");
            return;
        }
        if (interestBean == null || interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        // Picks the cover the same way as hold: the last non-sentinel entry in imageViews.
        String imgId = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals(UP_LOAD)) {
                imgId = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(imgId)) {
            ToastManager.manager.show("请上传文章封面");
            return;
        }
        // A remote cover is already stored on the server, so no file is sent
        if (imgId.contains("http")) {
            imgId=null;
        }
        // The loading indicator is hidden in the callback, or in the catch block if collecting the
        // inline image ids fails.
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // On success the server message is shown, the screen closes, and a homepage
                    // refresh and a draft list refresh are broadcast.
                    ToastManager.manager.show(baseRestApi.msg);
                    finish();
                    RxBus.getDefault().post("refresh_homepage");
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                }
            }
        });
        // Collects the ids of the flagged visibility entries, then adds "1" when the article is
        // public.
        ArrayList<String> strings = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    strings.add(dataBeans.get(i).getId());
                }
            }
        }
        if (is_public.equals("1")){
            strings.add("1");
        }
        try {
            ArrayList<String> imgIds = new ArrayList<>();
            getSrcLists(getContent(), imgIds);
            // Sends title, HTML content, the local cover path or null, the selected topic id,
            // visibility, group ids, inline image file ids, the "1" mode value, and the edited
            // article's id, which is null for a new article.
            userModel.dynamciReleaseArticle(getTv_Title(), getContent(),imgId, interestBean.getData().get(index).getId(), is_public, strings,imgIds,"1",id);
        } catch (IOException e) {
            e.printStackTrace();
            hideLoading();
        }
    }
    /**
     * Same checks and request as confirm, except that "0" is passed in place of "1", "1" is not
     * added to the group list for public articles, and only the draft list refresh is broadcast on
     * success.
     */
    private void confirm1() {
        if (TextUtils.isEmpty(getTv_Title())) {
            ToastManager.manager.show("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(getContent())) {
            ToastManager.manager.show("请输入内容");
            return;
        }
        if (interestBean == null || interestBean.getData() == null) {
            ToastManager.manager.show("请选择类别");
            return;
        }
        String imgId = null;
        for (int i = 0; i < imageViews.size(); i++) {
            if (!imageViews.get(i).equals(UP_LOAD)) {
                imgId = imageViews.get(i);
            }
        }
        if (TextUtils.isEmpty(imgId)) {
            ToastManager.manager.show("请上传文章封面");
            return;
        }
        // A remote cover is sent as null, as in confirm.
        if (imgId.contains("http")) {
            imgId=null;
        }
        showLoading();
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    ToastManager.manager.show(baseRestApi.msg);
                    finish();
                    NotificationCenter.defaultCenter.postNotification("DRAFT_BOX_MY_DYNAMIC_LIST");
                }
            }
        });
        ArrayList<String> strings = new ArrayList<>();
        if (dataBeans != null) {
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).isFlag()) {
                    strings.add(dataBeans.get(i).getId());
                }
            }
        }
        try {
            ArrayList<String> imgIds = new ArrayList<>();
            getSrcLists(getContent(), imgIds);
            userModel.dynamciReleaseArticle(getTv_Title(), getContent(),imgId, interestBean.getData().get(index).getId(), is_public, strings,imgIds,"0",id);
        } catch (IOException e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Returns the editor's HTML as mirrored into the hidden preview view, trimmed; empty means no
     * content.
     */
    private String getContent() {
        return preview.getText().toString().trim();
    }

    private String getTv_Title() {
        return tv_title.getText().toString().trim();
    }

    /**
     * Fetches the categories when the user asks for them before the onCreate request has filled
     * interestBean, then opens the popup.
     */
    private void setInterest() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    interestBean = JSONUtils.getObject(baseRestApi.responseData, InterestBean.class);
                    if (interestBean == null || interestBean.getData() == null) {
                        return;
                    }
                    showClassify();
                }
            }
        });
        userModel.getInterest();
    }

    /**
     * Expects interestBean and its data to be non-null, which both callers check first; an empty
     * list means no popup is shown.
     */
    private void showClassify() {
        if (interestBean.getData().size() == 0) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < interestBean.getData().size(); i++) {
            strings.add(interestBean.getData().get(i).getTitle());
        }
        if (TextUtils.isEmpty(tv_classify.getText().toString())) {
            tv_classify.setText(interestBean.getData().get(0).getTitle());
        }
        setClassify(strings);
    }

    /**
     * The popup passes back the chosen title and its position; that position becomes index because
     * strings follows interestBean's order.
     */
    private void setClassify(final ArrayList<String> strings) {
        CheckPopuEngin.OnClickListener onDataListener = new CheckPopuEngin.OnClickListener() {
            @Override
            public void onDataListener(String string, int i) {
                tv_classify.setText(string);
                index = i;
            }
        };
        checkPopuEngin = new CheckPopuEngin(this);
        checkPopuEngin.setOnListener(onDataListener);
        checkPopuEngin.showPopuW(strings);
    }

    /**
     * Takes the visibility list returned by the permissions screen. A flagged first entry means
     * public with the label "所有人"; otherwise the label joins the flagged titles, each followed by
     * a comma. Returning false leaves the notification to other listeners.
     */
    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("select_fans_group")) {
            dataBeans = (ArrayList<DynamicReleasePermissions.DataBean>) notification.object;
            if (dataBeans.get(0).isFlag()) {
                is_public = "1";
                tv_permissions.setText("所有人");
            } else {
                is_public = "0";
                String s = "";
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).isFlag()) {
                        s = s + dataBeans.get(i).getTitle() + ",";
                    }
                }
                tv_permissions.setText(s);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Two pick flows share this method: CHOOSE_REQUEST adds cover images to the grid, and 500
        // uploads an image into the editor.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                ArrayList<LocalMedia> mList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(result));
                // The size count includes the sentinel, so the limit is checked before it is
                // removed.
                if (imageViews.size() >= ApplyForFundAdapter.maxPickerNum) {
                    Toast.makeText(mContext, "上传的图片最多1张", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The sentinel is taken off, the new paths are appended up to 9 entries, and the
                // sentinel is put back at the end.
                imageViews.remove(UP_LOAD);
                for (int i = 0; i < mList.size(); i++) {
                    String string = mList.get(i).getCompressPath();
                    if (imageViews.size() == 9) {
                        break;
                    }
                    imageViews.add(string);
                }
                imageViews.add(UP_LOAD);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 500) {
                ArrayList<LocalMedia> mList = ArrayUtils.getCloneList(PictureSelector.obtainMultipleResult(result));
                // Only the last picked path is kept, since the picker was opened for a single
                // image.
                for (int i = 0; i < mList.size(); i++) {
                    uploadPath = mList.get(i).getCompressPath();
                }
                showLoading();
                UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi baseRestApi) {
                        if (isDestroy) {
                            return;
                        }
                        hideLoading();
                        if (ApiHelper.filterError(baseRestApi)) {
                            JSONObject jsonObject = baseRestApi.responseData;
                            // optString returns an empty string for a missing key, so a response
                            // without these fields still inserts an image tag.
                            String file_id = jsonObject.optString("file_id");
                            String file_path = jsonObject.optString("file_path");
                            // The file id goes into the alt attribute, with an inline style appended to it
                            mEditor.insertImage(file_path, (file_id + "\" style=\"max-width:100%"));
                        }
                    }
                });
                userModel.getRichTextImg(new File(uploadPath));
            }
        }
        super.onActivityResult(requestCode, resultCode, result);
    }

    /**
     * Sets width="100%" and height="auto" on every img tag and returns the re-serialized document;
     * if parsing throws, the input is returned unchanged.
     */
    public static String getNewContent(String htmltext) {

        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }
    /**
     * Appends the alt value of each img with a src to strings. Images inserted here carry their
     * upload file id in alt, and an img without alt adds an empty string. Null or empty HTML adds
     * nothing.
     */
    public void getSrcLists(String pHtml, ArrayList<String> strings) throws IOException {
        if (TextUtils.isEmpty(pHtml)) {
            return;
        }
        Document doc = Jsoup.parse(pHtml);
        Elements elements = doc.select("img[src]");
        if (elements != null) {
            for (Element element : elements) {
                String m = element.attr("alt");
                strings.add(m);
            }
        }
    }

    /**
     * Configures the WebView-based editor and connects each toolbar button to its formatting
     * command.
     */
    private void setmEditor() {
        WebSettings webSettings = mEditor.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDefaultTextEncodingName("UTF-8");
        mEditor.setEditorHeight(200);
        mEditor.setEditorFontSize(15);
        mEditor.setEditorFontColor(Color.BLACK);
        mEditor.setPadding(10, 10, 10, 10);
        mEditor.setPlaceholder("请输入正文..");
        // Each edit copies the full HTML into preview and keeps preview hidden; getContent reads
        // this copy instead of asking the editor.
        mEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                preview.setText(text);
                preview.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.action_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.undo();
            }
        });
        findViewById(R.id.action_redo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.redo();
            }
        });
        findViewById(R.id.action_bold).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBold();
            }
        });
        findViewById(R.id.action_italic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setItalic();
            }
        });
        findViewById(R.id.action_subscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSubscript();
            }
        });
        findViewById(R.id.action_superscript).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setSuperscript();
            }
        });
        findViewById(R.id.action_strikethrough).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setStrikeThrough();
            }
        });
        findViewById(R.id.action_underline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setUnderline();
            }
        });
        findViewById(R.id.action_heading1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(1);
            }
        });
        findViewById(R.id.action_heading2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(2);
            }
        });
        findViewById(R.id.action_heading3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(3);
            }
        });
        findViewById(R.id.action_heading4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(4);
            }
        });
        findViewById(R.id.action_heading5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(5);
            }
        });
        findViewById(R.id.action_heading6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setHeading(6);
            }
        });
        // Toggles between red and black on each click, starting with red; the state belongs to
        // this listener only.
        findViewById(R.id.action_txt_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;
            @Override
            public void onClick(View v) {
                mEditor.setTextColor(isChanged ? Color.BLACK : Color.RED);
                isChanged = !isChanged;
            }
        });
        // Toggles the highlight between yellow and transparent, starting with yellow.
        findViewById(R.id.action_bg_color).setOnClickListener(new View.OnClickListener() {
            private boolean isChanged;
            @Override
            public void onClick(View v) {
                mEditor.setTextBackgroundColor(isChanged ? Color.TRANSPARENT : Color.YELLOW);
                isChanged = !isChanged;
            }
        });
        findViewById(R.id.action_indent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setIndent();
            }
        });
        findViewById(R.id.action_outdent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setOutdent();
            }
        });
        findViewById(R.id.action_align_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignLeft();
            }
        });
        findViewById(R.id.action_align_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignCenter();
            }
        });
        findViewById(R.id.action_align_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setAlignRight();
            }
        });
        findViewById(R.id.action_blockquote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBlockquote();
            }
        });
        findViewById(R.id.action_insert_bullets).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setBullets();
            }
        });
        findViewById(R.id.action_insert_numbers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.setNumbers();
            }
        });
        // Same picker call as the insert_image view, so both buttons end in the request-500 upload
        // path.
        findViewById(R.id.action_insert_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePickerHelper.getInstance()
                        .uploadVoucher((Activity) mContext, 1, 500);
            }
        });
        findViewById(R.id.action_insert_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inserts a fixed link with fixed text; the button takes no user input.
                mEditor.insertLink("https://github.com/wasabeef", "wasabeef");
            }
        });
        findViewById(R.id.action_insert_checkbox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditor.insertTodo();
            }
        });
    }
}
