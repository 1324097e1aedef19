/*
 * Runs one Robolectric test from main through JUnitCore, printing each failure trace and exiting
 * with 0 on success or 1 otherwise. The test builds the splash screen, captures it and its
 * agreement dialog, and confirms the dialog. It then follows the activity the splash starts and
 * waits until that screen's class list and banner have loaded before capturing it too. Each
 * capture is saved as a PNG under target/screenshots and printed with a line of the visible texts.
 */
package com.eb.sixdemon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eb.sixdemon.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app as a user's first launch does, against the replacement server, and saves a screenshot
 * of each screen it passes: mvn -q test-compile exec:exec@launch
 * (Not run by Surefire: the name matches none of its patterns.)
 */
public class Launcher {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit code lets a calling script tell whether the run passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics mode makes draw produce real pixels, and the qualifiers fix a 360 x 640 dp
     * xhdpi screen, so the screenshots are 720 x 1280 px.
     */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run extends AppTest {
        @Test
        public void launch() throws Exception {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The agreement is taken to be the latest dialog shown while the splash was set up.
            Dialog agreement = ShadowDialog.getLatestDialog();
            save("splash", splash.getWindow().getDecorView());
            save("agreement", agreement.getWindow().getDecorView());
            agreement.findViewById(R.id.tv_confirm).performClick();
            // The paused looper's clock is advanced 3 s so tasks posted with up to that delay run
            // before the started activity is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The next activity is built from the very intent the splash started, so any extras
            // reach it too.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            RecyclerView all = main.findViewById(R.id.recyclerViewAllClass);
            // Data loads on background threads, so the main looper is idled until the list has
            // rows and the banner has a drawable; idleUntil fails after ten seconds.
            idleUntil(() -> {
                ImageView banner = main.findViewById(R.id.banner_image);
                return all.getChildCount() > 0 && banner != null && banner.getDrawable() != null;
            });
            save("main", main.getWindow().getDecorView());
        }

        private static void save(String name, View view) throws IOException {
            idle();
            // The bitmap matches the laid-out view's size; a view with width 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File("target/screenshots/" + name + ".png").getAbsoluteFile();
            // mkdirs creates target/screenshots on the first save, and its result is not checked.
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(view, texts);
            // trim only removes the final space, so texts A and B print as "A | B |".
            System.out.println(name + ": " + file + "\n  " + texts.toString().trim());
        }

        private static void collectTexts(View view, StringBuilder texts) {
            // Only shown TextViews with non-empty text are printed, and subclasses such as buttons
            // and edit fields count as TextViews.
            if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.append(((TextView) view).getText()).append(" | ");
            }
            // Depth-first walk with children in index order, so texts print in the order they
            // appear in the view tree.
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    collectTexts(((ViewGroup) view).getChildAt(i), texts);
                }
            }
        }
    }
}
