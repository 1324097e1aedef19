/*
 * Base activity that shows two kinds of modal prompts through DialogUtil. The login-expired dialog
 * is built once and cached in a field. Later calls show it again only when it is not already
 * visible. A boolean flag guards the paid-chapter dialog, so calls made while it is open create no
 * second one. Choosing to buy posts a MessageEvent with the course data on the default EventBus,
 * and dismissal clears the flag and posts a separate event.
 */
package com.eb.baselibrary.view;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.baselibrary.dialog.DialogUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseTokenInvalidActivity extends AppCompatActivity {
    /**
     * Built lazily on the first call and kept in this field, so every later call reuses the same
     * dialog.
     */
    Dialog tokenInvalidDialog;
    /**
     * True from the moment the purchase dialog is created until its onDismiss runs.
     */
    boolean isShowCoursebuyDialog=false;
    public void showTokenInvalidDialog(){
        if (tokenInvalidDialog==null){
        tokenInvalidDialog = DialogUtil.showOKDialog(this, "提示", "登录过期，请重新登录", "确定", new DialogUtil.DialogClickLisenter() {
            @Override
            public void cancel() {

            }

            @Override
            public void confirm() {

            }

            @Override
            public void onDismiss() {

            }
        });
        }
        // The isShowing check keeps show() from being called on a dialog that is already on
        // screen.
        if (!tokenInvalidDialog.isShowing()){
            tokenInvalidDialog.show();
        }
    }

    public void showCoursebuyDialog(int courseId, String convert, String courseTitle, int totalChapter) {
        if(!isShowCoursebuyDialog) {
            // Set before the dialog is built, so a call that arrives while it is up skips creating
            // another.
            isShowCoursebuyDialog = true;
            DialogUtil.showDefaultDialog(this, "提示", "当前章节需要付费，请前去购买", "再想想", "前去购买", Color.parseColor("#F83A20"), Color.parseColor("#F83A20"), new DialogUtil.DialogClickLisenter() {
                @Override
                public void cancel() {

                }

                @Override
                public void confirm() {
                    // The four arguments go into generic MessageEvent slots: the id, two text
                    // fields, and parentPosition, which here holds the chapter count. Subscribers
                    // must read them from these slots.
                    MessageEvent messageEvent = new MessageEvent("course_to_buy");
                    messageEvent.setId(courseId);
                    messageEvent.setText(convert);
                    messageEvent.setText1(courseTitle);
                    messageEvent.setParentPosition(totalChapter);
                    EventBus.getDefault().post(messageEvent);
                }

                @Override
                public void onDismiss() {
                    // Runs on dismissal, so the guard resets and a later call can show the
                    // purchase dialog again.
                    isShowCoursebuyDialog = false;
                    EventBus.getDefault().post(new MessageEvent("destroy_audioService"));
                }
            });
        }
    }
}
