/*
 * Starts the app with no saved session and checks the splash countdown and the login screen it
 * leads to. Time is driven by advance from AppTestCase rather than by waiting.
 */
package com.app.pheducation.ui.sys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.ui.user.LoginActivity;

import org.junit.Test;

public class StartJobTest extends AppTestCase {

    /** No stored token: the splash counts down and the app ends on the login screen. */
    @Test
    public void splashCountsDownToLogin() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        waitForText(splash, "5");
        // One second of advanced time moves the shown count from 5 to 4, so each countdown step is
        // one second.
        advance(1000);
        waitForText(splash, "4");

        // Five more seconds is past the remaining count of 4, so the splash has already handed
        // over to LoginActivity before next looks for it.
        advance(5000);
        LoginActivity login = next(LoginActivity.class);
        assertTrue(texts(login).contains("账号密码登录"));
        assertTrue(texts(login).contains("快捷登录"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_pass_login).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_account).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_pass).getVisibility());
    }
}
