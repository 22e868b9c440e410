// Backend stand-in (the app's server cannot be had): home banner, categories, hot words and search.
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.Store.AdApply;
import backend.Store.Advert;
import backend.Store.Category;
import backend.Store.Course;
import backend.Store.Organ;

class IndexApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("advert", r -> {
            String code = r.s("code", "ad-index"), today = Store.date(Store.now());
            List<Object> list = new ArrayList<>();
            for (Advert a : st.adverts) if (a.code.equals(code)) list.add(obj("banner", st.url(a.banner), "oid", "" + a.oid));
            for (AdApply a : st.adApplies) {
                boolean running = a.takeTime.compareTo(today) <= 0
                        && Store.date(Store.now() - Integer.parseInt(a.gear) * Store.DAY).compareTo(a.takeTime) < 0;
                if (code.equals("ad-index") && a.paid && !a.refunded && running) {
                    list.add(obj("banner", st.url(st.organ(a.organId).logo), "oid", "" + a.organId));
                }
            }
            return list;
        });
        s.get("category", r -> {
            List<Object> list = new ArrayList<>();
            for (Category c : st.categories) {
                if (c.parentId == 0) list.add(obj("id", "" + c.id, "name", c.name, "image", st.url(c.image),
                        "description", c.description, "topic_img_id", "" + c.topicImgId));
            }
            return obj("list", list);
        });
        s.get("category/child", r -> {
            int parent = r.i("parent_id", -1);
            List<Object> list = new ArrayList<>();
            for (Category c : st.categories) {
                if (c.parentId == parent && parent > 0) list.add(obj("id", "" + c.id, "name", c.name, "category_id", "" + c.parentId));
            }
            return list;
        });
        s.get("organ/hot", r -> {
            List<Course> courses = new ArrayList<>(st.courses);
            courses.sort(Comparator.comparingInt((Course c) -> -c.sales));
            List<Organ> organs = new ArrayList<>(st.organs);
            organs.sort(Comparator.comparingInt((Organ o) -> -o.sales));
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Math.min(courses.size(), organs.size()); i++) {
                list.add(obj("c_name", courses.get(i).name, "o_name", organs.get(i).oName));
            }
            return obj("list", list);
        });
        s.post("organ/search", r -> {
            String keyword = r.need("keyword", "搜索关键词");
            List<Object> organs = new ArrayList<>(), courses = new ArrayList<>();
            for (Organ o : st.organs) {
                if (st.user(o.uid).checkStatus == 2 && (o.oName.contains(keyword) || (o.content != null && o.content.contains(keyword)))) {
                    organs.add(OrganApi.card(st, o, null));
                }
            }
            for (Course c : st.courses) if (c.name.contains(keyword)) courses.add(CourseApi.row(st, c));
            return obj("organ", obj("list", organs, "total", "" + organs.size()),
                    "course", obj("list", courses, "total", "" + courses.size()), "onum", organs.size(), "cnum", courses.size());
        });
    }
}
