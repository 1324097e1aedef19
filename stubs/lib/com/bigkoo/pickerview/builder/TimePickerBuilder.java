// Stand-in for Android-PickerView 4.x in this project: builds the date dialog (a NumberPicker per shown field); colours and sizes are not applied.
package com.bigkoo.pickerview.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Context context;
    private final OnTimeSelectListener listener;
    private boolean[] type = {true, true, true, false, false, false};
    private String[] labels = {"", "", "", "", "", ""};
    private String title, submitText = "确定", cancelText = "取消";
    private boolean cyclic, outSideCancelable = true;
    private Calendar date, startDate, endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    public TimePickerBuilder setSubmitText(String text) {
        submitText = text;
        return this;
    }

    public TimePickerBuilder setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public TimePickerBuilder setTitleText(String text) {
        title = text;
        return this;
    }

    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        return this;
    }

    public TimePickerBuilder isCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
        labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    public TimePickerBuilder setTitleSize(int size) { return this; }

    public TimePickerBuilder setTitleColor(int color) { return this; }

    public TimePickerBuilder setSubmitColor(int color) { return this; }

    public TimePickerBuilder setCancelColor(int color) { return this; }

    public TimePickerBuilder setTitleBgColor(int color) { return this; }

    public TimePickerBuilder setBgColor(int color) { return this; }

    public TimePickerBuilder isCenterLabel(boolean center) { return this; }

    /** The picker is always shown as a dialog here. */
    public TimePickerBuilder isDialog(boolean dialog) { return this; }

    public TimePickerView build() {
        Calendar start = startDate != null ? startDate : dayOf(1900, 0, 1);
        Calendar end = endDate != null ? endDate : dayOf(2100, 11, 31);
        Calendar current = date != null ? date : Calendar.getInstance();
        int[] min = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] max = {end.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        LinearLayout row = new LinearLayout(context);
        NumberPicker[] pickers = new NumberPicker[6];
        for (int i = 0; i < 6; i++) {
            if (!type[i]) continue;
            NumberPicker p = new NumberPicker(context);
            p.setMinValue(min[i]);
            p.setMaxValue(max[i]);
            // Every wheel keeps its full span for every year, and the day wheel always runs to 31.
            // Android-PickerView narrows the month, day and time wheels at the ends of the range
            // and to the month's length. Here such picks are only pulled back on submit.
            p.setValue(Math.max(min[i], Math.min(max[i], current.get(FIELDS[i]) + (i == 1 ? 1 : 0))));
            String label = labels[i];
            p.setFormatter(v -> v + label);
            p.setWrapSelectorWheel(cyclic);
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            pickers[i] = p;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(submitText, (d, which) -> {
                    Calendar chosen = (Calendar) current.clone();
                    int day = pickers[2] != null ? pickers[2].getValue() : chosen.get(Calendar.DAY_OF_MONTH);
                    chosen.set(Calendar.DAY_OF_MONTH, 1);
                    for (int i = 0; i < 6; i++) {
                        if (pickers[i] != null && i != 2) chosen.set(FIELDS[i], pickers[i].getValue() - (i == 1 ? 1 : 0));
                    }
                    chosen.set(Calendar.DAY_OF_MONTH, Math.min(day, chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
                    if (chosen.before(start)) chosen = start;
                    if (chosen.after(end)) chosen = end;
                    listener.onTimeSelect(chosen.getTime(), row);
                })
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        return new TimePickerView(dialog);
    }

    private static Calendar dayOf(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return c;
    }
}
