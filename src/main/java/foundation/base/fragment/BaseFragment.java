/*
 * Works like BaseActivity for fragments: onCreateView wraps the subclass content under a hidden
 * NavigationBar, injects droidparts fields against that root and returns it. Host references are
 * set in onAttach, isDestroy is reset in onCreate and set in onDestroy, and a LoadingHandler on
 * the host activity is made on the first showLoading. Title calls reveal the bar only once
 * onCreateView has built it, and the comment popup is handed to BaseActivity.showInputPopup over
 * the host's decor view.
 */
package foundation.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.common.library.R;

import org.droidparts.Injector;

import foundation.LoadingHandler;
import foundation.base.activity.BaseActivity;
import foundation.widget.layout.NavigationBar;

/**
 * Base fragment: a title bar (hidden until a title-bar call) above the view from
 * onCreateContentView(); droidparts fields are injected from that view, and views injected with
 * click = true send taps to onClick.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

    /** Called with the text typed into the comment popup and the popup itself. */
    public interface IPopupWindowCall {
        void click(String content, PopupWindow popupWindow);
    }

    /** What the title bar's back arrow does. */
    public interface BackFace {
        void goBack();
    }

    protected final String TAG = getClass().getSimpleName();
    /** The host screen. */
    protected Activity mContext;
    protected Activity mActivity;
    /** True once onDestroy ran; asynchronous callbacks check it before touching views. */
    public boolean isDestroy;
    protected NavigationBar _navBar;
    /** Page number for fragments that load their list page by page. */
    public int kPage = 1;
    protected View _rootView;
    /** Whether the fragment is the page the user sees (kept by setUserVisibleHint). */
    protected boolean isVisible;
    private LoadingHandler loadingHandler;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() is already set when onAttach runs, so both fields hold the host from here
        // on.
        mContext = getActivity();
        mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset at each create so the flag reflects only the current lifecycle round.
        isDestroy = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        _navBar = new NavigationBar(getActivity());
        _navBar.setVisibility(View.GONE);
        root.addView(_navBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.foundation_nav_bar_height)));
        FrameLayout container1 = new FrameLayout(getActivity());
        // A height of 0 with weight 1 gives the content all the space under the bar; unlike
        // BaseActivity, this container has no id.
        root.addView(container1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View content = onCreateContentView();
        if (content != null) {
            // Detached first because addView throws for a view that still has a parent.
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            container1.addView(content);
        }
        // Keeps the whole root, bar included, not only the content.
        _rootView = root;
        // Injection searches the root, so @InjectView ids in the content resolve and click = true
        // views call onClick; fields are ready from onViewCreated on, not inside
        // onCreateContentView.
        Injector.inject(root, this);
        return root;
    }

    /** The fragment's own view, placed under the title bar. */
    protected View onCreateContentView() {
        return null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager adapters drive this and can call it before onCreateView, so onVisible
        // overrides should not assume the views exist.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /** Hooks for subclasses that track when their page is shown or left. */
    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /** Puts the fragment into the container with the given id of this fragment's view. */
    public void replaceFragment(int containerId, Fragment fragment) {
        // Uses the child manager, so containerId must lie inside this fragment's view and the
        // child's lifecycle follows this fragment.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commitAllowingStateLoss();
    }

    /** Inflates a layout with the host's theme, keeping the root's layout size. */
    public View inflateContentView(int layoutId) {
        // Falls back to the host saved in onAttach when getActivity() is null.
        Context context = getActivity() != null ? getActivity() : mContext;
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    @Override
    public void onDestroy() {
        isDestroy = true;
        // The spinner is removed before teardown so its dialog does not outlive the host.
        hideLoading();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    // ---- loading ----

    public void showLoading() {
        // Refuses once destroyed or detached, since the dialog needs a live host activity.
        if (isDestroy || getActivity() == null || getActivity().isFinishing()) return;
        if (loadingHandler == null) loadingHandler = new LoadingHandler(getActivity());
        loadingHandler.showLoading();
    }

    public void hideLoading() {
        if (loadingHandler != null) loadingHandler.hideLoading();
    }

    // ---- navigation ----

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode) {
        readyGoForResult(clazz, requestCode, null);
    }

    public void readyGoForResult(Class<?> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    // ---- title bar ----

    public void setTitle(CharSequence title) {
        // Title calls before onCreateView find _navBar null and are dropped without effect.
        if (_navBar == null) return;
        _navBar.setTitle(title);
        _navBar.setVisibility(View.VISIBLE);
    }

    /** Shows the back arrow; a tap closes the host screen. */
    public void showBack() {
        showBackViewPager(new BackFace() {
            @Override
            public void goBack() {
                // getActivity() can be null if the tap arrives after detach; then nothing happens.
                if (getActivity() != null) getActivity().onBackPressed();
            }
        });
    }

    /** Shows the back arrow; a tap calls backFace.goBack(). */
    public void showBackViewPager(final BackFace backFace) {
        if (_navBar == null) return;
        _navBar.setVisibility(View.VISIBLE);
        // The arrow's handler forwards to backFace; a null backFace makes the arrow do nothing.
        _navBar.registerBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backFace != null) backFace.goBack();
            }
        });
    }

    public void setRightTitle(String text, View.OnClickListener listener) {
        if (_navBar == null) return;
        _navBar.setVisibility(View.VISIBLE);
        _navBar.setRightTitle(text, listener);
    }

    // ---- popups ----

    /**
     * The fragment's title menu (opened from a tap on its title). The base fragment has no menu;
     * fragments that have one override this.
     */
    protected void showPopupWindow() {
    }

    /** A bottom popup with a text field; the send key or button passes non-empty text to call. */
    public void showPopupWindow(String hint, IPopupWindowCall call) {
        // Without a host there is no window to attach to, so the call is dropped; the popup is not
        // kept here, so closing it is up to call.
        if (getActivity() == null) return;
        BaseActivity.showInputPopup(getActivity(), getActivity().getWindow().getDecorView(), hint, call);
    }
}
