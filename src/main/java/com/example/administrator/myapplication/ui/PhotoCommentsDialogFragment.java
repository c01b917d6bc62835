/*
 * Shows a bottom-sheet dialog listing the comments for the item named by the "id" argument, and
 * lets the user post, reply to, praise and delete comments. onCreate reads the arguments,
 * onCreateView finds the views and wires their clicks, and onViewCreated installs a layout manager
 * and starts the first load through setData. setData fetches the list through UserModel and hands
 * it to a new ItemAdapter. Each write action (post, reply, praise, delete) uses its own UserModel
 * callback that, on success, shows a toast and calls setData again to reload the list. The
 * isDestroy flag, set in onDestroy, makes every callback ignore responses that arrive after the
 * fragment is gone.
 */
package com.example.administrator.myapplication.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.widget.PopupWindowCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.myapplication.ApiHelper;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.PhotoCommentsDialogBean;
import com.example.administrator.myapplication.model.UserModel;
import com.google.gson.internal.LinkedTreeMap;

import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.notification.NotificationCenter;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import org.droidparts.annotation.inject.InjectView;
import org.json.JSONObject;

/**
 * Acts as the click listener for the add button and both tabs; onClick dispatches on the clicked
 * view's id.
 */
public class PhotoCommentsDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener{

    /**
     * Input popup built by showPopupWindow; it is replaced on each call and handed to the
     * IPopupWindowCall so the callback can dismiss it.
     */
    private PopupWindow mPopWindow;

    /**
     * Root of the inflated sheet layout; it is also the anchor showPopupWindow uses to place the
     * input popup at the bottom, and its parent gets a transparent background in
     * onActivityCreated.
     */
    private View view;
    /**
     * Read from the "id" argument and sent as the item key when loading and when posting a new
     * comment.
     */
    private String id;
    private String type;
    /**
     * Used only as the first argument when posting a new comment from the add button.
     */
    private String family_id;
    private RefreshRecyclerView recyclerview;

    private RelativeLayout add_seats;
    private PhotoCommentsDialogBean bean;
    /**
     * Selected tab, either "new" or "hot"; onClick uses it to ignore taps on the tab that is
     * already selected, and every reload passes it to setData.
     */
    private String flagType = "new";
    @InjectView(click = true, id = R.id.ll_new)
    private LinearLayout ll_new;
    @InjectView(click = true, id = R.id.ll_hot)
    private LinearLayout ll_hot;

    @InjectView(id = R.id.tv_new)
    private TextView tv_new;
    @InjectView(id = R.id.tv_new_line)
    private TextView tv_new_line;
    @InjectView(id = R.id.tv_hot)
    private TextView tv_hot;
    @InjectView(id = R.id.tv_hot_line)
    private TextView tv_hot_line;

    BottomSheetBehavior mBottomSheetBehavior;

    /**
     * Created in onViewCreated; the tab handlers show it and the load callback in setData hides
     * it.
     */
    private LoadingHandler _loadingHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, id, type and family_id stay null and are passed to the requests as
        // null.
        if (getArguments()!= null){
            id =getArguments().getString("id");
            type = getArguments().getString("type");
            family_id = getArguments().getString("family_id");

        }

        // setStyle has to run before the dialog is created, so the BottomScheme theme is applied
        // here in onCreate.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomScheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.photo_popupwindow_comments, container);
        // Fixes the sheet at half the screen height; for example, a 1920-pixel screen gives 1920 /
        // 2 * 1 = 960 pixels, and integer division rounds odd heights down.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenHeight(getActivity()) / 2 * 1));
        recyclerview = view.findViewById(R.id.recyclerview);
        add_seats = view.findViewById(R.id.add_seats);
        add_seats.setOnClickListener(this);
        // The annotated tab fields are looked up here, since nothing injects them in this
        // fragment. setTitleColor recolours these views.
        tv_new = view.findViewById(R.id.tv_new);
        // Relabels the first tab at run time, replacing whatever text the layout gives it.
        tv_new.setText("留言");
        tv_new_line = view.findViewById(R.id.tv_new_line);
        tv_hot = view.findViewById(R.id.tv_hot);
        tv_hot_line = view.findViewById(R.id.tv_hot_line);
        ll_new = view.findViewById(R.id.ll_new);
        ll_new.setOnClickListener(this);
        ll_hot = view.findViewById(R.id.ll_hot);
        ll_hot.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A RecyclerView lays out nothing without a layout manager, so it is set before setData
        // installs an adapter.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts the first load for the default "new" tab.
        setData(flagType);
        _loadingHandler = new LoadingHandler(getContext());

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // By now the dialog has placed view inside the sheet's container, so its parent exists;
        // clearing that parent's background lets the layout's own background show instead of the
        // container's.
        super.onActivityCreated(savedInstanceState);

        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Tapping outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        Window win = dialog.getWindow();
        win.getAttributes();
        // ADJUST_NOTHING keeps the sheet from resizing or shifting when the keyboard opens; text
        // entry happens in the separate popup from showPopupWindow, which sets its own
        // ADJUST_RESIZE.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;
    }


    /**
     * Requests the comment list with UserModel.getFamilyIndexFeedBack(0, id). On success it parses
     * the response into PhotoCommentsDialogBean and replaces the adapter. Each call builds a fresh
     * UserModel whose callback handles that one response.
     */
    private void setData(final String type) {
        final UserModel userModel =  new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                // Responses can arrive after onDestroy, and touching views then would act on a
                // dead fragment, so they are dropped.
                if (isDestroy)
                    return;

                _loadingHandler.hideLoading();

                // filterError decides whether the response is usable; on failure nothing changes
                // and the current list stays as it is.
                if (ApiHelper.filterError(restApi)) {

                    bean = JSONUtils.getObject(restApi.responseData, PhotoCommentsDialogBean.class);

                    // A missing body or data list leaves the old adapter in place instead of
                    // clearing the list.
                    if (bean == null || bean.getData() == null)
                        return;

                    setListData(bean.getData());

                }
            }
        });

        userModel.getFamilyIndexFeedBack(0 ,id );
    }

    /**
     * A new ItemAdapter is built on every load, so the list is rebuilt from the latest data rather
     * than patched.
     */
    private void setListData(ArrayList<PhotoCommentsDialogBean.DataBean> comment_result) {
        recyclerview.setAdapter(new ItemAdapter (comment_result));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the input popup; on submit, the comment is posted with family_id and id. On
            // success the list reloads and a MY_FAMILY_LEAVE_LIST notification is posted for any
            // observers of that name.
            case R.id.add_seats:
                showPopupWindow("说点儿你的意见...", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {

                        // The popup is dismissed before the request is sent, so the input closes
                        // even if the request later fails.
                        if (mPopWindow != null)
                            mPopWindow.dismiss();
                        final UserModel userModel =  new UserModel(new ICallback1<BaseRestApi>() {
                            @Override
                            public void callback(BaseRestApi restApi) {
                                if (isDestroy)
                                    return;

                                if (ApiHelper.filterError(restApi)) {
                                    ToastManager.manager.show("留言成功");
                                    setData(flagType);
                                    // 通知留言数量发生改变
                                    NotificationCenter.defaultCenter.postNotification("MY_FAMILY_LEAVE_LIST");
                                }
                            }
                        });
                        userModel.getFamilyIndexCreateFeedBack(family_id ,id, content);

                    }
                });
                break;
            // Tapping the tab that is already selected returns early, so no duplicate request is
            // made; otherwise flagType is switched, the loading indicator shown, the list reloaded
            // and the tab colours swapped.
            case R.id.ll_new:
                if (flagType.equals("new"))
                    return;
                flagType = "new";
                _loadingHandler.showLoading();
                setData(flagType);
                setTitleColor(true);
                break;
            // Mirror of the "new" tab case, for the "hot" tab.
            case R.id.ll_hot:
                if (flagType.equals("hot"))
                    return;
                flagType = "hot";
                setData(flagType);
                _loadingHandler.showLoading();
                setTitleColor(false);
                break;

        }

    }

    /**
     * true highlights the new tab (accent text and underline) and greys the hot one; false does
     * the reverse. All four views must already have been found in onCreateView.
     */
    private void setTitleColor(boolean flag){
        if(flag){
            tv_new.setTextColor(this.getResources().getColor(R.color.color_F25C62));
            tv_new_line.setBackgroundColor(this.getResources().getColor(R.color.color_F25C62));
            tv_hot.setTextColor(this.getResources().getColor(R.color.color_333333));
            tv_hot_line.setBackgroundColor(this.getResources().getColor(R.color.white));
        }else{
            tv_hot.setTextColor(this.getResources().getColor(R.color.color_F25C62));
            tv_hot_line.setBackgroundColor(this.getResources().getColor(R.color.color_F25C62));
            tv_new.setTextColor(this.getResources().getColor(R.color.color_333333));
            tv_new_line.setBackgroundColor(this.getResources().getColor(R.color.white));
        }

    }

    /**
     * Binds each DataBean to a fragment_audio_details_item row showing avatar, name, content, time
     * and an optional quoted reply target. The list is kept by reference, not copied.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<PhotoCommentsDialogBean.DataBean> list;

        ItemAdapter(@NonNull ArrayList<PhotoCommentsDialogBean.DataBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecycleviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_audio_details_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates RecycleviewViewHolder.
            final RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
            final PhotoCommentsDialogBean.DataBean dataBean = list.get(position);
            ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
            GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
            recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
            recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
            recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            recycleviewViewHolder.setVisible(R.id.tv_praises, false);

            LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);
            // Gson turns a JSON object in an untyped field into a LinkedTreeMap. This check
            // therefore separates a comment that replies to another (an object) from one whose
            // to_comment is missing or some other JSON value. Only the object case shows the
            // "@nickname ：content" line.
            if (dataBean.getTo_comment() instanceof LinkedTreeMap){
                ll_to_comments.setVisibility(View.VISIBLE);
                LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
                recycleviewViewHolder.setText(R.id.tv_to_comment_name,"@"+da.get("member_nickname"));
                recycleviewViewHolder.setText(R.id.tv_to_comment," ："+da.get("content"));
            }else {
                // Rows are recycled, so the reply line has to be hidden explicitly, or a previous
                // row's quote would stay visible.
                ll_to_comments.setVisibility(View.GONE);
            }

            recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A member id of "0" opens no profile; any other id starts
                    // OtherHomePageActivity with that id as "id". getMember_id must not be null
                    // here.
                    if (!dataBean.getMember_id().equals("0")){
                        Intent intent = new Intent(getContext(), OtherHomePageActivity.class);
                        intent.putExtra("id", dataBean.getMember_id());
                        startActivity(intent);
                    }

                }
            });

            // Replying opens the same input popup, and the submitted text goes to
            // getFamilyIndexReplyFeedBack with this row's comment id.
            recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupWindow("说点儿你的意见...", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {

                            if (mPopWindow != null)
                                mPopWindow.dismiss();

                            getFamilyIndexReplyFeedBack("person", id, dataBean.getId(), content);

                        }
                    });
                }
            });


            recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    praiseComment(dataBean.getId());
                }
            });
            recycleviewViewHolder.findViewById(R.id.tv_praises);
            final TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);
            // Opens the small delete popup for this row's comment, anchored to the tv_select view.
            recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPopupWindow(tv_select,dataBean);

                }
            });
        }

        @Override
        public int getItemCount() {
            // list must be non-null, as the constructor's annotation requires.
            return list.size();
        }
    }
    /**
     * 评论删除的popupWindow
     * */
    private PopupWindow popupWindowTime;
    /**
     * Builds a focusable, wrap-content popup from popup_window_bj with only its delete action
     * visible, and shows it below the anchor. Delete dismisses the popup and sends the comment id
     * to getFamilyIndexDelFeedBack. On success it toasts the server's msg and reloads the list.
     */
    private void setPopupWindow(View test, final PhotoCommentsDialogBean.DataBean dataBean){
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        TextView tv_editor = view.findViewById(R.id.tv_editor);
        // The editor entry and its divider are hidden, leaving delete as the only action.
        tv_editor.setVisibility(View.GONE);

        View iv_line = view.findViewById(R.id.iv_line);
        iv_line.setVisibility(View.GONE);

        TextView tv_delete = view.findViewById(R.id.tv_delete);
        tv_delete.setText("删除");
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(popupWindowTime != null){
                    popupWindowTime.dismiss();
                }
                final UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                    @Override
                    public void callback(BaseRestApi restApi) {
                        if (isDestroy)
                            return;

                        if (ApiHelper.filterError(restApi)) {
                            ToastManager.manager.show(restApi.msg);
                            setData(flagType);
                        }
                    }
                });

                userModel.getFamilyIndexDelFeedBack( dataBean.getId());
            }
        });

        // A background drawable is set so that a touch outside the popup can dismiss it.
        popupWindowTime.setBackgroundDrawable(this.getResources().getDrawable(R.color.transparent_00000000));
        int[] mPopupWindowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        //设置pop
        mPopupWindowPos[0] = mPopupWindowPos[0] - 40;
        PopupWindowCompat.showAsDropDown(popupWindowTime, test,-200, 0, Gravity.START);

        popupWindowTime.showAsDropDown(test);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);

        // With clipping off, the popup may extend past the screen edges.
        popupWindowTime.setClippingEnabled(false);
        // update() applies the settings changed after the popup was already shown.
        popupWindowTime.update();
    }

    /**
     * 给评论点赞
     * */
    private void praiseComment(String comment_id){
        // Sends the praise through UserModel.praiseComment; on success the response's msg is
        // toasted and the list reloaded to reflect the change.
        final UserModel userModel =  new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy)
                    return;

                if (ApiHelper.filterError(restApi)) {
                    JSONObject jsonObject = restApi.responseData;
                    String msg = jsonObject.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    /**
     * 普通回复
     * */
    private void dynamicIdexCreateComment(String type ,String dynamic_id, String comment_id, String content){
        final UserModel userModel =  new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy)
                    return;

                if (ApiHelper.filterError(restApi)) {
                    JSONObject jsonObject = restApi.responseData;
                    String msg = jsonObject.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);

                }
            }
        });
        // Uses the same create request as the add button, with dynamic_id and comment_id as its
        // first two arguments.
        userModel.getFamilyIndexCreateFeedBack(dynamic_id, comment_id, content);
    }

    /**
     * 评论回复
     * */
    private void getFamilyIndexReplyFeedBack(String type ,String dynamic_id, String comment_id, String content){
        // Only comment_id and content reach the request; on success the server's msg is toasted
        // and the list reloaded.
        final UserModel userModel =  new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi restApi) {
                if (isDestroy)
                    return;

                if (ApiHelper.filterError(restApi)) {
                    JSONObject jsonObject = restApi.responseData;
                    String msg = jsonObject.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);

                }
            }
        });
        userModel.getFamilyIndexReplyFeedBack(comment_id, content);


    }

    /**
     * Set once in onDestroy and never cleared; every network callback in this class checks it
     * first.
     */
    public boolean isDestroy;
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;

    }


    /**
     * Inflates with no parent, so the resource's root layout params are not applied; the
     * PopupWindow size arguments decide the size instead. The fragment must be attached so that
     * getActivity() is non-null.
     */
    protected View inflateContentView(@LayoutRes int resId) {
        return getActivity().getLayoutInflater().inflate(resId, null, false);
    }

    /**
     * Shows a full-width input popup at the bottom of view. The send key, an Enter key-down and
     * the tv_comment_fb button each reject blank input with a toast; otherwise they pass the
     * trimmed text and the popup to windowCall.
     */
    public void showPopupWindow(final String content, final BaseFragment.IPopupWindowCall windowCall) {
        View mPopView = inflateContentView(R.layout.layout_seats_comments);
        mPopWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(mPopView);

        // ADJUST_RESIZE lets this popup move above the keyboard, unlike the dialog's
        // ADJUST_NOTHING.
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        final ClearableEditText editText = (ClearableEditText) mPopView.findViewById(R.id.et_comments);
        TextView tv_fb = (TextView) mPopView.findViewById(R.id.tv_comment_fb) ;
        editText.setHint("");
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断是否是发送键或回车键按下
                if ((actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
                    // For Enter, only the key-down passes the check above, so the key-up that
                    // follows does not submit a second time. Blank or whitespace-only text shows a
                    // toast and still consumes the action.
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        ToastManager.manager.show("评论内容不能为空");
                        return true;
                    }
                    // The popup is handed over rather than dismissed here, so closing it is up to
                    // windowCall.
                    if (windowCall != null)
                        windowCall.click(editText.getText().toString().trim(), mPopWindow);

                    return true;
                }
                // Other editor actions return false so the editor handles them normally.
                return false;
            }
        });

        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same blank check as the keyboard path, so both ways of sending
                // behave alike.
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastManager.manager.show("评论内容不能为空");
                    return ;
                }
                if (windowCall != null)
                    windowCall.click(editText.getText().toString().trim(), mPopWindow);
            }
        });
        mPopWindow.setFocusable(true);
        // Shown at the bottom edge of view's window; view must already be attached, so this works
        // only after onCreateView.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);


    }
}
