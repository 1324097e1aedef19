// Stand-in for Android-PickerView 4.x in this project: a dialog with one to three linked NumberPickers; confirm reports the chosen indexes.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Built directly from a constructor here, while the library builds it through OptionsPickerBuilder
 * and draws its own wheel views instead of platform NumberPickers in an AlertDialog.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final String title;
    private final int option1, option2;
    private AlertDialog dialog;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int option1, int option2) {
        this.context = context;
        this.listener = listener;
        this.title = title;
        this.option1 = option1;
        this.option2 = option2;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        LinearLayout row = new LinearLayout(context);
        NumberPicker p1 = addPicker(row);
        NumberPicker p2 = options2Items == null ? null : addPicker(row);
        NumberPicker p3 = options3Items == null ? null : addPicker(row);
        fill(p1, options1Items, option1);
        Runnable fill3 = () -> {
            if (p3 != null) fill(p3, at(at(options3Items, p1.getValue()), p2.getValue()), 0);
        };
        if (p2 != null) {
            fill(p2, at(options2Items, p1.getValue()), option2);
            fill3.run();
            p1.setOnValueChangedListener((p, old, v) -> {
                fill(p2, at(options2Items, v), 0);
                fill3.run();
            });
            p2.setOnValueChangedListener((p, old, v) -> fill3.run());
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> listener.onOptionsSelect(p1.getValue(),
                        p2 == null ? 0 : p2.getValue(), p3 == null ? 0 : p3.getValue(), row))
                .create();
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private NumberPicker addPicker(LinearLayout row) {
        NumberPicker picker = new NumberPicker(context);
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    /** Shows the items' texts; an empty level shows one blank row. */
    private static void fill(NumberPicker picker, List<?> items, int selected) {
        boolean empty = items == null || items.isEmpty();
        int n = empty ? 1 : items.size();
        String[] names = new String[n];
        for (int i = 0; i < n; i++) {
            Object item = empty ? "" : items.get(i);
            names[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(n - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(selected, n - 1));
    }
}
