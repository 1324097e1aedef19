/*
 * Builds and shows a date-time picker whose six columns are switched on by boolean flags, then
 * hands the chosen moment to the callback as epoch milliseconds. The default selection and the
 * allowed range are applied only when supplied.
 */
package com.eb.sixdemon.util;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择框：年、月、日、时、分、秒各自是否显示，选中后回调毫秒值
 */
public class TimeDialogUtil {

    /**
     * @param selectedDate 默认选中的时间，null 为当前时间
     * @param startDate    可选范围的起止，null 为不限
     */
    public static void showTimePicker(Context context, Calendar selectedDate, Calendar startDate, Calendar endDate,
                                      boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second,
                                      final onTimeCallBack callBack) {
        // The six flags map in order to year, month, day, hour, minute and second columns, and the
        // labels follow the same order.
        TimePickerBuilder builder = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // getTime gives epoch milliseconds, so the callback receives a long rather than a
                // Date.
                callBack.onTime(date.getTime());
            }
        }).setType(new boolean[]{year, month, day, hour, minute, second})
                .setCancelText("取消")
                .setSubmitText("确认")
                .setOutSideCancelable(true)
                .setLabel("年", "月", "日", "时", "分", "秒");
        if (selectedDate != null) {
            builder.setDate(selectedDate);
        }
        // The range applies only when both ends are given; one null end leaves the picker
        // unbounded.
        if (startDate != null && endDate != null) {
            builder.setRangDate(startDate, endDate);
        }
        builder.build().show();
    }

    public interface onTimeCallBack {
        void onTime(long time);
    }
}
