/*
 * Defines the callback a picker calls with the chosen time.
 */
package foundation.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Receives the time picked in a TimePickerView. onTimeSelect(date, v) is called when the user
 * confirms; the two-date form is for pickers that choose a start and an end.
 */
public interface OnTimeSelectListener {
    /**
     * The form TimePickerView calls when confirm is tapped; v is the confirm button.
     */
    void onTimeSelect(Date date, View v);

    void onTimeSelect(Date date, Date endDate, View v);
}
