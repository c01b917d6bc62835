/*
 * Blends two packed ARGB colour integers for property animations, interpolating each 8-bit channel
 * on its own.
 */
package foundation.widget.checkview;

import android.animation.TypeEvaluator;

public class ColorEvaluator implements TypeEvaluator {

    @Override
    public Object evaluate(float fraction, Object startValue,
            Object endValue) {
        /** 32位的整数  ARGB */
        int startInt = (Integer) startValue;
        // Shifting and masking with 0xff pulls out one channel as a value from 0 to 255.
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        /** 得到过渡的颜色 */
        return (int) ((startA + (int) (fraction * (endA - startA))) << 24) |
                (int) ((startR + (int) (fraction * (endR - startR))) << 16) |
                (int) ((startG + (int) (fraction * (endG - startG))) << 8) |
                (int) ((startB + (int) (fraction * (endB - startB))));

    }
}
