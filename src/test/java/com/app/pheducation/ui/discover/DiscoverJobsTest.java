/*
 * Robolectric tests drive the discover tab's screens from MainActivity against the shared server's
 * store: news by category and search, nearby organisations and groups, distances measured from a
 * placed device, and QR scanning from the Me tab. Before each test, keepMembers copies every store
 * group's member list into `members`. After each test, restoreMembers writes those copies back, so
 * a join made by one test is gone in the next. Small helpers tap a view by its exact text, collect
 * the pager's page views by fragment type, and feed a scanner activity's result back to
 * MainActivity.
 */
package com.app.pheducation.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.index.OrganizationDetailsActivity;
import com.app.pheducation.ui.msg.GroupInvitationActivity;
import com.app.pheducation.ui.user.WebViewActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Store;

public class DiscoverJobsTest extends AppTestCase {

    /**
     * Snapshot of each group's member list, taken by keepMembers and read back by restoreMembers.
     * Each value is a new ArrayList, so later joins to g.members leave the snapshot as it was.
     */
    private final Map<Store.Group, List<Store.Member>> members = new HashMap<>();

    private Store store() {
        return server.store();
    }

    /** Joins made by a test are undone, so each test finds the seed's group members. */
    @Before
    public void keepMembers() {
        // Runs before every test, so each group's entry is overwritten with its current members.
        // Groups created during a test are not in the map, and restoreMembers leaves them as they
        // are.
        for (Store.Group g : store().groups) {
            members.put(g, new ArrayList<>(g.members));
        }
    }

    @After
    public void restoreMembers() {
        for (Map.Entry<Store.Group, List<Store.Member>> e : members.entrySet()) {
            // Clearing and then refilling restores the contents in place. The store's group keeps
            // the same list object instead of being handed a new one.
            e.getKey().members.clear();
            e.getKey().members.addAll(e.getValue());
        }
    }

    private static void allowLocation() {
        // Grants the location, storage and phone-state permissions to the application and marks
        // external storage as mounted. The two location tests call this after placeDevice and
        // before the app starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static void tapText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches case-insensitively and by
        // containment. The loop below therefore keeps only a view whose whole text equals the
        // wanted one.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // Every found view is cast to TextView. The first view with an exact match that is
            // also shown gets the click, so a same-named label on a hidden page is skipped.
            if (((TextView) v).getText().toString().equals(text) && v.isShown()) {
                v.performClick();
                idle();
                return;
            }
        }
        // Reached when no shown view has exactly this text; the message names the text, e.g.
        // "nothing shows 附近".
        throw new AssertionError("nothing shows " + text);
    }

    /** The views of the pager's pages, in page order. */
    private static List<View> pages(FragmentActivity activity, Class<? extends Fragment> type) {
        List<View> out = new ArrayList<>();
        // Fragments come in the fragment manager's order. If a matching fragment has no view yet,
        // getView returns null and that null is added as a page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                out.add(f.getView());
            }
        }
        return out;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** News by category (tabs and grid), an article's detail, and a keyword search (empty search refused). */
    @Test
    public void readNewsByCategoryDetailAndSearch() throws Exception {
        // User 1001 starts on the discover tab, and ll_zxzx opens the news list.
        MainActivity main = startOnTab(store().user(1001), R.id.nav_item_dig);
        click(main, R.id.ll_zxzx);
        DiscoverNewsActivity news = next(DiscoverNewsActivity.class);
        pumpUntil(() -> rowTexts(decor(news)).contains("如何培养孩子的阅读习惯"));
        assertTrue(texts(news).containsAll(Arrays.asList("推荐", "教育资讯", "家长课堂", "升学指南")));
        assertTrue(rowTexts(decor(news)).contains("2024年少儿编程教育趋势"));
        // The recommended list holds the reading and coding articles but not the admission guide.
        // The guide appears only after its category is chosen below.
        assertFalse(rowTexts(decor(news)).contains("小升初择校指南"));

        click(news, R.id.iv_more);
        View grid = news.findViewById(R.id.ll_classify);
        // Tapping a category's title in the expanded grid hides the grid (checked next) and
        // switches the list to that category.
        row(grid, "升学指南").findViewById(R.id.tv_title).performClick();
        idle();
        assertEquals(View.GONE, grid.getVisibility());
        pumpUntil(() -> rowTexts(decor(news)).contains("小升初择校指南"));

        row(decor(news), "小升初择校指南").findViewById(R.id.ll_content).performClick();
        DiscoverNewsDetailActivity detail = next(DiscoverNewsDetailActivity.class);
        waitForText(detail, "平台编辑部");
        assertTrue(texts(detail).contains("小升初择校指南"));
        WebView page = detail.findViewById(R.id.web_view);
        // The article body reaches the WebView through loadDataWithBaseURL. Only the end of that
        // data is compared, so any markup before the body text passes.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("<p>择校需要考虑的五个方面。</p>"));

        // The search is opened from the news list, while the detail screen is still open above it.
        click(news, R.id.titlebar_right_img);
        DiscoverNewsSearchActivity search = next(DiscoverNewsSearchActivity.class);
        EditText box = search.findViewById(R.id.et_search);
        // An IME search action on an empty box must give the refusal toast and not run a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        box.setText("阅读");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword 阅读 must return the reading article and not the coding one.
        pumpUntil(() -> rowTexts(decor(search)).contains("如何培养孩子的阅读习惯"));
        assertFalse(rowTexts(decor(search)).contains("2024年少儿编程教育趋势"));
    }

    /** Organisations of the device's city (its default place, 中关村大街1号), newest and hottest (with the distance), one opened, and its group joined. */
    @Test
    public void nearbyOrganisationsOpenAndJoinGroup() throws Exception {
        // User 1002 is used here so the membership assertions below start from "not a member".
        MainActivity main = startOnTab(store().user(1002), R.id.nav_item_dig);
        click(main, R.id.ll_fjjg);
        DiscoverNearOrganActivity organs = next(DiscoverNearOrganActivity.class);
        // Index 0 is the newest page and index 1 the hottest, read from the NewAndHotFragment
        // instances.
        List<View> pages = pages(organs, NewAndHotFragment.class);
        View newest = pages.get(0);
        View hottest = pages.get(1);
        // Both pages must have loaded before their contents are compared.
        pumpUntil(() -> rowTexts(newest).contains("阳光教育培训中心") && rowTexts(hottest).contains("阳光教育培训中心"));
        List<String> shown = rowTexts(newest);
        // On the newest page, 启航艺术学校 comes above 阳光教育培训中心, and 博学编程学院 does not appear at all.
        assertTrue(shown.indexOf("启航艺术学校") < shown.indexOf("阳光教育培训中心"));
        assertFalse(shown.contains("博学编程学院"));
        // The hottest page shows the distance. 0.00KM means this organisation stands at the
        // device's default point.
        assertTrue(texts(row(hottest, "阳光教育培训中心")).contains("0.00KM"));

        row(newest, "阳光教育培训中心").findViewById(R.id.ll_content).performClick();
        // The details screen itself is not built here. Only the started intent is read: its target
        // class and the organisation id "2001", passed as a string extra.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrganizationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2001", details.getStringExtra("id"));

        row(newest, "阳光教育培训中心").findViewById(R.id.ll_add_chat).performClick();
        // The condition requires the dialog to exist, be showing and already hold its positive
        // button before the button is tapped.
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive) != null);
        // 1002 is not in group 1 before confirming. After confirming, a member record exists and
        // the group-1 conversation is opened.
        assertNull(store().member(store().group(1), 1002));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        assertTrue(openedConversation().contains("/conversation/group?targetId=1&title=阳光教育家长群"));
        assertNotNull(store().member(store().group(1), 1002));
    }

    /** Hot and nearby group chats of the device's place; joining one opens its group conversation. */
    @Test
    public void nearbyGroupsJoinOne() throws Exception {
        // The position and permissions are set before MainActivity starts, so every screen opened
        // below measures from 31.23, 121.473.
        placeDevice(31.23, 121.473);
        allowLocation();
        MainActivity main = startOnTab(store().user(1001), R.id.nav_item_dig);
        click(main, R.id.ll_fjdq);
        DiscoverNearGroupActivity groups = next(DiscoverNearGroupActivity.class);
        List<View> pages = pages(groups, DiscoverNearGroupFragment.class);
        View hot = pages.get(0);
        View nearby = pages.get(1);
        pumpUntil(() -> rowTexts(hot).contains("上海编程爱好者"));
        List<String> shown = rowTexts(hot);
        // Hot order, from first to last: 启航艺术交流群, 阳光教育家长群, 上海编程爱好者.
        assertTrue(shown.indexOf("启航艺术交流群") < shown.indexOf("阳光教育家长群"));
        assertTrue(shown.indexOf("阳光教育家长群") < shown.indexOf("上海编程爱好者"));

        // The 附近 label switches the pager to the nearby page. tapText needs that label to be
        // shown.
        tapText(groups, "附近");
        pumpUntil(() -> rowTexts(nearby).contains("上海编程爱好者"));
        // Row 0 is the nearest group, and it reads 0.00KM, so it sits at the placed point.
        View near = rows(nearby).get(0);
        assertTrue(texts(near).containsAll(Arrays.asList("上海编程爱好者", "0.00KM")));
        near.findViewById(R.id.ll_add_chat).performClick();
        // This join dialog confirms with yes_tv, unlike the organisation's dialog, which uses
        // alert_dialog_positive.
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv) != null);
        assertNull(store().member(store().group(3), 1001));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_tv).performClick();
        assertTrue(openedConversation().contains("/conversation/group?targetId=3&title=上海编程爱好者"));
        assertNotNull(store().member(store().group(3), 1001));
    }

    /** The home's "附近", the nearby organisations and the nearby groups measure from where the device is set. */
    @Test
    public void distancesFromTheDevicePosition() throws Exception {
        placeDevice(39.9838, 116.3095); // 海淀图书城: 0.56 km from 阳光教育 (and its group), 13.35 km from 启航艺术
        allowLocation();
        // The app is started logged in instead of with startOnTab, so the home tab with its list
        // is the one shown.
        startLoggedIn(store().user(1001));
        MainActivity main = next(MainActivity.class);
        View home = main.findViewById(R.id.rv_list);
        tapWhenShown(main, "附近");
        // 13.35KM is the farther organisation's distance. Once it shows, the list has been
        // measured from the placed position.
        pumpUntil(() -> rowTexts(home).contains("13.35KM"));
        assertTrue(texts(row(home, "阳光教育培训中心")).contains("0.56KM"));
        assertTrue(texts(row(home, "启航艺术学校")).contains("13.35KM"));
        // nearest first, though 启航艺术 sells more
        assertTrue(rowTexts(home).indexOf("阳光教育培训中心") < rowTexts(home).indexOf("启航艺术学校"));

        // The next clicks go to MainActivity's views while the screens opened from it stay
        // started.
        click(main, R.id.nav_item_dig);
        click(main, R.id.ll_fjjg);
        // Index 1 is the hottest page, which shows distances.
        View hottest = pages(next(DiscoverNearOrganActivity.class), NewAndHotFragment.class).get(1);
        pumpUntil(() -> rowTexts(hottest).contains("13.35KM"));
        assertTrue(texts(row(hottest, "阳光教育培训中心")).contains("0.56KM"));

        // ll_fjdq is clicked on MainActivity while the organisations screen is still open above
        // it.
        click(main, R.id.ll_fjdq);
        DiscoverNearGroupActivity groups = next(DiscoverNearGroupActivity.class);
        View nearby = pages(groups, DiscoverNearGroupFragment.class).get(1);
        tapText(groups, "附近");
        pumpUntil(() -> rowTexts(nearby).contains("阳光教育家长群"));
        // Row 0 of the nearby page is the nearest group, the one belonging to 阳光教育, at 0.56KM.
        assertTrue(texts(rows(nearby).get(0)).containsAll(Arrays.asList("阳光教育家长群", "0.56KM")));
    }

    /** Taps the Me tab's scan entry and lets the scanner read the text; the Me tab gets the result. */
    private void scan(MainActivity main, String text) throws Exception {
        // The scan entry starts CaptureActivity for a result. The request intent is read back and
        // checked for that class.
        click(main, R.id.ll_sao);
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        // The scanner is started from a copy of the request, with codedContent set to the text. It
        // must finish at once, which the next line asserts.
        Activity scanner = start(new Intent(request).putExtra("codedContent", text));
        assertTrue(scanner.isFinishing());
        // The scanner's result code and intent are handed to MainActivity as the answer to the
        // original request.
        shadowOf(main).receiveResult(request, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        idle();
    }

    /** A scanned group invitation opens the invitation and joins the group; a scanned link opens in the web view. */
    @Test
    public void scanInvitationAndLink() throws Exception {
        MainActivity main = startOnTab(store().user(1002), R.id.nav_item_me);
        // The JSON names group 1 and the inviter's nickname. The invitation screen then shows that
        // group, its member count and who invited.
        scan(main, "{\"talk_group_id\":\"1\",\"nickname\":\"小明\"}");
        GroupInvitationActivity invitation = next(GroupInvitationActivity.class);
        waitForText(invitation, "阳光教育家长群");
        // 2人 is group 1's member count before user 1002 joins.
        assertTrue(texts(invitation).contains("2人"));
        assertTrue(texts(invitation).contains("(小明)邀请你加入群聊"));
        click(invitation, R.id.tv_join_groupy);
        assertTrue(openedConversation().contains("/conversation/group?targetId=1&title=阳光教育家长群"));
        assertNotNull(store().member(store().group(1), 1002));

        // A link under store().root is not an invitation. It must open WebViewActivity with the
        // same URL loaded unchanged.
        String link = store().root + "/static/organ/2001";
        scan(main, link);
        WebViewActivity web = next(WebViewActivity.class);
        assertEquals(link, shadowOf((WebView) web.findViewById(R.id.webview_about)).getLastLoadedUrl());
    }
}
