package com.app.pheducation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.dialog.UpdateVersionDialog;
import com.app.pheducation.ui.index.CityChooseActivity;
import com.app.pheducation.ui.main.CommunityFragment;
import com.app.pheducation.ui.main.IndexSubFragment;
import com.app.pheducation.ui.main.MeFragment;
import com.app.pheducation.ui.main.MsgFragment;
import com.app.pheducation.ui.sys.SplashActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Store;

@Config(shadows = ShadowAMapLocationClient.class)
public class MainScreensJobsTest extends AppTestCase {

    private Store store() {
        return server.store();
    }

    @After
    public void resetVersion() {
        store().config.put("version_upgrade", "1.0.0");
        store().config.put("version_explain", "当前已是最新版本");
    }

    /** Stores a login for the seed user as LoginActivity would, then starts the app and skips the splash. */
    private Activity startLoggedIn(int uid) throws Exception {
        Store.User u = store().user(uid);
        LoginManger.saveUserInfo(store().login(u), u.uid, u.role, u.checkStatus);
        Activity splash = launch();
        assertTrue(splash instanceof SplashActivity);
        click(splash, R.id.jump_tv);
        return splash;
    }

    /** Binds every row of the list as it would be shown and returns the one showing the text. */
    private static View row(RecyclerView list, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            List<String> texts = new ArrayList<>();
            collectTexts(holder.itemView, texts);
            if (texts.contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collectTexts(holder.itemView, out);
            }
        }
        return out;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A stored user login opens MainActivity; the four tabs switch as the user taps them. */
    @Test
    public void userLoginOpensMainAndTabsSwitch() throws Exception {
        startLoggedIn(1001);
        MainActivity main = next(MainActivity.class);
        assertTrue(shown(main) instanceof IndexSubFragment);
        click(main, R.id.nav_item_circle);
        assertTrue(shown(main) instanceof MsgFragment);
        click(main, R.id.nav_item_dig);
        assertTrue(shown(main) instanceof CommunityFragment);
        click(main, R.id.nav_item_me);
        assertTrue(shown(main) instanceof MeFragment);
        click(main, R.id.nav_item_index);
        assertTrue(shown(main) instanceof IndexSubFragment);
        assertTrue(main.findViewById(R.id.nav_item_index).isSelected());
    }

    /** A stored login of a certified organisation opens MainOrganActivity. */
    @Test
    public void organLoginOpensMainOrgan() throws Exception {
        startLoggedIn(2001);
        next(MainOrganActivity.class);
    }

    /** U13: the server's version equals the app's: no update prompt. */
    @Test
    public void noUpdatePromptForSameVersion() throws Exception {
        startLoggedIn(1001);
        next(MainActivity.class);
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }

    /** U13: a newer version on the server shows the update dialog with its notes. */
    @Test
    public void updatePromptForNewerVersion() throws Exception {
        store().config.put("version_upgrade", "1.0.1");
        store().config.put("version_explain", "修复若干问题");
        startLoggedIn(1001);
        next(MainActivity.class);
        pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** U14 and U15: the home page shows seed organisations and the banner; a chosen city comes back to it. */
    @Test
    public void homeShowsOrgansAndBannerAndCityChoice() throws Exception {
        startLoggedIn(1001);
        MainActivity main = next(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.rv_list);
        pumpUntil(() -> rowTexts(home).contains("阳光教育培训中心") && rowTexts(home).contains("启航艺术学校"));
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        pumpUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(main, R.id.ll_location);
        CityChooseActivity choose = next(CityChooseActivity.class);
        pumpUntil(() -> choose.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) choose.findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        row(list, "上海市").performClick();
        idle();
        assertTrue(choose.isFinishing());
        assertEquals("上海市", SPUtils.getInstance().getString(main, "city"));
        pumpUntil(() -> rowTexts(home).contains("博学编程学院") && !rowTexts(home).contains("阳光教育培训中心"));
    }
}
