package com.app.pheducation.ui.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.entity.CourseEntity;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import backend.Store;

/** U16-U19: categories and course lists, course detail, organisation detail, search. */
public class CoursesJobsTest extends AppTestCase {

    private final List<Store.Course> added = new ArrayList<>();

    private final String phone = server.store().organ(2001).phone;

    @After
    public void restoreStore() {
        synchronized (server.store()) {
            server.store().courses.removeAll(added);
            server.store().organ(2001).phone = phone;
        }
    }

    /** A session of seed user 13800000001 stored as a login would, then the program's start to the home tab. */
    private MainActivity home() throws Exception {
        signIn(1001);
        MainActivity main = next(MainActivity.class);
        pumpUntil(() -> main.findViewById(R.id.tv_name8) != null);
        return main;
    }

    /** Stores the account's session (token, uid, role, user json, IM token) and starts the app past the splash. */
    private void signIn(int uid) throws Exception {
        Store.User u = server.store().user(uid);
        LoginManger.saveUserInfo(server.store().login(u), u.uid, u.role, u.checkStatus);
        UserEntity user = new UserEntity();
        user.setUid("" + u.uid);
        user.setNickname(u.nickname);
        user.setUsername(u.username);
        user.setMobile(u.mobile);
        user.setAvatar(server.store().avatar(u));
        user.setIm_token(u.imToken);
        LoginManger.saveUserEntity(RuntimeEnvironment.getApplication(), user);
        SPUtils.getInstance().setString(RuntimeEnvironment.getApplication(), "im_token", u.imToken);
        click(launch(), R.id.jump_tv);
    }

    /** The next intent the app started that matches, skipping others. */
    private static Intent started(Predicate<Intent> match) throws InterruptedException {
        Intent[] found = new Intent[1];
        pumpUntil(() -> {
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return i != null && match.test(found[0] = i);
        });
        return found[0];
    }

    /** The IM stand-in's conversation intent, resolved through the manifest to the screen that shows it. */
    private ChatActivity chat(String type, String targetId) throws Exception {
        Intent intent = started(i -> i.getData() != null && "rong".equals(i.getData().getScheme()));
        assertTrue(intent.getData().getPath().endsWith("/conversation/" + type));
        assertEquals(targetId, intent.getData().getQueryParameter("targetId"));
        ResolveInfo screen = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return (ChatActivity) start(intent.setClassName(RuntimeEnvironment.getApplication(), screen.activityInfo.name));
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_positive).performClick();
        idle();
    }

    private static List<?> data(RecyclerView list) {
        idle();
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object o : data(list)) out.add(((CourseEntity) o).getName());
        return out;
    }

    /** Taps the shown row holding the text, scrolling down to it. */
    private static void tapRow(RecyclerView list, String text) {
        list.scrollToPosition(0);
        for (int page = 0; page < 10; page++) {
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    list.getChildAt(i).performClick();
                    idle();
                    return;
                }
            }
            list.scrollBy(0, list.getHeight());
        }
        throw new AssertionError("no row " + text);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** U16: categories from the server; a category's courses filtered, sorted and paged by the server. */
    @Test
    public void categoriesAndFilteredCourseLists() throws Exception {
        synchronized (server.store()) {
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
        pumpUntil(() -> data(cats).size() == 7);
        waitForText(categories, "语言培训");
        tapRow(cats, "编程科技");

        CourseListActivity list = next(CourseListActivity.class);
        assertEquals("3", list.categoryId);
        RecyclerView courses = list.findViewById(R.id.rv_list);
        pumpUntil(() -> data(courses).size() == 20);
        assertEquals(Arrays.asList("Scratch少儿编程", "Python入门"), names(courses).subList(0, 2));
        waitForText(list, "¥2400.00");
        courses.scrollToPosition(20);
        pumpUntil(() -> data(courses).size() == 22);

        click(list, R.id.cb_child_sort);
        tapRow(list.findViewById(R.id.rv_list_priceorder), "低价优先");
        pumpUntil(() -> "Python入门".equals(names(courses).get(0)));
        assertEquals("Scratch少儿编程", names(courses).get(1));
        assertEquals(20, data(courses).size());

        click(list, R.id.cb_child);
        RecyclerView children = list.findViewById(R.id.rv_list_child);
        assertEquals(Arrays.asList("全部", "少儿编程", "Python"), names(children));
        tapRow(children, "Python");
        pumpUntil(() -> !names(courses).contains("Scratch少儿编程"));
        assertEquals("Python入门", names(courses).get(0));

        click(list, R.id.filter);
        click(list, R.id.rb_coupon2);
        type(list, R.id.et_max, "2000");
        click(list, R.id.sure);
        pumpUntil(() -> data(courses).size() == 1);
        assertEquals("Python入门", names(courses).get(0));
    }

    /** U17: a course's detail for a buyer (call, chat, organisation) and for its organisation (students link). */
    @Test
    public void courseDetailCallChatAndOrganisation() throws Exception {
        server.store().organ(2001).phone = "010-62000001/13900000001";
        MainActivity main = home();
        click(main, R.id.tv_name1);
        CourseListActivity list = next(CourseListActivity.class);
        RecyclerView courses = list.findViewById(R.id.rv_list);
        pumpUntil(() -> names(courses).contains("少儿英语启蒙班"));
        tapRow(courses, "少儿英语启蒙班");

        CourseDetailActivity detail = next(CourseDetailActivity.class);
        assertEquals("1", detail.id);
        waitForText(detail, "¥1980.00");
        assertTrue(texts(detail).containsAll(Arrays.asList("少儿英语启蒙班", "阳光教育培训中心", "可调班", "外教小班，48课时。")));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_look_xy).getVisibility());

        click(detail, R.id.tv_phone);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("是否拨打010-62000001?"));
        confirmDialog();
        Intent dial = started(i -> Intent.ACTION_DIAL.equals(i.getAction()));
        assertEquals("tel:010-62000001", dial.getData().toString());

        click(detail, R.id.tv_chat);
        ChatActivity chat = chat("private", "2001");
        waitForText(chat, "阳光教育培训中心");

        click(detail, R.id.name);
        assertEquals("2001", next(OrganizationDetailsActivity.class).OrganId);

        signIn(2001);
        MainOrganActivity organ = next(MainOrganActivity.class);
        click(organ, R.id.nav_item_two);
        waitForText(organ, "日语N5速成");
        RecyclerView own = organ.findViewById(R.id.recycler_view);
        for (int i = 0; i < own.getChildCount(); i++) {
            if (texts(own.getChildAt(i)).contains("日语N5速成")) own.getChildAt(i).findViewById(R.id.ll_content).performClick();
        }
        CourseDetailActivity view = next(CourseDetailActivity.class);
        assertEquals(2, view.type);
        waitForText(view, "¥2200.00");
        assertEquals(View.GONE, view.findViewById(R.id.ll_bottom).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_look_xy).getVisibility());
        click(view, R.id.tv_look_xy);
        next(OrganCourseStudentActivity.class);
    }
}
