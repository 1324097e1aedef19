/*
 * Robolectric tests of app start-up: the splash screen's agreement dialog and its hand-off to
 * MainActivity, a rule screen filled from the server, and tab switching driven by EventBus
 * messages. Each test builds activities through Robolectric or AppTest's start helper, lets the
 * main looper run posted and delayed work, then checks views, dialogs and started intents through
 * shadows. The first test needs the agreement answer to outlive the first SplashActivity, since
 * the second launch expects no dialog.
 */
package com.eb.sixdemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.eb.baselibrary.bean.MessageEvent;
import com.eb.sixdemon.view.MainActivity;
import com.eb.sixdemon.view.SplashActivity;
import com.eb.sixdemon.view.rule.RuleActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTest {

    @Test
    public void firstLaunchAsksForAgreementThenGoesToMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Kept so the check after recreation can show that the first dialog was dismissed, not
        // just replaced.
        Dialog unanswered = ShadowDialog.getLatestDialog();
        controller.recreate(); // a rotation before the agreement is answered asks again
        idle();
        assertFalse(unanswered.isShowing());
        SplashActivity splash = controller.get();
        // After recreate the controller holds a new SplashActivity, so the dialog is fetched
        // again; it must be the one the new instance shows.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Advances the main looper's clock by three seconds, so work posted with a delay up to
        // that length runs before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clears the remembered latest dialog, so the null check below reflects only the second
        // launch; the accepted agreement must carry over and suppress the dialog.
        ShadowDialog.reset();
        SplashActivity next = start(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(shadowOf(next).getNextStartedActivity());
    }

    @Test
    public void aRuleOpensWithItsTitleAndTheServersText() throws Exception {
        // clauseType 2 must give the user agreement title, and the WebView must receive the
        // server's content for the same clause.
        RuleActivity rule = Robolectric.buildActivity(RuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RuleActivity.class).putExtra("clauseType", 2)).setup().get();
        assertEquals("用户协议", ((TextView) rule.findViewById(R.id.tv_title)).getText().toString());
        WebView web = rule.findViewById(R.id.webview);
        // The HTML is loaded only after the request returns, so the test polls until
        // loadDataWithBaseURL has been called.
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The expected text comes from the same endpoint; contains lets the screen wrap it in more
        // markup.
        String text = new Gson().fromJson(get("/app/sysSet/getRegulations?clauseType=2"), JsonObject.class)
                .getAsJsonObject("data").get("content").getAsString();
        assertTrue(html, html.contains(text));
    }

    @Test
    public void tabEventsSwitchTabs() {
        MainActivity main = start(MainActivity.class);
        BottomNavigationView bar = main.findViewById(R.id.bnv_main);
        ViewPager listen = main.findViewById(R.id.vp_listen);
        assertEquals(R.id.tab_index, bar.getSelectedItemId());

        // switch_my_course selects the listening tab and moves its pager to page 1;
        // switch_my_collection then moves it to page 2, with the content frame hidden.
        EventBus.getDefault().post(new MessageEvent("switch_my_course"));
        idle();
        assertEquals(R.id.tab_my_listen, bar.getSelectedItemId());
        assertEquals(1, listen.getCurrentItem());
        EventBus.getDefault().post(new MessageEvent("switch_my_collection"));
        idle();
        assertEquals(2, listen.getCurrentItem());
        assertFalse(main.findViewById(R.id.fl_content).isShown());
    }
}
