// Backend stand-in (the app's server cannot be had): group chats (create, join, members, admins,
// edits, upgrade, quit, dismiss), nearby and hot groups, and search; and, for the IM stand-in,
// a group's members and chat pictures.
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Group;
import backend.Store.Member;
import backend.Store.Organ;
import backend.Store.User;

class TalkApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("talk/index", r -> {
            double[] here = OrganApi.location(r);
            boolean nearby = "nearby".equals(r.s("order"));
            List<Group> found = new ArrayList<>();
            for (Group g : st.groups) if (!nearby || (here != null && g.latitude != 0)) found.add(g);
            if (nearby) found.sort(Comparator.comparingDouble((Group g) -> Store.distanceKm(here[0], here[1], g.latitude, g.longitude)));
            else found.sort(Comparator.comparingInt((Group g) -> -g.members.size()));
            List<Object> rows = new ArrayList<>();
            for (Group g : found) {
                Map<String, Object> m = brief(st, g);
                if (here != null && g.latitude != 0) m.put("distance", String.format("%.2f", Store.distanceKm(here[0], here[1], g.latitude, g.longitude)));
                rows.add(m);
            }
            return BackendServer.page(rows, r, 10);
        });
        s.get("talk/group_list", r -> {
            List<Object> rows = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (Group g : st.groupsOf(r.user().uid)) {
                rows.add(brief(st, g));
                names.add(g.name);
            }
            return obj("list", Store.byInitial(rows, names), "total", "" + rows.size());
        });
        s.post("talk/mygroup_list", r -> {
            User me = r.user();
            List<Object> rows = new ArrayList<>();
            for (Group g : st.groups) if (g.ownerUid == me.uid) rows.add(brief(st, g));
            return BackendServer.page(rows, r, 1000);
        });
        s.post("talk/add_group", r -> {
            User me = r.user();
            int may = st.canCreateGroup(me);
            if (may == 2) throw new Fail("您无创建群聊权益，请升级会员");
            if (may == 3) throw new Fail("您创建的群聊数已达上限");
            Group g = new Group();
            g.id = st.newId();
            g.ownerUid = me.uid;
            g.createTime = Store.now();
            g.image = st.avatar(me);
            g.locationDetail = r.s("location_detail");
            g.province = r.s("province");
            g.city = r.s("city");
            g.area = r.s("area");
            g.latitude = r.d("latitude", 0);
            g.longitude = r.d("longitude", 0);
            st.join(g, me.uid, 1);
            StringBuilder name = new StringBuilder(me.nickname);
            for (User u : invited(st, r)) {
                st.join(g, u.uid, 3);
                if (name.length() < 15) name.append("、").append(u.nickname);
            }
            g.name = name.toString();
            st.groups.add(g);
            Organ o = st.organOf(me.uid);
            if (o != null && o.talkGroupId == 0) o.talkGroupId = g.id;
            r.msg = "群聊创建成功";
            return brief(st, g);
        });
        s.get("talk/group_view", r -> {
            User me = r.user();
            Group g = group(st, r);
            Member m = st.member(g, me.uid);
            boolean owner = g.ownerUid == me.uid;
            Map<String, Object> v = brief(st, g);
            v.putAll(obj("notice", g.notice, "location_detail", g.locationDetail, "is_quit", m == null ? 1 : 0,
                    "is_group_owner", owner ? 1 : m != null && m.type == 2 ? 2 : 0, "is_dissolution", owner ? 1 : 0,
                    "talk_number", g.talkNumber, "up_talk_number", g.upgraded ? -1 : owner && st.vip(me) > 0 ? 1000 : 0,
                    "uid", "" + g.ownerUid));
            return v;
        });
        s.post("talk/add_talk", r -> {
            User me = r.user();
            Group g = group(st, r);
            r.msg = st.member(g, me.uid) != null ? "您已在群聊中" : "加入群聊成功";
            st.join(g, me.uid, 3);
            return brief(st, g);
        });
        s.post("talk/join_group", r -> {
            User me = r.user();
            Group g = group(st, r);
            if (st.member(g, me.uid) == null) throw new Fail("您不在该群聊中");
            List<User> users = invited(st, r);
            if (users.isEmpty()) throw new Fail("请选择好友");
            if (users.size() > 100) throw new Fail("一次最多邀请100人");
            for (User u : users) st.join(g, u.uid, 3);
            r.msg = "邀请成功";
            return brief(st, g);
        });
        s.get("talk/get_group_join", r -> {
            User me = r.user();
            Group g = group(st, r);
            Map<String, Object> page = obj("list", members(st, g, false), "total", "" + g.members.size());
            page.put("is_group_owner", g.ownerUid == me.uid ? "1" : "0");
            return page;
        });
        s.post("talk/get_groupadmin_join", r -> {
            User me = r.user();
            Group g = group(st, r);
            return obj("list", members(st, g, true), "is_group_owner", g.ownerUid == me.uid ? "1" : "0");
        });
        s.post("talk/edit_admin", r -> {
            Group g = owned(st, r, false);
            Member m = st.member(g, r.i("uid", 0));
            if (m == null || m.type == 1) throw new Fail("该成员不存在");
            m.type = r.i("type", 3) == 2 ? 2 : 3;
            r.msg = m.type == 2 ? "已设为管理员" : "已取消管理员";
            return null;
        });
        s.post("talk/del_member", r -> {
            Group g = owned(st, r, true);
            boolean owner = g.ownerUid == r.user().uid;
            int removed = 0;
            for (String id : r.need("uid", "成员").split(",")) {
                Member m = id.trim().matches("\\d{1,9}") ? st.member(g, Integer.parseInt(id.trim())) : null;
                if (m == null) continue;
                if (m.type == 1 || (!owner && m.type == 2)) throw new Fail("无权移除该成员");
                g.members.remove(m);
                removed++;
            }
            if (removed == 0) throw new Fail("该成员不存在");
            r.msg = "已移除" + removed + "位成员";
            return null;
        });
        s.post("talk/edit_group", r -> {
            Group g = owned(st, r, true);
            if (r.s("group_name") != null) g.name = r.need("group_name", "群名称");
            if (r.s("content") != null) g.notice = r.s("content");
            if (r.s("image") != null) g.image = r.need("image", "群头像");
            r.msg = "修改成功";
            return brief(st, g);
        });
        s.post("talk/up_group", r -> {
            Group g = owned(st, r, false);
            if (g.upgraded) throw new Fail("该群已是最高人数");
            if (st.vip(r.user()) == 0) throw new Fail("请先升级会员");
            g.upgraded = true;
            g.talkNumber = 1000;
            r.msg = "群聊已升级为1000人";
            return brief(st, g);
        });
        s.post("talk/quit_group", r -> {
            User me = r.user();
            Group g = st.group(r.i("group_id", r.i("talk_group_id", 0)));
            if (g == null) throw new Fail("群聊不存在");
            Member m = st.member(g, me.uid);
            if (m == null) throw new Fail("您不在该群聊中");
            if (m.type == 1) throw new Fail("群主不能退出群聊，请解散群聊");
            g.members.remove(m);
            r.msg = "已退出群聊";
            return null;
        });
        s.post("talk/dismiss_group", r -> {
            Group g = owned(st, r, false);
            st.groups.remove(g);
            for (Organ o : st.organs) if (o.talkGroupId == g.id) o.talkGroupId = 0;
            r.msg = "群聊已解散";
            return null;
        });
        // The IM cloud stand-in (io.rong) asks here, as the cloud learns from the app's server, for a group's members;
        // it also keeps chat pictures here. It is the server's peer: no user token.
        s.get("im/group_members", r -> {
            List<String> uids = new ArrayList<>();
            for (Member m : group(st, r).members) uids.add("" + m.uid);
            return uids;
        });
        s.post("im/upload", r -> {
            if (r.files.isEmpty()) throw new Fail("请选择文件");
            return st.saveUpload(r.files.values().iterator().next());
        });
        s.post("talk/get_group_qrcode", r -> st.root + "/static/images/group_qr_" + group(st, r).id + ".png");
        s.post("talk/like_search", r -> {
            User me = r.user();
            String keyword = r.need("keyword", "关键词");
            List<Object> friends = new ArrayList<>(), groups = new ArrayList<>();
            for (User f : st.friendsOf(me.uid)) {
                if (contains(f.nickname, keyword) || contains(f.username, keyword) || contains(f.mobile, keyword)) {
                    friends.add(FriendApi.friend(st, f, me));
                }
            }
            for (Group g : st.groupsOf(me.uid)) if (contains(g.name, keyword)) groups.add(brief(st, g));
            return obj("friend", obj("data", friends, "total", "" + friends.size()), "group", obj("data", groups, "total", "" + groups.size()));
        });
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    private static Group group(Store st, Req r) {
        Group g = st.group(r.i("talk_group_id", 0));
        if (g == null) throw new Fail("群聊不存在");
        return g;
    }

    /** The group, when the caller is its owner (or, if allowed, an admin). */
    private static Group owned(Store st, Req r, boolean adminToo) {
        Group g = group(st, r);
        Member m = st.member(g, r.user().uid);
        if (m == null || (m.type != 1 && !(adminToo && m.type == 2))) throw new Fail("您没有权限操作");
        return g;
    }

    private static List<User> invited(Store st, Req r) {
        List<User> out = new ArrayList<>();
        JsonArray uids = r.json != null && r.json.has("to_uids") && r.json.get("to_uids").isJsonArray()
                ? r.json.getAsJsonArray("to_uids") : new JsonArray();
        for (JsonElement e : uids) {
            JsonElement uid = e.isJsonObject() ? e.getAsJsonObject().get("uid") : e;
            User u = uid == null ? null : st.user(uid.getAsInt());
            if (u != null && !out.contains(u)) out.add(u);
        }
        return out;
    }

    /** FriendEntity of a group (list rows). */
    static Map<String, Object> brief(Store st, Group g) {
        return obj("talk_group_id", "" + g.id, "id", "" + g.id, "name", g.name, "image", st.url(g.image),
                "talkcount", "" + g.members.size(), "location_detail", g.locationDetail);
    }

    /** Member rows: owner, then admins, then (unless adminsOnly) members; each with its user. */
    private static List<Object> members(Store st, Group g, boolean adminsOnly) {
        List<Member> sorted = new ArrayList<>(g.members);
        sorted.sort(Comparator.comparingInt((Member m) -> m.type));
        List<Object> rows = new ArrayList<>();
        for (Member m : sorted) {
            if (adminsOnly && m.type == 3) continue;
            User u = st.user(m.uid);
            rows.add(obj("type", m.type, "talk_group_join_id", "" + m.joinId, "uid", "" + u.uid, "talk_group_id", "" + g.id,
                    "user", obj("uid", "" + u.uid, "nickname", u.nickname, "username", u.username, "avatar", st.avatar(u),
                            "type", m.type, "talk_group_join_id", "" + m.joinId)));
        }
        return rows;
    }
}
