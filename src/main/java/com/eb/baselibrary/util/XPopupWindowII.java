/*
 * Shows a screen-sized PopupWindow whose layout and setup come from a caller's
 * InitPopupWindowView. Tapping the content, tapping outside or pressing back dismisses it. Each
 * showPopupWindow overload toggles, showing the popup when hidden and dismissing it when shown.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class XPopupWindowII extends PopupWindow {
    private View conentView;
    private Activity activity;

    public XPopupWindowII(final Activity context, InitPopupWindowView initPopupWindowView) {
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the layout root's own layout params, so the size comes
        // only from setWidth and setHeight below.
        conentView = inflater.inflate(initPopupWindowView.getLayoutId(), null);
        // initView runs before the dismissing click listener is attached to the same root view, so
        // any click listener initView sets on the root is replaced.
        initPopupWindowView.initView(conentView);
        // The display's width and height in pixels become the popup's size.
        double h = context.getWindowManager().getDefaultDisplay()
                .getHeight();
        double w = context.getWindowManager().getDefaultDisplay()
                .getWidth();

        // 设置弹出窗体的View
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth((int) w);
        // 设置弹出窗体的高
        this.setHeight((int) h);
        // 设置弹出窗体可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // 刷新状态
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0000000000);
        // 点back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        BitmapDrawable drawable = new BitmapDrawable();
        this.setBackgroundDrawable(dw);
        // 点击内容区域关闭
        conentView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
            }
        });
    }

    /**
     * 显示popupWindow
     *
     * @param parent
     */
    public void showPopupWindow(View parent) {
        // The x offset is half the anchor's layout-params width, not its measured width: with
        // MATCH_PARENT (-1) it is 0, and with WRAP_CONTENT (-2) it is -1.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow

            this.showAsDropDown(parent, parent.getLayoutParams().width / 2, 0);

        } else {
            this.dismiss();
        }
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow() {
        if (!this.isShowing()) {

            // Placed at the bottom of the activity's decor view with no offset; since the popup is
            // display-sized, it spans the screen.
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        } else {
            this.dismiss();
        }
    }

    public interface InitPopupWindowView {
        public void initView(View parent);

        public int getLayoutId();

    }
}
