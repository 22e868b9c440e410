// Backend stand-in (the app's server cannot be had): top-up, deposit, VIP and advert payments,
// withdrawals, the balance statement and promotion (invite code, fans).
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Fail;
import backend.Store.AdApply;
import backend.Store.Finance;
import backend.Store.Order;
import backend.Store.User;

class WalletApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("recharge/charge", r -> {
            User u = r.user();
            int type = r.i("order_type", 0);
            String level = r.s("level", ""), payWay = r.need("pay_way", "支付方式");
            BigDecimal amount;
            AdApply ad = null;
            switch (type) {
                case 2:
                    if (payWay.equals("balance")) throw new Fail("充值不能使用余额支付");
                    amount = r.s("inputamount", "").isEmpty() ? st.price("balance", level).valuePrice : r.money("inputamount");
                    if (amount.signum() <= 0) throw new Fail("请输入充值金额");
                    break;
                case 3:
                    OrderApi.myOrgan(st, r);
                    amount = st.price("bond", level).valuePrice;
                    break;
                case 4:
                    amount = st.vipUpgradePrice(u, u.role == 2 ? "ovip" : "svip", r.i("level", 0));
                    break;
                case 5:
                    int organ = OrderApi.myOrgan(st, r).organId;
                    for (AdApply a : st.adApplies) if (a.organId == organ && a.gear.equals(level) && !a.paid) ad = a;
                    if (ad == null) throw new Fail("请先提交广告位申请");
                    amount = ad.adPrice;
                    break;
                default:
                    throw new Fail("订单类型错误");
            }
            Order o = st.newOrder(u, type, amount);
            o.level = level;
            if (ad != null) o.adApplyId = ad.id;
            Object sign = st.pay(o, payWay);
            if (o.status != 1) r.msg = "支付成功";
            return obj("sign", sign, "order_no", o.orderNo);
        });
        s.post("recharge/vip_settlement", r -> {
            User u = r.user();
            return money(st.vipUpgradePrice(u, u.role == 2 ? "ovip" : "svip", r.i("level", 0)));
        });
        s.post("withdraw/add", r -> {
            User u = r.user();
            BigDecimal cash = r.money("cash");
            if (u.alipay == null || u.alipay.isEmpty()) throw new Fail("请先绑定支付宝账号");
            if (cash.signum() <= 0) throw new Fail("请输入提现金额");
            if (cash.compareTo(u.balance) > 0) throw new Fail("余额不足");
            u.balance = u.balance.subtract(cash);
            st.finance(u, "提现到支付宝", false, cash);
            r.msg = "提现申请已提交";
            return null;
        });
        s.post("UserStatistics/financeIndex", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Finance f : st.finances) {
                if (f.uid == u.uid) rows.add(obj("desc", f.desc, "create_time", "" + f.createTime, "fina_type", f.finaType,
                        "fina_cash", money(f.cash)));
            }
            return BackendServer.page(rows, r, 10);
        });
        s.post("share/index", r -> {
            User u = r.user();
            BigDecimal settled = BigDecimal.ZERO, pending = BigDecimal.ZERO;
            for (Order o : st.orders) {
                if (o.type != 1 || st.user(o.uid).inviter != u.uid) continue;
                if (o.status == 5) settled = settled.add(st.rebate(o));
                if (o.status == 2) pending = pending.add(st.rebate(o));
            }
            return obj("successRebate", money(settled), "estmateRebate", money(pending), "sharenum", "" + fans(st, u).size(),
                    "invitecode", u.inviteCode, "share", obj("title", st.config.get("about_name") + "邀请你一起学习",
                            "content", "邀请码：" + u.inviteCode, "logo", st.avatar(u),
                            "inviteUrl", st.root + "/static/invite/" + u.inviteCode));
        });
        s.post("share/create", r -> st.root + "/static/images/qr_" + r.user().inviteCode + ".png");
        s.post("share/fanList", r -> {
            List<User> fans = fans(st, r.user());
            List<Object> rows = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (User f : fans) {
                rows.add(obj("uid", "" + f.uid, "nickname", f.nickname, "avatar", st.avatar(f)));
                names.add(f.nickname);
            }
            return obj("list", Store.byInitial(rows, names), "total", "" + rows.size());
        });
    }

    static List<User> fans(Store st, User u) {
        List<User> out = new ArrayList<>();
        for (User f : st.users) if (f.inviter == u.uid) out.add(f);
        return out;
    }
}
