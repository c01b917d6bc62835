/*
 * Collects the settings of a date/time picker through chained setters, each returning the builder.
 * build() passes them all to the TimePickerView constructor, which fills in the start, end and
 * current time when they are null.
 */
package foundation.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import foundation.pickerview.listener.OnTimeSelectListener;
import foundation.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Collects the options of a TimePickerView; build() makes the picker.
 */
public class TimePickerBuilder {

    private final Context context;
    private final OnTimeSelectListener listener;
    /**
     * By default only the year, month and day columns are shown.
     */
    private boolean[] type = {true, true, true, false, false, false};
    /**
     * Empty labels by default; TimePickerView treats an empty label as no unit text.
     */
    private String[] labels = {"", "", "", "", "", ""};
    private boolean centerLabel = true;
    private int dividerColor = Color.LTGRAY;
    /**
     * false by default, so the picker sits at the bottom of the screen.
     */
    private boolean dialog;
    /**
     * These three stay null until set; TimePickerView then uses now and its own default range.
     */
    private Calendar date;
    private Calendar startDate;
    private Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Which columns to show, in the order year, month, day, hour, minute, second.
     */
    public TimePickerBuilder setType(boolean[] type) {
        // Entries past the sixth are ignored, and a shorter array hides the missing columns.
        this.type = type;
        return this;
    }

    /** Unit labels of the year, month, day, hour, minute and second columns. */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /**
     * true shows each unit label once, beside its column; false writes it after every value.
     */
    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        return this;
    }

    /** Colour of the lines that frame the columns. */
    public TimePickerBuilder setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** true shows the picker as a centred dialog, false at the bottom of the screen. */
    public TimePickerBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    /** The time selected when the picker opens (default: now). */
    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    /** Earliest and latest times that can be picked (default: 1900 to 2100). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        // Every call makes a new, separate picker from the current settings.
        return new TimePickerView(context, listener, type, labels, centerLabel, dividerColor, dialog,
                date, startDate, endDate);
    }
}
