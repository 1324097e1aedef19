/*
 * Composite row inflated from R.layout.opting_layout that shows a left label and, on the right,
 * either a plain text view or an editable field. init reads the OptingStye attributes to set both
 * texts, to choose which right-hand view is visible and to decide whether an arrow drawable trails
 * the right text. The public setters and getters then act directly on the three child views.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eb.sixdemon.R;

public class OptingView extends LinearLayout {
    private TextView mLeft;
    private TextView mRight;

    private String mLeftText;
    private String mRightText;
    private boolean mRightImg;

    private boolean isEdit;

    public OptingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    private EditText editRight;
    private void init(Context context, AttributeSet attrs) {
        // Inflates with attachToRoot true, so the layout's children are added to this LinearLayout
        // and the returned view is this row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.opting_layout,this,true);
        mLeft = view.findViewById(R.id.operation_left);
        mRight = view.findViewById(R.id.operation_right);
        editRight = view.findViewById(R.id.operation_edit);
        // Attributes are read by index into R.styleable.OptingStye, so reordering that declaration
        // changes which attribute each call reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptingStye);
        if (null != typedArray) {
            mLeftText = typedArray.getString(1);
            mLeft.setText(mLeftText);

            mRightText = typedArray.getString(3);
            mRight.setText(mRightText);

            mRightImg = typedArray.getBoolean(4, false);

            isEdit = typedArray.getBoolean(0,false);
            // Edit mode shows only the EditText, and otherwise only the TextView is shown;
            // right-side text must then be read with the getter that matches the mode.
            if(isEdit){
                editRight.setVisibility(VISIBLE);
                mRight.setVisibility(GONE);
            }else{
                editRight.setVisibility(GONE);
                mRight.setVisibility(VISIBLE);
            }
            // Index 4 decides whether the more_1x drawable sits at the end of the right text;
            // false clears all compound drawables.
            if (!mRightImg) {
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_1x), null);
            }
        }
        typedArray.recycle();
    }

    public void setLeftText(String text){
        mLeft.setText(text);
    }
    public void setLeftTextColor(int color){
        mLeft.setTextColor(color);
    }

    public void setRightText(String text) {
        mRight.setText(text);
    }
    public void setRightEditText(String text) {
        editRight.setText(text);
    }

    public void setRightTextColor(int color) {
        mRight.setTextColor(color);
    }


    /**
     * Reads the TextView, not the EditText, with surrounding whitespace trimmed.
     */
    public String getRightText(){
        return mRight.getText().toString().trim();
    }
    public String getLeftText(){
        return mLeft.getText().toString().trim();
    }

    /**
     * 设置字体粗体
     */
    public void setLeftTextBold() {
        mLeft.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * Adds a watcher to the EditText; each call adds another watcher rather than replacing the
     * earlier one.
     */
    public void setTextWeChat(TextWatcher tw) {
        editRight.addTextChangedListener(tw);
    }

    public boolean getMyFocusables(){
       return editRight.isFocusable();
    }

    public String getRightEditText() {
        return editRight.getText().toString().trim();
    }

    /**
     * Applies the same drawable toggle that init uses for index 4, so the arrow can be changed
     * after inflation.
     */
    public void setShowImg(boolean is) {
        if (!is) {
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            mRight.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.more_1x), null);
        }
    }
}
