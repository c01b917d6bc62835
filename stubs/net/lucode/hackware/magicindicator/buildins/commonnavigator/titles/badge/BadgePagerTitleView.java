// Stand-in for the MagicIndicator library's BadgePagerTitleView, which the registry does not serve:
// wraps another title and shows a badge view (e.g. a red dot) beside its content; the badge goes
// away when the title is selected unless auto cancel is off.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {
    private IPagerTitleView mInnerPagerTitleView;
    private View mBadgeView;
    private boolean mAutoCancelBadge = true;
    private BadgeRule mXBadgeRule;
    private BadgeRule mYBadgeRule;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInnerPagerTitleView == inner) return;
        if (mInnerPagerTitleView instanceof View) removeView((View) mInnerPagerTitleView);
        mInnerPagerTitleView = inner;
        if (inner instanceof View) addView((View) inner, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Null removes the badge. */
    public void setBadgeView(View badgeView) {
        if (mBadgeView == badgeView) return;
        if (mBadgeView != null) removeView(mBadgeView);
        mBadgeView = badgeView;
        if (badgeView != null) addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        mAutoCancelBadge = autoCancelBadge;
    }

    public void setXBadgeRule(BadgeRule rule) {
        mXBadgeRule = rule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule rule) {
        mYBadgeRule = rule;
        requestLayout();
    }

    private int anchor(BadgeRule rule, BadgeAnchor fallback) {
        BadgeAnchor a = rule == null || rule.getAnchor() == null ? fallback : rule.getAnchor();
        int offset = rule == null ? 0 : rule.getOffset();
        switch (a) {
            case CONTENT_LEFT:
                return getContentLeft() + offset;
            case CONTENT_TOP:
                return getContentTop() + offset;
            case CONTENT_RIGHT:
                return getContentRight() + offset;
            default:
                return getContentBottom() + offset;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mBadgeView == null) return;
        // Without a rule, this stub still puts the badge at the content's right edge (x) or top
        // edge (y). The library moves the badge only on an axis that has a rule, and otherwise
        // leaves it where the FrameLayout laid it.
        int x = anchor(mXBadgeRule, BadgeAnchor.CONTENT_RIGHT);
        int y = anchor(mYBadgeRule, BadgeAnchor.CONTENT_TOP);
        mBadgeView.layout(x, y, x + mBadgeView.getMeasuredWidth(), y + mBadgeView.getMeasuredHeight());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) mInnerPagerTitleView.onSelected(index, totalCount);
        if (mAutoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInnerPagerTitleView != null) mInnerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) mInnerPagerTitleView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mInnerPagerTitleView != null) mInnerPagerTitleView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    private View inner() {
        return mInnerPagerTitleView instanceof View ? (View) mInnerPagerTitleView : null;
    }

    @Override
    public int getContentLeft() {
        View v = inner();
        if (v == null) return 0;
        return v.getLeft() + (v instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) v).getContentLeft() : 0);
    }

    @Override
    public int getContentTop() {
        View v = inner();
        if (v == null) return 0;
        return v.getTop() + (v instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) v).getContentTop() : 0);
    }

    @Override
    public int getContentRight() {
        View v = inner();
        if (v == null) return getWidth();
        return v.getLeft() + (v instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) v).getContentRight() : v.getWidth());
    }

    @Override
    public int getContentBottom() {
        View v = inner();
        if (v == null) return getHeight();
        return v.getTop() + (v instanceof IMeasurablePagerTitleView ? ((IMeasurablePagerTitleView) v).getContentBottom() : v.getHeight());
    }
}
