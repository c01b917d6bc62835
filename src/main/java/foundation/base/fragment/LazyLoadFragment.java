/*
 * Runs requestData() once per fragment view, at the first moment the fragment is resumed, visible
 * to the user, not hidden and has a view. onResume, setUserVisibleHint and onHiddenChanged each
 * re-check this, because any one of these states can be the last to become true.
 */
package foundation.base.fragment;

/**
 * A fragment that loads its data the first time it is shown: when it is resumed, visible to the
 * user (ViewPager page selected) and not hidden. requestData() runs once per fragment view.
 */
public class LazyLoadFragment extends BaseFragment {

    private boolean dataRequested;

    /** Loads the fragment's data; called once when the fragment is first shown. */
    public void requestData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        tryRequestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryRequestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        tryRequestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets a view created again later trigger a fresh load.
        dataRequested = false;
    }

    private void tryRequestData() {
        if (!dataRequested && isResumed() && getUserVisibleHint() && !isHidden() && getView() != null) {
            // The flag is set before the call, so a lifecycle callback fired from inside
            // requestData() cannot start a second load.
            dataRequested = true;
            requestData();
        }
    }
}
