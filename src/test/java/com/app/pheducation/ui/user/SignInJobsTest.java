/*
 * Drives the login, SMS-code, registration and forgotten-password screens through their real views
 * and checks both what the UI shows and what the server's store and the local login cache hold
 * afterwards. Each test seeds or looks up a user in the store, opens the login screen with
 * toLogin, types and clicks, then pumps the main thread until a toast or cached user appears,
 * because replies arrive asynchronously. LoginManger's token, uid and role and the cached
 * UserEntity are the shared state the checks read, and an empty token stands for logged out.
 */
package com.app.pheducation.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.utils.SPUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;
import cn.iwgang.countdownview.CountdownView;

import java.util.Arrays;

/** From the program's start through the login screens against the backend stand-in. */
public class SignInJobsTest extends AppTestCase {

    /**
     * Reads the logged-in user back from the app's cache; the tests poll for it to become non-null
     * as the sign that a login reply was stored.
     */
    private static UserEntity cachedUser() {
        return LoginManger.getUserEntity(RuntimeEnvironment.getApplication());
    }

    /** Empty mobile is refused; mobile + password logs in, stores token/uid/role, fetches uinfo; remember keeps both. */
    @Test
    public void logInWithPasswordAndRemember() throws Exception {
        // Seeds the store with an account so that the password login has something to match.
        Store.User u = newUser("13710000001", "secret1");
        LoginActivity login = toLogin();

        // The empty-mobile refusal is read at once without pumping, so it happens before any
        // request, and the token stays empty.
        loginByPass(login, "", "secret1");
        assertEquals("请输入手机号", toast());
        assertEquals("", LoginManger.getUserToken());

        // Ticking remember before the successful login is what makes the second login screen
        // prefill both fields.
        click(login, R.id.ll_remember);
        // The grouped number must still match 13710000001, so the spaces are not part of the
        // account that is sent.
        loginByPass(login, "137 1000 0001", "secret1");
        // Waits for both the cached user and the success toast, since the user-info fetch follows
        // the login reply.
        pumpUntil(() -> cachedUser() != null && "登录成功".equals(toast()));
        assertFalse(LoginManger.getUserToken().isEmpty());
        assertEquals(u.uid, LoginManger.getUserId());
        // Role 1 is also what the register test finds on an account created through the person
        // row.
        assertEquals(1, LoginManger.getUserRole());
        assertEquals(String.valueOf(u.uid), cachedUser().getUid());
        assertEquals("13710000001", cachedUser().getMobile());
        // The IM token the store issued for this user ends up in shared preferences under
        // im_token.
        assertEquals(u.imToken, SPUtils.getInstance().getString(RuntimeEnvironment.getApplication(), "im_token"));

        // Only the token is cleared, so the remembered mobile and password survive into the next
        // login screen.
        SPUtils.getInstance().setUserToken(""); // logged out; the next start opens the login screen
        LoginActivity again = toLogin();
        // Spaces are removed before comparing because the account field may show the number
        // grouped.
        assertEquals("13710000001", ((android.widget.TextView) again.findViewById(R.id.et_account)).getText().toString().replace(" ", ""));
        assertEquals("secret1", ((android.widget.TextView) again.findViewById(R.id.et_pass)).getText().toString());
    }

    /** A wrong code is refused by the server; the code from the store logs in; the send button counts down. */
    @Test
    public void logInWithSmsCode() throws Exception {
        Store.User u = newUser("13710000002", "secret2");
        LoginActivity login = toLogin();
        ((ViewGroup) login.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        // The second tab switches to the code-login layout, where the fields used below live.
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_code_login).getVisibility());

        type(login, R.id.et_mobile, "13710000002");
        click(login, R.id.tv_getCode);
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        // Reads the code the server generated, so the test does not depend on how codes are made.
        String code = server.store().lastSmsCode("13710000002");
        CountdownView countdown = login.findViewById(R.id.countdownView);
        assertEquals(View.GONE, login.findViewById(R.id.tv_getCode).getVisibility());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // Samples the remaining time, then advances the clock by two seconds to show the countdown
        // really ticks.
        long left = countdown.getRemainTime();
        advance(2000);
        assertTrue(countdown.getRemainTime() < left);

        // Picks a code that always differs from the real one: 0001 if the real one is 0000,
        // otherwise 0000.
        type(login, R.id.et_code, code.equals("0000") ? "0001" : "0000");
        click(login, R.id.tv_login);
        pumpUntil(() -> "验证码错误".equals(toast()));
        // The server's refusal leaves no token behind.
        assertEquals("", LoginManger.getUserToken());

        type(login, R.id.et_code, code);
        click(login, R.id.tv_login);
        pumpUntil(() -> cachedUser() != null);
        assertEquals(u.uid, LoginManger.getUserId());
        assertFalse(LoginManger.getUserToken().isEmpty());
        assertEquals("13710000002", cachedUser().getMobile());
        // After 60000 ms more the countdown has ended and the send button is shown again.
        advance(60000);
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_getCode).getVisibility());
    }

    /** The register screen offers two rows (the organisation's leads to its own registration); register as a person (an empty code is refused first), then log in with the new account. */
    @Test
    public void registerPersonThenLogIn() throws Exception {
        LoginActivity login = toLogin();
        click(login, R.id.tv_regist);
        Activity select = next(RegistSelectActivity.class);
        // The select screen's visible texts, in order: the title and the two account-type rows.
        assertEquals(Arrays.asList("注册", "个人用户", "机构用户"), texts(select));
        touch(select.getWindow().getDecorView(), "机构用户");
        // The organisation row opens the register screen with its button reading next step, which
        // tells it apart from the person flow.
        assertEquals("下一步", text(next(RegistActivity.class), R.id.tv_regist));
        // A second registration starts from the login screen; this time the person row is chosen.
        click(login, R.id.tv_regist);
        touch(next(RegistSelectActivity.class).getWindow().getDecorView(), "个人用户");
        Activity regist = next(RegistActivity.class);

        type(regist, R.id.et_mobile, "13710000004");
        click(regist, R.id.tv_getCode);
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        type(regist, R.id.et_pass, "newpass4");
        click(regist, R.id.tv_regist);
        // With the code field empty the screen refuses before any request, so the toast is read
        // without pumping and no user exists yet.
        assertEquals("请输入验证码", toast());
        assertNull(server.store().userByMobile("13710000004"));

        type(regist, R.id.et_code, server.store().lastSmsCode("13710000004"));
        click(regist, R.id.tv_regist);
        pumpUntil(() -> cachedUser() != null);
        Store.User u = server.store().userByMobile("13710000004");
        // Registering through the person row creates an account with role 1.
        assertEquals(1, u.role);
        assertEquals(u.uid, LoginManger.getUserId());
        assertEquals("13710000004", cachedUser().getMobile());

        // A fresh login screen proves the new password works against the store, not just the
        // session registration left.
        LoginActivity again = (LoginActivity) start(new android.content.Intent(login, LoginActivity.class));
        loginByPass(again, "13710000004", "newpass4");
        pumpUntil(() -> !LoginManger.getUserToken().isEmpty());
        assertEquals(u.uid, LoginManger.getUserId());
    }

    /** A wrong code changes nothing; the reset password logs in and the old one does not. */
    @Test
    public void resetForgottenPassword() throws Exception {
        Store.User u = newUser("13710000006", "oldpass6");
        LoginActivity login = toLogin();
        click(login, R.id.tv_forget);
        Activity forget = next(ForgetPassActivity.class);

        type(forget, R.id.et_mobile, "13710000006");
        click(forget, R.id.tv_getCode);
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        String code = server.store().lastSmsCode("13710000006");
        // Same choice of a surely wrong code as in the SMS login test.
        type(forget, R.id.et_code, code.equals("0000") ? "0001" : "0000");
        type(forget, R.id.et_pass, "newpass6");
        type(forget, R.id.et_pass_agagin, "newpass6");
        click(forget, R.id.tv_submit);
        pumpUntil(() -> "验证码错误".equals(toast()));
        // The store's user object is checked directly: the refused code left the password
        // unchanged.
        assertEquals("oldpass6", u.password);

        type(forget, R.id.et_code, code);
        click(forget, R.id.tv_submit);
        pumpUntil(() -> "修改成功".equals(toast()));
        assertEquals("newpass6", u.password);
        // A successful reset closes the forgot-password screen.
        assertTrue(forget.isFinishing());

        // The original login screen is still open underneath and is reused for both attempts.
        loginByPass(login, "13710000006", "oldpass6");
        pumpUntil(() -> "账号或密码错误".equals(toast()));
        assertEquals("", LoginManger.getUserToken());
        loginByPass(login, "13710000006", "newpass6");
        pumpUntil(() -> cachedUser() != null);
        assertEquals(u.uid, LoginManger.getUserId());
    }
}
