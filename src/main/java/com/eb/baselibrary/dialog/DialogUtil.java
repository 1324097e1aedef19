/*
 * Builds every dialog on the base_dialog theme along two paths. Text dialogs go through
 * showTextDialog, which fills dialog_base_default and sends ok, cancel and close clicks to a
 * DialogClickLisenter2. The simpler DialogClickLisenter is adapted by wrap. Layout dialogs go
 * through createViewDialog, which sets the caller's layout, lets InitDialogView bind it, and
 * reports dismissal back to it.
 */
package com.eb.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eb.baselibrary.R;

/**
 * 弹窗工具：文字确认框（dialog_base_default）和由调用方给布局的自定义弹窗。
 * 每个 show 方法都会立即显示弹窗；点按钮先回调再关闭，关闭时回调 onDismiss。
 */
public class DialogUtil {

    /**
     * 只有一个按钮的提示框，返回的 Dialog 可以再次 show()
     */
    public static Dialog showOKDialog(Context context, String title, String msg, String okText, DialogClickLisenter lisenter) {
        // cancelText is null, so cancel never fires from this dialog. lisenter must still be
        // non-null, because confirm and onDismiss are forwarded to it.
        return showTextDialog(context, true, title, 0, msg, 0, null, 0, okText, 0, false, wrap(lisenter));
    }

    public static void showDefaultDialog(Context context, String title, String msg, String cancelText, String okText,
                                         int cancelColor, int okColor, DialogClickLisenter lisenter) {
        // Dismissal by the back key runs only onDismiss, not cancel or confirm.
        showTextDialog(context, true, title, 0, msg, 0, cancelText, cancelColor, okText, okColor, false, wrap(lisenter));
    }

    /**
     * 同 showDefaultDialog，右上角多一个关闭按钮（回调 onClose）
     */
    public static void showDefaultDialog2(Context context, String title, String msg, String cancelText, String okText,
                                          int cancelColor, int okColor, DialogClickLisenter2 lisenter) {
        // lisenter is passed on unwrapped, so its onClose is actually delivered when the close
        // button is tapped.
        showTextDialog(context, true, title, 0, msg, 0, cancelText, cancelColor, okText, okColor, true, lisenter);
    }

    /**
     * @param cancelable 返回键和点外部是否可关闭
     */
    public static void showTwoBtnDialog(Context context, boolean cancelable, String title, int titleColor, String msg, int msgColor,
                                        String cancelText, int cancelColor, String okText, int okColor, DialogClickLisenter lisenter) {
        showTextDialog(context, cancelable, title, titleColor, msg, msgColor, cancelText, cancelColor, okText, okColor, false, wrap(lisenter));
    }

    /**
     * 从底部弹出、宽度铺满的弹窗
     *
     * @param cancelable 返回键和点外部是否可关闭
     */
    public static void showBottomToTopDialog(Context context, boolean cancelable, InitDialogView initDialogView) {
        showBottomToTopDialog2(context, cancelable, initDialogView);
    }

    public static Dialog showBottomToTopDialog2(Context context, boolean cancelable, InitDialogView initDialogView) {
        Dialog dialog = createViewDialog(context, initDialogView);
        dialog.setCancelable(cancelable);
        Window window = dialog.getWindow();
        // Bottom gravity plus MATCH_PARENT width makes the window span the screen at its foot; the
        // system input-method animation makes it slide up.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();
        return dialog;
    }

    /**
     * 居中显示调用方布局的弹窗
     */
    public static void showViewDialog(Context context, InitDialogView initDialogView) {
        createViewDialog(context, initDialogView).show();
    }

    private static Dialog createViewDialog(Context context, final InitDialogView initDialogView) {
        Dialog dialog = new Dialog(context, R.style.base_dialog);
        dialog.setContentView(initDialogView.getLayoutId()); // 保留布局根的宽高
        // The first child of android.R.id.content is the inflated root of the caller's layout,
        // which is handed to initView so it can find its views and keep the dialog for dismissing.
        View contentView = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        initDialogView.initView(dialog, contentView);
        // Fires on every dismissal: back key, dismiss() from the caller's handlers, or touches
        // outside when the theme allows it.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                initDialogView.onDismiss();
            }
        });
        return dialog;
    }

    /**
     * 颜色传 0 用布局里的默认色；cancelText 为 null 时只有确认按钮
     */
    private static Dialog showTextDialog(Context context, boolean cancelable, String title, int titleColor, String msg, int msgColor,
                                         String cancelText, int cancelColor, String okText, int okColor, boolean showClose,
                                         final DialogClickLisenter2 lisenter) {
        // final, so the click listener below can dismiss the same dialog.
        final Dialog dialog = new Dialog(context, R.style.base_dialog);
        dialog.setContentView(R.layout.dialog_base_default);
        dialog.setCancelable(cancelable);
        setText((TextView) dialog.findViewById(R.id.dialog_base_title), title, titleColor);
        setText((TextView) dialog.findViewById(R.id.dialog_base_msg), msg, msgColor);
        setText((TextView) dialog.findViewById(R.id.dialog_base_ok), okText, okColor);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.dialog_base_cancel);
        // With no cancel text, the divider between the buttons is hidden too, leaving the ok
        // button alone.
        if (cancelText == null) {
            tvCancel.setVisibility(View.GONE);
            dialog.findViewById(R.id.dialog_base_divider).setVisibility(View.GONE);
        } else {
            setText(tvCancel, cancelText, cancelColor);
        }
        View close = dialog.findViewById(R.id.dialog_base_close);
        close.setVisibility(showClose ? View.VISIBLE : View.GONE);

        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any view other than ok or cancel must be the close button, since only those
                // three receive this listener.
                int id = v.getId();
                if (id == R.id.dialog_base_ok) {
                    lisenter.confirm();
                } else if (id == R.id.dialog_base_cancel) {
                    lisenter.cancel();
                } else {
                    lisenter.onClose();
                }
                // The dialog is dismissed after the callback returns, so onDismiss follows
                // confirm, cancel or onClose. If a callback throws, the dismiss is skipped.
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.dialog_base_ok).setOnClickListener(onClick);
        tvCancel.setOnClickListener(onClick);
        close.setOnClickListener(onClick);
        // The only dismiss listener on this dialog. It also covers back-key dismissal, where no
        // button callback runs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                lisenter.onDismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    private static void setText(TextView tv, String text, int color) {
        tv.setText(text);
        // 0 means keep the layout's color, so fully transparent black (0x00000000) cannot be
        // applied this way.
        if (color != 0) {
            tv.setTextColor(color);
        }
    }

    private static DialogClickLisenter2 wrap(final DialogClickLisenter lisenter) {
        // Adapts the three-callback listener to the four-callback form used internally. onClose
        // does nothing because every caller of wrap passes showClose false, so the close button is
        // never visible.
        return new DialogClickLisenter2() {
            @Override
            public void cancel() {
                lisenter.cancel();
            }

            @Override
            public void confirm() {
                lisenter.confirm();
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDismiss() {
                lisenter.onDismiss();
            }
        };
    }

    public interface DialogClickLisenter {
        void cancel();

        void confirm();

        void onDismiss();
    }

    public interface DialogClickLisenter2 {
        void cancel();

        void confirm();

        void onClose();

        void onDismiss();
    }

    /**
     * Call order: getLayoutId first, then initView with the inflated root, then onDismiss each
     * time the dialog closes.
     */
    public interface InitDialogView {
        int getLayoutId();

        void initView(Dialog dialog, View contentView);

        void onDismiss();
    }
}
