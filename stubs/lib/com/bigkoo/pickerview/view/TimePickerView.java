// Stand-in for Android-PickerView 4.x in this project: the date dialog made by TimePickerBuilder.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;

public class TimePickerView {
    private final AlertDialog dialog;

    public TimePickerView(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }
}
