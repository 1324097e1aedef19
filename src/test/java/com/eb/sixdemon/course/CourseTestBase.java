package com.eb.sixdemon.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eb.baselibrary.dialog.SweetAlertDialog;
import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;
import com.eb.sixdemon.view.course.CourseDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Helpers of the course tests: a fresh user each, screens built from the intents the app sends. */
abstract class CourseTestBase extends AppTest {
    /** Logs in as a new user (the server registers an unknown phone on login). */
    static void newUser() {
        loginAs(newPhone());
    }

    /** The course detail as the lists open it (CourseDetailActivity.launch), loaded. */
    static CourseDetailActivity detail(int courseId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class).putExtra("courseId", courseId + "");
        CourseDetailActivity a = Robolectric.buildActivity(CourseDetailActivity.class, i).setup().get();
        idleUntil(() -> a.getCourseTitle() != null && ((ViewPager) a.findViewById(R.id.vp_course)).getAdapter() != null);
        return a;
    }

    /** Builds the activity the app started last, checking its class. */
    static <T extends Activity> T started(Class<T> type) {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (i == null || !i.getComponent().getClassName().equals(type.getName())) throw new AssertionError("started " + i);
        T a = Robolectric.buildActivity(type, i).setup().get();
        idle();
        return a;
    }

    static String nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    static RecyclerView list(FragmentActivity a, Class<? extends Fragment> type, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (RecyclerView) f.getView().findViewById(id);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view of row pos, laid out. */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The text of a view of row pos, or null (e.g. on the empty row). */
    static String rowText(RecyclerView rv, int pos, int id) {
        View v = row(rv, pos).findViewById(id);
        return v == null ? null : text(v, id);
    }

    /** A view of a dialog that is showing, or null. */
    static View inDialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        return null;
    }

    static boolean progressShowing(Activity a) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof SweetAlertDialog && ((ContextWrapper) d.getContext()).getBaseContext() == a) return true;
        }
        return false;
    }

    /** Clicks a view guarded by OnMultiClickListener (one click a second). */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }
}
