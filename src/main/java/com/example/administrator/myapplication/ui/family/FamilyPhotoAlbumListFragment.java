/*
 * Shows a two-column grid of family folders for one media category (albums, video albums, audio
 * albums or file folders), loaded from the server, and lets the user edit or delete a folder from
 * a pop-up menu. The category comes from the "id" argument ("1" to "4"); loadListData maps it to a
 * type string for the folder request, and BindViewHolder and the pop-up use it to choose which
 * controls show and which Chinese dialog and toast texts appear. Tapping a folder opens
 * FamilyPhotoDetailsListActivity with the folder, category and family ids. A successful edit or
 * delete posts a "refresh_pager" RxBus event, and eventBas reloads the list when it receives one;
 * a "MY_FAMILY_IMAGES_LIST" notification also reloads it. Both subscriptions are made in onCreate
 * and removed in onDestroy.
 */
package com.example.administrator.myapplication.ui.family;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyImageListBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.event.MessageEvent;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.adapter.BaseRecyclerViewAdapter;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * Describe:我的家庭相册文件夹列表
 */

public class FamilyPhotoAlbumListFragment extends BaseRefreshFragment<FamilyImageListBean.DataBean> implements NotificationListener {
/**
 * Category code from the arguments: "1" image, "2" video, "3" audio, "4" file. It is also
 * forwarded as the "type" extra when a folder is opened.
 */
private String id ;
/**
 * When this is "other", each row hides its visibility label and both menu buttons; any other
 * value, including null, shows owner controls.
 */
private String is_my_family;
/**
 * Set in onAttach only when the host is a MyFamilyActivity; otherwise it stays null and the click
 * handler cannot fall back to the activity's family id.
 */
private MyFamilyActivity myFamilyActivity;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    /**
     * The logged-in user's family id, filled in by the user-detail response that each row bind
     * requests. It stays null until the first such response arrives.
     */
    private String my_family_id;
    /**
     * Family whose folders are listed. It is null when the fragment was built with the
     * one-argument factory.
     */
    private String family_id;
    /**
     * The most recently opened edit/delete pop-up. The dialog callbacks dismiss whatever this
     * field holds when they run, so opening a new pop-up replaces the one they close.
     */
    private PopupWindow popupWindowTime;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The base-class call comes before the lines below, which use mRecyclerView and _adapter
        // directly.
        super.onActivityCreated(savedInstanceState);

        mRecyclerView.addItemDecoration(new GridDecoration(30, 1));
        mRecyclerView.setBackgroundColor(Color.WHITE);
        _adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View covertView, int position, Object data) {
                FamilyImageListBean.DataBean dataBean = (FamilyImageListBean.DataBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("id", dataBean.getId());
                bundle.putString("type", id);
                bundle.putString("all",dataBean.getType());
                bundle.putString("family_id",family_id);
                // Another family's folder gets flag=true. Example: family_id "12" and my_family_id
                // "7" gives flag true and keeps "12". If family_id is empty or equals the user's
                // family, the family_id extra is overwritten with the host activity's id when one
                // is attached. Before any user-detail response, my_family_id is null, so a
                // non-empty family_id also yields flag true.
                if (!TextUtils.isEmpty(family_id) && !family_id.equals(my_family_id)) {
                    bundle.putBoolean("flag",true);
                }else if (myFamilyActivity!=null){
                    bundle.putString("family_id", myFamilyActivity.getFamilyId());
                }
                readyGo(FamilyPhotoDetailsListActivity.class,bundle);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            family_id = getArguments().getString("family_id");
            is_my_family = getArguments().getString("is_my_family");
        }
        // The isRegistered check keeps a second onCreate from registering this fragment on RxBus
        // twice.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        NotificationCenter.defaultCenter.addListener("MY_FAMILY_IMAGES_LIST",this);

    }

    /**
     * Only "id" is set, so family_id and is_my_family stay null. Rows then show owner buttons, but
     * the bind callback compares the user's family id with a null family_id. That check fails, so
     * no menu listener is ever attached.
     */
    public static FamilyPhotoAlbumListFragment getCourseDetail(String id) {
        FamilyPhotoAlbumListFragment teacherCourseOrderDetailFragment = new FamilyPhotoAlbumListFragment();
        Bundle bundle =new Bundle();
        bundle.putString("id",id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }
    /**
     * Supplies all three arguments that onCreate reads.
     */
    public static FamilyPhotoAlbumListFragment getCourseDetail(String id,String family_id,String is_my_family) {
        FamilyPhotoAlbumListFragment teacherCourseOrderDetailFragment = new FamilyPhotoAlbumListFragment();
        Bundle bundle =new Bundle();
        bundle.putString("id",id);
        bundle.putString("family_id",family_id);
        bundle.putString("is_my_family",is_my_family);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host only when it is a MyFamilyActivity, for the family-id fallback in the
        // item click handler.
        if (context instanceof MyFamilyActivity) {
            this.myFamilyActivity = (MyFamilyActivity) context;
        }
    }

    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
    }

    @Override
    public void loadListData() {
        kPageSize = 1000;
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // The response can arrive after the fragment is destroyed; returning here keeps
                // the callback from touching its views.
                if (isDestroy){
                    return;
                }
                hideLoading();
                // The list is replaced only when ApiHelper.filterError passes and the JSON parses
                // to a non-null bean; otherwise the previous list stays on screen.
                if (ApiHelper.filterError( baseRestApi)) {
                    FamilyImageListBean familyImageListBean = JSONUtils.getObject(baseRestApi.responseData, FamilyImageListBean.class);
                    if (null!=familyImageListBean){
                        setListData(familyImageListBean.getData());
                        // Runs after setListData because setLayoutManager chooses the column count
                        // from the new _dataSource size.
                        setLayoutManager();
                    }
                }
            }
        });
        // Example: id "3" sends "audio". An id outside "1" to "4" leaves type null and still
        // issues the request.
        String type = null;
        if (id.equals("1")){
            type = "image";
        }else if (id.equals("2")){
            type = "video";

        }else if (id.equals("3")){
            type = "audio";

        }else if (id.equals("4")){
            type = "file";
        }
        userModel.getFamilyIndexFolder(type,family_id);
    }
    /**
     * layoutManager
     */
    private void setLayoutManager() {
        // With no folders the grid has a single column; otherwise it uses getSpanCount(), which is
        // 2 here.
        if (_dataSource.size() == 0) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, orientation, false));
        } else {
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, getSpanCount(), orientation, false));
        }
    }

    @Override
    protected int getSpanCount() {
        return 2;
    }

    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int p) {
        // Every view type uses the same folder-card layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_family_photo_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int p, int position, Object d) {
        // Rows are recycled, so this method must reset any per-item state left from the previous
        // folder before it binds the new one.
        RecycleviewViewHolder vh = (RecycleviewViewHolder) holder;
        FamilyImageListBean.DataBean dataBean = (FamilyImageListBean.DataBean) d;
        ImageView imageView  =  (ImageView) vh.findViewById(R.id.img_select);

        ImageView imageView_2  =  (ImageView) vh.findViewById(R.id.img_select_2);
        // Tags the button with this bean. The asynchronous callback below compares the tag to tell
        // whether the row still shows the same folder when the response arrives.
        imageView.setTag(dataBean);
        // Clears listeners left from a previous bind. A recycled row stays without menu actions
        // until this item's callback confirms ownership.
        imageView.setOnClickListener(null);
        imageView_2.setOnClickListener(null);
        ImageView image = (ImageView) vh.findViewById(R.id.image);
        GlideImageLoader.create(image).loadImage( dataBean.getCover(), R.drawable.bg_release_video);
        vh.setText(R.id.tv_title,dataBean.getTitle());
        vh.setText(R.id.tv_num,dataBean.getNum());
        // An empty or null group string is shown as the "all" visibility scope.
        if (TextUtils.isEmpty(dataBean.getFamily_groups())){
            vh.setText(R.id.tv_group,"可见范围：全部");
        }else {
            vh.setText(R.id.tv_group,"可见范围："+dataBean.getFamily_groups());
        }
        // Three layouts: another family's folders hide the group label and both buttons; file
        // folders ("4") show only img_select with no group label; the other categories show the
        // group label and img_select_2.
        if ("other".equals(is_my_family)){
            vh.setVisible(R.id.tv_group,false);
            vh.setVisible(R.id.img_select,false);
            vh.setVisible(R.id.img_select_2,false);
        }else if (id.equals("4")){
            vh.setVisible(R.id.img_select,true);
            vh.setVisible(R.id.img_select_2,false);
            vh.setVisible(R.id.tv_group,false);
        }else {
            vh.setVisible(R.id.tv_group,true);
            vh.setVisible(R.id.img_select_2,true);
            vh.setVisible(R.id.img_select,false);

        }
        // Every bind sends its own user-detail request for the logged-in user; each response also
        // refreshes my_family_id.
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();

        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy){
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError( baseRestApi)){
                    UserInfo userDetail = JSONUtils.getObject(baseRestApi.responseData, UserInfo.class);
                    my_family_id = userDetail.getFamilyId();
                    // Listeners are attached only if the row still holds this bean and the user's
                    // family matches the listed family. Both buttons get a listener, though the
                    // visibility rules above show at most one of them.
                    if (imageView.getTag() == dataBean && userDetail.getFamilyId().equals(family_id)){
                        vh.setOnClickListener(R.id.img_select, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setPopupWindow(imageView,dataBean);
                            }
                        });

                        vh.setOnClickListener(R.id.img_select_2, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setPopupWindow(imageView_2,dataBean);
                            }
                        });
                    }
                }

            }
        });
        userModel.getUserInfoDetail(userInfo.getId());


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NotificationCenter.defaultCenter.removeListener(this);
        if (RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().unregister(this);
        }
    }

    /**
     * Builds the edit/delete menu anchored to the given button for one folder. The constructor's
     * true flag makes the window focusable. The touch interceptor returns false, so touches are
     * not consumed by it.
     */
    private void setPopupWindow(View test,FamilyImageListBean.DataBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The category id decides first and the folder's own type is the fallback.
                // Example: id "2" gives video-album text whatever the type; an id outside "1" to
                // "4" with type "audio" gives audio-album text; anything else keeps the album
                // defaults set above.
                String title ="相册编辑";
                String hint ="请输入相册名称";


                if ("1".equals(id)){
                    title ="相册编辑";
                    hint ="请输入相册名称";
                }else  if ("2".equals(id)){
                    title ="视频专辑编辑";
                    hint ="请输入视频专辑名称";
                }else  if ("3".equals(id)){
                    title ="音频专辑编辑";
                    hint ="请输入音频专辑名称";
                }else  if ("4".equals(id)){
                    title ="文件夹编辑";
                    hint ="请输入文件夹名称";
                }else  if (dataBean.getType().equals("image")){
                    title ="相册编辑";
                    hint ="请输入相册名称";
                }else  if (dataBean.getType().equals("video")){
                    title ="视频专辑编辑";
                    hint ="请输入视频专辑名称";
                }else  if (dataBean.getType().equals("audio")){
                    title ="音频专辑编辑";
                    hint ="请输入音频专辑名称";
                }else  if (dataBean.getType().equals("file")){
                    title ="文件夹编辑";
                    hint ="请输入文件夹名称";
                }


                // The entered name is sent with the folder's id and type to
                // setFamilyIndexEditFolder.
                DialogInput.showInputDialog(mContext,title, hint, 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String textContent, int type) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                // The pop-up is dismissed before the isDestroy check, so it closes
                                // even when the fragment is already gone.
                                popupWindowTime.dismiss();
                                if (isDestroy){
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    // Same id-then-type choice as the dialog title, applied to the
                                    // success toast.
                                    String msg ="相册编辑成功";
                                    if ("1".equals(id)){
                                        msg ="相册编辑成功";
                                    }else  if ("2".equals(id)){
                                        msg ="视频专辑编辑成功";
                                    }else  if ("3".equals(id)){
                                        msg ="音频专辑编辑成功";
                                    }else  if ("4".equals(id)){
                                        msg ="文件夹编辑成功";
                                    }else  if (dataBean.getType().equals("image")){
                                        msg ="相册编辑成功";
                                    }else  if (dataBean.getType().equals("video")){
                                        msg ="视频专辑编辑成功";
                                    }else  if (dataBean.getType().equals("audio")){
                                        msg ="音频专辑编辑成功";
                                    }else  if (dataBean.getType().equals("file")){
                                        msg ="文件夹编辑成功";
                                    }
                                    // This fragment's own eventBas receives the event and reloads
                                    // the folder list.
                                    RxBus.getDefault().post(new MessageEvent("refresh_pager",0));

                                    ToastManager.manager.show(msg);
                                }
                            }
                        });
                     userModel.setFamilyIndexEditFolder(dataBean.getId(),textContent,dataBean.getType());
                    }
                });
            }
        });

        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike edit, delete closes the pop-up right away, before the confirmation dialog
                // appears.
                popupWindowTime.dismiss();

                // Same selection order as for editing. When it falls back to the folder type, the
                // video, audio and file texts name the item rather than an album.
                String title ="确认删除相册？";

                if ("1".equals(id)){
                    title ="确认删除相册？";
                }else  if ("2".equals(id)){
                    title ="确认删除视频专辑？";
                }else  if ("3".equals(id)){
                    title ="确认删除音频专辑？";
                }else  if ("4".equals(id)){
                    title ="确认删除文件夹？";
                }else  if (dataBean.getType().equals("image")){
                    title ="确认删除相册？";
                }else  if (dataBean.getType().equals("video")){
                    title ="确认删除视频？";
                }else  if (dataBean.getType().equals("audio")){
                    title ="确认删除音频？";
                }else  if (dataBean.getType().equals("file")){
                    title ="确认删除文件？";
                }


                DialogInput.showDialog(mContext,title, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String title, int type) {
                        // Reached only when the user confirms; the dialog text passed in is not
                        // used by the request.
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy){
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    // The refresh is posted before the toast, so the list reload
                                    // starts as the message appears.
                                    RxBus.getDefault().post(new MessageEvent("refresh_pager",0));
                                    String msg ="相册删除成功";
                                    if ("1".equals(id)){
                                        msg ="相册删除成功";
                                    }else  if ("2".equals(id)){
                                        msg ="视频专辑删除成功";
                                    }else  if ("3".equals(id)){
                                        msg ="音频专辑删除成功";
                                    }else  if ("4".equals(id)){
                                        msg ="文件夹删除成功";
                                    }else  if (dataBean.getType().equals("image")){
                                        msg ="相册删除成功";
                                    }else  if (dataBean.getType().equals("video")){
                                        msg ="视频删除成功";
                                    }else  if (dataBean.getType().equals("audio")){
                                        msg ="音频删除成功";
                                    }else  if (dataBean.getType().equals("file")){
                                        msg ="文件删除成功";
                                    }

                                    ToastManager.manager.show(msg);
                                }
                            }
                        });
                             // Deletes by folder id alone; the category is not sent.
                             userModel.delFolder(dataBean.getId());

                    }
                });

            }
        });

        // A transparent background drawable is set on the window.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        //计算坐标
        int[] Pos = PopupWindowUtil.calculatePopWindowPos(test, view);
        Pos[0] = Pos[0] - 40;
        PopupWindowCompat.showAsDropDown(popupWindowTime, test, -150, 0, Gravity.START);
        popupWindowTime.showAsDropDown(test);
        // These settings come after the window is shown; update() then applies them to the visible
        // window.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }
    @Override
    public boolean onNotification(Notification notification) {
        // Only the "MY_FAMILY_IMAGES_LIST" key reloads the list; the method returns false for
        // every notification.
        if (notification.key.equals("MY_FAMILY_IMAGES_LIST")) {
          loadListData();
        }

        return false;
    }

    private void refreshPager() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBas(MessageEvent messageEvent) {
        if (messageEvent.getObj().equals("refresh_pager")) {
            loadListData();
        }

    }
}
