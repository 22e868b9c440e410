// Backend stand-in (the app's server cannot be had): friends and friend requests.
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.Store.FriendRequest;
import backend.Store.User;

class FriendApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("friend", r -> {
            User me = r.user();
            List<Object> rows = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (User f : st.friendsOf(me.uid)) {
                rows.add(friend(st, f, me));
                names.add(f.nickname);
            }
            return obj("list", Store.byInitial(rows, names), "total", "" + rows.size());
        });
        s.get("friend/{id}", r -> friend(st, other(st, r.pathId()), r.user()));
        s.post("friend/add", r -> {
            User me = r.user(), to = other(st, r.i("fid", 0));
            if (to == me) throw new Fail("不能添加自己为好友");
            if (st.areFriends(me.uid, to.uid)) throw new Fail("你们已经是好友了");
            FriendRequest req = null;
            for (FriendRequest f : st.friendRequests) if (f.fromUid == me.uid && f.toUid == to.uid && f.status == 0) req = f;
            if (req == null) {
                req = new FriendRequest();
                req.id = st.newId();
                req.fromUid = me.uid;
                req.toUid = to.uid;
                st.friendRequests.add(0, req);
            }
            req.content = r.s("content", "");
            req.createTime = Store.now();
            r.msg = "好友申请已发送";
            return friend(st, to, me);
        });
        s.post("friend/check", r -> {
            User me = r.user(), from = other(st, r.i("uid", 0));
            FriendRequest req = null;
            for (FriendRequest f : st.friendRequests) if (f.fromUid == from.uid && f.toUid == me.uid && f.status == 0) req = f;
            if (req == null) throw new Fail("好友申请不存在");
            req.status = 1;
            if (!st.areFriends(me.uid, from.uid)) st.friendships.add(new int[]{from.uid, me.uid});
            r.msg = "已添加好友";
            return friend(st, from, me);
        });
        s.post("friend/del", r -> {
            User me = r.user(), f = other(st, r.i("fid", 0));
            if (!st.areFriends(me.uid, f.uid)) throw new Fail("对方不是你的好友");
            st.unfriend(me.uid, f.uid);
            r.msg = "删除成功";
            return "删除成功";
        });
        s.post("friend/searchfriend", r -> {
            User me = r.user(), found = st.userByMobile(r.need("mobile", "手机号"));
            if (found == null) {
                r.msg = "未找到该用户";
                return obj();
            }
            return friend(st, found, me);
        });
    }

    static User other(Store st, int uid) {
        User u = st.user(uid);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    /** FriendEntity of a user as seen by me. */
    static Map<String, Object> friend(Store st, User u, User me) {
        return obj("uid", "" + u.uid, "fid", "" + u.uid, "nickname", u.nickname, "username", u.username, "avatar", st.avatar(u),
                "mobile", u.mobile, "introduce", u.introduce, "isfriend", st.areFriends(me.uid, u.uid) ? 1 : 0);
    }
}
