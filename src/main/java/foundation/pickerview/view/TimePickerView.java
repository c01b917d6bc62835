/*
 * Builds a Dialog of NumberPicker wheels for a date and time kept between a start and an end. The
 * constructor copies and clamps the three Calendars, and show() builds the dialog once and reuses
 * it. Each wheel change runs readWheels, which copies all wheels into selected, then updateWheels,
 * which recomputes every wheel's bounds from selected. Confirm reads the wheels once more before
 * passing selected to the listener.
 */
package foundation.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import foundation.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Date/time picker: one wheel for each shown field (year, month, day, hour, minute, second) in a
 * dialog with cancel and confirm buttons. Confirm passes the picked time, kept within the range,
 * to OnTimeSelectListener.onTimeSelect(date, v). Fields without a wheel keep the start value.
 */
public class TimePickerView {

    /**
     * Index i here matches index i of type, labels and wheels: 0 year, 1 month, 2 day, 3 hour, 4
     * minute, 5 second.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final boolean centerLabel;
    private final int dividerColor;
    private final boolean asDialog;
    /**
     * start, end and selected are clones, so the caller's Calendars are never changed. selected
     * keeps the last confirmed or scrolled time across shows.
     */
    private final Calendar start;
    private final Calendar end;
    private final Calendar selected;
    /**
     * Entries stay null for hidden fields; readWheels and updateWheels use a null entry to tell
     * them apart.
     */
    private final NumberPicker[] wheels = new NumberPicker[6];
    private Dialog dialog;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels,
                          boolean centerLabel, int dividerColor, boolean asDialog,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.labels = labels;
        this.centerLabel = centerLabel;
        this.dividerColor = dividerColor;
        this.asDialog = asDialog;
        // The default range runs from 1900-01-01 00:00:00 to 2100-12-31 23:59:59; months are
        // 0-based, so 11 is December.
        start = startDate != null ? (Calendar) startDate.clone() : calendar(1900, 0, 1, 0, 0, 0);
        end = endDate != null ? (Calendar) endDate.clone() : calendar(2100, 11, 31, 23, 59, 59);
        selected = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        // An initial date outside the range is moved to the nearer bound.
        clamp(selected);
    }

    public void show() {
        // Built on first show only; later shows reuse the same wheels and selected time.
        if (dialog == null) dialog = createDialog();
        dialog.show();
    }

    private Dialog createDialog() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        final TextView cancel = button("取消", density);
        final TextView confirm = button("确定", density);
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);
        root.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            // A type array shorter than six hides the missing columns.
            if (i >= type.length || !type[i]) continue;
            NumberPicker wheel = new NumberPicker(context);
            // Blocking descendant focus keeps the wheel's text field from opening the keyboard, so
            // values change only by scrolling.
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(false);
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Reading before updating matters: a new month or year can change the number
                    // of days and the range bounds of the fields after it.
                    readWheels();
                    updateWheels();
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String label = label(i);
            // With centerLabel the unit is a fixed text beside the wheel; otherwise updateWheels
            // writes it into each shown value.
            if (centerLabel && label.length() > 0) {
                TextView unit = new TextView(context);
                unit.setText(label);
                unit.setTextColor(Color.DKGRAY);
                row.addView(unit);
            }
        }
        row.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
        root.addView(row);
        root.addView(line(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // Sets the first bounds and values before the dialog appears.
        updateWheels();

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(root);
        d.setCanceledOnTouchOutside(true);
        Window window = d.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // As a dialog it takes 85 percent of the screen width, for example 918 px of 1080, and
            // is centred; otherwise it spans the width at the bottom.
            params.width = asDialog ? (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f)
                    : WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = asDialog ? Gravity.CENTER : Gravity.BOTTOM;
            window.setAttributes(params);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the wheels again so the reported time matches exactly what is on screen.
                readWheels();
                d.dismiss();
                if (listener != null) listener.onTimeSelect(selected.getTime(), v);
            }
        });
        return d;
    }

    /** Copies the wheel values into selected, keeping the day within the month. */
    private void readWheels() {
        int[] values = new int[6];
        for (int i = 0; i < 6; i++) {
            // Hidden fields keep selected's value; the month gets +1 so that every entry uses the
            // 1-12 form the month wheel shows.
            values[i] = wheels[i] != null ? wheels[i].getValue() : selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
        }
        // The day is first set to 1, so the Calendar gives the length of the chosen month without
        // rolling over.
        Calendar c = calendar(values[0], values[1] - 1, 1, values[3], values[4], values[5]);
        // Keeps the day within the month: January 31 moved to month 2 of 2023 gives a maximum of
        // 28, so the day becomes 28.
        values[2] = Math.min(values[2], c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, values[2]);
        // A time outside the range snaps to the nearer bound before it is stored.
        clamp(c);
        selected.setTimeInMillis(c.getTimeInMillis());
    }

    /** Sets each wheel's bounds (narrowed by the range at its ends) and value from selected. */
    private void updateWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) continue;
            int min, max;
            if (i == 0) {
                min = start.get(Calendar.YEAR);
                max = end.get(Calendar.YEAR);
            } else {
                // A bound applies only when every earlier field equals the limit's. With start
                // 2020-03-15 and selected 2020-03-20 the day minimum is 15, but with selected
                // 2020-05-10 it is 1.
                min = atEdge(start, i) ? start.get(FIELDS[i]) : (i == 2 ? 1 : 0);
                // Without the end bound the maximum is the selected month's length for the day, 23
                // for the hour and 59 for minute and second.
                max = atEdge(end, i) ? end.get(FIELDS[i]) : selected.getActualMaximum(FIELDS[i]);
                if (i == 1) {
                    // Calendar months are 0-11; the month wheel shows 1-12.
                    min++;
                    max++;
                }
            }
            int value = selected.get(FIELDS[i]) + (i == 1 ? 1 : 0);
            NumberPicker wheel = wheels[i];
            // The old labels are cleared before the bounds change, so a shorter labels array from
            // the last range is never used with new bounds.
            wheel.setDisplayedValues(null);
            wheel.setMinValue(min);
            wheel.setMaxValue(max);
            if (!centerLabel) {
                String[] shown = new String[max - min + 1];
                // For min 1, max 12 and label "M" the wheel shows "1M" to "12M".
                for (int v = min; v <= max; v++) shown[v - min] = v + label(i);
                wheel.setDisplayedValues(shown);
            }
            // Keeps the value inside the new bounds in case the bounds moved past it.
            wheel.setValue(Math.max(min, Math.min(max, value)));
        }
    }

    /** Whether selected matches limit in every field before field i, so field i is bounded by it. */
    private boolean atEdge(Calendar limit, int i) {
        // For the month (i = 1) only the year is compared; for the year (i = 0) the loop is empty
        // and the result is true.
        for (int f = 0; f < i; f++) {
            if (selected.get(FIELDS[f]) != limit.get(FIELDS[f])) return false;
        }
        return true;
    }

    private void clamp(Calendar c) {
        if (c.before(start)) c.setTimeInMillis(start.getTimeInMillis());
        if (c.after(end)) c.setTimeInMillis(end.getTimeInMillis());
    }

    private String label(int i) {
        // A missing or null label gives empty text, so no unit is shown.
        return i < labels.length && labels[i] != null ? labels[i] : "";
    }

    private TextView button(String text, float density) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(0xFF4A90E2);
        // 14 dp of padding on every side gives the text buttons a larger tap area.
        int pad = (int) (14 * density);
        button.setPadding(pad, pad, pad, pad);
        return button;
    }

    private View line() {
        View line = new View(context);
        // Callers give the line a height of 1 px through its layout params.
        line.setBackgroundColor(dividerColor);
        return line;
    }

    private static Calendar calendar(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds included, so only the given values count; month
        // is 0-based.
        c.clear();
        c.set(year, month, day, hour, minute, second);
        return c;
    }
}
