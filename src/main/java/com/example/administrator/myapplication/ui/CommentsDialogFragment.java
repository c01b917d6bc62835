/*
 * Shows a bottom-sheet dialog listing the comments on one item, identified by the "id" argument,
 * with "new" and "hot" sort tabs. setData asks UserModel.dynamicIndexDetail for the list in the
 * current sort order; its callback parses an AudioDetailsBean and hands comment_result to
 * setListData, which installs an ItemAdapter and switches the status view between content and
 * empty. Each row can open a reply input (showPopupWindow), toggle a like, open the author's home
 * page, or open an action popup (setPopupWindow) offering delete for the user's own comments and
 * reply or report for other comments. Posting or deleting a comment reloads the list with the
 * current flagType, and every request callback checks isDestroy before touching views.
 */
package com.example.administrator.myapplication.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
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
import com.example.administrator.myapplication.AppContext;
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AudioDetailsBean;
import com.example.administrator.myapplication.bean.UserInfo;
import com.example.administrator.myapplication.model.UserModel;
import com.example.administrator.myapplication.util.DisplayUtil;
import com.example.administrator.myapplication.util.ScreenUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.luck.picture.lib.rxbus2.RxBus;

import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.base.fragment.BaseBottomDialogFragment;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;
import foundation.widget.staus.StatusView;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.droidparts.annotation.inject.InjectView;

/**
 * Takes its bottom-sheet look from R.style.BottomScheme, set in onCreate, and acts as the click
 * listener for the add-comment bar and the two sort tabs.
 */
public class CommentsDialogFragment extends BaseBottomDialogFragment implements View.OnClickListener {

    /**
     * Item id from the "id" argument; it is sent as the dynamic id both when loading the list and
     * when posting a comment or reply.
     */
    private String id;

    private MagicIndicator magicIndicator;


    @InjectView(id = R.id.tv_new)
    private TextView tv_new;
    @InjectView(id = R.id.tv_hot)
    private TextView tv_hot;
    @InjectView(id = R.id.tv_new_line)
    private TextView tv_new_line;
    @InjectView(id = R.id.tv_hot_line)
    private TextView tv_hot_line;

    @InjectView(id = R.id.ll_new, click = true)
    private LinearLayout ll_new;
    @InjectView(id = R.id.ll_hot, click = true)
    private LinearLayout ll_hot;

    private ViewPager mViewPager;
    private RelativeLayout add_seats;
    private View view;

    BottomSheetBehavior mBottomSheetBehavior;

    private RefreshRecyclerView recyclerview;
    private StatusView multiplestatusview;
    /**
     * Set in onDestroy; each request callback returns at once when it is true, so a response
     * arriving after the fragment is gone never touches its views or resources.
     */
    public boolean isDestroy;
    /**
     * Current sort key, "new" or "hot"; it starts as "new", so the first load fetches the newest
     * comments and clicking the "new" tab does nothing until "hot" has been chosen.
     */
    private String flagType = "new";
    private String type;
    private AudioDetailsBean bean;
    /**
     * Shown when the sort tab changes; setData's callback hides it on every response that arrives
     * before destruction.
     */
    private LoadingHandler _loadingHandler;

    public CommentsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no arguments were given, id and type stay null and the request goes out with a null
        // id.
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomScheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popupwindow_comments, container);
        // Fixes the sheet height at two thirds of the screen, dividing before multiplying: a 1920
        // px screen gives 1920 / 3 = 640, then 640 * 2 = 1280 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenHeight(getActivity()) / 3 * 2));
        recyclerview = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        multiplestatusview = (StatusView) view.findViewById(R.id.multiplestatusview);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        add_seats = (RelativeLayout) view.findViewById(R.id.add_seats);
        // The add bar and both tabs are routed to this fragment's onClick, which dispatches on the
        // view id.
        add_seats.setOnClickListener(this);
        ll_new = (LinearLayout) view.findViewById(R.id.ll_new);
        ll_new.setOnClickListener(this);
        ll_hot = (LinearLayout) view.findViewById(R.id.ll_hot);
        ll_hot.setOnClickListener(this);

        tv_new = (TextView) view.findViewById(R.id.tv_new);
        tv_new_line = (TextView) view.findViewById(R.id.tv_new_line);

        tv_hot = (TextView) view.findViewById(R.id.tv_hot);
        tv_hot_line = (TextView) view.findViewById(R.id.tv_hot_line);


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager must be set before setListData attaches an adapter, so it comes ahead
        // of the first load.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        setData(flagType);
        _loadingHandler = new LoadingHandler(getContext());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super.onActivityCreated makes the inflated view the dialog's content, so
        // view.getParent() exists only after this call.
        super.onActivityCreated(savedInstanceState);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));//去除灰色

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(true); //设置点击外围解散
        Window win = dialog.getWindow();
        win.getAttributes();
        // ADJUST_NOTHING stops the sheet from resizing or moving when the keyboard opens; the
        // reply input popup sets its own ADJUST_RESIZE instead.
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        return dialog;
    }


    /**
     * Fetches the comments for id sorted by type ("new" or "hot") and passes them to setListData;
     * only ApiHelper.filterError decides whether a response counts as success.
     */
    private void setData(final String type) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) {
                    return;
                }
                _loadingHandler.hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    bean = JSONUtils.getObject(baseRestApi.responseData, AudioDetailsBean.class);
                    // A failed parse or a missing comment_result returns early, leaving the
                    // previous list and status view unchanged.
                    if (bean == null || bean.getComment_result() == null) {
                        return;
                    }
                    setListData(bean.getComment_result());
                }
            }
        });
        userModel.dynamicIndexDetail(id, type);
    }

    private void setListData(ArrayList<AudioDetailsBean.CommentResultBean> comment_result) {

        // Every load builds a new adapter, so a tab switch or reload rebuilds all rows from the
        // fresh list.
        recyclerview.setAdapter(new ItemAdapter(comment_result));
        View view2 = inflateContentView(R.layout.empty_view_search);
        TextView tv = view2.findViewById(R.id.txt_message);
        tv.setText("暂无相关评论");
        // A null or empty list shows the freshly inflated no-comments view; any other list shows
        // the content.
        if (comment_result == null || comment_result.size() == 0) {
            //暂无数据
            multiplestatusview.showEmpty(view2);
        } else {
            multiplestatusview.showContent();
        }

    }

    /**
     * Holds the list by reference; the like handler changes entries in place, so counts stay
     * correct when a row is rebound.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<AudioDetailsBean.CommentResultBean> list;

        ItemAdapter(ArrayList<AudioDetailsBean.CommentResultBean> result) {
            list = result;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecycleviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_audio_details_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
            // The listeners below capture this row's dataBean, and every bind attaches new ones,
            // so a recycled holder never acts on its previous comment.
            final AudioDetailsBean.CommentResultBean dataBean = list.get(position);
            ImageView image = recycleviewViewHolder.findViewById(R.id.image);
            GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
            recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
            recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
            recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
            recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            LinearLayout ll_to_comments = recycleviewViewHolder.findViewById(R.id.ll_to_comments);
            // Gson turns a JSON object in an Object-typed field into a LinkedTreeMap; only then is
            // the replied-to block shown with its "member_nickname" and "content", and any other
            // value, such as null, hides the block.
            if (dataBean.getTo_comment() instanceof LinkedTreeMap) {
                ll_to_comments.setVisibility(View.VISIBLE);
                LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
                recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + da.get("member_nickname"));
                recycleviewViewHolder.setText(R.id.tv_to_comment, " ：" + da.get("content"));
            } else {
                ll_to_comments.setVisibility(View.GONE);
            }

            // Reply to this comment: the input opens with a single-space hint and posts with this
            // comment's id as comment_id.
            recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindow(" ", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            //评论会重新请求数据刷新主页视频
                            dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                        }
                    });

                }
            });

            //赞和取消赞
            recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like toggle waits for the server; on success it flips is_praise and
                    // moves the count by one, so praises "5" with is_praise 1 becomes "4" with
                    // is_praise 0. Integer.parseInt requires praises to be a decimal string.
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            if (ApiHelper.filterError(baseRestApi)) {
                                int praise_num = Integer.parseInt(dataBean.getPraises());
                                TextView tv_praises = recycleviewViewHolder.findViewById(R.id.tv_praises);
                                if (dataBean.getIs_praise() == 1) {
                                    dataBean.setIs_praise(0);
                                    dataBean.setPraises(String.valueOf(praise_num - 1));
                                } else {
                                    dataBean.setIs_praise(1);
                                    dataBean.setPraises(String.valueOf(praise_num + 1));
                                }
                                recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
                                // is_praise 1 maps to icon_seats_like_yes_no and any other value
                                // to icon_seats_like_yes, matching the mapping used at bind time.
                                if (dataBean.getIs_praise() == 1) {
                                    tv_praises.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
                                } else {
                                    tv_praises.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
                                }
                            }
                        }
                    });
                    userModel.praiseComment(dataBean.getId());
                }
            });
            //点击头像进入其他的人的主页
            recycleviewViewHolder.setOnClickListener(R.id.image, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A member id of "0" opens nothing; any other id opens OtherHomePageActivity
                    // with that id. equals is called on the member id, so it must not be null.
                    if (!dataBean.getMember_id().equals("0")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dataBean.getMember_id());
                        readyGo(OtherHomePageActivity.class, bundle);
                    }
                }
            });

            // Sets the starting icon from is_praise with the same mapping as the toggle callback,
            // so a rebound row matches its state.
            TextView tv_praises = recycleviewViewHolder.findViewById(R.id.tv_praises);
            if (dataBean.getIs_praise() == 1) {
                tv_praises.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
            } else {
                tv_praises.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
            }
            //赞和评论按钮
            final TextView tv_comments = recycleviewViewHolder.findViewById(R.id.tv_comments);
            final View add_time = recycleviewViewHolder.findViewById(R.id.add_time);
            // Opens the action popup for this comment below the tv_comments view.
            recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(tv_comments, dataBean);
                }
            });

        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    /**
     * Kept in a field so the click handlers and the delayed runnable can dismiss the popup; every
     * setPopupWindow call replaces it.
     */
    private PopupWindow popupWindowTime;

    /*评论操作popupWindow*/
    private void setPopupWindow(View test, final AudioDetailsBean.CommentResultBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        // Built focusable; the touch interceptor returns false, so touches go on to the popup's
        // normal handling.
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;

            }
        });
        TextView tv_editor = view.findViewById(R.id.tv_editor);
        TextView tv_delete = view.findViewById(R.id.tv_delete);
        UserInfo userInfo = AppContext.getInstance().getAppPref().getUserInfo();
        // Compares the comment's member id with the logged-in user's id from AppContext
        // preferences: for the user's own comment, editing is hidden and tv_delete deletes; for
        // others, tv_editor replies and tv_delete reports.
        if (dataBean.getMember_id().equals(userInfo.getId())) {
            tv_editor.setVisibility(View.GONE);
            tv_delete.setText("删除");
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
                        @Override
                        public void callback(BaseRestApi baseRestApi) {
                            if (isDestroy) {
                                return;
                            }
                            if (ApiHelper.filterError(baseRestApi)) {
                                ToastManager.manager.show(baseRestApi.msg);
                                // After a delete succeeds, the server message is shown and the
                                // list reloads in the current sort.
                                setData(flagType);
                            }
                        }
                    });
                    userModel.delComments(dataBean.getId());
                }
            });

        } else {
            tv_editor.setText("评论");
            tv_delete.setText("举报");
            tv_editor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //评论
                    recyclerview.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popupWindowTime.dismiss();
                        }
                    }, 500);
                    showPopupWindow("", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            // Posts the reply with this comment's id as comment_id, the same as
                            // the row's reply button.
                            dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                        }
                    });


                }
            });
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindowTime.dismiss();
                    // Opens ReportActivity with the comment id under "dynamic_id" and type 1.
                    Intent intent = new Intent(getContext(), ReportActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("dynamic_id", dataBean.getId());
                    bundle.putInt("type", 1);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
        }

        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        int widht = ScreenUtils.getWidth(getActivity());
        int pop_width = (int) (widht - DisplayUtil.dpToPx(140));
        // Drops the popup 10 px below the anchor; the animation style and clipping are set after
        // showing, and update() applies them to the open window.
        popupWindowTime.showAsDropDown(test, 0, 10);
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_seats:
                //添加评论
                showPopupWindow(" ", new BaseFragment.IPopupWindowCall() {
                    @Override
                    public void click(String content, PopupWindow mPopWindow) {
                        if (mPopWindow != null) {
                            mPopWindow.dismiss();
                        }
                        dynamicIdexCreateComment("person", id, null, content);
                    }
                });

                break;
            case R.id.ll_new:
                //最新
                if (flagType.equals("new")) {
                    return;
                }
                flagType = "new";
                _loadingHandler.showLoading();
                setData(flagType);
                // true highlights the "new" tab; the "hot" branch passes false.
                setTitleColor(true);
                break;
            case R.id.ll_hot:
                //最热
                if (flagType.equals("hot")) {
                    return;
                }
                flagType = "hot";
                setData(flagType);
                _loadingHandler.showLoading();
                setTitleColor(false);
                break;
        }
    }

    /**
     * With flag true, the "new" text and underline turn colour F25C62 and the "hot" text turns
     * 333333 with a white underline; false applies the mirror image.
     */
    private void setTitleColor(boolean flag) {
        if (flag) {
            tv_new.setTextColor(getResources().getColor(R.color.color_F25C62));
            tv_new_line.setBackgroundColor(getResources().getColor(R.color.color_F25C62));
            tv_hot.setTextColor(getResources().getColor(R.color.color_333333));
            tv_hot_line.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            tv_hot.setTextColor(getResources().getColor(R.color.color_F25C62));
            tv_hot_line.setBackgroundColor(getResources().getColor(R.color.color_F25C62));
            tv_new.setTextColor(getResources().getColor(R.color.color_333333));
            tv_new_line.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }

    /**
     * Sends a like for comment_id and, on success, shows the server's msg and reloads the list in
     * the current sort.
     */
    private void praiseComment(String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    /*发表评论接口*/
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, final String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {

                if (isDestroy) {
                    return;
                }
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);
                    RxBus.getDefault().post("refresh_homepage");
                    RxBus.getDefault().post("refresh_video");
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy so that any request callback arriving later is ignored.
        isDestroy = true;
    }

    /**
     * Inflates with a null parent, so the XML root's layout params are not applied; the popups set
     * their size through the PopupWindow constructor instead.
     */
    protected View inflateContentView(int resId) {
        return getActivity().getLayoutInflater().inflate(resId, null, false);
    }

    /**
     * Current reply input popup; the listeners pass it to the caller's click callback, which
     * dismisses it before posting.
     */
    private PopupWindow mPopWindow;

    /**
     * Opens a bottom input popup whose hint is content; valid text goes to windowCall, which owns
     * dismissing and posting.
     */
    public void showPopupWindow(String content, final BaseFragment.IPopupWindowCall windowCall) {
        View contentView = inflateContentView(R.layout.layout_seats_comments);
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard's visibility as the input opens.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final ClearableEditText editText = contentView.findViewById(R.id.et_comments);
        TextView tv_fb = contentView.findViewById(R.id.tv_comment_fb);
        editText.setHint(content);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Accepts the IME send action or the Enter key; Enter arrives as a down and an up
                // event, and only the down event is handled, so a single press posts once.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 软键盘的发送键不带按键事件
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        // Blank or whitespace-only text shows a toast and consumes the event;
                        // otherwise the trimmed text is sent, so "  hi " posts "hi".
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            ToastManager.manager.show("评论内容不能为空");
                            return true;
                        }
                        if (windowCall != null) {
                            windowCall.click(editText.getText().toString().trim(), mPopWindow);
                        }
                        return true;
                    }
                }
                return false;
            }
        });

        // The send button applies the same trimmed, non-empty check as the keyboard action.
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    ToastManager.manager.show("评论内容不能为空");
                    return;
                }
                if (windowCall != null) {
                    windowCall.click(editText.getText().toString().trim(), mPopWindow);
                }
            }
        });

        //设置弹出窗体可获取焦点
        mPopWindow.setFocusable(true);
        // Shown at the bottom of the window that holds the fragment's root view.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
