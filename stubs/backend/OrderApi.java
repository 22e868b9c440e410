// Backend stand-in (the app's server cannot be had): coupons, course orders and their payment,
// cancellation and refunds, for buyers and for the selling organisation.
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Coupon;
import backend.Store.Course;
import backend.Store.Order;
import backend.Store.Organ;
import backend.Store.Refund;
import backend.Store.User;
import backend.Store.UserCoupon;

class OrderApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("coupon/index", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            if (r.s("cid") != null) {
                Course c = st.course(r.i("cid", 0));
                if (c == null) throw new Fail("课程不存在");
                for (UserCoupon uc : st.userCoupons) {
                    Coupon cp = st.coupon(uc.couponId);
                    if (uc.uid != u.uid || uc.used || st.expired(cp)) continue;
                    boolean usable = st.couponFits(cp, c) && (uc.orderId == 0 || st.order(uc.orderId).status != 1);
                    rows.add(obj("coupon_id", "" + uc.id, "user_coupon_id", usable ? "" + uc.id : "", "title", cp.title,
                            "name", cp.title, "coupon_type", "" + cp.couponType, "discount", money(cp.discount), "rate", cp.rate,
                            "maxcoupon", money(cp.maxcoupon), "use_start_time", cp.useStartTime, "use_end_time", cp.useEndTime,
                            "desc", cp.desc, "rule", cp.rule, "status", "0"));
                }
                return obj("list", rows);
            }
            int status = r.i("status", 0);
            for (UserCoupon uc : st.userCoupons) {
                Coupon cp = st.coupon(uc.couponId);
                int state = uc.used ? 1 : st.expired(cp) ? 2 : 0;
                if (uc.uid == u.uid && state == status) {
                    rows.add(obj("id", uc.id, "title", cp.title, "use_end_time", cp.useEndTime, "coupon_type", cp.couponType,
                            "rate", BigDecimal.valueOf(cp.rate * 10).stripTrailingZeros().toPlainString(),
                            "maxcoupon", money(cp.maxcoupon), "discount", money(cp.discount)));
                }
            }
            return BackendServer.page(rows, r, 10);
        });
        s.post("order/confirm", r -> {
            User u = r.user();
            Course c = course(st, r);
            UserCoupon uc = coupon(st, r, u, c);
            BigDecimal off = uc == null ? BigDecimal.ZERO : st.couponMoney(st.coupon(uc.couponId), c.price);
            Organ o = st.organ(c.organId);
            return obj("cid", "" + c.id, "name", c.name, "price", money(c.price.subtract(off)), "coupon_money", money(off),
                    "coupon_id", uc == null ? "" : "" + uc.id, "organ_id", "" + o.organId, "o_name", o.oName,
                    "username", u.username, "mobile", u.mobile);
        });
        s.post("order/place", r -> {
            User u = r.user();
            Course c = course(st, r);
            String name = r.need("username", "客户姓名"), mobile = r.need("mobile", "手机号");
            if (!mobile.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
            UserCoupon uc = coupon(st, r, u, c);
            BigDecimal off = uc == null ? BigDecimal.ZERO : st.couponMoney(st.coupon(uc.couponId), c.price);
            Order o = st.newOrder(u, 1, c.price.subtract(off));
            o.price = c.price;
            o.couponMoney = off;
            o.courseId = c.id;
            o.organId = c.organId;
            o.username = name;
            o.mobile = mobile;
            if (uc != null) {
                o.userCouponId = uc.id;
                uc.orderId = o.id;
            }
            Organ org = st.organ(c.organId);
            r.msg = "下单成功";
            return obj("order_id", "" + o.id, "order_no", o.orderNo, "cid", "" + c.id, "name", c.name,
                    "price", money(o.realMoney), "coupon_money", money(off), "coupon_id", uc == null ? "" : "" + uc.id,
                    "organ_id", "" + org.organId, "o_name", org.oName, "username", name, "mobile", mobile);
        });
        s.post("order/payment", r -> {
            Order o = mine(st, r, "order_id");
            Map<String, Object> sign = st.pay(o, r.need("pay_way", "支付方式"));
            if (o.status != 1) r.msg = "支付成功";
            return obj("sign", sign);
        });
        s.post("order", r -> {
            User u = r.user();
            int status = r.i("status", 0);
            List<Object> rows = new ArrayList<>();
            for (Order o : st.ordersOf(u.uid)) if (o.type == 1 && (status == 0 || o.status == status)) rows.add(row(st, o));
            return BackendServer.page(rows, r, 10);
        });
        s.post("order/fan", r -> {
            User u = r.user();
            int status = r.i("status", 0);
            List<Object> rows = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                Order o = st.orders.get(i);
                if (o.type != 1 || st.user(o.uid).inviter != u.uid || (o.status != 2 && o.status != 5)) continue;
                if (status == 0 || o.status == status) {
                    Map<String, Object> m = row(st, o);
                    m.put("rebate_money", money(st.rebate(o)));
                    m.put("settlement_time", "" + o.settlementTime);
                    rows.add(m);
                }
            }
            return BackendServer.page(rows, r, 10);
        });
        s.post("order/view", r -> detail(st, mine(st, r, "orderid"), false));
        s.post("order/cancel", r -> {
            Order o = mine(st, r, "order_id");
            if (o.status != 1) throw new Fail("只能取消待付款订单");
            o.status = 6;
            o.closeTime = Store.now();
            o.cancelReason = r.s("content", "");
            UserCoupon uc = st.userCoupon(o.userCouponId);
            if (uc != null) uc.orderId = 0;
            r.msg = "订单已取消";
            return null;
        });
        s.post("order/reason", r -> reasons(st, "order"));
        s.post("orderRefund/reason", r -> reasons(st, "refund_" + r.i("type", 2)));
        s.post("orderRefund/add", r -> {
            Order o = mine(st, r, "order_id");
            if (o.status != 2 && o.status != 7) throw new Fail("该订单不能申请退款");
            BigDecimal money = r.s("refund_money", "").isEmpty() ? o.realMoney : r.money("refund_money");
            if (money.signum() <= 0 || money.compareTo(o.realMoney) > 0) throw new Fail("退款金额不正确");
            Refund f = refund(st, o, r.need("refund_reason", "退款原因"), money, false);
            f.remark = r.s("return_remark");
            o.status = 3;
            st.message(st.organ(o.organId).uid, "退款申请", o.username + "申请退款：" + f.reason, "Order", o.id);
            r.msg = "退款申请已提交";
            return obj("id", "" + f.id);
        });
        s.get("order/studentorder", r -> {
            Organ org = myOrgan(st, r);
            int status = r.i("status", 0);
            List<Object> rows = new ArrayList<>();
            for (int i = st.orders.size() - 1; i >= 0; i--) {
                Order o = st.orders.get(i);
                if (o.type == 1 && o.organId == org.organId && (status == 0 || o.status == status)) rows.add(row(st, o));
            }
            return BackendServer.page(rows, r, 10);
        });
        s.post("order/studentView", r -> detail(st, organOrder(st, r, "orderid"), true));
        s.post("orderRefund/check", r -> {
            Organ org = myOrgan(st, r);
            Refund f = null;
            for (Refund x : st.refunds) if (x.id == r.i("id", -1)) f = x;
            Order o = f == null ? null : st.order(f.orderId);
            if (o == null || o.organId != org.organId) throw new Fail("退款申请不存在");
            if (f.status != 1 || o.status != 3) throw new Fail("该退款申请已处理");
            f.updateTime = Store.now();
            if (r.i("check", 0) == 1) {
                refundMoney(st, o, f);
                r.msg = "已同意退款";
            } else {
                f.status = 3;
                f.rejectReason = r.need("reject_reason", "拒绝原因");
                o.status = 7;
                st.message(o.uid, "退款被拒绝", "您的退款申请被拒绝：" + f.rejectReason, "Order", o.id);
                r.msg = "已拒绝退款";
            }
            return null;
        });
        s.post("orderRefund/s_add", r -> {
            Order o = organOrder(st, r, "order_id");
            if (o.status != 2 && o.status != 7) throw new Fail("该订单不能退款");
            refundMoney(st, o, refund(st, o, r.need("refund_reason", "退款原因"), o.realMoney, true));
            r.msg = "退款成功";
            return null;
        });
    }

    private static Course course(Store st, Req r) {
        Course c = st.course(r.i("cid", 0));
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    /** The chosen coupon of the user for this course, or null when none was chosen. */
    private static UserCoupon coupon(Store st, Req r, User u, Course c) {
        if (r.s("user_coupon_id", "").isEmpty()) return null;
        UserCoupon uc = st.userCoupon(r.i("user_coupon_id", 0));
        if (uc == null || uc.uid != u.uid || uc.used || (uc.orderId != 0 && st.order(uc.orderId).status == 1)
                || !st.couponFits(st.coupon(uc.couponId), c)) {
            throw new Fail("优惠券不可用");
        }
        return uc;
    }

    private static Order mine(Store st, Req r, String key) {
        User u = r.user();
        r.need(key, "订单号");
        Order o = st.order(r.i(key, 0));
        if (o == null || o.uid != u.uid) throw new Fail("订单不存在");
        return o;
    }

    static Organ myOrgan(Store st, Req r) {
        return st.organOf(myOrganUser(st, r).uid);
    }

    /** The caller, when it is a certified organisation account. */
    static User myOrganUser(Store st, Req r) {
        User u = r.user();
        if (st.organOf(u.uid) == null || u.checkStatus != 2) throw new Fail("请先完成机构认证");
        return u;
    }

    private static Order organOrder(Store st, Req r, String key) {
        Organ org = myOrgan(st, r);
        r.need(key, "订单号");
        Order o = st.order(r.i(key, 0));
        if (o == null || o.type != 1 || o.organId != org.organId) throw new Fail("订单不存在");
        return o;
    }

    private static Refund refund(Store st, Order o, String reason, BigDecimal money, boolean byOrgan) {
        Refund f = new Refund();
        f.id = st.newId();
        f.orderId = o.id;
        f.reason = reason;
        f.money = money;
        f.byOrgan = byOrgan;
        f.createTime = f.updateTime = Store.now();
        st.refunds.add(f);
        return f;
    }

    /** Accepts a refund: the money goes back to the buyer's balance and leaves the organisation's. */
    private static void refundMoney(Store st, Order o, Refund f) {
        User buyer = st.user(o.uid), owner = st.user(st.organ(o.organId).uid);
        String name = st.course(o.courseId).name;
        f.status = 2;
        f.updateTime = o.closeTime = Store.now();
        o.status = 4;
        buyer.balance = buyer.balance.add(f.money);
        st.finance(buyer, "课程退款-" + name, true, f.money);
        owner.balance = owner.balance.subtract(f.money);
        st.finance(owner, "课程退款-" + name, false, f.money);
        st.message(buyer.uid, "退款成功", "《" + name + "》已退款" + money(f.money) + "元至余额", "Order", o.id);
    }

    private static Object reasons(Store st, String key) {
        List<Object> list = new ArrayList<>();
        List<String> all = st.reasons.get(key);
        if (all == null) throw new Fail("参数错误");
        for (int i = 0; i < all.size(); i++) list.add(obj("id", i + 1, "reason", all.get(i), "name", all.get(i)));
        return obj("list", list);
    }

    private static Map<String, Object> row(Store st, Order o) {
        Course c = st.course(o.courseId);
        return obj("id", "" + o.id, "order_no", o.orderNo, "status", o.status, "c_name", c.name, "create_time", o.createTime,
                "real_money", money(o.realMoney), "course", obj("main_img_url", st.url(c.mainImg)));
    }

    /** Order detail; user_id is whom the viewer chats with (the organisation, or for the organisation the buyer). */
    private static Map<String, Object> detail(Store st, Order o, boolean forOrgan) {
        Map<String, Object> m = row(st, o);
        Refund f = st.refundOf(o);
        m.putAll(obj("o_name", st.organ(o.organId).oName, "price", money(o.price), "coupon_money", money(o.couponMoney),
                "username", o.username, "mobile", o.mobile, "pay_time", "" + o.payTime, "close_time", "" + o.closeTime,
                "cancel_reason", o.cancelReason, "course_id", "" + o.courseId,
                "user_id", "" + (forOrgan ? o.uid : st.organ(o.organId).uid),
                "refund", f == null ? null : obj("id", "" + f.id, "create_time", "" + f.createTime, "update_time", "" + f.updateTime,
                        "refund_reason", f.reason, "reject_reason", f.rejectReason, "refund_money", money(f.money))));
        return m;
    }
}
