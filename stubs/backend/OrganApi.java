// Backend stand-in (the app's server cannot be had): organisation lists and detail, and the
// organisation side: certification, info, edits, statistics, deposit and advert applications.
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.AdApply;
import backend.Store.Order;
import backend.Store.Organ;
import backend.Store.User;

class OrganApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("organ", r -> {
            double[] here = location(r);
            String city = r.s("city", "").replace("市", "");
            List<Organ> found = new ArrayList<>();
            for (Organ o : st.organs) {
                if (st.user(o.uid).checkStatus == 2 && (city.isEmpty() || (o.city != null && o.city.replace("市", "").equals(city)))) {
                    found.add(o);
                }
            }
            if (r.s("newest") != null) found.sort(Comparator.comparingLong((Organ o) -> -o.createTime));
            else if (r.s("hot") != null) found.sort(Comparator.comparingInt((Organ o) -> -o.sales));
            else if (here != null) found.sort(Comparator.comparingDouble((Organ o) -> Store.distanceKm(here[0], here[1], o.latitude, o.longitude)));
            List<Object> rows = new ArrayList<>();
            for (Organ o : found) rows.add(card(st, o, here));
            return BackendServer.page(rows, r, 10);
        });
        s.get("organ/{id}", r -> {
            Organ o = st.organ(r.pathId());
            if (o == null) throw new Fail("机构不存在");
            return card(st, o, location(r));
        });
        s.post("organ/commit", r -> {
            User u = r.user();
            if (u.role != 2) throw new Fail("仅机构账号可申请认证");
            if (u.checkStatus == 2) throw new Fail("机构已认证");
            Organ o = st.organOf(u.uid);
            if (o == null) {
                o = new Organ();
                o.organId = o.uid = u.uid;
                o.createTime = Store.now();
                st.organs.add(o);
            }
            o.oName = r.need("o_name", "机构名称");
            o.phone = r.need("phone", "联系电话");
            o.address = r.need("address", "联系地址");
            o.logo = r.need("logo", "机构logo");
            o.business = r.need("business", "营业执照");
            o.agree = new ArrayList<>(Arrays.asList(r.need("agree", "合作协议").split(",")));
            o.content = r.s("content", "");
            o.about = "<p>" + o.content + "</p>";
            place(r, o);
            u.checkStatus = 1;
            r.msg = "提交成功，请等待审核";
            return null;
        });
        s.post("organ/info", r -> UserApi.userInfo(st, OrderApi.myOrganUser(st, r)));
        s.post("organ/edit", r -> {
            User u = OrderApi.myOrganUser(st, r);
            Organ o = st.organOf(u.uid);
            if (r.files.containsKey("logo")) o.logo = st.saveUpload(r.files.get("logo"));
            if (r.files.containsKey("business")) o.business = st.saveUpload(r.files.get("business"));
            if (r.s("o_name") != null) o.oName = r.need("o_name", "机构名称");
            if (r.s("phone") != null) o.phone = r.need("phone", "联系电话");
            if (r.s("content") != null) {
                o.content = r.s("content");
                o.about = "<p>" + o.content + "</p>";
            }
            if (r.s("address") != null) {
                o.address = r.need("address", "联系地址");
                place(r, o);
            }
            r.msg = "保存成功";
            return UserApi.userInfo(st, u);
        });
        s.post("UserStatistics/index", r -> {
            Organ o = OrderApi.myOrgan(st, r);
            String today = Store.date(Store.now());
            int[] count = new int[2];
            BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO};
            for (Order x : st.orders) {
                if (x.type != 1 || x.organId != o.organId || x.payTime == 0 || x.status == 4) continue;
                String day = Store.date(x.payTime);
                for (int i = 0; i < 2; i++) {
                    if (i == 0 ? day.equals(today) : day.startsWith(today.substring(0, 7))) {
                        count[i]++;
                        total[i] = total[i].add(x.realMoney);
                    }
                }
            }
            return obj("today", Collections.singletonList(obj("orders", "" + count[0], "total", money(total[0]))),
                    "month", Collections.singletonList(obj("orders", "" + count[1], "total", money(total[1]))));
        });
        s.post("bondRefund/add", r -> {
            User u = OrderApi.myOrganUser(st, r);
            Organ o = st.organOf(u.uid);
            if (o.bond.signum() <= 0) throw new Fail("暂无可退保证金");
            if (o.bendTime - Store.now() > 30 * Store.DAY) throw new Fail("保证金到期前30天内才可申请退还");
            u.balance = u.balance.add(o.bond);
            st.finance(u, "保证金退还", true, o.bond);
            o.bond = BigDecimal.ZERO;
            o.bstartTime = o.bendTime = 0;
            r.msg = "保证金已退还至余额";
            return null;
        });
        s.post("adapply/create", r -> {
            Organ o = OrderApi.myOrgan(st, r);
            AdApply a = new AdApply();
            a.gear = r.need("gear", "广告档位");
            a.adPrice = st.price("ad", a.gear).valuePrice;
            a.takeTime = r.need("take_time", "投放日期");
            if (!a.takeTime.matches("\\d{4}-\\d{2}-\\d{2}") || a.takeTime.compareTo(Store.date(Store.now())) < 0) {
                throw new Fail("请选择今天或以后的投放日期");
            }
            a.id = st.newId();
            a.organId = o.organId;
            a.adNo = "AD" + a.id;
            a.createTime = Store.now();
            st.adApplies.add(0, a);
            r.msg = "申请已提交";
            return obj("adNo", a.adNo);
        });
        s.post("adapply/index", r -> {
            Organ o = OrderApi.myOrgan(st, r);
            String today = Store.date(Store.now());
            List<Object> rows = new ArrayList<>();
            for (AdApply a : st.adApplies) {
                if (a.organId != o.organId) continue;
                String end = Store.date(Store.now() - Integer.parseInt(a.gear) * Store.DAY);
                int status = !a.paid ? 1 : a.refunded ? 4 : a.takeTime.compareTo(today) > 0 ? 2 : end.compareTo(a.takeTime) < 0 ? 3 : 5;
                rows.add(obj("adNo", a.adNo, "status", status, "create_time", "" + a.createTime, "ad_price", money(a.adPrice),
                        "gear", a.gear, "take_time", "" + Store.seconds(a.takeTime)));
            }
            return BackendServer.page(rows, r, 10);
        });
    }

    private static void place(Req r, Organ o) {
        o.latitude = r.d("latitude", o.latitude);
        o.longitude = r.d("longitude", o.longitude);
        o.province = r.s("province", o.province);
        o.city = r.s("city", o.city);
        o.area = r.s("area", o.area);
    }

    /** The caller's latitude/longitude when both were sent as numbers. */
    static double[] location(Req r) {
        try {
            return new double[]{Double.parseDouble(r.s("latitude")), Double.parseDouble(r.s("longitude"))};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** IndexSubEntity / OrganEntity of an organisation, with the distance (km) from here when known. */
    static Map<String, Object> card(Store st, Organ o, double[] here) {
        User owner = st.user(o.uid);
        int vip = st.vip(owner);
        return obj("organ_id", "" + o.organId, "uid", o.uid, "o_name", o.oName, "logo", st.url(o.logo), "content", o.content,
                "about", o.about, "address", o.address, "phone", o.phone, "latitude", "" + o.latitude,
                "longitude", "" + o.longitude, "province", o.province, "city", o.city, "area", o.area,
                "distance", here == null ? null : String.format("%.2f", Store.distanceKm(here[0], here[1], o.latitude, o.longitude)),
                "share_url", st.root + "/static/organ/" + o.organId, "ovip", vip, "bond", o.bond.intValue(),
                "bstart_time", o.bstartTime, "bend_time", o.bendTime, "sales", o.sales, "create_time", o.createTime,
                "check_status", owner.checkStatus, "is_open", 1, "talk_group_id", "" + o.talkGroupId,
                "user", obj("uid", owner.uid, "nickname", owner.nickname, "avatar", st.avatar(owner),
                        "mobile", owner.mobile, "role", owner.role, "vip", vip));
    }
}
