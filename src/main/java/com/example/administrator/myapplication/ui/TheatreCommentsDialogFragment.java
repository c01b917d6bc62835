/*
 * Shows a bottom-sheet dialog that lists comments for the item whose id arrives in the fragment
 * arguments, with "new" and "hot" tabs. setData sends UserModel.indexMedio with the id and the
 * current flagType, and a successful reply replaces the list's adapter. Posting a top-level
 * comment, replying to a row, replying through a row's menu and praising all send a request whose
 * success callback shows the server's msg and reloads the current tab. Text entry goes through
 * showPopupWindow, which builds an input popup and passes the trimmed text and the popup to an
 * IPopupWindowCall. The isDestroy flag, set in onDestroy, makes every network callback return
 * without touching views.
 */
package com.example.administrator.myapplication.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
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
import com.example.administrator.myapplication.BaseRestApi;
import com.example.administrator.myapplication.R;
import com.example.administrator.myapplication.bean.AudioDetailsBean;
import com.example.administrator.myapplication.model.UserModel;
import com.google.gson.internal.LinkedTreeMap;

import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.callback.ICallback1;
import foundation.imageloder.GlideImageLoader;
import foundation.refreshlayout.RefreshRecyclerView;
import foundation.util.DeviceUtils;
import foundation.util.JSONUtils;
import foundation.util.PopupWindowUtil;
import foundation.widget.editext.ClearableEditText;
import foundation.widget.recyclerView.viewholder.RecycleviewViewHolder;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.droidparts.annotation.inject.InjectView;

public class TheatreCommentsDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    private RefreshRecyclerView recyclerview;

    private View view;
    private ViewPager mViewPager;
    private MagicIndicator magicIndicator;
    private RelativeLayout add_seats;
    /**
     * Besides these annotations, each of these views is also looked up in onCreateView, and the
     * two tab layouts get this fragment as click listener there.
     */
    @InjectView(click = true, id = R.id.ll_new)
    private LinearLayout ll_new;
    @InjectView(click = true, id = R.id.ll_hot)
    private LinearLayout ll_hot;
    @InjectView(id = R.id.tv_hot)
    private TextView tv_hot;
    @InjectView(id = R.id.tv_hot_line)
    private TextView tv_hot_line;
    @InjectView(id = R.id.tv_new)
    private TextView tv_new;
    @InjectView(id = R.id.tv_new_line)
    private TextView tv_new_line;
    private LoadingHandler _loadingHandler;
    /**
     * Set to true in onDestroy; every UserModel callback here checks it first.
     */
    public boolean isDestroy;

    private String id,type;
    /**
     * Either "new" or "hot". It is sent as the type of indexMedio, and tab clicks compare against
     * it so the active tab is not reloaded.
     */
    private String flagType = "new";
    /**
     * Holds the most recent successfully parsed response and is replaced on each load.
     */
    private AudioDetailsBean bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getString("id");
            type = getArguments().getString("type");
        }
        // STYLE_NORMAL with the BottomScheme theme, applied in onCreate before the dialog is
        // created.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomScheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.popupwindow_comments, container);
        // Integer division runs first, so the sheet is two thirds of the screen rounded down: a
        // height of 1000 gives 1000/3 = 333, then 666.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenHeight(getActivity()) / 3 * 2));
        recyclerview = (RefreshRecyclerView) view.findViewById(R.id.recyclerview);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        add_seats = (RelativeLayout) view.findViewById(R.id.add_seats);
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
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first request uses "new", the initial value of flagType.
        setData(flagType);
        _loadingHandler = new LoadingHandler(getContext());
    }

    BottomSheetBehavior mBottomSheetBehavior;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // After super, the sheet's parent container gets a transparent background so the inflated
        // layout's own background is what shows.
        super.onActivityCreated(savedInstanceState);
        ((View) view.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside closes the sheet, and with SOFT_INPUT_ADJUST_NOTHING the keyboard does not
        // resize the dialog window.
        dialog.setCanceledOnTouchOutside(true);
        final Window win = dialog.getWindow();
        final WindowManager.LayoutParams params = win.getAttributes();
        win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        return dialog;

    }

    private void setData(String type) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                // Loading is hidden before the error filter, so the spinner from a tab switch also
                // goes away when the request fails.
                _loadingHandler.hideLoading();
                if (ApiHelper.filterError(baseRestApi)) {
                    bean = JSONUtils.getObject(baseRestApi.responseData, AudioDetailsBean.class);
                    // A missing comment_result leaves the previous adapter in place.
                    if (bean == null || bean.getComment_result() == null) return;
                    setListData(bean.getComment_result());
                }
            }
        });
        userModel.indexMedio(id, type);
    }

    private void setListData(ArrayList<AudioDetailsBean.CommentResultBean> comment_result) {
        // Each successful load replaces the whole adapter rather than updating the old list.
        recyclerview.setAdapter(new ItemAdapter(comment_result));
    }

    private PopupWindow popupWindowTime;

    /**
     * Row menu anchored at the view test: the editor entry opens a reply input, and the delete
     * entry, relabelled here, opens ReportActivity for the row's comment.
     */
    private void setPopupWindow(View test, final AudioDetailsBean.CommentResultBean dataBean) {
        View view = inflateContentView(R.layout.popup_window_bj);
        popupWindowTime = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowTime.setTouchable(true);
        popupWindowTime.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        TextView tv_editor = (TextView) view.findViewById(R.id.tv_editor);
        tv_editor.setText("评论");
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        tv_delete.setText("举报");
        tv_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The menu closes 500 ms later, while the input popup opens right away.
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
                        // A reply from this menu is sent with type "person", the dialog's item id
                        // and the row's comment id.
                        dynamicIdexCreateComment("person", id, dataBean.getId(), content);
                    }
                });
            }
        });
        view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindowTime.dismiss();
                Intent intent = new Intent(getContext(), ReportActivity.class);
                Bundle bundle = new Bundle();
                // The comment id is passed under "dynamic_id" together with type 1.
                bundle.putString("dynamic_id", dataBean.getId());
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        popupWindowTime.setBackgroundDrawable(getResources().getDrawable(R.color.transparent_00000000));
        // Gets the position that PopupWindowUtil computes for the anchor, then moves it left by
        // xOff: an x of 500 becomes 460.
        int[] windowPos = PopupWindowUtil.calculatePopWindowPos(test, view);
        int xOff = 40; // 可以自己调整偏移
        windowPos[0] -= xOff;
        popupWindowTime.showAtLocation(test, Gravity.TOP | Gravity.START, windowPos[0], windowPos[1]);
        // Animation and clipping are set after showAtLocation, and update() then applies them to
        // the window already on screen.
        popupWindowTime.setAnimationStyle(R.style.PopupAnimation);
        popupWindowTime.setClippingEnabled(false);
        popupWindowTime.update();
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The add_seats bar posts a top-level comment: type "multimedia", the item id and a null
        // comment id.
        if (i == R.id.add_seats) {
            showPopupWindow("说点儿你的意见...", new BaseFragment.IPopupWindowCall() {
                @Override
                public void click(String content, PopupWindow mPopWindow) {
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    dynamicIdexCreateComment("multimedia", id, null, content);
                }
            });
        } else if (i == R.id.ll_hot) {
            // A second tap on the tab that is already active returns without a request or a
            // spinner.
            if (flagType.equals("hot")) return;
            flagType = "hot";
            setData(flagType);
            _loadingHandler.showLoading();
            setTitleColor(false);
        } else if (i == R.id.ll_new) {
            if (flagType.equals("new")) return;
            flagType = "new";
            _loadingHandler.showLoading();
            setData(flagType);
            setTitleColor(true);
        }
    }

    /**
     * true highlights the "new" tab text and underline and resets "hot" to grey and white, and
     * false does the reverse.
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
     * Sends the comment id, then on success shows the server's msg and reloads the current tab so
     * the praise count and icon refresh.
     */
    private void praiseComment(final String comment_id) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);
                }
            }
        });
        userModel.praiseComment(comment_id);
    }

    /**
     * Shared by the add_seats bar, row replies and the menu reply. On success it shows the
     * returned msg and reloads the comments of the current tab.
     */
    private void dynamicIdexCreateComment(String type, String dynamic_id, String comment_id, String content) {
        UserModel userModel = new UserModel(new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (isDestroy) return;
                if (ApiHelper.filterError(baseRestApi)) {
                    String msg = baseRestApi.responseData.optString("msg");
                    ToastManager.manager.show(msg);
                    setData(flagType);
                }
            }
        });
        userModel.dynamicIdexCreateComment(type, dynamic_id, comment_id, content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy = true;
    }

    private PopupWindow mPopWindow;

    /**
     * Inflating with a null parent gives a detached view for use as PopupWindow content; it
     * requires getActivity() to be non-null.
     */
    protected View inflateContentView(int resId) {
        return getActivity().getLayoutInflater().inflate(resId, null, false);
    }


    /**
     * Opens a full-width, focusable input popup at the bottom of the dialog's root view. A
     * non-empty content becomes the hint, and on submit the callback gets the trimmed text and
     * this popup so it can dismiss it.
     */
    public void showPopupWindow(String content, final BaseFragment.IPopupWindowCall windowCall) {
        final View contentView = inflateContentView(R.layout.layout_seats_comments);
        // Overwritten on every call, so the submit handler always passes the popup it built
        // itself.
        mPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopWindow.setContentView(contentView);

        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard's visibility as the popup opens.
        imm1.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        final ClearableEditText editText = (ClearableEditText) contentView.findViewById(R.id.et_comments);
        if (!TextUtils.isEmpty(content)) {
            editText.setHint(content);
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Only key-down passes for a hardware Enter, so the matching key-up returns false and
            // cannot submit twice; a null keyEvent, as with an IME send action, is accepted.
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 发送或回车时提交评论
                if ((actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
                    // Blank or whitespace-only text shows a toast and consumes the event, and the
                    // popup stays open.
                    if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                        ToastManager.manager.show("评论内容不能为空");
                        return true;
                    }
                    if (windowCall != null) {
                        windowCall.click(editText.getText().toString().trim(), mPopWindow);
                    }
                    return true;
                }
                return false;
            }
        });

        mPopWindow.setFocusable(true);
        // Anchored to the dialog's own root view and pinned to the bottom with no offset.
        mPopWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Binds a fixed comment list; setData builds a new instance for every successful load.
     */
    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private ArrayList<AudioDetailsBean.CommentResultBean> list;

        ItemAdapter(ArrayList<AudioDetailsBean.CommentResultBean> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecycleviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_audio_details_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RecycleviewViewHolder recycleviewViewHolder = (RecycleviewViewHolder) holder;
            final AudioDetailsBean.CommentResultBean dataBean = list.get(position);
            ImageView image = (ImageView) recycleviewViewHolder.findViewById(R.id.image);
            // The avatar is loaded as a circle through Glide.
            GlideImageLoader.create(image).loadCircleImage(dataBean.getMember_avatar());
            recycleviewViewHolder.setText(R.id.tv_name, dataBean.getMember_nickname());
            recycleviewViewHolder.setText(R.id.tv_content, dataBean.getContent());
            recycleviewViewHolder.setText(R.id.tv_praises, dataBean.getPraises());
            recycleviewViewHolder.setText(R.id.add_time, dataBean.getAdd_time());
            LinearLayout ll_to_comments = (LinearLayout) recycleviewViewHolder.findViewById(R.id.ll_to_comments);
            // Gson parses an untyped to_comment JSON object into a LinkedTreeMap. Any other value,
            // null included, hides the quoted-reply line.
            if (dataBean.getTo_comment() instanceof LinkedTreeMap) {
                ll_to_comments.setVisibility(View.VISIBLE);
                LinkedTreeMap da = (LinkedTreeMap) dataBean.getTo_comment();
                recycleviewViewHolder.setText(R.id.tv_to_comment_name, "@" + da.get("member_nickname"));
                recycleviewViewHolder.setText(R.id.tv_to_comment, " ：" + da.get("content"));
            } else {
                ll_to_comments.setVisibility(View.GONE);
            }
            // Tapping the comment body replies to it with type "multimedia", the item id and this
            // comment's id.
            recycleviewViewHolder.setOnClickListener(R.id.ll_comments, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWindow("说点儿你的意见...", new BaseFragment.IPopupWindowCall() {
                        @Override
                        public void click(String content, PopupWindow mPopWindow) {
                            if (mPopWindow != null) {
                                mPopWindow.dismiss();
                            }
                            dynamicIdexCreateComment("multimedia", id, dataBean.getId(), content);
                        }
                    });
                }
            });
            recycleviewViewHolder.setOnClickListener(R.id.tv_praises, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    praiseComment(dataBean.getId());
                }
            });

            TextView tv_praises = (TextView) recycleviewViewHolder.findViewById(R.id.tv_praises);
            // An is_praise of 1 picks icon_seats_like_yes_no, and any other value picks
            // icon_seats_like_yes.
            if (dataBean.getIs_praise() == 1) {
                tv_praises.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_seats_like_yes_no), null, null, null);
            } else {
                tv_praises.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon_seats_like_yes), null, null, null);
            }
            final TextView tv_select = (TextView) recycleviewViewHolder.findViewById(R.id.tv_select);
            // The more button opens the row menu from setPopupWindow, anchored to itself.
            recycleviewViewHolder.setOnClickListener(R.id.tv_select, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setPopupWindow(tv_select, dataBean);
                }
            });
        }

        @Override
        public int getItemCount() {
            // setListData is only reached with a non-null comment_result, so list is set whenever
            // size() is called.
            return list.size();
        }
    }
}
