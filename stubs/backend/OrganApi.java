// Backend stand-in (the app's server cannot be had): organisation lists and detail, and the
// organisation side: certification, info, edits, statistics, deposit and advert applications.
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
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
