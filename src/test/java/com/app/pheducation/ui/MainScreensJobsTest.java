/*
 * Robolectric tests of the screens after login: switching the four bottom tabs, no update prompt
 * when the server version matches, and the home page. The home test checks the organisation list,
 * the seven shortcuts and the banner, then does a city-picker round trip that changes which
 * organisations are listed. All tests share the backend Store through server. An @After hook
 * resets the version config after each test. itemTexts renders every non-header row off-screen, so
 * the text checks do not depend on which rows are laid out.
 */
package com.app.pheducation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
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
import com.caltezo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Store;

public class MainScreensJobsTest extends AppTestCase {

    private Store store() {
        return server.store();
    }

    /**
     * Runs after each test so an upgraded version set by one test cannot trigger the update dialog
     * in the next.
     */
    @After
    public void resetVersion() {
        store().config.put("version_upgrade", "1.0.0");
        store().config.put("version_explain", "当前已是最新版本");
    }

    /** The texts of the rows other than those of view type 0, also inside hidden groups. */
    private static List<String> itemTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        // A null adapter gives an empty list, which keeps pumpUntil conditions false until the
        // list is populated.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != 0) {
                // A fresh holder is created and bound for each position instead of reading
                // attached children, so rows scrolled out of view are still included.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                collect(holder.itemView, out, true);
            }
        }
        return out;
    }

    /**
     * Returns whichever fragment the last tab tap placed in main_container.
     */
    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** A stored user login opens MainActivity; the four tabs switch as the user taps them. */
    @Test
    public void userLoginOpensMainAndTabsSwitch() throws Exception {
        startLoggedIn(store().user(1001));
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
        // After the full round trip, the home tab's view must also report the selected state.
        assertTrue(main.findViewById(R.id.nav_item_index).isSelected());
    }

    /** The server's version equals the app's: no update prompt. */
    @Test
    public void noUpdatePromptForSameVersion() throws Exception {
        startLoggedIn(store().user(1001));
        next(MainActivity.class);
        // A prompt can only be ruled out by waiting, so the loop idles for a fixed two seconds in
        // 20 ms steps (about 100 rounds) instead of stopping early like pumpUntil.
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        // instanceof on a null dialog is false, so having no dialog at all also passes.
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog);
    }

    /** The home page shows seed organisations, the banner and the named shortcuts; a chosen city comes back to it. */
    @Test
    public void homeShowsOrgansAndBannerAndCityChoice() throws Exception {
        startLoggedIn(store().user(1001));
        MainActivity main = next(MainActivity.class);
        RecyclerView home = main.findViewById(R.id.rv_list);
        pumpUntil(() -> itemTexts(home).contains("阳光教育培训中心") && itemTexts(home).contains("启航艺术学校"));
        int[] shortcuts = {R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.tv_name5, R.id.tv_name6, R.id.tv_name7};
        // opens[i] is the category id whose name shortcut i must show; for example, tv_name2 must
        // read category 4's name and tv_name7 category 2's.
        int[] opens = {1, 4, 3, 7, 5, 6, 2};
        for (int i = 0; i < shortcuts.length; i++) {
            TextView shortcut = main.findViewById(shortcuts[i]);
            assertEquals(store().category(opens[i]).name, shortcut.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each shortcut must have an
            // icon above its label.
            assertNotNull(shortcut.getCompoundDrawables()[1]);
        }
        // The banner's first child is taken as its ViewPager; two pages are expected from the
        // seeded banners.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.xbanner)).getChildAt(0);
        pumpUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

        // Location, storage and phone-state permissions are granted and storage is mounted before
        // the location tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(main, R.id.ll_location);
        CityChooseActivity choose = next(CityChooseActivity.class);
        // The list view and its adapter can appear after the activity starts, so the test waits
        // for both before searching rows.
        pumpUntil(() -> choose.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) choose.findViewById(R.id.recycler_view)).getAdapter() != null);
        RecyclerView list = choose.findViewById(R.id.recycler_view);
        row(list, "上海市").performClick();
        idle();
        assertTrue(choose.isFinishing());
        // Picking a row finishes the chooser and stores the city name under "city" through
        // SPUtils.
        assertEquals("上海市", SPUtils.getInstance().getString(main, "city"));
        // The home list reloads for the chosen city: a Shanghai organisation appears and the
        // earlier seed organisation is gone.
        pumpUntil(() -> itemTexts(home).contains("博学编程学院") && !itemTexts(home).contains("阳光教育培训中心"));
    }
}
