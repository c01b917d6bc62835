/*
 * Builds each screen's view tree in code: a vertical LinearLayout with a NavigationBar of fixed
 * dimen height on top and a weighted FrameLayout below for the subclass content. Then it runs
 * droidparts injection and the onPostInject hook, so subclasses can use injected fields only after
 * super.onCreate returns. The screen is registered with AppManager through its lifecycle and owns
 * a LoadingHandler made on first use. Title-bar helpers reveal the hidden bar, dispatchTouchEvent
 * adds an edge swipe-back, and a static input popup is shared with BaseFragment.
 */
package foundation.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.common.library.R;

import org.droidparts.Injector;

import app.AppManager;
import foundation.LoadingHandler;
import foundation.ToastManager;
import foundation.base.fragment.BaseFragment;
import foundation.widget.layout.NavigationBar;

/**
 * Base screen: a title bar (hidden until a title-bar call) above the view from
 * onCreateContentView(); droidparts fields (@InjectView, @InjectBundleExtra) are injected right
 * after, and views injected with click = true send taps to onClick. The screen is kept in
 * AppManager's stack while it lives.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The simple name of the runtime subclass, so each screen gets its own tag.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    /** True once onDestroy ran; asynchronous callbacks check it before touching views. */
    public boolean isDestroy;
    protected NavigationBar _navBar;
    /** Holds the content view (id content_container). */
    protected FrameLayout _containerLayout;

    private LoadingHandler loadingHandler;
    private boolean swipeBackEnable = true;
    /**
     * -1 means no edge drag is being tracked; ACTION_DOWN sets it when the touch starts near the
     * left edge.
     */
    private float swipeStartX = -1;
    private float swipeStartY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        // Added here, moved to the top on every resume and removed in onDestroy, so AppManager's
        // order follows the screen in front.
        AppManager.getAppManager().addActivity(this);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        _navBar = new NavigationBar(this);
        // Hidden at first; any title, back or right-side call shows it, so screens without a title
        // use the full height.
        _navBar.setVisibility(View.GONE);
        root.addView(_navBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.foundation_nav_bar_height)));
        _containerLayout = new FrameLayout(this);
        // The id lets fragments be placed into the content area with
        // replaceFragment(R.id.content_container, ...).
        _containerLayout.setId(R.id.content_container);
        // A height of 0 with weight 1 gives the container all the height left under the bar.
        root.addView(_containerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View content = onCreateContentView();
        if (content != null) {
            // The content is detached from any earlier parent because addView throws
            // IllegalStateException for a view that already has one.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            _containerLayout.addView(content);
        }
        // The tree is set before injection because droidparts looks views up by id in the
        // activity; injecting earlier would find none of them.
        setContentView(root);
        Injector.inject(this);
        onPostInject();
    }

    /** Runs at the end of onCreate's base part, once the views are injected. */
    protected void onPostInject() {
    }

    /** Puts the fragment into the container with the given id, replacing what is there. */
    public void replaceFragment(int containerId, Fragment fragment) {
        // commitAllowingStateLoss lets the swap run even after onSaveInstanceState, at the price
        // of the change being lost if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Hides the soft keyboard if it is open for this screen. */
    public void hideSoftInputView() {
        View focus = getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** The screen's own view, placed under the title bar. */
    protected View onCreateContentView() {
        return null;
    }

    /** Inflates a layout with this screen's theme, keeping the root's layout size. */
    public View inflateContentView(int layoutId) {
        // Inflating against a throwaway FrameLayout without attaching turns the root's
        // layout_width and layout_height into params; attachToRoot false returns the layout root,
        // not the FrameLayout.
        return LayoutInflater.from(this).inflate(layoutId, new FrameLayout(this), false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppManager.getAppManager().moveToTop(this);
    }

    @Override
    protected void onDestroy() {
        // The flag is set first so callbacks arriving during teardown already see it; the spinner
        // is dismissed before the window goes so its dialog does not outlive the screen.
        isDestroy = true;
        hideLoading();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    // ---- loading and messages ----

    public void showLoading() {
        // The LoadingHandler is made on first use only, so hideLoading before any showLoading does
        // nothing.
        if (isFinishing() || isDestroy) return;
        if (loadingHandler == null) loadingHandler = new LoadingHandler(this);
        loadingHandler.showLoading();
    }

    public void hideLoading() {
        if (loadingHandler != null) loadingHandler.hideLoading();
    }

    public void showToast(String text) {
        ToastManager.manager.show(text);
    }

    // ---- navigation ----

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /** Starts the screen and closes this one. */
    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        readyGo(clazz, bundle);
        finish();
    }

    /** Starts the screen for a result. */
    public void readyGo(Class<?> clazz, Bundle bundle, int requestCode) {
        // Same as readyGoForResult with the arguments in another order; the result comes back in
        // onActivityResult under requestCode.
        readyGoForResult(clazz, requestCode, bundle);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    // ---- title bar ----

    public void showNavigationBar(boolean show) {
        if (_navBar != null) _navBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle keeps the window title in step; the bar is updated and shown only once
        // onCreate has built it, as _navBar is null before that.
        super.setTitle(title);
        if (_navBar != null) {
            _navBar.setTitle(title);
            showNavigationBar(true);
        }
    }

    public void setTitle(CharSequence title, int colorRes) {
        setTitle(title);
        // _navBar is used without a null check here, so this needs onCreate to have run; the same
        // holds for showBack and the right and left bar setters.
        _navBar.getTitleView().setTextColor(getResources().getColor(colorRes));
    }

    /** Shows the back arrow; a tap acts like the back key. */
    public void showBack() {
        showNavigationBar(true);
        _navBar.showBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public void setRightTitle(String text) {
        setRightTitle(text, (View.OnClickListener) null);
    }

    public void setRightTitle(String text, View.OnClickListener listener) {
        showNavigationBar(true);
        _navBar.setRightTitle(text, listener);
    }

    /** Right text in the given colour resource; taps go to goNext(). */
    public void setRightTitle(String text, int colorRes) {
        setRightTitle(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        // The colour is applied after the text and listener are set, through the bar's own setter.
        _navBar.setRightTitleColor(getResources().getColor(colorRes));
    }

    /** What a tap on the right title set with a colour does; nothing unless overridden. */
    protected void goNext() {
    }

    public void setRightImage(int resId) {
        setRightImage(resId, null);
    }

    public void setRightImage(int resId, View.OnClickListener listener) {
        showNavigationBar(true);
        _navBar.setRightImage(resId, listener);
    }

    public void setLeftImageBar(String text, int resId, View.OnClickListener listener) {
        showNavigationBar(true);
        _navBar.setLeftImageBar(text, resId, listener);
    }

    public void setRightImageBar(String text, int resId, View.OnClickListener listener) {
        showNavigationBar(true);
        _navBar.setRightImageBar(text, resId, listener);
    }

    // ---- anti-addiction time limit (milliseconds, 0 = none), kept in the "fcm_history" file ----

    private static final String FCM_HISTORY = "fcm_history";
    private static final String FCM_TIME = "fcm_time";

    public void saveFcmTime(Context context, long millis) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        context.getSharedPreferences(FCM_HISTORY, Context.MODE_PRIVATE).edit().putLong(FCM_TIME, millis).apply();
    }

    public long getFcmTime(Context context) {
        // Returns 0 when nothing has been saved yet.
        return context.getSharedPreferences(FCM_HISTORY, Context.MODE_PRIVATE).getLong(FCM_TIME, 0);
    }

    /** Tells the user that the anti-addiction time limit is reached. */
    public void showDialog1(Context context) {
        // Skipped while the screen is closing, since a dialog cannot be shown on a finishing or
        // destroyed activity.
        if (isFinishing() || isDestroy) return;
        new AlertDialog.Builder(context)
                .setTitle("防沉迷提醒")
                .setMessage("您设置的使用时间已到，请注意休息")
                .setPositiveButton("知道了", null)
                .show();
    }

    // ---- swipe back: a drag from the left edge over a third of the width closes the screen ----

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            // The edge zone is 20dp: on a screen of density 3, downs at x up to 60 px start
            // tracking.
            int edge = (int) (20 * getResources().getDisplayMetrics().density);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A down outside the zone stores -1, so the up branch ignores the gesture.
                    swipeStartX = ev.getX() <= edge ? ev.getX() : -1;
                    swipeStartY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (swipeStartX >= 0) {
                        float dx = ev.getX() - swipeStartX;
                        float dy = Math.abs(ev.getY() - swipeStartY);
                        swipeStartX = -1;
                        // Closes only on a long drag that is mostly sideways: on a 1080 px wide
                        // screen dx must be over 360 and over twice the vertical drift, so dx 400
                        // with dy 150 passes and dx 400 with dy 250 fails.
                        if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > dy * 2) {
                            // The views get a cancel in place of this up, so a pressed button
                            // under the finger does not click while the screen closes; the copy
                            // made by obtain is recycled after use.
                            MotionEvent cancel = MotionEvent.obtain(ev);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(cancel);
                            cancel.recycle();
                            onBackPressed();
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    swipeStartX = -1;
                    break;
                default:
                    break;
            }
        }
        // Every other event, and any up that fails the test, reaches the views unchanged; tracking
        // never consumes moves.
        return super.dispatchTouchEvent(ev);
    }

    // ---- popups ----

    /**
     * The screen's title menu (screens open it from a tap on their title). The base screen has no
     * menu; screens that have one override this.
     */
    protected void showPopupWindow() {
    }

    /** A bottom popup with a text field; the send key or button passes non-empty text to call. */
    public void showPopupWindow(String hint, final BaseFragment.IPopupWindowCall call) {
        showInputPopup(this, getWindow().getDecorView(), hint, call);
    }

    /** Builds and shows the comment popup over parent; shared with BaseFragment. */
    public static PopupWindow showInputPopup(Context context, View parent, String hint, final BaseFragment.IPopupWindowCall call) {
        // Inflated with a null parent because the popup window supplies its own.
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_seats_comments, null);
        final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // ADJUST_RESIZE lets the popup shrink so the keyboard does not cover the field.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        final EditText editText = contentView.findViewById(R.id.et_comments);
        TextView send = contentView.findViewById(R.id.tv_comment_fb);
        editText.setHint(hint);
        // One submit path for the send key and the send button: whitespace-only text is refused
        // with a toast and the popup stays open, while closing it after a send is left to call,
        // which gets the window.
        final Runnable submit = new Runnable() {
            @Override
            public void run() {
                String text = editText.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastManager.manager.show("评论内容不能为空");
                    return;
                }
                if (call != null) call.click(text, window);
            }
        };
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Takes the IME send action or an Enter key down; the Enter up returns false, so
                // one press submits once.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    submit.run();
                    return true;
                }
                return false;
            }
        });
        // The layout may lack the send view; then only the keyboard action submits.
        if (send != null) {
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit.run();
                }
            });
        }
        // Shown at the bottom of parent's window; focus and a forced keyboard follow so typing can
        // start at once.
        window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        // Returned so callers can keep it and dismiss it themselves.
        return window;
    }
}
