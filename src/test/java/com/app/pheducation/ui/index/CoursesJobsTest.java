/*
 * Robolectric tests for the user side's course screens: the category grid; a category's course
 * list with sort, sub-category and price filter; course detail with call, chat and organisation
 * links, also seen from the owning organisation; organisation detail with share, navigation and
 * group join; and course and organisation search with history. Fields record organisation 2001's
 * phone, group 1 and user 1001's member record when the test instance is built. restoreStore puts
 * these back under a lock on the store and removes the courses listed in `added`. Helpers sign a
 * seed user in by writing the session the app reads, pick started intents by predicate, resolve
 * the conversation intent to ChatActivity, read adapter data and tap rows by text with scrolling.
 */
package com.app.pheducation.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.entity.CourseEntity;
import com.app.pheducation.entity.OrganEntity;
import com.app.pheducation.entity.UserManger;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.MainOrganActivity;
import com.app.pheducation.ui.mainorgan.course.OrganCourseStudentActivity;
import com.app.pheducation.ui.msg.ChatActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.caltezo.data.LoginManger;
import com.caltezo.data.entity.UserEntity;
import com.caltezo.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

/** Categories and course lists, course detail, organisation detail, search. */
public class CoursesJobsTest extends AppTestCase {

    /**
     * Courses inserted into the store by categoriesAndFilteredCourseLists. restoreStore removes
     * exactly these.
     */
    private final List<Store.Course> added = new ArrayList<>();

    /**
     * JUnit builds a new instance for each test method, so these three fields hold the values from
     * just before that test runs.
     */
    private final String phone = server.store().organ(2001).phone;
    private final Store.Group group1 = server.store().group(1);
    /**
     * The member record object itself is kept, so restoreStore can re-add the same object that
     * organisationDetailShareNavigateJoinGroup removes.
     */
    private final Store.Member member = server.store().member(group1, 1001);

    @After
    public void restoreStore() {
        // Locked on the same store object the tests lock when they change it. removeAll matches
        // courses by equals.
        synchronized (server.store()) {
            server.store().courses.removeAll(added);
            server.store().organ(2001).phone = phone;
            // The record is re-added only when 1001 is absent from group 1, so a test that ended
            // with 1001 joined again does not get a second entry.
            if (server.store().member(group1, 1001) == null) group1.members.add(member);
        }
    }

    /** A session of seed user 13800000001 stored as a login would, then the program's start to the home tab. */
    private MainActivity home() throws Exception {
        // 13800000001's account is seed uid 1001.
        signIn(1001);
        MainActivity main = next(MainActivity.class);
        // tv_name8 is the category entry that categoriesAndFilteredCourseLists clicks. Once it
        // exists, the home tab is taken as laid out.
        pumpUntil(() -> main.findViewById(R.id.tv_name8) != null);
        return main;
    }

    /** Stores the account's session (token, uid, role, user json, IM token) and starts the app past the splash. */
    private void signIn(int uid) throws Exception {
        Store.User u = server.store().user(uid);
        logIn(u);
        // Builds the user entity the app keeps for the signed-in account, with uid converted to a
        // string.
        UserEntity user = new UserEntity();
        user.setUid("" + u.uid);
        user.setNickname(u.nickname);
        user.setUsername(u.username);
        user.setMobile(u.mobile);
        user.setAvatar(server.store().avatar(u));
        user.setIm_token(u.imToken);
        LoginManger.saveUserEntity(RuntimeEnvironment.getApplication(), user);
        // The IM token is also written under the plain "im_token" key, next to the copy held in
        // the user entity.
        SPUtils.getInstance().setString(RuntimeEnvironment.getApplication(), "im_token", u.imToken);
        skipSplash();
    }

    /** The next intent the app started that matches, skipping others. */
    private static Intent started(Predicate<Intent> match) throws InterruptedException {
        // A one-slot array lets the lambda pass the matching intent out, because a captured local
        // must be effectively final.
        Intent[] found = new Intent[1];
        pumpUntil(() -> {
            // Each check takes the next started intent off the queue, so an intent that does not
            // match is dropped for good. For example, a screen start queued before the dial intent
            // is skipped.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && match.test(found[0] = i);
        });
        return found[0];
    }

    /** The IM stand-in's conversation intent, resolved through the manifest to the screen that shows it. */
    private ChatActivity chat(String type, String targetId) throws Exception {
        // The conversation intent is recognised by its "rong" URI scheme. Its path ends with
        // /conversation/ and the type, and its targetId query parameter holds the id.
        Intent intent = started(i -> i.getData() != null && "rong".equals(i.getData().getScheme()));
        assertTrue(intent.getData().getPath().endsWith("/conversation/" + type));
        assertEquals(targetId, intent.getData().getQueryParameter("targetId"));
        // resolveActivity matches the intent against the manifest's filters. Setting that class
        // name makes the intent explicit, so start can build the activity.
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return (ChatActivity) start(intent.setClassName(RuntimeEnvironment.getApplication(), screen.activityInfo.name));
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        idle();
    }

    private static List<?> data(RecyclerView list) {
        // Idles first so pending adapter updates apply before reading. The list's adapter must be
        // a BaseQuickAdapter.
        idle();
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : data(list)) {
            // Each item maps to its shown name: a course's name, an organisation's o_name, or
            // otherwise the item itself as a String (hot words, history, child categories). Any
            // other item type throws ClassCastException.
            out.add(o instanceof CourseEntity ? ((CourseEntity) o).getName() : o instanceof OrganEntity ? ((OrganEntity) o).getO_name() : (String) o);
        }
        return out;
    }

    private static void tapRow(RecyclerView list, String text) {
        tapRow(list, text, 0);
    }

    /** Taps the shown row holding the text (or its view of that id), scrolling down to it. */
    private static void tapRow(RecyclerView list, String text, int id) {
        // Starts from the top every time, so a scroll left by an earlier call does not hide rows
        // above.
        list.scrollToPosition(0);
        // Gives up after ten screens, which is ten scrolls of one list height each.
        for (int page = 0; page < 10; page++) {
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                // allTexts includes hidden TextViews, so a row matches even when the text sits in
                // a view that is not shown.
                if (allTexts(list.getChildAt(i)).contains(text)) {
                    (id == 0 ? list.getChildAt(i) : list.getChildAt(i).findViewById(id)).performClick();
                    idle();
                    return;
                }
            }
            // Scrolling by the list's own height brings the next screen of children into view for
            // the next round.
            list.scrollBy(0, list.getHeight());
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of every TextView under the view, shown or not, as they are. */
    private static List<String> allTexts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        // Depth-first: a view's own text comes before its children's texts, and children are
        // visited in child order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Categories from the server; a category's courses filtered, sorted and paged by the server. */
    @Test
    public void categoriesAndFilteredCourseLists() throws Exception {
        synchronized (server.store()) {
            // Twenty courses at 5000, organisation 2003, child category 32. The category list then
            // has more than one page.
            for (int i = 1; i <= 20; i++) {
                Store.Course c = new Store.Course();
                c.id = 900 + i; c.organId = 2003; c.categoryId = 32; c.name = "Python进阶" + i;
                c.price = new BigDecimal(5000); c.mainImg = "/static/images/course6.png";
                added.add(c);
            }
            server.store().courses.addAll(added);
        }
        MainActivity main = home();
        click(main, R.id.tv_name8);
        CategoriesActivity categories = next(CategoriesActivity.class);
        RecyclerView cats = categories.findViewById(R.id.rv_list);
        // The grid holds 7 categories from the server.
        pumpUntil(() -> data(cats).size() == 7);
        waitForText(categories, "语言培训");
        tapRow(cats, "编程科技");

        CourseListActivity list = next(CourseListActivity.class);
        // 编程科技 opens category "3". Its list reaches 22 below, the two seeded courses plus the
        // twenty in child category 32.
        assertEquals("3", list.categoryId);
        RecyclerView courses = list.findViewById(R.id.rv_list);
        // The first page holds 20 courses.
        pumpUntil(() -> data(courses).size() == 20);
        assertEquals(Arrays.asList("Scratch少儿编程", "Python入门"), names(courses).subList(0, 2));
        waitForText(list, "¥2400.00");
        // Scrolling to position 20 reaches the end, and the list asks for the next page, bringing
        // the total to 22.
        courses.scrollToPosition(20);
        pumpUntil(() -> data(courses).size() == 22);
        // Back at the top, as a person would be before choosing the order (the list asks for more at its end).
        courses.scrollToPosition(0);
        idle();

        click(list, R.id.cb_child_sort);
        tapRow(list.findViewById(R.id.rv_list_priceorder), "低价优先");
        pumpUntil(() -> "Python入门".equals(names(courses).get(0)));
        assertEquals("Scratch少儿编程", names(courses).get(1));
        // Back to 20: changing the order reloads from the first page instead of keeping both
        // pages.
        assertEquals(20, data(courses).size());

        click(list, R.id.cb_child);
        RecyclerView children = list.findViewById(R.id.rv_list_child);
        assertEquals(Arrays.asList("全部", "少儿编程", "Python"), names(children));
        tapRow(children, "Python");
        // Choosing the Python child category drops the Scratch course.
        pumpUntil(() -> !names(courses).contains("Scratch少儿编程"));
        assertEquals("Python入门", names(courses).get(0));

        click(list, R.id.filter);
        click(list, R.id.rb_coupon2);
        type(list, R.id.et_max, "2000");
        click(list, R.id.sure);
        // rb_coupon2 together with a maximum price of 2000 leaves one course. The added ones cost
        // 5000 and are filtered out.
        pumpUntil(() -> data(courses).size() == 1);
        assertEquals("Python入门", names(courses).get(0));

        // The filter cancelled and 智能排序 chosen, 全部 lists the whole category again; 低价优先 reorders it.
        // Each choice waits for the list to reload (the spinner stops), as a person sees it.
        SwipeRefreshLayout spinner = list.findViewById(R.id.swipe_layout);
        click(list, R.id.filter);
        click(list, R.id.cancel);
        pumpUntil(() -> !spinner.isRefreshing());
        click(list, R.id.cb_child_sort);
        tapRow(list.findViewById(R.id.rv_list_priceorder), "智能排序");
        pumpUntil(() -> !spinner.isRefreshing());
        // 分类 tapped while the filter panel is open shows its own panel in the filter's place.
        click(list, R.id.filter);
        click(list, R.id.cb_child);
        // With the filter panel open, tapping cb_child still shows the child category list.
        assertEquals(View.VISIBLE, children.getVisibility());
        tapRow(children, "全部");
        pumpUntil(() -> !spinner.isRefreshing());
        // 全部 restores the whole category in its default order, Scratch first.
        assertEquals(Arrays.asList("Scratch少儿编程", "Python入门"), names(courses).subList(0, 2));
        click(list, R.id.cb_child_sort);
        tapRow(list.findViewById(R.id.rv_list_priceorder), "低价优先");
        pumpUntil(() -> "Python入门".equals(names(courses).get(0)));
        assertEquals("Scratch少儿编程", names(courses).get(1));
    }

    /** A course's detail for a buyer (call, chat, organisation) and for its organisation (students link). */
    @Test
    public void courseDetailCallChatAndOrganisation() throws Exception {
        // The phone holds two numbers split by "/". The call dialog below offers only the first
        // one, 010-62000001.
        server.store().organ(2001).phone = "010-62000001/13900000001";
        MainActivity main = home();
        click(main, R.id.tv_name1);
        CourseListActivity list = next(CourseListActivity.class);
        RecyclerView courses = list.findViewById(R.id.rv_list);
        pumpUntil(() -> names(courses).contains("少儿英语启蒙班"));
        tapRow(courses, "少儿英语启蒙班");

        CourseDetailActivity detail = next(CourseDetailActivity.class);
        // Course id "1" is 少儿英语启蒙班.
        assertEquals("1", detail.id);
        waitForText(detail, "¥1980.00");
        assertTrue(texts(detail).containsAll(Arrays.asList("少儿英语启蒙班", "阳光教育培训中心", "可调班", "外教小班，48课时。")));
        // A buyer sees the bottom bar with call and chat, and not the students link.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_look_xy).getVisibility());

        click(detail, R.id.tv_phone);
        assertTrue(allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否拨打010-62000001?"));
        confirmDialog();
        // The confirmed call starts ACTION_DIAL with a tel: URI, not a direct call.
        Intent dial = started(i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:010-62000001", dial.getData().toString());

        click(detail, R.id.tv_chat);
        // Chat opens a private conversation with organisation 2001.
        ChatActivity chat = chat("private", "2001");
        waitForText(chat, "阳光教育培训中心");

        click(detail, R.id.name);
        assertEquals("2001", next(OrganizationDetailsActivity.class).OrganId);

        // Signs in again within the same test, this time as organisation 2001. The app then opens
        // MainOrganActivity.
        signIn(2001);
        MainOrganActivity organ = next(MainOrganActivity.class);
        click(organ, R.id.nav_item_two);
        waitForText(organ, "日语N5速成");
        RecyclerView own = organ.findViewById(R.id.recycler_view);
        // Every child row holding the course name gets a click; the loop does not stop at the
        // first.
        for (int i = 0; i < own.getChildCount(); i++) {
            if (allTexts(own.getChildAt(i)).contains("日语N5速成")) own.getChildAt(i).findViewById(R.id.ll_content).performClick();
        }
        CourseDetailActivity view = next(CourseDetailActivity.class);
        // Opened from the organisation's own list, the detail has type 2. It hides ll_bottom and
        // shows the students link.
        assertEquals(2, view.type);
        waitForText(view, "¥2200.00");
        assertEquals(View.GONE, view.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_look_xy).getVisibility());
        click(view, R.id.tv_look_xy);
        next(OrganCourseStudentActivity.class);
    }

    /** An organisation's courses and about text, share, navigation without map apps, joining its group. */
    @Test
    public void organisationDetailShareNavigateJoinGroup() throws Exception {
        synchronized (server.store()) {
            // 1001 is taken out of group 1 first so the join below adds a member. restoreStore
            // puts the same record back.
            group1.members.remove(member);
        }
        MainActivity main = home();
        // Taps the organisation row's ll_content, not the row itself.
        tapRow(main.findViewById(R.id.rv_list), "阳光教育培训中心", R.id.ll_content);
        OrganizationDetailsActivity organ = next(OrganizationDetailsActivity.class);
        assertEquals("2001", organ.OrganId);
        waitForText(organ, "北京市海淀区中关村大街1号");
        waitForText(organ, "阳光教育成立于2010年，专注少儿语言与学科辅导。");
        assertTrue(texts(organ).containsAll(Arrays.asList("阳光教育培训中心", "010-62000001", "课程列表", "关于我们")));
        // iv_bzj is the deposit mark, shown for organisation 2001.
        assertEquals(View.VISIBLE, organ.findViewById(R.id.iv_bzj).getVisibility());
        // The first fragment of the detail's fragment manager is taken as the course list page.
        RecyclerView courses = ((OrganizationListFragment) organ.getSupportFragmentManager().getFragments().get(0)).getView().findViewById(R.id.rv_list);
        // Organisation 2001 has three courses.
        pumpUntil(() -> names(courses).size() == 3);
        assertTrue(names(courses).containsAll(Arrays.asList("少儿英语启蒙班", "小学数学思维训练", "日语N5速成")));

        click(organ, R.id.titlebar_right_img);
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share);
        idle();
        // The share sheet's first four texts are the targets, in order.
        assertEquals(Arrays.asList("微信", "朋友圈", "qq", "微博"), allTexts(targets).subList(0, 4));
        tapRow(targets, "微信");
        // The WeChat share ends with the 分享失败 toast.
        pumpUntil(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));

        click(organ, R.id.address);
        // No map app is installed, so the address tap only shows a toast.
        assertEquals("未检测到第三方地图APP", ShadowToast.getTextOfLatestToast());

        click(organ, R.id.tv_join_group);
        pumpUntil(() -> allTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否加入阳光教育家长群？"));
        confirmDialog();
        ChatActivity chat = chat("group", "1");
        // After the join, 1001's new member record has type 3.
        assertEquals(3, server.store().member(group1, 1001).type);
        waitForText(chat, "阳光教育家长群");
        List<Message> notices = new ArrayList<>();
        // Asks the IM client for at most 10 messages of group 1. onError does nothing, so on
        // failure notices stays empty and the wait below is not met.
        RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "1", null, -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                notices.addAll(messages);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        pumpUntil(() -> !notices.isEmpty());
        // The first message is the join notice: user 1001's nickname followed by 加入了群聊.
        assertEquals("小明加入了群聊", ((InformationNotificationMessage) notices.get(0).getContent()).getMessage());
    }

    /** Hot words and kept history; an empty keyword is refused; the server's matches, then all of them. */
    @Test
    public void searchOrganisationsAndCourses() throws Exception {
        MainActivity main = home();
        click(main, R.id.et_sousuo);
        SearchActivity search = next(SearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.rv_hot);
        // Six hot words, in the order the server sends them.
        pumpUntil(() -> data(hot).size() == 6);
        assertEquals(Arrays.asList("钢琴一对一", "启航艺术学校", "少儿美术创意课", "阳光教育培训中心", "少儿英语启蒙班", "博学编程学院"), names(hot));

        TextView box = search.findViewById(R.id.et_search);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
        // The empty search is refused, shows no history and stores no keyword.
        assertEquals(View.GONE, search.findViewById(R.id.rv_history).getVisibility());
        assertTrue(UserManger.getSearchEntity(search).getName().isEmpty());

        type(search, R.id.et_search, "少儿");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView organs = search.findViewById(R.id.rv_organ), courses = search.findViewById(R.id.rv_coures);
        // 少儿 matches two organisations and three courses by name.
        pumpUntil(() -> data(courses).size() == 3);
        assertEquals(Arrays.asList("阳光教育培训中心", "博学编程学院"), names(organs));
        assertEquals(Arrays.asList("少儿英语启蒙班", "少儿美术创意课", "Scratch少儿编程"), names(courses));
        // The keyword is kept as history after a search that ran.
        assertEquals(Arrays.asList("少儿"), UserManger.getSearchEntity(search).getName());

        click(search, R.id.ll_more_coures);
        MoreCourseOrOrganActivity more = next(MoreCourseOrOrganActivity.class);
        // id_2 "2" marks the more-courses screen, which ll_more_coures opens.
        assertEquals("2", more.id_2);
        RecyclerView all = more.findViewById(R.id.rv_list);
        pumpUntil(() -> data(all).size() == 3);
        // The full course list includes a row naming 启航艺术学校.
        waitForText(more, "启航艺术学校");
        more.onBackPressed();
        click(search, R.id.ll_more_organ);
        MoreCourseOrOrganActivity moreOrgans = next(MoreCourseOrOrganActivity.class);
        // The more-organisations screen carries the keyword 少儿.
        assertEquals("少儿", moreOrgans.content);
        RecyclerView allOrgans = moreOrgans.findViewById(R.id.rv_list);
        pumpUntil(() -> data(allOrgans).size() == 2);
        tapRow(allOrgans, "博学编程学院");
        // 博学编程学院 opens organisation detail with id "2003".
        assertEquals("2003", next(OrganizationDetailsActivity.class).OrganId);

        click(main, R.id.et_sousuo);
        SearchActivity again = next(SearchActivity.class);
        // Reopening search from home shows the kept history, now just 少儿.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rv_history).getVisibility());
        assertEquals(Arrays.asList("少儿"), names(again.findViewById(R.id.rv_history)));
    }
}
