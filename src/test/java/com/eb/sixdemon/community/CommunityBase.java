/*
 * Shared base for the community tests: fixed accounts, a per-instance text suffix, activity
 * start-up with one int extra, view searches, dialog and picker helpers, and access to the
 * replacement server's stored rows. Activities started here are kept in open and torn down after
 * each test.
 */
package com.eb.sixdemon.community;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.eb.baselibrary.view.BaseActivity;
import com.eb.sixdemon.AppTest;
import com.eb.sixdemon.R;

import org.junit.After;
import com.google.gson.*;

import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

abstract class CommunityBase extends AppTest {
    /**
     * Two existing accounts; in BountyTest P2 owns the bounties and P1 answers them.
     */
    static final String P1 = "13800000001", P2 = "13800000002";
    /**
     * Last five digits of nanoTime at construction, e.g. 123456789 gives 56789; JUnit makes a new
     * instance per test, so each test gets its own suffix.
     */
    final String n = String.valueOf(System.nanoTime() % 100000);

    static void grantStorage() { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE); }

    /**
     * Static because start is static; close empties it after each test.
     */
    static final List<org.robolectric.android.controller.ActivityController<?>> open = new java.util.ArrayList<>();

    public static <T extends Activity> T start(Class<T> type) { return start(type, "", 0); }

    /**
     * The one-argument start passes an empty key with 0, so screens without extras get one unused
     * extra; the controller just added is the last element, so get() returns the new activity.
     */
    static <T extends Activity> T start(Class<T> type, String key, int value) {
        open.add(Robolectric.buildActivity(type, new Intent().putExtra(key, value)).setup());
        idle();
        return type.cast(open.get(open.size() - 1).get());
    }

    /** No screen of a test answers events or requests in the next one. */
    @After
    public void close() {
        // Pause, stop and destroy in lifecycle order for every screen the test started, finishing
        // ones included.
        for (org.robolectric.android.controller.ActivityController<?> c : open) c.pause().stop().destroy();
        open.clear();
    }

    static void tap(View v) {
        v.performClick();
        idle();
    }

    /** OnMultiClickListener ignores a second click within a second. */
    static String text(View v) { return ((TextView) v).getText().toString(); }

    static View dialog(int id) { return ShadowDialog.getLatestDialog().findViewById(id); }

    static View popup() { return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    /** The "…" a screen adds at the end of its header. */
    static View menu(BaseActivity a) { return a.ll_header.getChildAt(a.ll_header.getChildCount() - 1); }

    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // An implicit intent yields its action; otherwise everything up to the last dot is cut, so
        // a.b.ReportActivity gives ReportActivity.
        return i.getComponent() == null ? i.getAction() : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** The first view under root showing text that contains s (input boxes aside). */
    static TextView find(View root, String s) {
        // Edit boxes are skipped so text just typed into an input does not count as shown.
        if (root instanceof TextView && !(root instanceof EditText) && text(root).contains(s)) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), s);
            if (t != null) return t;
        }
        return null;
    }

    static TextView find(Activity a, String s) { return find(a.getWindow().getDecorView(), s); }

    /** The view id in the list row that shows s. */
    static View in(Activity a, String s, int id) {
        View v = find(a, s);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v == null ? null : id == 0 ? v : v.findViewById(id);
    }

    /** Waits until the screen shows all these texts. */
    static void see(Activity a, String... texts) { idleUntil(() -> java.util.Arrays.stream(texts).allMatch(t -> find(a, t) != null)); }

    /** Adds files through the screen's add button and the gallery. */
    static void gallery(Activity a, String... names) throws Exception {
        click(a, R.id.ivAdd);
        tap(dialog(R.id.tvGrallery));
        pick(a, names);
    }

    /** Answers the picker the activity started with these files. */
    static void pick(Activity a, String... names) throws Exception {
        ClipData clip = null;
        for (String name : names) {
            // The nanoTime prefix keeps files with equal names apart; each file holds its name's
            // bytes.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(name.getBytes());
            }
            // The first file creates the ClipData and later ones are added as items; with no names
            // the clip stays null.
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Answers the latest request started for a result, so it must follow the click that opened
        // the picker.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    static String msg(String path) { return new Gson().fromJson(get(path), JsonObject.class).get("msg").getAsString(); }

    /** The last record of a table of the replacement server (what a back office would see). */
    @SuppressWarnings("unchecked")
    static Map<String, Object> last(String table) throws Exception {
        // Reads the private static map t of replacement.Store by reflection: table name to its
        // list of row maps.
        Field t = Class.forName("replacement.Store").getDeclaredField("t");
        t.setAccessible(true);
        List<Map<String, Object>> rows = ((Map<String, List<Map<String, Object>>>) t.get(null)).get(table);
        // The last row is the most recent insert; an empty table throws IndexOutOfBoundsException.
        return rows.get(rows.size() - 1);
    }

    /**
     * The value is read as a Number, so any numeric type the store holds converts to int.
     */
    static int lastId(String table, String key) throws Exception { return ((Number) last(table).get(key)).intValue(); }
}
