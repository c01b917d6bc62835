/*
 * Builds an endlessly swipeable banner. setPages stores the items and creator, then resetPages
 * installs a fresh BannerAdapter and jumps to the middle of a long virtual page range, so the user
 * can swipe either way. realPosition maps each virtual position to an item by modulo, and
 * BannerAdapter asks the creator for a holder per page and binds it. Every page change goes
 * through the page-change listener to showPosition, which updates the n/N label and the dot
 * images. Auto-turning is a Runnable that reposts itself while the turning flag is set; touches
 * and leaving the window remove it.
 */
package foundation.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager: shows one page per item through holders from a CBViewHolderCreator, with dot
 * indicators, an optional "n/N" page number, endless looping and timed auto-turning (paused while
 * the user touches it).
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * Where setPageIndicatorAlign places the dot row horizontally; the row always stays at the
     * bottom.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** Pages a looping banner offers on each side of its start, so it seems endless. */
    private static final int LOOP_PAGES = 100;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView pageNumber;
    private final List<T> datas = new ArrayList<>();
    /**
     * Raw type: instantiateItem casts what it creates to Holder<T>, so the creator must make
     * holders for this banner's item type.
     */
    private CBViewHolderCreator creator;
    /**
     * Pair of drawable resources, kept so resetPages can rebuild the dots after the items or
     * looping change; null means no dots are drawn.
     */
    private int[] indicatorRes;
    private boolean canLoop = true;
    /**
     * Decides whether turnTask reposts itself; turningTime is its delay in milliseconds and is
     * reused when a touch ends.
     */
    private boolean turning;
    private long turningTime;

    /**
     * Advances one page; when the next index would pass the adapter's count it jumps to page 0
     * without animation. With 3 items and no looping, current 2 gives next 3, so it sets 0 with
     * smoothScroll false.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // A null adapter before setPages counts as zero pages, and one or zero pages are never
            // turned.
            int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
            if (count > 1) {
                int next = viewPager.getCurrentItem() + 1;
                viewPager.setCurrentItem(next < count ? next : 0, next < count);
            }
            // Reposts only while turning is set, so stopTurning ends the chain.
            if (turning) postDelayed(this, turningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    /**
     * Builds the three children in code: the pager filling the layout, the dot row at bottom
     * centre and the hidden label at top right; being added after the pager, the two overlays draw
     * above it.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int pad = dp(8);
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER_VERTICAL);
        indicator.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(indicator, lp);
        pageNumber = new TextView(context);
        pageNumber.setTextColor(0xFFFFFFFF);
        pageNumber.setBackgroundColor(0x66000000);
        pageNumber.setPadding(pad, pad / 2, pad, pad / 2);
        pageNumber.setVisibility(GONE);
        LayoutParams np = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        np.addRule(ALIGN_PARENT_TOP);
        np.addRule(ALIGN_PARENT_RIGHT);
        np.setMargins(pad, pad, pad, pad);
        addView(pageNumber, np);
        // Every selection, by swipe or by turnTask, refreshes the label and dots for the item the
        // virtual position maps to.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(realPosition(position));
            }
        });
    }

    /**
     * Shows one page per item of datas, each built by a holder from creator.
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator creator, List<T> datas) {
        // Copies the items into datas, so later changes to the caller's list show only after
        // another setPages; null leaves the banner empty.
        this.creator = creator;
        this.datas.clear();
        if (datas != null) this.datas.addAll(datas);
        // A new adapter is needed because getCount depends on both the item count and looping.
        resetPages();
        return this;
    }

    /**
     * Indicator dots: res[0] marks the current page, res[1] every other page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        // Dots are created only for two or more items; showPosition gives them their images, and
        // an array shorter than two leaves them blank.
        indicatorRes = res;
        indicator.removeAllViews();
        if (datas.size() > 1) {
            for (int i = 0; i < datas.size(); i++) {
                ImageView dot = new ImageView(getContext());
                dot.setPadding(dp(3), 0, dp(3), 0);
                indicator.addView(dot);
            }
        }
        // Marks the dot of the page now shown, so the selection survives a later call.
        showPosition(realPosition(viewPager.getCurrentItem()));
        return this;
    }

    /**
     * Sets exactly one of the three horizontal rules and clears the other two (0 removes a rule),
     * so repeated calls never combine alignments.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        lp.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        lp.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicator.setLayoutParams(lp);
        return this;
    }

    /** true lets the last page move on to the first (and back) endlessly. */
    public void setCanLoop(boolean canLoop) {
        // Only a real change rebuilds the adapter, which also moves back to the start page.
        if (this.canLoop != canLoop) {
            this.canLoop = canLoop;
            resetPages();
        }
    }

    /** Shows or hides the "n/N" page number in the top right corner. */
    public void showView(boolean show) {
        pageNumber.setVisibility(show ? VISIBLE : GONE);
        // The label text is refreshed even when hiding, so it is current if shown later.
        showPosition(realPosition(viewPager.getCurrentItem()));
    }

    /** Turns to the next page every time milliseconds until stopTurning. */
    public void startTurning(long time) {
        // Removing first keeps a second call from leaving two chains of posts running.
        removeCallbacks(turnTask);
        turning = true;
        turningTime = time;
        postDelayed(turnTask, time);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto-turning, a touch pauses it: down removes the pending turn, up or cancel
        // restarts a full delay, so the page does not move under the finger.
        if (turning) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(turnTask);
                postDelayed(turnTask, turningTime);
            }
        }
        // The event is always passed on, so the pager still handles the swipe.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn when the view leaves the window; the turning flag is left as it
        // was.
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    /**
     * Looping needs at least two items; a single item never gets extra virtual pages.
     */
    private boolean looping() {
        return canLoop && datas.size() > 1;
    }

    /**
     * Maps a virtual pager position to an item index: with 3 items the start page 300 gives 300 %
     * 3 = 0, the first item, and 301 gives 1.
     */
    private int realPosition(int position) {
        return datas.isEmpty() ? 0 : position % datas.size();
    }

    private void resetPages() {
        viewPager.setAdapter(new BannerAdapter());
        // Starts at the first page of the middle copy. With 4 items the count is 4 * 201 = 804 and
        // the start is 400, leaving 100 full rounds before it.
        viewPager.setCurrentItem(looping() ? LOOP_PAGES * datas.size() : 0, false);
        // Rebuilds the dots for the new item count when dot images were set; otherwise only the
        // label is reset to the first item.
        if (indicatorRes != null) setPageIndicator(indicatorRes);
        else showPosition(0);
    }

    private void showPosition(int position) {
        // Shows the 1-based index over the item count: index 2 of 5 items reads 3/5.
        pageNumber.setText((position + 1) + "/" + datas.size());
        if (indicatorRes == null || indicatorRes.length < 2) return;
        // Dot i gets res[0] only when i equals the item index.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? indicatorRes[0] : indicatorRes[1]);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 3dp at density 2.75 is 8.25, plus 0.5 truncates to 8.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // When looping, the items repeat 2 * LOOP_PAGES + 1 times: 3 items give 603 pages.
            return looping() ? datas.size() * (2 * LOOP_PAGES + 1) : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = realPosition(position);
            // A new holder and view are made for every page instantiated; none are reused.
            Holder<T> holder = (Holder<T>) creator.createHolder();
            View view = holder.createView(getContext());
            // A view that a holder returns still attached elsewhere is detached first, since
            // addView throws for a child that already has a parent.
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
            // Binds after adding, with the item index rather than the virtual position.
            holder.UpdateUI(getContext(), real, datas.get(real));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
