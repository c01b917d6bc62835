/*
 * Slides a bottom view down in step with an AppBarLayout's collapse, so the view hides as the bar
 * scrolls away and comes back as the bar expands.
 */
package foundation.widget.coordinatorlayout.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * 底部布局隐藏与显示交互
 */
public class BottomViewScrollBehavior extends CoordinatorLayout.Behavior<View> {

    public BottomViewScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // 判断当前依赖的View对象是否是AppBarLayout
        if (dependency instanceof AppBarLayout) {

            // The bar's top goes negative as it collapses, so its absolute value over the total
            // range gives the collapsed fraction; 100 of 200 gives 0.5, which moves a 56-pixel
            // child down by 28.
            float scrollPercentage = getCurrentScrollValue(dependency) / getTotalScrollRange(dependency);

            // A zero range with a non-zero top gives infinity, which is capped at 1 so the child
            // is fully hidden.
            scrollPercentage = Math.min(1, scrollPercentage);

            float translationY = Math.min(child.getHeight(),
                    child.getHeight() * Math.min(1, scrollPercentage));

            // 滚动范围为0时结果为NaN
            if (Float.isNaN(translationY) || translationY < 0 || translationY > child.getHeight()) {
                // The current translation is left as it is for NaN or out-of-range values.
                return false;
            }
            child.setTranslationY(translationY);

        }
        // The result is always false, so the parent is told that the child's layout did not
        // change.
        return false;
    }

    private int getCurrentScrollValue(View dependency) {
        return Math.abs(dependency.getTop());
    }

    private float getTotalScrollRange(View dependency) {
        return ((AppBarLayout) dependency).getTotalScrollRange();
    }

}
