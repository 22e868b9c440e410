/*
 * Exercises buying a course, my orders, refunds, fan orders and coupons, arranging earlier state
 * in one of two ways. Tests either change server.store() directly (register, grantCoupon,
 * markOrderPaid, completeOrder) or call the server's HTTP endpoints as the user through api. tab
 * and currentList find the RecyclerView of the pager page currently shown. row and waitForRow pick
 * a row by text or view id, and shownDialog waits until a dialog of a given type is showing. Each
 * test builds its buyer with a distinct mobile.
 */
package com.app.pheducation.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.dialog.CommonTypeDialog;
import com.app.pheducation.dialog.OrderCancelDialog;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.index.ConfirmOrderActivity;
import com.app.pheducation.ui.index.CouponListActivity;
import com.app.pheducation.ui.index.CourseDetailActivity;
import com.app.pheducation.ui.index.CourseListActivity;
import com.caltezo.data.LoginManger;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;

/** Buying a course and my orders, from the program's start against the backend stand-in. */
public class OrdersJobsTest extends AppTestCase {

    private static Store store() {
        // Shorthand for the shared server's store, which both the app's requests and the tests
        // read and change.
        return server.store();
    }

    /** A freshly registered buyer (with the newcomer coupon) holding the given balance. */
    private static Store.User buyer(String mobile, String balance) {
        // Registers with role 1 and password "123456". The balance is parsed from a string so
        // BigDecimal keeps it exact.
        Store.User u = store().register(mobile, "123456", 1);
        u.balance = new BigDecimal(balance);
        return u;
    }

    /** Stores a login as LoginActivity would, starts the app, skips the splash and opens the given tab. */
    private MainActivity startLoggedIn(Store.User u, int tab) throws Exception {
        // After the login is stored, the tab is tapped only once the user entity has loaded.
        // Tapping earlier could act on a screen with no user yet.
        startLoggedIn(u);
        MainActivity main = next(MainActivity.class);
        pumpUntil(() -> LoginManger.getUserEntity(main) != null);
        click(main, tab);
        return main;
    }

    private OrderActivity myOrders(Store.User u) throws Exception {
        MainActivity main = startLoggedIn(u, R.id.nav_item_me);
        // Opens the orders screen from the "me" tab.
        click(main, R.id.tv_order);
        return next(OrderActivity.class);
    }

    /** A call of the app's API as the user, for arranging earlier purchases; returns the data object. */
    private static JsonObject api(Store.User u, String path, String... keyValues) throws Exception {
        StringBuilder form = new StringBuilder();
        // Pairs are key, value; only values are URL-encoded, as UTF-8. For example ("a", "1", "b",
        // "x y") gives "a=1&b=x+y". An odd count throws at keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // store().login(u) supplies the token sent in the access-token header, so the request acts
        // as u.
        c.setRequestProperty("access-token", store().login(u));
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes Scanner return the whole body as one token. An empty body throws
        // NoSuchElementException.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            JsonObject body = new JsonParser().parse(s.next()).getAsJsonObject();
            // A data field that is not a JSON object, such as null, yields null.
            return body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
        }
    }

    /** An order the user placed earlier for the course (optionally with a coupon); returns it from the store. */
    private static Store.Order placed(Store.User u, int courseId, String couponId) throws Exception {
        // An empty couponId places the order without a coupon. The customer name is always "张三"
        // and the mobile is the user's own.
        JsonObject data = api(u, "order/place", "cid", "" + courseId, "user_coupon_id", couponId, "username", "张三", "mobile", u.mobile);
        return store().order(data.get("order_id").getAsInt());
    }

    /** Binds every row of the list as it would be shown and returns the first one containing the text (or view id). */
    private static View row(RecyclerView list, Object textOrId) {
        // rows binds each row. An Integer argument is matched by view id, anything else by
        // contained text. The result is null when no row matches.
        for (View row : rows(list)) {
            if (textOrId instanceof Integer ? row.findViewById((Integer) textOrId) != null : texts(row).contains(textOrId)) {
                return row;
            }
        }
        return null;
    }

    private static View waitForRow(RecyclerView list, Object textOrId) throws InterruptedException {
        pumpUntil(() -> row(list, textOrId) != null);
        // The search runs again after the wait, so the returned row is the one bound at that
        // moment.
        return row(list, textOrId);
    }

    private static void assertShows(List<String> shown, String... wanted) {
        // The failure message shows both what was shown and what was wanted.
        assertTrue(shown + " lacks " + Arrays.toString(wanted), shown.containsAll(Arrays.asList(wanted)));
    }

    private static String text(Dialog dialog, int id) {
        // A dialog variant of the inherited text helper.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Dialog shownDialog() throws InterruptedException {
        return shownDialog(Dialog.class);
    }

    private static <T extends Dialog> T shownDialog(Class<T> type) throws InterruptedException {
        // The latest dialog may be an earlier one that is already dismissed, so both the type and
        // isShowing are checked.
        pumpUntil(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Taps the pager's tab of that title and returns the list of the page it shows. */
    private static RecyclerView tab(FragmentActivity screen, int pagerId, String title) throws InterruptedException {
        ViewPager pager = screen.findViewById(pagerId);
        // The loop has no break, so the last page with a matching title wins. If no title matches,
        // the current page's list is returned.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i);
            }
        }
        pumpUntil(() -> currentList(screen, pager) != null);
        return currentList(screen, pager);
    }

    private static RecyclerView currentList(FragmentActivity screen, ViewPager pager) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The pager marks its current page's fragment with a true user-visible hint. Checking
            // the view's parent skips fragments that belong to other containers.
            if (f.getUserVisibleHint() && f.getView() != null && f.getView().getParent() == pager) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** From a course's buy bar: a bad mobile and an empty name are refused; Alipay and WeChat leave the order unpaid; a coupon lowers the price so the balance covers it and pays. */
    @Test
    public void buyCourseWithCouponAndPay() throws Exception {
        // A balance of 1900 is below the course's 1980, so the balance cannot pay until a coupon
        // lowers the price.
        Store.User u = buyer("13650000001", "1900");
        // Coupon 2 is the 8.5 rate coupon capped at 200: 1980 × 0.85 = 1683, so the discount of
        // 297 is capped to 200, giving 1780.
        Store.UserCoupon rate = store().grantCoupon(u.uid, 2);
        MainActivity main = startLoggedIn(u, R.id.nav_item_index);
        // The first home row holding tv_name1 opens the course list.
        waitForRow(main.findViewById(R.id.rv_list), R.id.tv_name1).findViewById(R.id.tv_name1).performClick();
        CourseListActivity courses = next(CourseListActivity.class);
        waitForRow(courses.findViewById(R.id.rv_list), "少儿英语启蒙班").performClick();
        CourseDetailActivity detail = next(CourseDetailActivity.class);
        waitForText(detail, "¥1980");
        click(detail, R.id.buy);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        assertEquals(u.mobile, text(confirm, R.id.et_phone));

        // "1365000" has only 7 digits, so it fails the mobile check.
        type(confirm, R.id.et_phone, "1365000");
        click(confirm, R.id.tv_pay);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("请输入正确的手机号"));
        type(confirm, R.id.et_phone, u.mobile);
        click(confirm, R.id.tv_pay);
        assertTrue(texts(shownDialog().getWindow().getDecorView()).contains("请输入客户姓名"));
        // Neither refusal created an order.
        assertTrue(store().ordersOf(u.uid).isEmpty());

        type(confirm, R.id.et_name, "张三");
        Dialog pay = payWith(confirm, R.id.rb_zhifubao);
        // With the balance short, the normal balance option is hidden and rb_balance_2 shows the
        // insufficient-balance text with the amount left.
        assertEquals(View.GONE, pay.findViewById(R.id.rb_balance).getVisibility());
        assertTrue(text(pay, R.id.rb_balance_2).startsWith("余额不足(剩余¥1900"));
        // The Alipay SDK answers on AliPayUtil's thread after some seconds of clock time; no Alipay here, so not 9000.
        long end = System.currentTimeMillis() + 20000;
        // Real time is capped at 20 s. Each pass advances the scheduler 50 ms and sleeps 20 ms,
        // giving the other thread time to post the sticky event.
        while (EventBus.getDefault().getStickyEvent(EventBusEvent.class) == null && System.currentTimeMillis() < end) {
            advance(50);
            Thread.sleep(20);
        }
        assertEquals(3, EventBus.getDefault().getStickyEvent(EventBusEvent.class).getCode());
        Store.Order alipay = store().ordersOf(u.uid).get(0);
        // The order stays unpaid (status 1) at the full 1980, recorded with the alipay pay way.
        assertEquals(1, alipay.status);
        assertEquals("alipay", alipay.payWay);
        assertEquals(0, new BigDecimal("1980").compareTo(alipay.realMoney));

        // Each payWith places a new order; the three calls explain the count of 3 checked at the
        // end.
        payWith(confirm, R.id.rb_wechat);
        pumpUntil(() -> "支付失败".equals(toast()));
        Store.Order wechat = store().ordersOf(u.uid).get(0);
        assertEquals("wxpay", wechat.payWay);
        assertEquals(1, wechat.status);
        // A failed payment keeps the confirm screen open.
        assertFalse(confirm.isFinishing());

        click(confirm, R.id.tv_check);
        CouponListActivity coupons = next(CouponListActivity.class);
        RecyclerView couponList = coupons.findViewById(R.id.rv_list);
        // Waiting for the newcomer coupon makes sure the list has loaded before the rate coupon is
        // picked.
        waitForRow(couponList, "新人立减券");
        row(couponList, "全场8.5折券").performClick();
        idle();
        assertTrue(coupons.isFinishing());
        // 1980 − 200 = 1780, as computed for the coupon above.
        pumpUntil(() -> text(confirm, R.id.total).equals("¥1780.00"));
        assertEquals("¥200.00", text(confirm, R.id.tv_check));

        pay = payWith(confirm, R.id.rb_balance);
        assertTrue(text(pay, R.id.rb_balance).contains("1900"));
        OrderDetailActivity paid = next(OrderDetailActivity.class);
        assertEquals("支付成功", toast());
        waitForText(paid, "已支付");
        Store.Order order = store().ordersOf(u.uid).get(0);
        assertEquals(2, order.status);
        assertEquals(rate.id, order.userCouponId);
        assertEquals(0, new BigDecimal("1780").compareTo(order.realMoney));
        // 1900 − 1780 = 120 left in the balance.
        assertEquals(0, new BigDecimal("120").compareTo(u.balance));
        assertTrue(rate.used);
        assertEquals(3, store().ordersOf(u.uid).size());
    }

    /** Taps the buy button, waits for the new order's pay sheet, picks the way and confirms. */
    private Dialog payWith(ConfirmOrderActivity confirm, int way) throws Exception {
        // The order count taken before the tap shows when the server has created the new order.
        int before = store().ordersOf(LoginManger.getUserId()).size();
        click(confirm, R.id.tv_pay);
        // The pay sheet is a platform DialogFragment tagged "ConfirmOrderActivity". The wait needs
        // its dialog to exist and the new order to be stored, in either order.
        pumpUntil(() -> confirm.getFragmentManager().findFragmentByTag("ConfirmOrderActivity") != null
                && ((android.app.DialogFragment) confirm.getFragmentManager().findFragmentByTag("ConfirmOrderActivity")).getDialog() != null
                && store().ordersOf(LoginManger.getUserId()).size() == before + 1);
        Dialog dialog = ((android.app.DialogFragment) confirm.getFragmentManager().findFragmentByTag("ConfirmOrderActivity")).getDialog();
        // Picks the pay way and then taps the amount button that confirms.
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.tv_pay_money).performClick();
        // idle runs the main-thread work the confirmation queued before the dialog is returned.
        idle();
        return dialog;
    }

    /** My orders list and detail of a pending order; chat with the organisation; cancelling needs a reason; a pending order is paid from the balance. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the pay sheet opens whole
    public void myOrdersDetailChatCancelAndPayPending() throws Exception {
        Store.User u = buyer("13650000002", "2000");
        // Courses 2 and 6 are placed without a coupon and left unpaid.
        Store.Order math = placed(u, 2, "");
        Store.Order python = placed(u, 6, "");
        OrderActivity orders = myOrders(u);
        RecyclerView all = tab(orders, R.id.viewpager_my_order, "全部");
        View row = waitForRow(all, "Python入门");
        // The row shows the pending status, the order number and the price 1680.
        assertShows(texts(row), "待付款", python.orderNo, "¥1680");
        row.findViewById(R.id.ll_content).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitForText(detail, "未支付");
        assertShows(texts(detail), "博学编程学院", "取消订单", "私聊机构", "付款", "张三", u.mobile);

        click(detail, R.id.tv_operator_two);
        // The chat starts as an intent whose data URI carries the organisation's targetId and
        // title as query parameters.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("2003", chat.getData().getQueryParameter("targetId"));
        assertEquals("博学编程学院", chat.getData().getQueryParameter("title"));

        click(detail, R.id.tv_operator_one);
        OrderCancelDialog reasons = shownDialog(OrderCancelDialog.class);
        reasons.findViewById(R.id.comfirm_tv).performClick();
        // Asserted without pumping: the missing reason is caught locally, and the order keeps
        // status 1.
        assertEquals("请选择取消原因", toast());
        assertEquals(1, python.status);
        row(reasons.findViewById(R.id.recyclerview), "信息填写错误").findViewById(R.id.content_layout).performClick();
        reasons.findViewById(R.id.comfirm_tv).performClick();
        pumpUntil(() -> "取消成功".equals(toast()));
        waitForText(detail, "已取消");
        // Cancelling sets status 6 and stores the chosen reason.
        assertEquals(6, python.status);
        assertEquals("信息填写错误", python.cancelReason);
        // The "全部" list fetched earlier refreshes its row to the cancelled state.
        pumpUntil(() -> texts(row(all, "Python入门")).contains("已取消"));

        RecyclerView pending = tab(orders, R.id.viewpager_my_order, "待付款");
        waitForRow(pending, "小学数学思维训练").findViewById(R.id.ll_content).performClick();
        // The pending tab no longer lists the cancelled order.
        assertNull(row(pending, "Python入门"));
        OrderDetailActivity mathDetail = next(OrderDetailActivity.class);
        waitForText(mathDetail, "未支付");
        click(mathDetail, R.id.tv_operator_three);
        BottomSheetDialog sheet = shownDialog(BottomSheetDialog.class);
        // 1280 is paid from the 2000 balance, leaving 720.
        assertEquals("¥1280", text(sheet, R.id.tv_pay_money));
        sheet.findViewById(R.id.rb_balance).performClick();
        // touch finds the view showing "确认支付" and taps it.
        touch(sheet.getWindow().getDecorView(), "确认支付");
        pumpUntil(() -> "支付成功".equals(toast()));
        waitForText(mathDetail, "已支付");
        assertEquals(2, math.status);
        assertEquals(0, new BigDecimal("720").compareTo(u.balance));
        waitForRow(tab(orders, R.id.viewpager_my_order, "已付款"), "小学数学思维训练");
    }

    /** A refund needs a reason; the request marks the order refunding on the server and the detail and lists reload. */
    @Test
    public void refundPaidOrder() throws Exception {
        Store.User u = buyer("13650000003", "0");
        Store.Order art = placed(u, 4, "");
        // The payment is requested by Alipay; markOrderPaid then completes it in the store,
        // setting status 2.
        api(u, "order/payment", "order_id", "" + art.id, "pay_way", "alipay");
        store().markOrderPaid(art.orderNo);
        OrderActivity orders = myOrders(u);
        RecyclerView paid = tab(orders, R.id.viewpager_my_order, "已付款");
        waitForRow(paid, "少儿美术创意课").findViewById(R.id.ll_content).performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitForText(detail, "已支付");
        click(detail, R.id.tv_operator_one);
        RefundActivity refund = next(RefundActivity.class);
        assertEquals(art.orderNo, text(refund, R.id.tv_order_no));
        // The refund form shows the order number and the paid 960.
        assertEquals("¥960", text(refund, R.id.tv_money));

        click(refund, R.id.tv_post);
        assertEquals("请选择退款原因", toast());
        assertEquals(2, art.status);
        // Without a reason no request is sent: the status stays 2 and no refund record exists.
        assertNull(store().refundOf(art));

        click(refund, R.id.ll_reson);
        CommonTypeDialog reasons = shownDialog(CommonTypeDialog.class);
        row(reasons.findViewById(R.id.recyclerview), "重复购买").findViewById(R.id.content_layout).performClick();
        // idle lets the dialog's choice reach the refund form before its text is read.
        idle();
        assertEquals("重复购买", text(refund, R.id.tv_reson));
        type(refund, R.id.et_refund, "报重了");
        click(refund, R.id.tv_post);
        pumpUntil(() -> "申请退款成功，请等待退款".equals(toast()));
        assertTrue(refund.isFinishing());
        // A refund request sets status 3, refunding.
        assertEquals(3, art.status);
        Store.Refund f = store().refundOf(art);
        assertEquals("重复购买", f.reason);
        assertEquals("报重了", f.remark);
        assertEquals(0, new BigDecimal("960").compareTo(f.money));
        waitForText(detail, "退款原因：重复购买");
        assertTrue(texts(detail).contains("退款中"));
        // The refunding order leaves the paid tab but stays in "全部" with the refunding status.
        pumpUntil(() -> row(paid, "少儿美术创意课") == null);
        assertTrue(texts(waitForRow(tab(orders, R.id.viewpager_my_order, "全部"), "少儿美术创意课")).contains("退款中"));
    }

    /** Orders of the user's fans, pending and settled with the rebate. */
    @Test
    public void fanOrdersShowPendingAndSettledRebates() throws Exception {
        Store.User me = buyer("13650000004", "0");
        Store.User fan = buyer("13650000005", "6000");
        // Setting inviter makes me the fan's inviter, so the fan's orders show in my fan orders.
        fan.inviter = me.uid;
        Store.Order english = placed(fan, 1, "");
        Store.Order piano = placed(fan, 3, "");
        for (Store.Order o : new Store.Order[]{english, piano}) {
            // Both are paid from the fan's balance: 1980 + 3600 = 5580, within 6000.
            api(fan, "order/payment", "order_id", "" + o.id, "pay_way", "balance");
        }
        // Only the piano order is completed, so it is the one shown as settled, with 360, a tenth
        // of 3600.
        store().completeOrder(piano.orderNo);
        OrderActivity orders = myOrders(me);
        // Switches the orders screen to the fan orders pager.
        click(orders, R.id.tv_fensi_order);
        RecyclerView all = tab(orders, R.id.viewpager_fensi_order, "全部");
        assertShows(texts(waitForRow(all, "钢琴一对一")), "已结算", piano.orderNo, "¥3600", "¥360");
        assertShows(texts(row(all, "少儿英语启蒙班")), "待结算", english.orderNo, "¥1980");
        RecyclerView settled = tab(orders, R.id.viewpager_fensi_order, "已结算");
        waitForRow(settled, "钢琴一对一");
        assertNull(row(settled, "少儿英语启蒙班"));
        RecyclerView pending = tab(orders, R.id.viewpager_fensi_order, "待结算");
        waitForRow(pending, "少儿英语启蒙班");
        assertNull(row(pending, "钢琴一对一"));
    }

    /** My coupons by status: unused, used on a purchase, expired. */
    @Test
    public void myCouponsByStatus() throws Exception {
        Store.User u = buyer("13650000006", "1000");
        Store.UserCoupon newcomer = null;
        // This runs before the two grants below, so it finds the coupon that registration gave.
        // The loop keeps the last match.
        for (Store.UserCoupon uc : store().userCoupons) {
            if (uc.uid == u.uid) {
                newcomer = uc;
            }
        }
        store().grantCoupon(u.uid, 2);
        store().grantCoupon(u.uid, 4);
        // The newcomer coupon is used on the art course, and that order is paid from the balance
        // of 1000.
        Store.Order art = placed(u, 4, "" + newcomer.id);
        api(u, "order/payment", "order_id", "" + art.id, "pay_way", "balance");
        MainActivity main = startLoggedIn(u, R.id.nav_item_me);
        click(main, R.id.tv_account);
        click(next(MyAccountActivity.class), R.id.ll_coupon);
        MyCouponActivity coupons = next(MyCouponActivity.class);
        RecyclerView unused = tab(coupons, R.id.viewpager, "未使用");
        assertShows(texts(waitForRow(unused, "全场8.5折券")), "8.5折", "最多抵¥200", "2099-12-31到期");
        // A used coupon is no longer under "未使用".
        assertNull(row(unused, "新人立减券"));
        assertTrue(texts(waitForRow(tab(coupons, R.id.viewpager, "已使用"), "新人立减券")).contains("¥50"));
        // One of the granted coupons has to appear under "已过期".
        waitForRow(tab(coupons, R.id.viewpager, "已过期"), "春季立减券");
    }
}
