// Stand-in for Android-PickerView's (com.contrarywind:Android-PickerView) TimePickerView, which no
// registry here serves. Instead of wheels it shows a dialog with the framework DatePicker (and a
// TimePicker when the type asks for hours or minutes) and reports the chosen date on OK.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {
    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final Calendar date;
    private final Calendar startDate;
    private final Calendar endDate;

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type,
            Calendar date, Calendar startDate, Calendar endDate) {
        this.context = context;
        this.listener = listener;
        this.type = type;
        this.date = date;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public void show() {
        final Calendar initial = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        final DatePicker datePicker;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(context);
            if (startDate != null) datePicker.setMinDate(startDate.getTimeInMillis());
            if (endDate != null) datePicker.setMaxDate(endDate.getTimeInMillis());
            datePicker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH),
                    initial.get(Calendar.DAY_OF_MONTH));
            content.addView(datePicker);
        } else {
            datePicker = null;
        }

        final TimePicker timePicker;
        // type[5] (seconds) is never read, so no seconds column appears and the seconds stay those
        // of the initial date, unlike the library's wheels, which show seconds when asked.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(initial.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(initial.get(Calendar.MINUTE));
            content.addView(timePicker);
        } else {
            timePicker = null;
        }

        new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    Calendar chosen = (Calendar) initial.clone();
                    if (datePicker != null) {
                        chosen.set(datePicker.getYear(), datePicker.getMonth(),
                                datePicker.getDayOfMonth());
                    }
                    if (timePicker != null) {
                        chosen.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        chosen.set(Calendar.MINUTE, timePicker.getMinute());
                    }
                    // show() was called without an anchor view, so there is no view to report.
                    listener.onTimeSelect(chosen.getTime(), null);
                })
                .show();
    }
}
