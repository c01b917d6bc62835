/*
 * Shows a paged, single-column list of comments that family members left on photos, videos and
 * audio, fetched page by page through UserModel and bound row by row in BindViewHolder. Each row's
 * thumbnail opens an image preview dialog, the video player or the audio detail screen, depending
 * on the entry's file_type. The row's menu icon opens a reply/delete popup, and each action calls
 * the server and then reloads the list. Comments posted from the preview dialog post the
 * "MY_FAMILY_LEAVE_LIST" notification, which this fragment listens for from onCreate to onDestroy
 * and answers by reloading. family_id is shared by the comment, video, audio and comments-dialog
 * calls.
 */
package com.example.administrator.myapplication.ui.family;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.FamilyLeaveListBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.bean.PhotoCommentsDialogBean;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.ui.PhotoCommentsDialogFragment;
import com.example.administrator.myapplication.ui.VideoPlayFamilyActivity;
import com.example.administrator.myapplication.widget.CheckPopuEngin;
import com.example.administrator.myapplication.widget.DialogInput;
import com.luck.picture.lib.photoview.PhotoView;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import foundation.ToastManager;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.helper.DialogHelper;
import foundation.imageloder.GlideImageLoader;
import foundation.imageloder.NewPicturePreviewActivity;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * 家属留言列表
 */
public class FamilyLeaveListFragment extends BaseRefreshFragment<FamilyLeaveListBean.DataBean> implements NotificationListener {


    /**
     * Read from the arguments; only the audio detail screen receives it, under the key "id".
     */
    private String id;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    /**
     * Set in onAttach only when the host is a MyFamilyActivity; otherwise it stays null.
     */
    private MyFamilyActivity myFamilyActivity;
    /**
     * Android calls onAttach before onCreate, so when arguments exist the value copied from the
     * host activity is replaced by the "family_id" argument, even if that argument is null.
     */
    private String family_id;
    /**
     * Replaced on each setPopupWindow call, so the reply and delete handlers only ever dismiss the
     * most recently opened popup.
     */
    private PopupWindow popupWindowTime;//回复/删除弹窗

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the plain constructor instead of
        // getCourseDetail; then id stays null and family_id keeps the host activity's value.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            family_id = getArguments().getString("family_id");
        }
        // Must stay paired with removeListener in onDestroy, or the notification center keeps a
        // reference to the destroyed fragment and keeps calling onNotification.
        NotificationCenter.defaultCenter.addListener("MY_FAMILY_LEAVE_LIST", this);

    }

    /**
     * The bundle keys "id" and "family_id" must match the keys onCreate reads back.
     */
    public static FamilyLeaveListFragment getCourseDetail(String id, String family_id) {
        FamilyLeaveListFragment teacherCourseOrderDetailFragment = new FamilyLeaveListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("family_id", family_id);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof test lets other hosts attach without a cast failure; in that case
        // family_id comes only from the arguments.
        if (context instanceof MyFamilyActivity) {
            myFamilyActivity = (MyFamilyActivity) context;
            if (myFamilyActivity != null) {
                family_id = myFamilyActivity.getFamilyId();
            }
        }
    }


    @Override
    protected boolean showDivider() {
        return true;
    }

    @Override
    protected boolean getSortType() {
        return false;
    }

    /**
     * One span with VERTICAL orientation makes the staggered grid behave as a plain vertical list.
     */
    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected int getOrientation() {
        return StaggeredGridLayoutManager.VERTICAL;
    }

    @Override
    public void loadListData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Requests can finish after the fragment is gone, so the callback returns without
                // touching views once isDestroy is set.
                if (isDestroy) {
                    return;
                }
                // Hidden before the error check, so the loading indicator also clears when the
                // request fails.
                hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    // If the body cannot be parsed, the result is null and the current list data
                    // is left unchanged.
                    FamilyLeaveListBean familyLeaveListBean = JSONUtils.getObject(baseRestApi.responseData, FamilyLeaveListBean.class);
                    if (familyLeaveListBean != null) {
                        setListData(familyLeaveListBean.getData());
                    }
                }
            }
        });
        // kPage is the inherited page value, so the same method serves the first load, paging and
        // every reload triggered by reply, delete or notification.
        userModel.getFamilyIndexFeedBack(kPage);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // Every view type uses the same row layout; viewType is ignored.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_my_family_leave_item));

    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object data) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        final FamilyLeaveListBean.DataBean dataBean = (FamilyLeaveListBean.DataBean) data;
        TextView tv_line = (TextView) recycleviewViewHolder.findViewById(R.id.tv_line);
        // The separator is hidden only on the last row; for example, with 3 items position 2 is
        // invisible and positions 0 and 1 are visible. With a single item the visibility is not
        // set at all.
        if (_dataSource.size() > 1) {
            if (position == _dataSource.size() - 1) {
                tv_line.setVisibility(View.INVISIBLE);
            } else {
                tv_line.setVisibility(View.VISIBLE);
            }
        }

        recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        // TextUtils.isEmpty covers both null and "", so either case shows the "暂无回复" placeholder.
        if (TextUtils.isEmpty(dataBean.getRemark())) {
            recycleviewViewHolder.setText(R.id.tv_remark, "暂无回复");
        } else {
            recycleviewViewHolder.setText(R.id.tv_remark, dataBean.getRemark());
        }
        // The title is set only for "image", "video" and "audio"; for any other file_type this
        // bind leaves tv_title as it was.
        if ("image".equals(dataBean.getFile_type())) {
            recycleviewViewHolder.setText(R.id.tv_title, dataBean.getMember_nickname() + " 对照片进行了评论");
        } else if ("video".equals(dataBean.getFile_type())) {
            recycleviewViewHolder.setText(R.id.tv_title, dataBean.getMember_nickname() + " 对视频进行了评论");
        } else if ("audio".equals(dataBean.getFile_type())) {
            recycleviewViewHolder.setText(R.id.tv_title, dataBean.getMember_nickname() + " 对音频进行了评论");
        }
        final ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        // getFile() is the thumbnail URL, and the same URL is passed as "cover" to the video and
        // audio screens.
        GlideImageLoader.create(image).loadRoundImage(dataBean.getFile(), R.mipmap.default_fill);
        final ImageView imageView = (ImageView) recycleviewViewHolder.findViewById(R.id.img_select);
        // The menu icon itself is the anchor from which setPopupWindow positions the reply/delete
        // popup.
        recycleviewViewHolder.setOnClickListener(R.id.img_select, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPopupWindow(imageView, dataBean);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video and audio get different extras: the video player receives the entry's file
                // id as "id", while the audio screen receives this fragment's id as "id" plus the
                // file id separately as "file_id" and the entry's time_str.
                if ("image".equals(dataBean.getFile_type())) {
                    // 图片预览
                    showDialog(mContext, dataBean);
                } else if ("video".equals(dataBean.getFile_type())) {
                    // 视频
                    Bundle bundle = new Bundle();
                    bundle.putString("url", dataBean.getMedia_path());
                    bundle.putString("cover", dataBean.getFile());
                    bundle.putString("id", dataBean.getFile_id());
                    bundle.putString("family_id", family_id);
                    readyGo(VideoPlayFamilyActivity.class, bundle);
                } else if ("audio".equals(dataBean.getFile_type())) {
                    // 音频
                    Bundle bundle = new Bundle();
                    bundle.putString("url", dataBean.getMedia_path());
                    bundle.putString("cover", dataBean.getFile());
                    bundle.putString("id", id);
                    bundle.putString("family_id", family_id);
                    bundle.putString("file_id", dataBean.getFile_id());
                    bundle.putString("time_str", dataBean.getTime_str());
                    readyGo(SeePersonalAudioDetailsActivity.class, bundle);
                }
            }
        });
    }


    // ---------------------------------图片预览  展示图片处理方式------------------
    public void showDialog(Context context, final FamilyLeaveListBean.DataBean dataBean) {
        // Inflated with a null parent because the AlertDialog supplies the window the view is
        // placed in.
        View view = LayoutInflater.from(context).inflate(R.layout.photo_dialog, null);
        final AlertDialog alertDialog = DialogHelper.getViewDialog(context, view);
        PhotoView imageView;
        SubsamplingScaleImageView longImg;

        imageView = (PhotoView) view.findViewById(R.id.img_photo);
        longImg = (SubsamplingScaleImageView) view.findViewById(R.id.longImg);
        view.findViewById(R.id.add_seats);
        final TextView tv_comments = (TextView) view.findViewById(R.id.tv_comments);
        tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogInput.showInputDialog(mContext, "评论照片", "请输入评论内容", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        //操作新增
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    ToastManager.manager.show("评论成功");
                                    // Instead of reloading directly, a notification is posted;
                                    // onNotification in this fragment receives it and calls
                                    // loadListData.
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_LEAVE_LIST");
                                }
                            }
                        });
                        // The comment goes to the photo's file id, not to the entry id that reply
                        // and delete use.
                        userModel.getFamilyIndexCreateFeedBack(family_id, dataBean.getFile_id(), data);
                    }
                });
            }
        });
        ImageView ll_comments = (ImageView) view.findViewById(R.id.ll_comments);
        // Runs asynchronously; the icon switches to the "commented" image only if the photo
        // already has comments, otherwise the layout's default stays.
        getComments(ll_comments, dataBean.getFile_id());
        view.findViewById(R.id.ll_comments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the comment icon opens the full comment thread for this photo.
                changeIcon(dataBean.getFile_id());
            }
        });
        SimpleTarget target;
        // Glide decodes the bitmap to the 480×800 target size, and onResourceReady then decides,
        // from the decoded width and height, which of the two views shows it; exactly one of them
        // is visible afterwards.
        Glide.with(this).asBitmap().load(dataBean.getFile()).into(target = new SimpleTarget<Bitmap>(480, 800) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                boolean isLongImg = NewPicturePreviewActivity.isLongImg(resource.getWidth(), resource.getHeight());

                imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                longImg.setVisibility(isLongImg ? View.VISIBLE : View.GONE);

                if (isLongImg) {
                    displayLongPic(resource, longImg);
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
        // Only the regular PhotoView dismisses on tap; the long-image view has no click listener,
        // so a long image leaves the dialog open.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // Called after show() so the window exists; the width is the full screen width, since
        // multiplying by 1/1 leaves it unchanged.
        DialogHelper.setDialogWindowAttr(alertDialog, context, DeviceUtils.getScreenWidth(context) * 1 / 1);
    }

    /**
     * 跳到评论弹框中
     */
    private void changeIcon(String file_id) {
        // Using getChildFragmentManager ties the comments dialog to this fragment's lifecycle
        // instead of the activity's.
        PhotoCommentsDialogFragment dialogFragment = new PhotoCommentsDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", file_id);
        bundle.putString("family_id", family_id);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getChildFragmentManager(), "show");
    }

    /**
     * 是否含有评论
     */
    private void getComments(final ImageView ll_comments, String file_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    PhotoCommentsDialogBean bean = JSONUtils.getObject(baseRestApi.responseData, PhotoCommentsDialogBean.class);
                    // A missing body or missing list returns early and keeps the default icon; an
                    // empty list does the same through the size check below.
                    if (bean == null || bean.getData() == null) {
                        return;
                    }
                    if (bean.getData().size() > 0) {
                        ll_comments.setImageResource(R.mipmap.commented);
                    }
                }
            }
        });
        // Requests page 0 of comments for the given file; only whether any exist is used here.
        userModel.getFamilyIndexFeedBack(0, file_id);
    }


    /**
     * Sets up the subsampling view for tall images: quick-scale, pinch zoom and panning are on,
     * and the minimum scale is center-crop.
     */
    private void displayLongPic(Bitmap bmp, SubsamplingScaleImageView longImg) {
        longImg.setQuickScaleEnabled(true);
        longImg.setZoomEnabled(true);
        longImg.setPanEnabled(true);
        longImg.setDoubleTapZoomDuration(100);
        longImg.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        longImg.setDoubleTapZoomDpi(SubsamplingScaleImageView.ZOOM_FOCUS_CENTER);
        // The cached bitmap is shown with an initial state centred on point (0, 0) with no
        // rotation.
        longImg.setImage(ImageSource.cachedBitmap(bmp), new ImageViewState(0, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
    }

    //---------------------------------图片预览  展示图片处理方式------------------

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in onCreate, so no further notifications reach this
        // instance.
        NotificationCenter.defaultCenter.removeListener(this);

    }

    /**
     * 弹框
     */
    private void setPopupWindow(View test, final FamilyLeaveListBean.DataBean dataBean) {
        // A new content view and popup are built on every tap.
        final View view = inflateContentView(R.layout.popup_window_bj);
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        // The shared popup layout's edit entry is relabelled as "回复" (reply) for this screen.
        tv_editor.setText("回复");
        view.findViewById(R.id.tv_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed first so it does not stay on screen above the input
                // dialog.
                if (popupWindowTime != null) {
                    popupWindowTime.dismiss();
                }
                DialogInput.showInputDialog(mContext, "回复", "请输入回复内容", 96, new CheckPopuEngin.OnClickListener() {
                    @Override
                    public void onDataListener(String data, int index) {
                        showLoading();
                        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi baseRestApi) {
                                if (isDestroy) {
                                    return;
                                }
                                hideLoading();
                                if (ApiHelper.filterError(baseRestApi)) {
                                    ToastManager.manager.show("回复成功");
                                    // A successful reply reloads the list directly rather than
                                    // through the notification center.
                                    loadListData();
                                }
                            }
                        });
                        // Replies and deletes target the comment entry's own id, not its file id.
                        userModel.getFamilyIndexReplyFeedBack(dataBean.getId(), data);
                    }
                });
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindowTime != null) {
                    popupWindowTime.dismiss();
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
                            ToastManager.manager.show("删除成功");
                            loadListData();
                        }
                    }
                });
                userModel.getFamilyIndexDelFeedBack(dataBean.getId());
            }
        });

        // The last argument makes the popup focusable, which together with the background set
        // below lets a tap outside dismiss it.
        popupWindowTime = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // A background drawable is set (here transparent) because older platform versions only
        // dismiss a PopupWindow on an outside touch when it has one.
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // calculatePopWindowPos gives the on-screen position derived from the anchor and the
        // content view; x is then shifted 40 px left, so for example an x of 300 becomes 260.
        int[] location = PopupWindowUtil.calculatePopWindowPos(test, view);
        int px = 40;
        location[0] -= px;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, location[0], location[1]);
        // These attributes change after showAtLocation, so update() is called to apply them to the
        // window already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }
    @Override
    public boolean onNotification(Notification notification) {
        // Only the key posted after a new photo comment reloads the list; any other key is
        // ignored.
        if (notification.key.equals("MY_FAMILY_LEAVE_LIST")) {
            loadListData();
        }
        return false;
    }
}
