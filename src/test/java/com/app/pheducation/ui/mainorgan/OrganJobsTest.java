/*
 * Robolectric tests for the organisation side: the mine tab's statistics, courses and students,
 * editing the organisation's profile, student orders and refunds, certifying a new organisation,
 * paying and redeeming the deposit, applying for an advert, a VIP upgrade and starting a group
 * chat. Before each test, keepSeedOrgans copies chosen fields of users and organisations 2001 to
 * 2003 into closures in `restore`, and restoreSeedOrgans runs them afterwards. What a student
 * would do is sent through api, a form POST with the user's access token that asserts status 1.
 * Payments are settled with store().markOrderPaid. Other helpers lay out a RecyclerView to reach a
 * row, answer the picture picker with generated files, and find views by exact text.
 */
package com.app.pheducation.ui.mainorgan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.dialog.OrganOrderRefundDialog;
import com.app.pheducation.entity.UserManger;
import com.app.pheducation.ui.MainOrganActivity;
import com.app.pheducation.ui.index.CourseDetailActivity;
import com.app.pheducation.ui.mainorgan.course.OrganCourseDetailActivity;
import com.app.pheducation.ui.mainorgan.course.OrganCourseSearchActivity;
import com.app.pheducation.ui.mainorgan.course.OrganCourseStudentActivity;
import com.app.pheducation.ui.mainorgan.course.OrganCourseStudentSearchActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganAdApplyActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganAdApplyRecordActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganAdApplySuccessActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganBaozhengjinActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganDianhuaActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganNickNameActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganPersonalInfoActivity;
import com.app.pheducation.ui.mainorgan.mine.OrganServiceDescActivity;
import com.app.pheducation.ui.mainorgan.order.OrganOrderDetailActivity;
import com.app.pheducation.ui.msg.ChooseAddressActivity;
import com.app.pheducation.ui.msg.InitiateGroupChatActivity;
import com.app.pheducation.ui.msg.SearchAddressActivity;
import com.app.pheducation.ui.user.LoginActivity;
import com.app.pheducation.ui.user.OrganAttestationActivity;
import com.app.pheducation.ui.user.VipUpActivity;
import com.caltezo.utils.SPUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.PictureSelectorActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import backend.Store;

/** The organisation side, from the program's start through the real screens against the backend stand-in. */
public class OrganJobsTest extends AppTestCase {

    /**
     * One closure per seed organisation. JUnit makes a new instance per test, so the list starts
     * empty every time.
     */
    private final List<Runnable> restore = new ArrayList<>();

    /** Other test classes share the store: the seed organisations get back what these jobs change. */
    @Before
    public void keepSeedOrgans() {
        // Each of 2001, 2002 and 2003 serves as both a user id and an organisation id: user() and
        // organ() are looked up with the same number.
        for (int uid = 2001; uid <= 2003; uid++) {
            Store.User u = store().user(uid);
            Store.Organ o = store().organ(uid);
            // Plain holders for the copied fields only. Fields not listed here, such as
            // checkStatus or address, are not put back.
            Store.User was = new Store.User();
            Store.Organ had = new Store.Organ();
            was.balance = u.balance; was.username = u.username; was.vip = u.vip; was.vstartTime = u.vstartTime; was.vendTime = u.vendTime;
            had.oName = o.oName; had.content = o.content; had.about = o.about; had.phone = o.phone;
            had.bond = o.bond; had.bstartTime = o.bstartTime; had.bendTime = o.bendTime; had.talkGroupId = o.talkGroupId; had.sales = o.sales;
            // The closure captures u and o, the live store objects, and writes the saved values
            // back into them.
            restore.add(() -> {
                u.balance = was.balance; u.username = was.username; u.vip = was.vip; u.vstartTime = was.vstartTime; u.vendTime = was.vendTime;
                o.oName = had.oName; o.content = had.content; o.about = had.about; o.phone = had.phone;
                o.bond = had.bond; o.bstartTime = had.bstartTime; o.bendTime = had.bendTime; o.talkGroupId = had.talkGroupId; o.sales = had.sales;
            });
        }
    }

    @After
    public void restoreSeedOrgans() {
        restore.forEach(Runnable::run);
    }

    private static Store store() {
        return server.store();
    }

    /** Stores the organisation's login as LoginActivity would, starts the app and skips the splash. */
    private MainOrganActivity startOrgan(int uid) throws Exception {
        startLoggedIn(store().user(uid));
        return next(MainOrganActivity.class);
    }

    private static Fragment shown(MainOrganActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Calls the backend as the user side's screens would (form post with the user's token) and returns its data. */
    private static JSONObject api(Store.User user, String path, String... form) throws Exception {
        // The path is appended directly to server.baseUrl(), e.g. "order/place".
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // The header value is the token store().login gives for this user.
        http.setRequestProperty("access-token", store().login(user));
        StringBuilder body = new StringBuilder();
        // form alternates names and values: index i is a name and i+1 its value.
        // ("cid","1","username","…") becomes cid=1&username=…, with values URL-encoded and names
        // not. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        http.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The \A delimiter makes next() return the whole body as a single token.
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            JSONObject answer = new JSONObject(in.next());
            // Status must be 1. On any other status the failure message shows the full answer.
            assertEquals(answer.toString(), 1, answer.getInt("status"));
            // optJSONObject returns null when "data" is missing or is not an object.
            return answer.optJSONObject("data");
        }
    }

    /** A student of this class's own, so the seed users' orders and friends stay as other tests expect. */
    private static Store.User student() {
        // Registered once with role 1 and reused after that. Looking it up by mobile first avoids
        // registering the same number twice.
        Store.User u = store().userByMobile("13720000099");
        return u != null ? u : store().register("13720000099", "123456", 1);
    }

    /** The student buys the course (paid by test code through the store) and, if a reason is given, asks for a refund. */
    private static Store.Order paidOrder(int courseId, String refundReason) throws Exception {
        Store.User student = student();
        // The order number comes from the order/place answer's data.
        String orderNo = api(student, "order/place", "cid", "" + courseId, "username", "王小明", "mobile", "13720000099").getString("order_no");
        // The order is marked paid directly in the store, with no pay screen involved.
        store().markOrderPaid(orderNo);
        Store.Order order = store().orderByNo(orderNo);
        if (refundReason != null) {
            // The refund request goes to the server as the student, so the order's status changes
            // there.
            api(student, "orderRefund/add", "order_id", "" + order.id, "refund_reason", refundReason);
        }
        return order;
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** The row as laid out on screen (BaseQuickAdapter's clicks read the row's layout position). */
    private static View shownRow(RecyclerView list, int position) {
        // A fixed 1080 by 4000 layout places the rows. Before layout,
        // findViewHolderForAdapterPosition has no holder to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // If the row does not fit in 4000 px there is no holder, and this line throws
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Answers the picture picker the screen opened with these files. */
    private static void pick(Activity screen, String... paths) throws Exception {
        // Takes the screen's next start-for-result, which must be the picture selector.
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), asked.intent.getComponent().getClassName());
        // Answers that request with RESULT_OK and the given paths.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, PictureSelector.resultIntent(paths));
        idle();
    }

    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // A seven-byte file with the given name in the app's cache directory. Its path is what the
        // picker returns.
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return file.getPath();
    }

    private static void grantAll() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // grantAll is called after the certification form opens and before the pickers and the map
        // are used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The organisation's "mine" tab shows its name, phone, deposit mark and the server's order statistics; the tabs switch. */
    @Test
    public void o3DashboardShowsOrganAndStatistics() throws Exception {
        // One paid order for course 1 makes today's order count nonzero.
        paidOrder(1, null);
        // The expected count is read from the server before the screen opens, and
        // tv_today_order_num must show the same text.
        String today = api(store().user(2001), "UserStatistics/index").getJSONArray("today").getJSONObject(0).getString("orders");
        assertFalse("0".equals(today));
        MainOrganActivity main = startOrgan(2001);
        click(main, R.id.nav_item_four);
        assertTrue(shown(main) instanceof MainOrganFourFragment);
        waitForText(main, "阳光教育培训中心");
        assertTrue(texts(main).contains("010-62000001"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_baozhengjin).getVisibility());
        pumpUntil(() -> today.equals(((TextView) main.findViewById(R.id.tv_today_order_num)).getText().toString()));
        click(main, R.id.nav_item_two);
        assertTrue(shown(main) instanceof MainOrganTwoFragment);
        click(main, R.id.nav_item_three);
        assertTrue(shown(main) instanceof MainOrganThreeFragment);
        click(main, R.id.nav_item_one);
        // The first tab is checked through its selected state rather than the fragment shown.
        assertTrue(main.findViewById(R.id.nav_item_one).isSelected());
    }

    /** My courses, their search, a course's detail and its students (searched by name). */
    @Test
    public void o4o5CoursesAndStudents() throws Exception {
        MainOrganActivity main = startOrgan(2002);
        click(main, R.id.nav_item_two);
        RecyclerView courses = main.findViewById(R.id.recycler_view);
        pumpUntil(() -> rowTexts(courses).contains("钢琴一对一") && rowTexts(courses).contains("少儿美术创意课"));
        // Organisation 2002's list holds only its own courses.
        assertFalse(rowTexts(courses).contains("少儿英语启蒙班"));

        click(main, R.id.iv_sousuo);
        OrganCourseSearchActivity find = next(OrganCourseSearchActivity.class);
        // A single space counts as empty and gets the refusal toast.
        search(find, " ");
        assertEquals("搜索内容不能为空", toast());
        search(find, "美术");
        RecyclerView found = find.findViewById(R.id.recycler_view);
        pumpUntil(() -> rowTexts(found).contains("少儿美术创意课"));
        assertFalse(rowTexts(found).contains("钢琴一对一"));
        // Opens the first match's ll_content.
        rows(found).get(0).findViewById(R.id.ll_content).performClick();
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        waitForText(detail, "少儿美术创意课");

        click(detail, R.id.tv_look_xy);
        OrganCourseStudentActivity students = next(OrganCourseStudentActivity.class);
        RecyclerView list = students.findViewById(R.id.recycler_view);
        // The student row shows the student's name and mobile.
        pumpUntil(() -> rowTexts(list).contains("李华") && rowTexts(list).contains("13800000002"));
        click(students, R.id.titlebar_right_img);
        OrganCourseStudentSearchActivity studentSearch = next(OrganCourseStudentSearchActivity.class);
        search(studentSearch, "李华");
        RecyclerView matched = studentSearch.findViewById(R.id.recycler_view);
        pumpUntil(() -> rowTexts(matched).contains("13800000002"));

        // newInstance is called with the detail activity as its context and course id "4". It
        // opens the organisation-side course detail directly.
        OrganCourseDetailActivity.newInstance(detail, "4");
        OrganCourseDetailActivity organDetail = next(OrganCourseDetailActivity.class);
        waitForText(organDetail, "启航艺术学校");
        assertTrue(texts(organDetail).contains("少儿美术创意课"));
    }

    /** The organisation edits its name, description and phone through the sub-editors and saves them. */
    @Test
    public void o2EditOrganInfo() throws Exception {
        MainOrganActivity main = startOrgan(2003);
        click(main, R.id.nav_item_four);
        waitForText(main, "博学编程学院");
        click(main, R.id.layout_user);
        OrganPersonalInfoActivity info = next(OrganPersonalInfoActivity.class);
        waitForText(info, "021-63000003");
        // The title bar's right text turns on edit mode and shows tv_save.
        click(info, R.id.titlebar_right_txt);
        assertEquals(View.VISIBLE, info.findViewById(R.id.tv_save).getVisibility());

        click(info, R.id.layout_nick_name);
        OrganNickNameActivity name = next(OrganNickNameActivity.class);
        type(name, R.id.et_nick, " ");
        click(name, R.id.tv_submit);
        // A name of one space is refused with a toast.
        assertEquals("请输入机构名称", toast());
        type(name, R.id.et_nick, "博学编程学院南京路校区");
        click(name, R.id.titlebar_right_txt);
        // The right text accepts the name and closes the editor.
        assertTrue(name.isFinishing());

        click(info, R.id.layout_service_desc);
        OrganServiceDescActivity desc = next(OrganServiceDescActivity.class);
        type(desc, R.id.et_service_desc, "少儿编程与Python课程");
        click(desc, R.id.titlebar_right_txt);
        click(info, R.id.layout_service_desc);
        click(next(OrganServiceDescActivity.class), R.id.tv_submit);
        // The description reaches the store through tv_submit on the reopened editor, before
        // tv_save is pressed.
        pumpUntil(() -> "少儿编程与Python课程".equals(store().organ(2003).content));

        click(info, R.id.layout_dianhua);
        OrganDianhuaActivity phone = next(OrganDianhuaActivity.class);
        type(phone, R.id.et_dianhua, "021-63000009");
        click(phone, R.id.titlebar_right_txt);
        click(info, R.id.layout_dianhua);
        OrganDianhuaActivity phoneAgain = next(OrganDianhuaActivity.class);
        click(phoneAgain, R.id.tv_submit);
        pumpUntil(() -> "021-63000009".equals(store().organ(2003).phone));
        // The phone edit leaves user 2003's username empty.
        assertEquals("", store().user(2003).username);

        // The name is still the old one: its editor only hands the text back to this screen, and
        // tv_save sends it.
        assertEquals("博学编程学院", store().organ(2003).oName);
        click(info, R.id.tv_save);
        pumpUntil(() -> "博学编程学院南京路校区".equals(store().organ(2003).oName));
        assertEquals("少儿编程与Python课程", store().organ(2003).content);
        assertEquals("021-63000009", store().organ(2003).phone);
        // After saving, edit mode ends and tv_save is hidden again.
        pumpUntil(() -> info.findViewById(R.id.tv_save).getVisibility() == View.GONE);
        assertTrue(texts(info).contains("博学编程学院南京路校区"));
        waitForText(main, "博学编程学院南京路校区");
    }

    private RecyclerView allOrders(MainOrganActivity main) throws Exception {
        // Reads the private allFragment field of the orders tab. shown(main) must be a
        // MainOrganThreeFragment, or get throws IllegalArgumentException.
        Field all = MainOrganThreeFragment.class.getDeclaredField("allFragment");
        all.setAccessible(true);
        return ((Fragment) all.get(shown(main))).getView().findViewById(R.id.recycler_view);
    }

    private OrganOrderDetailActivity openOrder(MainOrganActivity main, Store.Order order) throws Exception {
        RecyclerView list = allOrders(main);
        // The row is found by its order number.
        pumpUntil(() -> rowTexts(list).contains(order.orderNo));
        row(list, order.orderNo).findViewById(R.id.ll_content).performClick();
        return next(OrganOrderDetailActivity.class);
    }

    /** Refunds a student asked for are refused (an empty reason first) or accepted; a paid order is refunded by the organisation. */
    @Test
    public void o6StudentOrdersAndRefunds() throws Exception {
        // Two refund requests on course 6 and one paid order on course 5, all made by this class's
        // student. Organisation 2003 lists all three.
        Store.Order refused = paidOrder(6, "重复购买");
        Store.Order accepted = paidOrder(6, "课程时间不合适");
        Store.Order paid = paidOrder(5, null);
        MainOrganActivity main = startOrgan(2003);
        click(main, R.id.nav_item_three);

        OrganOrderDetailActivity detail = openOrder(main, refused);
        waitForText(detail, "退款中");
        assertTrue(texts(detail).contains("退款原因：重复购买"));
        // tv_operator_two refuses the refund.
        click(detail, R.id.tv_operator_two);
        dialogView(R.id.comfirm_tv).performClick();
        // Confirming without a reason is refused, and the status stays 3.
        assertEquals("请输入拒绝退款原因", toast());
        assertEquals(3, refused.status);
        ((TextView) dialogView(R.id.et_content)).setText("课程已开课一半");
        dialogView(R.id.comfirm_tv).performClick();
        waitForText(detail, "退款失败");
        // Refusal with a reason sets status 7. The student sees the same status through
        // order/view.
        assertEquals(7, refused.status);
        assertEquals(7, api(student(), "order/view", "orderid", "" + refused.id).getInt("status"));

        detail = openOrder(main, accepted);
        waitForText(detail, "同意退款");
        // tv_operator_three accepts the refund. After yes_tv the status becomes 4.
        click(detail, R.id.tv_operator_three);
        dialogView(R.id.yes_tv).performClick();
        pumpUntil(() -> accepted.status == 4);
        assertEquals(4, api(student(), "order/view", "orderid", "" + accepted.id).getInt("status"));

        detail = openOrder(main, paid);
        waitForText(detail, "已支付");
        // tv_operator_one starts a refund by the organisation, in an OrganOrderRefundDialog.
        click(detail, R.id.tv_operator_one);
        pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof OrganOrderRefundDialog);
        dialogView(R.id.comfirm_tv).performClick();
        assertEquals("请选择退款原因", toast());
        // Confirming with no reason is refused. Picking row 1 stores 学员要求退款 as the reason.
        rows(dialogView(R.id.recyclerview)).get(1).findViewById(R.id.content_layout).performClick();
        dialogView(R.id.comfirm_tv).performClick();
        pumpUntil(() -> paid.status == 4);
        assertEquals("学员要求退款", store().refundOf(paid).reason);
    }

    /** A new organisation is sent to certification; it uploads logo, licence and agreements, commits, downloads the templates, and stays locked until the server's check. */
    @Test
    @Config(qualifiers = "h1600dp") // a tall screen, so the map leaves room for the list of places
    public void o1CertifyNewOrganisation() throws Exception {
        // Role 2 registers an organisation account. Logging in with it opens the certification
        // form.
        Store.User organ = store().register("13920000001", "123456", 2);
        loginByPass(toLogin(), "13920000001", "123456");
        OrganAttestationActivity form = next(OrganAttestationActivity.class);
        grantAll();
        assertEquals(View.VISIBLE, form.findViewById(R.id.parent_sv).getVisibility());

        type(form, R.id.et_organ_name, "星光舞蹈学校");
        click(form, R.id.tv_commit);
        assertEquals("请上传机构logo", toast());
        // The refused commit stores no organisation.
        assertEquals(null, store().organOf(organ.uid));

        click(form, R.id.ll_logo);
        pick(form, photo("logo.png"));
        click(form, R.id.ll_yyzz);
        pick(form, photo("licence.png"));
        assertEquals("已上传", ((TextView) form.findViewById(R.id.tv_yyzz)).getText().toString());
        RecyclerView agreements = form.findViewById(R.id.rv_img);
        // Tapping row 0 of the agreements grid opens the picker. After two files are picked, the
        // adapter has 3 items.
        shownRow(agreements, 0).performClick();
        pick(form, photo("agree1.png"), photo("agree2.png"));
        assertEquals(3, agreements.getAdapter().getItemCount());
        type(form, R.id.et_mobile, "13920000001");
        type(form, R.id.et_service_desc, "少儿舞蹈启蒙与考级");
        // screens holds the controllers of started activities. Only the form's controller is
        // paused and resumed.
        for (ActivityController<? extends Activity> screen : screens) {
            if (screen.get() == form) screen.pause().resume(); // leaving the screen keeps a draft
        }
        // The draft is read back through UserManger.
        assertEquals("星光舞蹈学校", UserManger.getInstitutionalCertificationhEntity(form).getOrganName());

        click(form, R.id.ll_address);
        ChooseAddressActivity chooser = next(ChooseAddressActivity.class);
        View places = chooser.findViewById(R.id.rv_list);
        // The device stands at its default place, 中关村大街1号: the places within 1 km, nearest first.
        pumpUntil(() -> rowTexts(places).contains("中关村大厦"));
        // Row 0 is 中关村广场, the nearest place; 海淀公园 is more than 1 km away.
        assertEquals("中关村广场", rowTexts(places).get(0));
        assertFalse(rowTexts(places).contains("海淀公园"));
        click(chooser, R.id.searchText);
        SearchAddressActivity search = next(SearchAddressActivity.class);
        search(search, "图书城");
        tapRow(search, "海淀图书城");
        assertTrue(search.isFinishing());
        // Back on the map, around the place found; the device's place stays first.
        pumpUntil(() -> rows(places).size() > 1 && texts(rows(places).get(1)).get(0).equals("海淀图书城"));
        tapRow(chooser, "海淀图书城");
        click(chooser, R.id.titlebar_right_txt);
        // The chosen place's address is written into the form.
        assertEquals("北京市北京市海淀区海淀西大街36号", ((TextView) form.findViewById(R.id.tv_address)).getText().toString());

        click(form, R.id.tv_commit);
        // The commit succeeds once ll_post_success is shown.
        pumpUntil(() -> form.findViewById(R.id.ll_post_success).getVisibility() == View.VISIBLE);
        Store.Organ saved = store().organOf(organ.uid);
        assertEquals("星光舞蹈学校", saved.oName);
        assertEquals("13920000001", saved.phone);
        assertEquals("海淀区", saved.area);
        assertEquals("北京市北京市海淀区海淀西大街36号", saved.address);
        // The saved latitude is 海淀图书城's, the place picked on the map.
        assertEquals(39.9838, saved.latitude, 1e-9);
        assertEquals(2, saved.agree.size());
        assertTrue(saved.logo.contains("/static/uploads/"));
        // checkStatus 1 means the organisation is waiting for the server's check.
        assertEquals(1, store().user(organ.uid).checkStatus);

        click(form, R.id.tv_hzxy_download);
        pumpUntil(() -> "已下载至SD卡：examplesoft/image".equals(toast()));
        // The second agreement template is saved under examplesoft/image on external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "examplesoft/image/agree2.png").exists());
        click(form, R.id.tv_comfirm);
        assertTrue(form.isFinishing());

        // Clearing the token forces the next start back to login.
        SPUtils.getInstance().setUserToken("");
        loginByPass(toLogin(), "13920000001", "123456");
        OrganAttestationActivity review = next(OrganAttestationActivity.class);
        // While checkStatus is 1, login reopens the form with its checking panel and the saved
        // name.
        assertEquals(View.VISIBLE, review.findViewById(R.id.ll_checking).getVisibility());
        assertEquals("星光舞蹈学校", ((TextView) review.findViewById(R.id.et_organ_name)).getText().toString());
        launch();
        advance(6000);
        // After launch and 6000 ms, the app lands on LoginActivity.
        next(LoginActivity.class);

        // checkStatus 2 lets the next login reach MainOrganActivity.
        store().setCheckStatus(organ.uid, 2);
        SPUtils.getInstance().setUserToken("");
        loginByPass(toLogin(), "13920000001", "123456");
        next(MainOrganActivity.class);
    }

    /** An organisation without a deposit pays it (Alipay stays unpaid until test code settles it); the redeem button appears only within 30 days of expiry. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the pay sheet opens whole
    public void o7PayAndRedeemDeposit() throws Exception {
        // Other classes' purchases credit the organisation; this job starts from an empty balance.
        store().user(2002).balance = java.math.BigDecimal.ZERO;
        MainOrganActivity main = startOrgan(2002);
        click(main, R.id.nav_item_four);
        waitForText(main, "启航艺术学校");
        click(main, R.id.ll_bzj);
        OrganBaozhengjinActivity bond = next(OrganBaozhengjinActivity.class);
        waitForText(bond, "未缴纳保证金");
        waitForText(bond, "保证金用于保障学员权益");
        click(bond, R.id.tv_pay);
        assertEquals(View.VISIBLE, dialogView(R.id.rb_balance_2).getVisibility());
        // The deposit is ¥1000.
        assertEquals("¥1000", ((TextView) dialogView(R.id.tv_money)).getText().toString());
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付");
        Store.Order[] charge = new Store.Order[1];
        // Paying with the default choice creates a type 3 order, which stays at status 1 until it
        // is settled, with the deposit still zero.
        pumpUntil(() -> (charge[0] = lastOrder(2002, 3)) != null);
        assertEquals(1, charge[0].status);
        assertEquals(0, store().organ(2002).bond.signum());

        // Settling the order records the deposit, and the reopened screen hides tv_pay.
        store().markOrderPaid(charge[0].orderNo);
        bond.finish();
        click(main, R.id.ll_bzj);
        OrganBaozhengjinActivity held = next(OrganBaozhengjinActivity.class);
        waitForText(held, "到期时间：");
        assertEquals(View.INVISIBLE, held.findViewById(R.id.tv_pay).getVisibility());

        // bendTime is in seconds: now plus ten days of 86400 s. That falls within the 30-day
        // window, so the redeem button shows.
        store().organ(2002).bendTime = System.currentTimeMillis() / 1000 + 10 * 86400;
        held.finish();
        click(main, R.id.ll_bzj);
        OrganBaozhengjinActivity due = next(OrganBaozhengjinActivity.class);
        waitForText(due, "赎回保证金");
        assertEquals(View.VISIBLE, due.findViewById(R.id.tv_pay).getVisibility());
        click(due, R.id.tv_pay);
        pumpUntil(() -> "保证金已退还至余额".equals(toast()));
        assertEquals(0, store().organ(2002).bond.signum());
        // Redeeming returns the 1000 deposit, and the balance goes from zero to 1000.
        assertEquals(1000, store().user(2002).balance.intValue());

        // Paid again from that balance, the pay sheet closes, so no second tap pays twice.
        due.finish();
        click(main, R.id.ll_bzj);
        OrganBaozhengjinActivity again = next(OrganBaozhengjinActivity.class);
        waitForText(again, "未缴纳保证金");
        click(again, R.id.tv_pay);
        // This time the balance is chosen as the way to pay.
        dialogView(R.id.rb_balance).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        touch(sheet.getWindow().getDecorView(), "确认支付");
        pumpUntil(() -> store().organ(2002).bond.signum() > 0);
        assertFalse(sheet.isShowing());
        // Paying from the balance spends all 1000 and sets the deposit.
        assertEquals(0, store().user(2002).balance.signum());
    }

    private static Store.Order lastOrder(int uid, int type) {
        Store.Order found = null;
        for (Store.Order o : store().ordersOf(uid)) {
            // Keeps the order of this type with the highest id, or null if there is none.
            if (o.type == type && (found == null || o.id > found.id)) found = o;
        }
        return found;
    }

    /** An advert slot is applied for (no date first), paid from a balance the server computed, and listed in the records. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the pay sheet opens whole
    public void o8ApplyForAdvert() throws Exception {
        Store.User organ = store().user(2001);
        // A top-up of 1000 (order_type 2), marked paid. The balance is read afterwards to compare
        // below.
        String topUp = api(organ, "recharge/charge", "level", "1000", "pay_way", "alipay", "order_type", "2", "inputamount", "1000").getString("order_no");
        store().markOrderPaid(topUp);
        int balance = store().user(2001).balance.intValue();
        MainOrganActivity main = startOrgan(2001);
        click(main, R.id.nav_item_four);
        waitForText(main, "阳光教育培训中心");
        click(main, R.id.ll_ad);
        OrganAdApplyActivity apply = next(OrganAdApplyActivity.class);
        RecyclerView tiers = apply.findViewById(R.id.recycler_view);
        pumpUntil(() -> rowTexts(tiers).contains("15天"));
        waitForText(apply, "广告位展示在首页轮播图");
        click(apply, R.id.tv_apply);
        // Applying without a date is refused.
        assertEquals("请选择生效时间", toast());

        // Row 1 is the 15-day tier, which costs ¥600.
        rows(tiers).get(1).findViewById(R.id.ll_content).performClick();
        click(apply, R.id.ll_time);
        // iv_next moves the calendar to the next month, and that month's first "15" is tapped.
        dialogView(R.id.iv_next).performClick();
        ViewGroup month = (ViewGroup) dialogView(R.id.calendarView);
        findText(month, "15").performClick();
        dialogView(R.id.yes_tv).performClick();
        String date = ((TextView) apply.findViewById(R.id.tv_time)).getText().toString();
        assertTrue(date.endsWith("-15"));

        click(apply, R.id.tv_apply);
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.submit) != null && dialogView(R.id.submit).isShown());
        assertEquals("¥600", ((TextView) dialogView(R.id.tv_money)).getText().toString());
        ((android.widget.RadioGroup) dialogView(R.id.RadioGroup)).check(R.id.rb_balance);
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付");
        next(OrganAdApplySuccessActivity.class);
        // The store's first advert application is taken as this one.
        Store.AdApply ad = store().adApplies.get(0);
        assertEquals(2001, ad.organId);
        assertEquals("15", ad.gear);
        assertEquals(date, ad.takeTime);
        assertTrue(ad.paid);
        // The balance drops by 600.
        assertEquals(balance - 600, store().user(2001).balance.intValue());

        // The apply screen's right text opens the records, which show the new advert number, 待生效
        // and the chosen date.
        click(apply, R.id.titlebar_right_txt);
        OrganAdApplyRecordActivity records = next(OrganAdApplyRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        pumpUntil(() -> rowTexts(list).contains(ad.adNo));
        assertTrue(rowTexts(list).contains("待生效"));
        assertTrue(rowTexts(list).contains(date));
    }

    private static View findText(View view, String text) {
        // Depth-first: returns the first view whose whole text equals the given text, or null if
        // there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A VIP1 organisation upgrades to VIP2 for the server's difference; Alipay leaves the order unpaid and the level unchanged. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the pay sheet opens whole
    public void o9OrganVipUpgrade() throws Exception {
        // The seed gives nobody VIP: the test makes 2002 a VIP1 organisation.
        store().user(2002).vip = 1;
        // Set together with vip 1, so the screen shows a VIP expiry.
        store().user(2002).vendTime = 4102444800L;
        MainOrganActivity main = startOrgan(2002);
        click(main, R.id.nav_item_four);
        waitForText(main, "启航艺术学校");
        click(main, R.id.ll_huiyuan);
        VipUpActivity vip = next(VipUpActivity.class);
        waitForText(vip, "会员到期时间：");
        WebView explain = vip.findViewById(R.id.tv_vip_shuoming);
        pumpUntil(() -> shadowOf(explain).getLastLoadDataWithBaseURL() != null
                && shadowOf(explain).getLastLoadDataWithBaseURL().data.contains("机构会员享受首页推荐与群聊权益"));
        RecyclerView levels = vip.findViewById(R.id.recycler_view);
        // Six VIP levels are listed.
        pumpUntil(() -> levels.getAdapter() != null && levels.getAdapter().getItemCount() == 6);
        // Row 1 selects VIP2. The dialog then asks for a difference of 1000.
        rows(levels).get(1).findViewById(R.id.ll_content).performClick();
        click(vip, R.id.tv_up);
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && dialogView(R.id.yes_tv) != null);
        assertTrue(((TextView) dialogView(R.id.content_tv)).getText().toString().contains("升级到VIP2仅需支付1000"));
        dialogView(R.id.yes_tv).performClick();
        idle();
        touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认支付");
        Store.Order[] order = new Store.Order[1];
        pumpUntil(() -> (order[0] = lastOrder(2002, 4)) != null);
        // The upgrade order is type 4 at status 1, with level "2" and 1000 to pay.
        assertEquals(1, order[0].status);
        assertEquals("2", order[0].level);
        assertEquals(1000, order[0].realMoney.intValue());
        // While the order is unpaid, the stored VIP level stays 1.
        assertEquals(1, store().vip(store().user(2002)));
    }

    /** The organisation's chat tab starts a group with a friend; for role 2 the group is created at once. */
    @Test
    public void o10OrganCreatesGroupChat() throws Exception {
        Store.User organ = store().user(2003);
        // The student asks organisation 2003 to be friends, and the organisation accepts.
        api(student(), "friend/add", "fid", "2003", "content", "你好");
        api(organ, "friend/check", "uid", "" + student().uid);
        // A paid level-1 order_type 4 charge, the same type as the VIP order in o9OrganVipUpgrade.
        store().markOrderPaid(api(organ, "recharge/charge", "level", "1", "pay_way", "alipay", "order_type", "4").getString("order_no"));
        // The group count before creation. The new group is expected at the end of groupsOf.
        int groups = store().groupsOf(2003).size();

        MainOrganActivity main = startOrgan(2003);
        click(main, R.id.nav_item_one);
        click(main, R.id.tv_add);
        click(main, R.id.StartGroupChat);
        InitiateGroupChatActivity start = next(InitiateGroupChatActivity.class);
        RecyclerView friends = start.findViewById(R.id.rv_list);
        String name = student().nickname;
        pumpUntil(() -> rowTexts(friends).contains(name));
        List<View> all = rows(friends);
        int at = 0;
        while (!texts(all.get(at)).contains(name)) at++;
        shownRow(friends, at).findViewById(R.id.img_check).performClick();
        idle();
        // (确定1) counts one friend chosen.
        waitForText(start, "(确定1)");
        click(start, R.id.titlebar_right_txt);
        pumpUntil(() -> store().groupsOf(2003).size() == groups + 1);
        Store.Group group = store().groupsOf(2003).get(store().groupsOf(2003).size() - 1);
        assertEquals(2003, group.ownerUid);
        assertTrue(store().member(group, student().uid) != null);
    }
}
