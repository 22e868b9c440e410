/*
 * Drives account screens end to end through AppTestCase helpers such as next, click, type,
 * pumpUntil and toast. It asserts on the views and on server.store(), which the app's requests
 * change. Tests start either from a saved session (startOnMe, settings) or from the login screen
 * (toLogin). Helpers like signIn and weiboBindsMobile walk the screens in the order the app opens
 * them. State shared across steps is the store's users and config, LoginManger's saved session,
 * and the latest toast and dialog recorded by Robolectric. resetVersion puts back the config value
 * that settingsCacheUpdateAbout raises.
 */
package com.app.pheducation.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.sys.AboutActivity;
import com.app.pheducation.ui.sys.WebDataViewActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.ui.previewpictures.ImageGalleryActivity;
import com.luck.picture.lib.PictureSelector;
import com.umeng.socialize.SignInActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import backend.Store;

/** Account jobs after sign-in, from the program's start against the backend stand-in. */
public class AccountJobsTest extends AppTestCase {

    /**
     * Runs after every test. settingsCacheUpdateAbout sets version_upgrade to 9.9.9 to force the
     * update dialog, and this returns it to 1.0.0. Later tests that reach the update check would
     * otherwise see a newer version.
     */
    @After
    public void resetVersion() {
        server.store().config.put("version_upgrade", "1.0.0");
    }

    /** Stores the session a login would, starts the app, skips the splash and opens the "me" tab. */
    private MainActivity startOnMe(Store.User u) throws Exception {
        // Waiting for the user's mobile to appear proves the profile request has completed.
        // Callers can then open settings or the profile with data already loaded.
        MainActivity main = startOnTab(u, R.id.nav_item_me);
        waitForText(main, u.mobile);
        return main;
    }

    private SettingActivity settings(MainActivity main) throws Exception {
        // Clicks the settings row on the "me" tab and hands back the SettingActivity that this
        // click opens.
        click(main, R.id.ll_setting);
        return next(SettingActivity.class);
    }

    private static void installApp(String packageName) {
        // Registers a bare PackageInfo with the Robolectric package manager, so the app's check
        // for that package finds it installed. thirdPartyBindings does this before tapping WeChat.
        // thirdPartyLoginBindsNewMobile does not, and gets the "install WeChat first" toast
        // instead.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Types the account name on the sign-in page the app opened and confirms it. */
    private void signIn(String account) throws Exception {
        Activity page = next(SignInActivity.class);
        // The text typed into android.R.id.edit becomes the third-party account id. The tests
        // later find it in user.oauth, for example "wb-u3" under "weibo".
        type(page, android.R.id.edit, account);
        click(page, android.R.id.button1);
    }

    /** Signs in with Weibo as the account, then binds the new mobile with the SMS code; returns the bind screen. */
    private Activity weiboBindsMobile(LoginActivity login, String account, String mobile) throws Exception {
        click(login, R.id.tv_sina);
        signIn(account);
        Activity bind = next(BindMobileActivity.class);
        type(bind, R.id.et_mobile, mobile);
        click(bind, R.id.tv_getCode);
        // The code exists only after the server has handled the get-code request, so the success
        // toast must arrive before lastSmsCode is read.
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        // lastSmsCode returns the code the store recorded for that mobile.
        type(bind, R.id.et_code, server.store().lastSmsCode(mobile));
        click(bind, R.id.tv_submit);
        return bind;
    }

    private static String webData(Activity activity) throws InterruptedException {
        WebView web = activity.findViewById(R.id.webView);
        // Robolectric's WebView shadow records the data passed to loadData. It stays null until
        // the page's request returns, so this waits before reading the HTML string.
        pumpUntil(() -> shadowOf(web).getLastLoadData() != null);
        return shadowOf(web).getLastLoadData().data;
    }

    /** WeChat needs its app; a Weibo sign-in cancelled by Back is refused; a new Weibo login binds a new mobile, picks the personal role and reaches the main screen. */
    @Test
    public void thirdPartyLoginBindsNewMobile() throws Exception {
        LoginActivity login = toLogin();
        click(login, R.id.tv_wechat);
        // Asserted without pumping: the missing-app check answers at once, before any request is
        // made.
        assertEquals("请先安装微信", toast());
        click(login, R.id.tv_sina);
        // Pressing Back on the sign-in page cancels the authorisation. The app reports the
        // cancellation asynchronously, hence the pumpUntil.
        next(SignInActivity.class).onBackPressed();
        pumpUntil(() -> "授权已取消".equals(toast()));

        Activity bind = weiboBindsMobile(login, "wb-u3", "13720000003");
        // touch finds the view showing that text. "个人用户" is the personal role, which the store
        // records as role 1 below.
        touch(next(BindSelectActivity.class).getWindow().getDecorView(), "个人用户");
        next(MainActivity.class);

        Store.User u = server.store().userByMobile("13720000003");
        assertEquals(1, u.role);
        assertEquals("wb-u3", u.oauth.get("weibo"));
        assertEquals(u.uid, LoginManger.getUserId());
        assertEquals("13720000003", LoginManger.getUserEntity(login).getMobile());
        // The bind screen finishes once the flow reaches the main screen.
        assertTrue(bind.isFinishing());
    }

    /** The agreement from the server opens from the login screen and from the registration link. */
    @Test
    public void readUserAgreement() throws Exception {
        LoginActivity login = toLogin();
        click(login, R.id.tv_rule);
        Activity web = next(WebDataViewActivity.class);
        assertTrue(texts(web).contains("用户协议"));
        // The agreement page must show the configured HTML exactly, not just part of it.
        assertEquals(server.store().config.get("user_agreement"), webData(web));

        click(login, R.id.tv_regist);
        click(next(RegistSelectActivity.class), R.id.ll_personal);
        Activity regist = next(RegistActivity.class);
        TextView rule = regist.findViewById(R.id.tv_rule);
        ((Spanned) rule.getText()).getSpans(0, rule.length(), ClickableSpan.class)[0].onClick(rule);
        Activity web2 = next(WebDataViewActivity.class);
        assertTrue(texts(web2).contains("注册协议"));
        // Only part of the registration page's content is checked, unlike the exact match above.
        assertTrue(webData(web2).contains("欢迎使用本平台"));
    }

    /** A short password or a confirmation that differs is refused; the password changes; "forgot the old one" resets it by SMS; old ones stop working. */
    @Test
    public void changePasswordAndForgotOld() throws Exception {
        Store.User u = newUser("13720000007", "oldpass7");
        SettingActivity setting = settings(startOnMe(u));
        click(setting, R.id.ll_mdy_pwd);
        Activity change = next(ChangePassActivity.class);
        type(change, R.id.et_pass_orgin, "oldpass7");
        // "12345" has 5 characters, one below the 6 to 16 rule.
        type(change, R.id.et_pass, "12345");
        click(change, R.id.tv_submit);
        // Asserted without pumping and with the password unchanged: the rule is checked on the
        // device, before any request.
        assertEquals("密码需由6-16位数字、字母组成", toast());
        assertEquals("oldpass7", u.password);

        type(change, R.id.et_pass, "newpass7");
        // newpass7 and newpass8 differ, so the confirmation check refuses them locally.
        type(change, R.id.et_pass_agagin, "newpass8");
        click(change, R.id.tv_submit);
        assertEquals("两次输入的密码不一致", toast());
        assertEquals("oldpass7", u.password);

        type(change, R.id.et_pass_agagin, "newpass7");
        click(change, R.id.tv_submit);
        // Only the matching pair reaches the server. The store's password changes, and the change
        // screen closes.
        pumpUntil(() -> "修改成功".equals(toast()));
        assertEquals("newpass7", u.password);
        assertTrue(change.isFinishing());

        click(setting, R.id.ll_mdy_pwd);
        Activity change2 = next(ChangePassActivity.class);
        click(change2, R.id.tv_forget);
        Activity one = next(ForgetPassOneActivity.class);
        // ForgetPassOneActivity requests a code as soon as it opens, since the toast is awaited
        // without any click.
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        // The mobile is shown in 3-4-4 groups: 13720000007 appears as "137 2000 0007".
        assertTrue(texts(one).contains("137 2000 0007"));
        type(one, R.id.et_code, server.store().lastSmsCode("13720000007"));
        click(one, R.id.tv_next);
        Activity two = next(ForgetPassTwoActivity.class);
        type(two, R.id.et_pass, "thirdpass7");
        click(two, R.id.tv_submit);
        pumpUntil(() -> "设置成功".equals(toast()));
        assertEquals("thirdpass7", u.password);
        // A successful reset finishes the whole chain of screens: step two, step one and the
        // second change screen.
        assertTrue(two.isFinishing() && one.isFinishing() && change2.isFinishing());

        LoginActivity login = (LoginActivity) start(new Intent(setting, LoginActivity.class));
        // The password set by the change screen no longer works after the reset.
        loginByPass(login, "13720000007", "newpass7");
        pumpUntil(() -> "账号或密码错误".equals(toast()));
        loginByPass(login, "13720000007", "thirdpass7");
        // Login counts as done once LoginManger holds this user's id and a non-empty token.
        pumpUntil(() -> LoginManger.getUserId() == u.uid && !LoginManger.getUserToken().isEmpty());
    }

    /** A number already registered is refused; the new number is stored, shown on the "me" tab and logs in. */
    @Test
    public void changeMobile() throws Exception {
        Store.User u = newUser("13720000008", "pass0008");
        MainActivity main = startOnMe(u);
        click(settings(main), R.id.ll_mdy_phone);
        Activity change = next(ChangeMobileActivity.class);
        // 13800000001 already belongs to user 1001 in the store, as the assertion further down
        // confirms. The refusal comes at the get-code step.
        type(change, R.id.et_mobile, "13800000001");
        click(change, R.id.tv_getCode);
        pumpUntil(() -> "该手机号已注册".equals(toast()));

        type(change, R.id.et_mobile, "13720000018");
        click(change, R.id.tv_getCode);
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        type(change, R.id.et_code, server.store().lastSmsCode("13720000018"));
        click(change, R.id.tv_submit);
        pumpUntil(() -> "修改成功".equals(toast()));
        assertEquals("13720000018", u.mobile);
        // The refused number stays with its owner; only u's mobile changed.
        assertEquals("13800000001", server.store().user(1001).mobile);
        // The "me" tab that was already open picks up the new number without being reopened.
        waitForText(main, "13720000018");

        LoginActivity login = (LoginActivity) start(new Intent(main, LoginActivity.class));
        loginByPass(login, "13720000018", "pass0008");
        pumpUntil(() -> LoginManger.getUserId() == u.uid && !LoginManger.getUserToken().isEmpty());
    }

    /** An empty nickname and an invalid email are refused; nickname, name, signature, email, sex, birthday and avatar are stored and shown after a reload. */
    @Test
    public void editProfile() throws Exception {
        Store.User u = newUser("13720000009", "pass0009");
        MainActivity main = startOnMe(u);
        click(main, R.id.layout_user);
        PersonalInfoActivity info = next(PersonalInfoActivity.class);
        // The profile masks the middle four digits: 13720000009 is shown as 137****0009.
        waitForText(info, "137****0009");

        click(info, R.id.layout_nick_name);
        Activity nick = next(NickNameActivity.class);
        click(nick, R.id.tv_submit);
        assertEquals("请输入昵称", toast());
        // "未设置昵称" is the store's default nickname, and the empty submit leaves it in place.
        assertEquals("未设置昵称", u.nickname);
        type(nick, R.id.et_nick, "小明");
        click(nick, R.id.tv_submit);
        // The profile screen shows the new value once the request has succeeded and the screen has
        // refreshed.
        pumpUntil(() -> "小明".equals(text(info, R.id.tv_nick_name)));

        click(info, R.id.layout_real_name);
        Activity name = next(RealNameActivity.class);
        type(name, R.id.et_real_name, "张三");
        click(name, R.id.tv_submit);
        pumpUntil(() -> "张三".equals(text(info, R.id.tv_real_name)));

        click(info, R.id.layout_sign);
        Activity sign = next(SignActivity.class);
        type(sign, R.id.et_sign, "好好学习");
        click(sign, R.id.tv_submit);
        pumpUntil(() -> "好好学习".equals(text(info, R.id.tv_sign)));

        click(info, R.id.layout_email);
        Activity email = next(BindEmailActivity.class);
        // Without an "@" the address fails the format check when a code is requested.
        type(email, R.id.et_email, "u9-at-example.com");
        click(email, R.id.tv_getCode);
        pumpUntil(() -> "邮箱格式不正确".equals(toast()));
        type(email, R.id.et_email, "u9@example.com");
        click(email, R.id.tv_getCode);
        pumpUntil(() -> "验证码获取成功".equals(toast()));
        // lastSmsCode is keyed by the email address here, just as it is keyed by mobile elsewhere.
        type(email, R.id.et_code, server.store().lastSmsCode("u9@example.com"));
        click(email, R.id.tv_submit);
        pumpUntil(() -> "u9@example.com".equals(text(info, R.id.tv_email)));

        click(info, R.id.layout_sex);
        // The sex picker is a dialog holding a RecyclerView. laidOut gives it rows before a child
        // is picked.
        RecyclerView sexes = laidOut(ShadowDialog.getLatestDialog()).findViewById(R.id.recyclerview);
        // The second row (index 1) is "女", which the store records as sex 2.
        sexes.getChildAt(1).findViewById(R.id.content_layout).performClick();
        pumpUntil(() -> "女".equals(text(info, R.id.tv_sex)));

        click(info, R.id.layout_born);
        Dialog born = laidOut(ShadowDialog.getLatestDialog());
        // The year wheel is the first child of ll_wheel.
        View years = ((ViewGroup) born.findViewById(R.id.ll_wheel)).getChildAt(0);
        // The drag is 30 times a third of the wheel's measured height, upward. The expected
        // birthday below is 30 years after time 0, so each third of the height counts as one year
        // row here.
        drag(years, -30 * years.getMeasuredHeight() / 3);
        born.findViewById(R.id.tv_sure).performClick();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(0);
        day.add(Calendar.YEAR, 30);
        // The Calendar keeps the default time zone and the formatter uses it too, so both sides of
        // the comparison agree.
        String birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        pumpUntil(() -> birthday.equals(text(info, R.id.tv_born)));

        // Permissions and mounted storage are set up first, so clicking the avatar row leads
        // straight to starting the picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info, R.id.layout_avatar);
        // The picker's intent is kept so its result can be answered below.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File picture = new File(info.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        }
        // The picker's result, built by PictureSelector.resultIntent around the file path, is fed
        // back to the profile screen. u.avatar stays null until the upload has been stored on the
        // server.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, PictureSelector.resultIntent(picture.getPath()));
        pumpUntil(() -> u.avatar != null);
        assertTrue(u.avatar.endsWith("avatar.png"));

        assertEquals("小明", u.nickname);
        assertEquals("张三", u.username);
        assertEquals("好好学习", u.introduce);
        assertEquals("u9@example.com", u.email);
        assertEquals(2, u.sex);
        assertEquals(birthday, u.birthday);

        // Opening the profile again reloads it, so every field shown now comes from the server.
        click(main, R.id.layout_user);
        PersonalInfoActivity again = next(PersonalInfoActivity.class);
        waitForText(again, "小明");
        assertTrue(texts(again).containsAll(Arrays.asList("张三", "女", "137****0009", "u9@example.com", birthday, "好好学习")));
        click(again, R.id.iv_avatar);
        Activity gallery = next(ImageGalleryActivity.class);
        // The gallery gets a one-element list holding exactly the stored avatar URL.
        assertEquals(Collections.singletonList(u.avatar), gallery.getIntent().getStringArrayListExtra("images"));
    }

    /** A WeChat account bound to someone else is refused; Weibo binds and unbinds. */
    @Test
    public void thirdPartyBindings() throws Exception {
        Store.User u = newUser("13720000010", "pass0010");
        // A second user already holds the WeChat account wx-u10, so binding the same account to u
        // must fail.
        newUser("13720000020", "pass0020").oauth.put("weixin", "wx-u10");
        click(settings(startOnMe(u)), R.id.ll_bindacc);
        Activity bind = next(BindAccountNoActivity.class);
        // Installing the package lets the WeChat tap go on to the sign-in page instead of showing
        // the install prompt.
        installApp("com.tencent.mm");
        click(bind, R.id.tv_wechat);
        signIn("wx-u10");
        pumpUntil(() -> "该账号已经绑定其他手机号".equals(toast()));
        // The refused bind leaves u without any third-party accounts.
        assertTrue(u.oauth.isEmpty());
        assertEquals("未绑定", text(bind, R.id.tv_wechat));

        click(bind, R.id.tv_weibo);
        signIn("wb-u10");
        pumpUntil(() -> "已绑定".equals(text(bind, R.id.tv_weibo)));
        assertEquals("wb-u10", u.oauth.get("weibo"));

        // Tapping a row that is already bound asks for confirmation before unbinding.
        click(bind, R.id.tv_weibo);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否解除绑定?", ((TextView) ask.findViewById(R.id.alert_dialog_msg)).getText().toString());
        ask.findViewById(R.id.alert_dialog_positive).performClick();
        pumpUntil(() -> "解绑成功".equals(toast()));
        assertTrue(u.oauth.isEmpty());
        pumpUntil(() -> "未绑定".equals(text(bind, R.id.tv_weibo)));
    }

    /** Logging out from the settings and from the bindings screen, and a token the server no longer knows. */
    @Test
    public void logOutAndForcedLogout() throws Exception {
        Store.User u = newUser("13720000011", "pass0011");
        MainActivity main = startOnMe(u);
        SettingActivity setting = settings(main);
        click(setting, R.id.tv_loginout);
        next(LoginActivity.class);
        // Logging out clears the saved token to an empty string and the user id to 0.
        assertEquals("", LoginManger.getUserToken());
        assertEquals(0, LoginManger.getUserId());
        // Every screen above the login screen is finished, not only the settings screen.
        assertTrue(main.isFinishing() && setting.isFinishing());

        MainActivity main2 = startOnMe(u);
        click(settings(main2), R.id.ll_bindacc);
        Activity bind = next(BindAccountNoActivity.class);
        click(bind, R.id.tv_loginout);
        next(LoginActivity.class);
        assertEquals("", LoginManger.getUserToken());
        assertTrue(main2.isFinishing() && bind.isFinishing());

        // The session is saved with a token the server does not know, as a stale login would leave
        // it.
        LoginManger.saveUserInfo("expired-token", u.uid, u.role, u.checkStatus);
        skipSplash();
        MainActivity main3 = next(MainActivity.class);
        // The main screen's first request is refused. The app shows the session-expired toast,
        // clears the token and returns to the login screen.
        pumpUntil(() -> "登录已失效，请重新登录".equals(toast()));
        next(LoginActivity.class);
        assertEquals("", LoginManger.getUserToken());
        assertTrue(main3.isFinishing());
    }

    /** Cache size, cancelled and confirmed clearing; the update check; "about" from the server. */
    @Test
    public void settingsCacheUpdateAbout() throws Exception {
        // Storage permissions and mounted storage are set so the cache size can be read and
        // cleared.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startOnMe(newUser("13720000012", "pass0012"));
        File junk = new File(main.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3 MiB of zeros in the cache is large enough that the settings screen reports its
            // size in MB.
            out.write(new byte[3 * 1024 * 1024]);
        }
        SettingActivity setting = settings(main);
        String size = text(setting, R.id.tv_cache_size);
        // The size string is passed as the assertion message, so a failure shows what was
        // reported.
        assertTrue(size, size.endsWith("MB"));

        click(setting, R.id.ll_cache);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除所有缓存？", ((TextView) ask.findViewById(R.id.tv_two_title)).getText().toString());
        // Declining keeps both the file and the size shown before.
        ask.findViewById(R.id.no_tv).performClick();
        assertTrue(junk.exists());
        assertEquals(size, text(setting, R.id.tv_cache_size));
        click(setting, R.id.ll_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        // idle runs the queued main-thread work, so the clearing has finished before the toast and
        // the file are checked.
        idle();
        assertEquals("缓存清理完成", toast());
        assertFalse(junk.exists());
        // An emptied cache is shown as "0K".
        assertEquals("0K", text(setting, R.id.tv_cache_size));

        // Clears the recorded toasts, so only a toast from the update check can satisfy the next
        // wait.
        ShadowToast.reset();
        click(setting, R.id.ll_verion_update);
        pumpUntil(() -> "当前已是最新版本".equals(toast()));
        // With 1.0.0 the check reported the app up to date; 9.9.9 makes the server offer an
        // update.
        server.store().config.put("version_upgrade", "9.9.9");
        click(setting, R.id.ll_verion_update);
        // The latest dialog may still be an older one without content_tv, which makes findViewById
        // return null. The instanceof check covers both that case and a missing view.
        pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) instanceof TextView
                && "发现新版本，是否立即更新？".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_tv)).getText().toString()));
        // Declines the update, so the test stays on the settings screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.no_tv).performClick();

        click(setting, R.id.ll_about_us);
        Activity about = next(AboutActivity.class);
        waitForText(about, "客服电话：400-000-0000");
        assertTrue(texts(about).containsAll(Arrays.asList("关于我们", "教育平台", "连接学员与优质教育机构。")));
        // The version label from the settings screen must also appear on the about page.
        assertTrue(texts(about).contains(text(setting, R.id.tv_verion)));
    }

    /** A new Weibo login chooses the partner role; the new account is a partner, on its way to certification. */
    @Test
    public void thirdPartyLoginChoosesPartner() throws Exception {
        LoginActivity login = toLogin();
        weiboBindsMobile(login, "wb-u3p", "13720000013");
        Activity select = next(BindSelectActivity.class);
        // The role choice shows exactly these three texts, in this order.
        assertEquals(Arrays.asList("注册", "个人用户", "机构用户"), texts(select));
        touch(select.getWindow().getDecorView(), "机构用户");
        // Choosing "机构用户" sends the new account to OrganAttestationActivity instead of the main
        // screen, and the store records role 2.
        next(OrganAttestationActivity.class);
        Store.User u = server.store().userByMobile("13720000013");
        assertEquals(2, u.role);
        assertEquals("wb-u3p", u.oauth.get("weibo"));
    }

    /** Measures and lays out a shown dialog, so its lists have rows and its wheels a size. */
    private static Dialog laidOut(Dialog dialog) {
        View root = dialog.getWindow().getDecorView();
        // Measures at exactly 480 px wide and at most 800 px high, then lays out at the measured
        // size. Without this a dialog's RecyclerView has no child rows and its wheels have zero
        // height.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return dialog;
    }

    private static void drag(View view, float dy) {
        // Down at (10, 100), then a move and an up at y = 100 + dy, 10 ms apart, all with the same
        // down time. A negative dy drags upward.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
    }
}
