// Backend stand-in (the app's server cannot be had): course lists with filters, course detail, and an
// organisation's own courses and students.
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.Category;
import backend.Store.Course;
import backend.Store.Order;
import backend.Store.Organ;

class CourseApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("course", r -> {
            int category = r.i("category_id", 0), organ = r.i("organ_id", 0);
            String coupon = r.s("couponstatus", ""), order = r.s("priceorder", "");
            BigDecimal min = r.s("minprice", "").isEmpty() ? null : r.money("minprice");
            BigDecimal max = r.s("maxprice", "").isEmpty() ? null : r.money("maxprice");
            List<Course> found = new ArrayList<>();
            for (Course c : st.courses) {
                Category cat = st.category(c.categoryId);
                boolean inCategory = category == 0 || c.categoryId == category
                        || (!"2".equals(r.s("cateType")) && cat != null && cat.parentId == category);
                if (inCategory && (organ == 0 || c.organId == organ) && (coupon.isEmpty() || coupon.equals("" + c.isCoupon))
                        && (min == null || c.price.compareTo(min) >= 0) && (max == null || c.price.compareTo(max) <= 0)) {
                    found.add(c);
                }
            }
            if (order.equalsIgnoreCase("ASC")) found.sort(Comparator.comparing((Course c) -> c.price));
            else if (order.equalsIgnoreCase("DESC")) found.sort(Comparator.comparing((Course c) -> c.price).reversed());
            else found.sort(Comparator.comparingInt((Course c) -> -c.sales));
            List<Object> rows = new ArrayList<>();
            for (Course c : found) rows.add(row(st, c));
            return BackendServer.page(rows, r, 20);
        });
        s.get("course/{id}", r -> {
            Course c = st.course(r.pathId());
            if (c == null) throw new Fail("课程不存在");
            Organ o = st.organ(c.organId);
            Map<String, Object> m = row(st, c);
            List<Object> banner = new ArrayList<>();
            banner.add(obj("main_img_url", st.url(c.mainImg)));
            for (String b : c.banner) banner.add(obj("main_img_url", st.url(b)));
            m.putAll(obj("phone", o.phone, "summary", c.summary, "coupon_explain", c.couponExplain,
                    "change_class", c.changeClass, "stock", "" + c.stock, "status", "1", "banner", banner));
            return m;
        });
        s.get("course/mycourse", r -> {
            Organ o = OrderApi.myOrgan(st, r);
            String keyword = r.s("keyword", "");
            List<Object> rows = new ArrayList<>();
            for (int i = st.courses.size() - 1; i >= 0; i--) {
                Course c = st.courses.get(i);
                if (c.organId == o.organId && c.name.contains(keyword)) {
                    Map<String, Object> m = row(st, c);
                    m.put("is_coupon", c.isCoupon);
                    rows.add(m);
                }
            }
            return BackendServer.page(rows, r, 10);
        });
        s.get("course/student", r -> {
            Organ o = OrderApi.myOrgan(st, r);
            Course c = st.course(r.i("course_id", 0));
            if (c == null || c.organId != o.organId) throw new Fail("课程不存在");
            String keyword = r.s("keyword", "");
            List<Object> rows = new ArrayList<>();
            for (Order x : st.orders) {
                if (x.type == 1 && x.courseId == c.id && x.payTime > 0 && x.status != 4
                        && (x.username.contains(keyword) || x.mobile.contains(keyword))) {
                    rows.add(obj("username", x.username, "mobile", x.mobile, "uid", "" + x.uid, "order_no", x.orderNo));
                }
            }
            return BackendServer.page(rows, r, 10);
        });
    }

    /** CourseEntity row; oid is the organisation id, which is also its account's (chat) id. */
    static Map<String, Object> row(Store st, Course c) {
        Organ o = st.organ(c.organId);
        return obj("id", "" + c.id, "name", c.name, "price", money(c.price), "main_img_url", st.url(c.mainImg),
                "is_coupon", "" + c.isCoupon, "category_id", "" + c.categoryId, "o_name", o.oName, "oid", "" + o.organId,
                "org", obj("o_name", o.oName, "uid", "" + o.uid, "create_time", "" + o.createTime));
    }
}
