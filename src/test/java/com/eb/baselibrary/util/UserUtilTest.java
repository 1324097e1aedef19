package com.eb.baselibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.eb.sixdemon.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserUtilTest {

    @Test
    public void loginStateIsKeptAndLogoutClearsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppTest.resetPreferences();
        PreferenceManager.init(app);
        UserUtil user = UserUtil.getInstanse();
        assertEquals("", user.getUserId());
        user.setUserId("7");
        user.setLogin(true);
        assertEquals("7", user.getUserId());
        assertTrue(user.getLogin());

        user.clear(app);
        assertEquals("", user.getUserId());
        assertFalse(user.getLogin());
    }
}
