/*
 * Exercises the Me tab's money features (account and statement, top-up, withdrawal, VIP purchase
 * and upgrade, promotion poster and sharing) and the fans list, acting as seed user 1001 in the
 * server's store. Before each test the user's balance and VIP fields and the store's order and
 * finance lists are snapshotted, and afterwards written back, so each test can mutate the store
 * and the next still begins from a balance of 500. Screens are reached with click and next, and
 * asynchronous replies are awaited with pumpUntil, waitForText or dialogWith before asserting.
 */
package com.app.pheducation.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.pheducation.AppTestCase;
import com.app.pheducation.R;
import com.app.pheducation.ui.MainActivity;
import com.app.pheducation.ui.msg.AddFriendActivity;
import com.caltezo.utils.eventbus.EventBusEvent;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import javax.imageio.ImageIO;

import backend.Store;

/** Wallet, VIP and promotion, from the Me tab against the backend stand-in. */
public class WalletJobsTest extends AppTestCase {

    /**
     * The seed user the tests act as; set in keepStore and restored in restoreStore.
     */
    private Store.User me;
    /**
     * Snapshot of the balance, VIP level and VIP period, taken before each test and written back
     * after it.
     */
    private BigDecimal balance;
    private int vip;
    private long vstart, vend;
    /**
     * Copies of the store's lists; restoreStore keeps only these entries, which drops whatever a
     * test added.
     */
    private final List<Store.Order> orders = new ArrayList<>();
    private final List<Store.Finance> finances = new ArrayList<>();

    private Store store() {
        return server.store();
    }

    /** Each test starts from the seed's user 1001 and leaves the store as it found it. */
    @Before
    public void keepStore() {
        // BigDecimal is immutable and the others are primitives, so these fields hold the starting
        // values even as the store's user changes.
        me = store().user(1001);
        balance = me.balance;
        vip = me.vip;
        vstart = me.vstartTime;
        vend = me.vendTime;
        // The lists are final and never cleared, which works because JUnit 4 creates a new test
        // instance for each test.
        orders.addAll(store().orders);
        finances.addAll(store().finances);
    }

    @After
    public void restoreStore() {
        me.balance = balance;
        me.vip = vip;
        me.vstartTime = vstart;
        me.vendTime = vend;
        // The binding fields are reset to empty strings and null, since the withdrawal test binds
        // an account.
        me.alipay = me.realname = "";
        me.alipayUserId = null;
        // retainAll removes orders and records added during the test while keeping the seed
        // entries in place.
        store().orders.retainAll(orders);
        store().finances.retainAll(finances);
    }

    private MainActivity startOnMe() throws Exception {
        return startOnTab(me, R.id.nav_item_me);
    }

    /**
     * Polls until the newest dialog is showing and holds the wanted view, so a dialog opened after
     * a network reply, or one replacing an earlier dialog, is caught.
     */
    private static Dialog dialogWith(int id) throws InterruptedException {
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a view inside the dialog, then calls idle so queued main-thread work runs before the
     * next step.
     */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Builds a statement entry for user 1001 stamped now in seconds; for example record(d, false,
     * "98.00") is listed as -¥98 and record(d, true, "100.00") as +¥100.
     */
    private Store.Finance record(String desc, boolean in, String cash) {
        Store.Finance f = new Store.Finance();
        f.uid = me.uid;
        f.desc = desc;
        f.finaType = in ? "in" : "out";
        f.cash = new BigDecimal(cash);
        f.createTime = System.currentTimeMillis() / 1000;
        return f;
    }

    private Store.Order lastOrder() {
        // The last of the user's orders is taken as the newest; with no orders get throws, so
        // callers first wait for one to appear.
        List<Store.Order> mine = store().ordersOf(me.uid);
        return mine.get(mine.size() - 1);
    }

    private AccountMoneyActivity toAccountMoney(MainActivity main) throws Exception {
        click(main, R.id.tv_account);
        MyAccountActivity account = next(MyAccountActivity.class);
        // Waits for the balance to load before going on, since the balance screen receives the
        // figure from this screen.
        waitForText(account, "¥500");
        click(account, R.id.ll_yue);
        return next(AccountMoneyActivity.class);
    }

    /** The account shows the balance and the coupon count; the statement lists what the server recorded. */
    @Test
    public void accountAndStatement() throws Exception {
        // Each insert at index 0 goes first, so the second record ends above the first.
        store().finances.add(0, record("余额充值", true, "100.00"));
        store().finances.add(0, record("余额支付-VIP1会员", false, "98.00"));
        MainActivity main = startOnMe();
        click(main, R.id.tv_account);
        MyAccountActivity account = next(MyAccountActivity.class);
        waitForText(account, "¥500");
        assertEquals("3", ((TextView) account.findViewById(R.id.tv_coupon)).getText().toString());

        click(account, R.id.ll_yue);
        AccountMoneyActivity money = next(AccountMoneyActivity.class);
        RecyclerView list = money.findViewById(R.id.recycler_view);
        // The statement loads asynchronously, so it waits for one row's text before checking the
        // rest.
        pumpUntil(() -> rowTexts(list).contains("余额充值"));
        // Amounts are shown signed and without decimals: 100.00 in becomes +¥100, 98.00 out
        // becomes -¥98.
        assertTrue(rowTexts(list).containsAll(Arrays.asList("余额支付-VIP1会员", "-¥98", "+¥100")));
        assertTrue(texts(money).contains("¥500"));
    }

    /** An amount of 0 is refused; a WeChat top-up, confirmed by a tap on the sheet's one pay button, stays unpaid until paid, then the balance grows. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the pay sheet opens whole
    public void topUpStaysUnpaidUntilPaid() throws Exception {
        MainActivity main = startOnMe();
        AccountMoneyActivity money = toAccountMoney(main);
        click(money, R.id.tv_chongzhi);
        DepositMoneyActivity deposit = next(DepositMoneyActivity.class);
        RecyclerView presets = deposit.findViewById(R.id.recycler_view);
        // The four preset amounts appearing marks the preset list as loaded.
        pumpUntil(() -> rowTexts(presets).containsAll(Arrays.asList("¥50", "¥100", "¥200", "¥500")));

        // Zero is refused before any order request, so the store gains no order.
        type(deposit, R.id.et_money, "0");
        click(deposit, R.id.tv_chongzhi);
        assertEquals("充值金额必须大于0", toast());
        assertEquals(orders.size(), store().orders.size());

        // Selecting the 100 preset sets the amount the top-up button uses.
        row(presets, "¥100").findViewById(R.id.tv_money).performClick();
        click(deposit, R.id.tv_chongzhi);
        Dialog sheet = dialogWith(R.id.rb_wechat);
        tap(sheet, R.id.rb_wechat);
        touch(sheet.getWindow().getDecorView(), "确认支付");
        // The order is created on the server before the payment step, which then reports failure.
        pumpUntil(() -> store().orders.size() == orders.size() + 1);
        Store.Order order = lastOrder();
        pumpUntil(() -> "支付失败".equals(toast()));
        // Type 2 and status 1 are what the unpaid top-up order carries; the balance stays 500
        // because nothing was paid.
        assertEquals(2, order.type);
        assertEquals(1, order.status);
        // compareTo is used because BigDecimal.equals also compares scale, so 100 and 100.00 would
        // not be equal.
        assertEquals(0, new BigDecimal("100").compareTo(order.realMoney));
        assertEquals(0, new BigDecimal("500").compareTo(me.balance));

        // Marking the order paid in the store credits the top-up: 500 + 100 = 600.
        store().markOrderPaid(order.orderNo);
        assertEquals(0, new BigDecimal("600").compareTo(me.balance));
        // Reopening the account screen fetches the balance again and shows 600.
        click(main, R.id.tv_account);
        MyAccountActivity account = next(MyAccountActivity.class);
        waitForText(account, "¥600");
    }

    /** No withdrawal without a bound account; Alipay authorisation fails here; a bound account withdraws within the balance; unbinding. */
    @Test
    public void withdrawToBoundAlipay() throws Exception {
        MainActivity main = startOnMe();
        AccountMoneyActivity money = toAccountMoney(main);
        click(money, R.id.tv_tixian);
        WithdrawMoneyActivity withdraw = next(WithdrawMoneyActivity.class);
        // The not-bound notice appears once the account info has loaded.
        pumpUntil(() -> withdraw.findViewById(R.id.tv_not_account).getVisibility() == View.VISIBLE);
        type(withdraw, R.id.et_money, "100");
        click(withdraw, R.id.tv_tixian);
        assertEquals("请先绑定支付宝账号", toast());

        click(withdraw, R.id.ll_zfb);
        // Polls for up to 30 seconds of wall time for a sticky EventBusEvent, running main-thread
        // work between checks, because the authorisation result is posted asynchronously.
        long end = System.currentTimeMillis() + 30000;
        // A one-element array lets the loop condition assign the event and still read it
        // afterwards.
        EventBusEvent[] sticky = new EventBusEvent[1];
        while ((sticky[0] = EventBus.getDefault().getStickyEvent(EventBusEvent.class)) == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        // The sticky event carries code 13, and the store's binding stays empty.
        assertEquals(13, sticky[0].getCode());
        assertEquals("", me.alipay);

        // Binds the account directly in the store, bypassing authorisation.
        me.alipay = "xiaoming@example.com";
        me.realname = "王小明";
        // Closing the screen and opening it again makes the new screen fetch the binding.
        withdraw.finish();
        click(money, R.id.tv_tixian);
        WithdrawMoneyActivity bound = next(WithdrawMoneyActivity.class);
        waitForText(bound, "支付宝账号：xiaoming@example.com");
        assertTrue(texts(bound).contains("姓名：王小明"));
        // 600 exceeds the 500 balance and 0 is not positive; both are refused and the balance is
        // untouched.
        type(bound, R.id.et_money, "600");
        click(bound, R.id.tv_tixian);
        assertEquals("提现金额不能大于可提现余额", toast());
        type(bound, R.id.et_money, "0");
        click(bound, R.id.tv_tixian);
        assertEquals("提现金额必须大于0", toast());
        assertEquals(0, new BigDecimal("500").compareTo(me.balance));

        type(bound, R.id.et_money, "100");
        click(bound, R.id.tv_tixian);
        pumpUntil(() -> "提现申请已提交".equals(toast()));
        // A 100 withdrawal takes the balance from 500 to 400 and puts its record at the head of
        // the finance list.
        assertEquals(0, new BigDecimal("400").compareTo(me.balance));
        assertEquals("提现到支付宝", store().finances.get(0).desc);
        // The balance screen, still open underneath, refreshes to 400.
        waitForText(money, "¥400");

        click(bound, R.id.ll_zfb);
        // Tapping the bound row asks for confirmation; its positive button unbinds, and the screen
        // falls back to the not-bound notice.
        tap(dialogWith(R.id.alert_dialog_positive), R.id.alert_dialog_positive);
        pumpUntil(() -> bound.findViewById(R.id.tv_not_account).getVisibility() == View.VISIBLE);
        assertEquals("", me.alipay);

        // The account screen hands on the balance it refreshed, not the one it was opened with.
        bound.finish();
        click(money, R.id.tv_tixian);
        // Opened again from the balance screen, the withdrawal screen receives 400, the refreshed
        // figure.
        assertEquals("¥400", text(next(WithdrawMoneyActivity.class), R.id.tv_money));
    }

    /** A non-member buys a level from the balance; levels up to the current one cannot be chosen; an upgrade is quoted and paid. */
    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone on which the pay sheet opens whole
    public void upgradeVipWithBalance() throws Exception {
        MainActivity main = startOnMe();
        click(main, R.id.ll_huiyuan);
        VipUpActivity vipUp = next(VipUpActivity.class);
        RecyclerView levels = vipUp.findViewById(R.id.recycler_view);
        // The top level's price appearing marks the level list as loaded.
        pumpUntil(() -> rowTexts(levels).contains("¥598"));
        assertTrue(texts(vipUp).contains("小明"));
        assertTrue(texts(vipUp).contains("未升级会员"));

        // Rows are matched by level and price; level 1 costs 98.
        row(levels, "1", "¥98").findViewById(R.id.ll_content).performClick();
        click(vipUp, R.id.tv_up);
        // Buying opens the pay sheet with a balance option, priced at the chosen level.
        Dialog buy = dialogWith(R.id.rb_balance);
        assertEquals("¥98", ((TextView) buy.findViewById(R.id.tv_price)).getText().toString());
        tap(buy, R.id.rb_balance);
        touch(buy.getWindow().getDecorView(), "确认支付");
        // Waits for both the success toast and the new level in the store; the balance drops by
        // the price, 500 - 98 = 402.
        pumpUntil(() -> "支付成功".equals(toast()) && me.vip == 1);
        assertEquals(0, new BigDecimal("402").compareTo(me.balance));
        // The expiry line appears once the page reloads the member info.
        pumpUntil(() -> texts(vipUp).stream().anyMatch(t -> t.startsWith("会员到期时间：")));
        assertEquals("1", text(vipUp, R.id.tv_vip));

        // Choosing level 2 and then level 1 leaves level 2 selected, since the current level
        // cannot be chosen.
        row(levels, "2", "¥198").findViewById(R.id.ll_content).performClick();
        row(levels, "1", "¥98").findViewById(R.id.ll_content).performClick();
        click(vipUp, R.id.tv_up);
        Dialog quote = dialogWith(R.id.yes_tv);
        // The quote is the price difference, 198 - 98 = 100, with the expiry date unchanged.
        assertEquals("您当前等级为VIP1，升级到VIP2仅需支付100元，到期时间不变。",
                ((TextView) quote.findViewById(R.id.content_tv)).getText().toString());
        tap(quote, R.id.yes_tv);
        Dialog sheet = dialogWith(R.id.rb_balance);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.rb_balance).getVisibility());
        assertEquals("¥100", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        tap(sheet, R.id.rb_balance);
        // Here payment is confirmed through the pay button's id instead of its text.
        tap(sheet, R.id.tv_pay_money);
        pumpUntil(() -> me.vip == 2);
        // The upgrade is paid from the balance: 402 - 100 = 302.
        assertEquals(0, new BigDecimal("302").compareTo(me.balance));
        pumpUntil(() -> "2".equals(((TextView) vipUp.findViewById(R.id.tv_vip)).getText().toString()));
    }

    /** The promotion page shows the invite code and rebates; the saved poster is a QR code of the invite link; sharing reports the share service's answer. */
    @Test
    public void promoteSaveQrAndShare() throws Exception {
        // Storage permissions and a mounted external directory let the poster be written to disk.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = startOnMe();
        click(main, R.id.ll_tuiguang);
        SpreadMakeMoneyActivity spread = next(SpreadMakeMoneyActivity.class);
        // The invite code appearing marks the promotion data as loaded; the invite count of 1 and
        // rebate of 96 come from the seed.
        waitForText(spread, "XM1001");
        assertEquals("1", ((TextView) spread.findViewById(R.id.tv_invite_num)).getText().toString());
        assertEquals("¥96", ((TextView) spread.findViewById(R.id.tv_fanli)).getText().toString());

        click(spread, R.id.tv_erweima);
        Dialog poster = dialogWith(R.id.ll_save);
        tap(poster, R.id.ll_save);
        pumpUntil(() -> "已保存至SD卡：phjysoft/image".equals(toast()));
        // Reads the saved PNG with ImageIO, copies its pixels into a ZXing luminance source and
        // decodes it, so the image content is checked, not just that a file exists.
        BufferedImage saved = ImageIO.read(new File(Environment.getExternalStorageDirectory(), "phjysoft/image/qr_XM1001.png"));
        int[] pixels = saved.getRGB(0, 0, saved.getWidth(), saved.getHeight(), null, 0, saved.getWidth());
        BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)));
        // The decoded text must be the store's root, then the invite path and the invite code.
        assertEquals(store().root + "/static/invite/XM1001", new QRCodeReader().decode(qr).getText());

        click(spread, R.id.tv_share);
        Dialog share = dialogWith(R.id.rv_share);
        RecyclerView targets = share.findViewById(R.id.rv_share);
        // The dialog's list is measured and laid out by hand so that a first child exists to be
        // clicked.
        targets.measure(0, 0);
        targets.layout(0, 0, 800, 200);
        targets.getChildAt(0).performClick();
        // The share service's answer is reported as the failure toast.
        pumpUntil(() -> "分享失败".equals(toast()));
    }

    /** The fans list (by initial) opens a fan's profile. */
    @Test
    public void fansOpenProfile() throws Exception {
        MainActivity main = startOnMe();
        click(main, R.id.ll_fensi);
        MyFensiActivity fans = next(MyFensiActivity.class);
        RecyclerView list = fans.findViewById(R.id.recycler_view);
        // Waits until a known fan's name appears in the list before opening that row.
        pumpUntil(() -> rowTexts(list).contains("李华"));
        row(list, "李华").performClick();
        AddFriendActivity friend = next(AddFriendActivity.class);
        // The profile shows the fan's account number once loaded, along with the name and a
        // message button.
        waitForText(friend, "账号:13800000002");
        assertTrue(texts(friend).contains("李华"));
        assertTrue(texts(friend).contains("发消息"));
    }
}
