/*
 * Shared helpers for the home-screen tests, built on AppTest. They log in and store the
 * questionnaire flag, read the intent the app launched last, find the visible fragment of a given
 * type, and lay out a list so its row views exist. They also load a second page by sending a real
 * pull-up gesture to the refresh layout, find a showing dialog, and tap in a way that gets past
 * two click throttles. `stored` reaches a store's rows by reflection, by table name. Intents are
 * consumed as they are read, so each `next` call sees the next launch.
 */
package com.eb.sixdemon.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eb.baselibrary.util.UserUtil;
import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.Map;


/** Helpers of the home tests. */
abstract class HomeBase extends AppTest {
    static JsonObject login(String phone) {
        JsonObject d = loginAs(phone);
        // Copies the questionnaire flag from the login data into UserUtil; it fails if the data
        // lacks that field.
        UserUtil.getInstanse().setIsQuestion(d.get("isQuestionnaire").getAsInt());
        return d;
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextName() {
        Intent i = next();
        // The greedy pattern strips everything up to the last dot, so "com.x.HomeActivity" becomes
        // "HomeActivity".
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static int count(RecyclerView rv) {
        // Returns -1 before an adapter is set, so a wait for a real row count cannot match too
        // early.
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int pos) {
        // The tall height limit lets many rows be laid out; a row left without a view holder makes
        // this throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String openRow(RecyclerView rv, int pos) {
        row(rv, pos).performClick();
        idle();
        // Reads the course id from the intent the click launched, which throws if nothing was
        // launched.
        return next().getStringExtra("courseId");
    }

    /** List id under root: waits for its first page, scrolls to its end and pulls up with the finger, waits for all rows. */
    static RecyclerView paged(View root, int id, int first, int all) {
        RecyclerView rv = root.findViewById(id);
        idleUntil(() -> count(rv) == first);
        ViewGroup srl = root.findViewById(R.id.smartRefreshLayout);
        // Scrolling the content far past its end puts the list at its bottom, where a pull-up
        // loads more.
        srl.getChildAt(0).scrollBy(0, 1000000);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400 and moves up in steps of 60 from 380 to -400, then lifts:
        // an 800 px upward drag.
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= -400; y -= 60)
            srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        srl.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, -400, 0));
        // Waits until the second page has been added and the list holds every row.
        idleUntil(() -> count(rv) == all);
        return rv;
    }

    static Dialog dialogWith(int id) {
        // Returns the first showing dialog that holds the view, or null if none does.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(id) != null) return d;
        return null;
    }

    /** A tap once the double-tap guards let go (OnMultiClickListener: 1 s of SystemClock; ClickUtil: 500 ms of wall time). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            // The extra 10 ms beyond 500 keeps the wall-clock throttle from still blocking on the
            // boundary.
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        idle();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> stored(String table) throws Exception {
        // Calls the static method of that class reflectively with the table name; the result is
        // cast to a list of row maps without checks.
        java.lang.reflect.Method t = Class.forName("replacement.Store").getDeclaredMethod("t", String.class);
        t.setAccessible(true);
        return (List<Map<String, Object>>) t.invoke(null, table);
    }
}
