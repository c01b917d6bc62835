/*
 * Shows a vertical, refreshable list of comments for the item whose id arrives in the fragment
 * arguments, loaded through UserModel.dynamicIndexDetail sorted "new" or "hot". Each row shows
 * avatar, nickname, text, praise count and, when present, the comment it answers. Tapping a row
 * opens a bottom input popup whose submission posts a reply. Tapping the praise count sends a
 * like. Both actions reload the whole list through setData on success, as does an
 * "audio_details_list" notification, which the fragment listens for from onCreate until onDestroy.
 */
package com.example.administrator.myapplication.ui.myrelease;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AudioDetailsBean;
import com.example.administrator.myapplication.bean.NeighborBean;
import com.example.administrator.myapplication.model.UserModel;
import com.google.gson.internal.LinkedTreeMap;

import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.base.fragment.BaseRefreshFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.notification.NotificationListener;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.decoration.GridDecoration;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

/**
 * Rows are AudioDetailsBean.CommentResultBean items; the base class owns the adapter, the data
 * source, kPage and refresh state, and calls back into loadListData, getViewHolder and
 * BindViewHolder.
 */
public class PersonalVideoDetailsListFragment extends BaseRefreshFragment<AudioDetailsBean.CommentResultBean> implements NotificationListener {
    /**
     * Used both as the query id for loading and as the dynamic_id sent with every reply.
     */
    private String id;
    /**
     * Rebuilt on every showPopupWindow call, and handed to the send callback so it can dismiss the
     * popup.
     */
    private PopupWindow mPopWindow;
    /**
     * 0 最新 其他 最热
     */
    private String type;
    private ArrayList<NeighborBean> orderList = new ArrayList<>();
    /**
     * Holds the last parsed response; it becomes null when parsing fails.
     */
    private AudioDetailsBean bean;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.addItemDecoration(new GridDecoration(2, 1));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, id and type stay null, and a null type falls through to the "hot"
        // sort in setData.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
        // Paired with removeListener in onDestroy so the center stops calling this fragment after
        // it is gone.
        NotificationCenter.defaultCenter.addListener("audio_details_list", this);
    }

    /**
     * Keeps id and type in the arguments Bundle, so onCreate can read them back when the system
     * recreates the fragment.
     */
    public static PersonalVideoDetailsListFragment getCourseDetail(String id, String type) {
        PersonalVideoDetailsListFragment teacherCourseOrderDetailFragment = new PersonalVideoDetailsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("type", type);
        teacherCourseOrderDetailFragment.setArguments(bundle);
        return teacherCourseOrderDetailFragment;
    }

    @Override
    public void loadListData() {
        // The same setData request is also issued after a praise, after a reply and on
        // notification.
        setData();
    }

    private void setData() {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                // The response can arrive after the fragment is destroyed, so it is dropped before
                // any view or list is touched.
                if (isDestroy) {
                    return;
                }
                hideLoading();
                if (ApiHelper.filterError(data)) {
                    bean = JSONUtils.getObject(data.responseData, AudioDetailsBean.class);
                    // A missing body or comment list is split into two cases for setListData: an
                    // empty list when rows are already shown, null when the list has none.
                    if (bean == null || bean.getComment_result() == null) {
                        if (_dataSource.size() > 0) {
                            setListData(new ArrayList<>());
                        } else {
                            setListData(null);
                        }
                        return;
                    }
                    setListData(bean.getComment_result());
                } else {
                    if (_dataSource.size() > 0) {
                        // On a failed request with rows already shown, kPage is stepped back by
                        // one, so a failed page does not advance the counter. For example, a
                        // failure while on page 3 leaves kPage at 2.
                        kPage = kPage - 1;
                        setListData(new ArrayList<>());
                    } else {
                        setListData(null);
                    }
                }
            }
        });
        // A type of "0" requests the "new" sort; any other value, including null, requests "hot".
        if ("0".equals(type)) {
            userModel.dynamicIndexDetail(id, "new");
        } else {
            userModel.dynamicIndexDetail(id, "hot");
        }
    }

    @Override
    protected int getSpanCount() {
        return 1;
    }

    @Override
    protected int getOrientation() {
        return RecyclerView.VERTICAL;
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
        // Every row type inflates the same layout.
        return new RecycleviewViewHolder(inflateContentView(R.layout.fragment_audio_details_item));
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int viewType, int position, Object item) {
        RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
        AudioDetailsBean.CommentResultBean dataBean = (AudioDetailsBean.CommentResultBean) item;
        ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
        GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
        recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
        //评论内容
        recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
        //评论点赞数
        recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
        //设置二级回复评论
        LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);
        // to_comment is untyped. Gson builds a LinkedTreeMap for a JSON object, so only an object
        // shows the reply block, and its fields are read by key.
        if (dataBean.getTo_comment() instanceof LinkedTreeMap) {
            ll_to_comments.setVisibility(View.VISIBLE);
            LinkedTreeMap toComment = (LinkedTreeMap) dataBean.getTo_comment();
            //二级回复评论昵称
            recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + toComment.get("member_nickname"));
            //二级回复评论内容
            recycleviewViewHolder.setText(R.id.tv_to_comment, " ：" + toComment.get("content"));
        } else {
            // Holders are recycled, so the block must be hidden explicitly or a previous row's
            // reply would stay visible.
            ll_to_comments.setVisibility(View.GONE);
        }
        //评论点击事件
        recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty hint keeps the layout's default hint.
                showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        // Sends "person" as the type, the fragment's id as the dynamic, and this
                        // row's comment id as the parent being answered.
                        dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                    }
                });

            }
        });
        //点赞点击事件
        recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseComment(dataBean.getId());
            }
        });
    }

    /**
     * 底部popuwindow
     */
    @Override
    public void showPopupWindow(String hintTxt, final BaseFragment.IPopupWindowCall windowCall) {
        View contentView = inflateContentView(R.layout.layout_seats_comments);
        // Focusable so the edit text receives keyboard input. A new popup and view are built on
        // each call.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        //解决软键盘挡住popupWindow
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //打开键盘
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final ClearableEditText editText = (ClearableEditText) contentView.findViewById(R.id.et_comments);
        if (!TextUtils.isEmpty(hintTxt)) {
            editText.setHint(hintTxt);
        }
        //软键盘监听回车键
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the IME Send action, or a hardware Enter key. IME actions may arrive
                // with a null KeyEvent.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Enter delivers both a down and an up event. Acting only on down, or on a
                    // null event, gives one submission per press.
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Text is trimmed first. Blank input shows a toast and leaves the popup
                        // open, but still consumes the event.
                        if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                            if (windowCall != null) {
                                windowCall.click(editText.getText().toString().trim(), mPopWindow);
                            }
                        } else {
                            ToastManager.manager.show("评论内容不能为空");
                        }
                        return true;
                    }
                }
                // Other actions are not consumed, so the default editor handling runs.
                return false;
            }
        });
        mPopWindow.setFocusable(true);
        //在底部显示
        mPopWindow.showAtLocation(_rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 点赞
     */
    private void praiseComment(String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(data)) {
                    String msg = data.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // Only when filterError passes is the server message shown and the list
                    // reloaded, which refreshes the praise counts.
                    setData();
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment from every notification key it listens to on the default
        // center.
        NotificationCenter.defaultCenter.removeListener(this);
    }

    /**
     * 参加互动
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi data) {
                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(data)) {
                    String msg = data.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    // Reloads the list so the new reply appears.
                    setData();
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public boolean onNotification(Notification notification) {
        if (notification.key.equals("audio_details_list")) {
            setData();
        }
        // Returns false whether or not the key matched.
        return false;
    }
}
