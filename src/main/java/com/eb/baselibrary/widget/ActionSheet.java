/*
 * Shows a bottom menu dialog built in code. The Builder packs the cancel title, item titles and
 * outside-touch flag into fragment arguments, and onCreateDialog reads them back to stack one row
 * per item title, then the cancel row. The listener does not go through the arguments;
 * Builder.show sets it on the field. isCancel starts true and only an item click clears it, so
 * every other way of closing reaches onDismiss as a cancel.
 */
package com.eb.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.baselibrary.R;

/**
 * 底部弹出的选项菜单：若干选项加一个取消按钮。
 * 点选项回调 onOtherButtonClick(index) 后关闭；关闭时回调 onDismiss，isCancel 表示不是因点选项而关闭。
 */
public class ActionSheet extends DialogFragment {
    /**
     * Keys written by Builder.show and read back in onCreateDialog.
     */
    private static final String ARG_CANCEL_TITLE = "cancel_title";
    private static final String ARG_OTHER_TITLES = "other_titles";
    private static final String ARG_CANCELABLE_ONTOUCHOUTSIDE = "cancelable_ontouchoutside";

    private ActionSheetListener mListener;
    private boolean isCancel = true;

    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(fragmentManager);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Dialog dialog = new Dialog(getActivity(), R.style.base_dialog);
        // False unless the Builder set it, since both the Builder field and getBoolean default to
        // false.
        dialog.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE));

        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.parseColor("#EEEEEE"));
        String[] titles = args.getStringArray(ARG_OTHER_TITLES);
        // The captured index is the title's position in the array, e.g. the third title reports 2.
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView item = createItem(titles[i]);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared before dismiss so the onDismiss callback that follows reports false.
                    isCancel = false;
                    if (mListener != null) {
                        mListener.onOtherButtonClick(ActionSheet.this, index);
                    }
                    dismiss();
                }
            });
            // A 1dp top margin lets the grey panel show through as a divider between rows.
            panel.addView(item, itemParams(1));
        }
        TextView cancel = createItem(args.getString(ARG_CANCEL_TITLE));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // An 8dp margin separates the cancel row from the items.
        panel.addView(cancel, itemParams(8));
        dialog.setContentView(panel);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The platform input-method animation makes the sheet slide in from the bottom.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        return dialog;
    }

    private TextView createItem(String title) {
        TextView tv = new TextView(getActivity());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setBackgroundColor(Color.WHITE);
        return tv;
    }

    private LinearLayout.LayoutParams itemParams(int topMarginDp) {
        // Converts dp to px by density, truncated: at density 3 a row is 150px and an 8dp margin
        // is 24px.
        float d = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * d));
        lp.topMargin = (int) (topMarginDp * d);
        return lp;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss(this, isCancel);
        }
    }

    public static class Builder {
        private FragmentManager mFragmentManager;
        private String mCancelButtonTitle;
        private String[] mOtherButtonTitles;
        private boolean mCancelableOnTouchOutside;
        private ActionSheetListener mListener;

        private Builder(FragmentManager fragmentManager) {
            mFragmentManager = fragmentManager;
        }

        public Builder setCancelButtonTitle(String title) {
            mCancelButtonTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            mOtherButtonTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            mCancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            mListener = listener;
            return this;
        }

        public ActionSheet show() {
            Bundle args = new Bundle();
            args.putString(ARG_CANCEL_TITLE, mCancelButtonTitle);
            args.putStringArray(ARG_OTHER_TITLES, mOtherButtonTitles);
            args.putBoolean(ARG_CANCELABLE_ONTOUCHOUTSIDE, mCancelableOnTouchOutside);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.setArguments(args);
            // The listener goes straight into the field; the arguments carry only strings and a
            // flag.
            actionSheet.mListener = mListener;
            // Commits a fragment transaction; onCreateDialog runs later, so the returned sheet is
            // not on screen yet.
            actionSheet.show(mFragmentManager, "actionSheet");
            return actionSheet;
        }
    }

    /**
     * An item click calls onOtherButtonClick, then onDismiss with false; any other close calls
     * onDismiss alone with true.
     */
    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
