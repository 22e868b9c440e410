// Backend stand-in (the app's server cannot be had): notifications and friend requests.
package backend;

import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store.FriendRequest;
import backend.Store.Message;
import backend.Store.User;

class MessageApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.get("message/index", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (Message m : st.messages) {
                if (m.uid == u.uid) rows.add(obj("id", "" + m.id, "obj_id", "" + m.objId, "obj_type", m.objType,
                        "title", m.title, "content", m.content, "status", "" + m.status, "create_time", m.createTime));
            }
            Map<String, Object> page = BackendServer.page(rows, r, 10);
            page.put("newfcount", pendingRequests(st, u));
            page.put("count", rows.size());
            return page;
        });
        s.post("message/friendlist", r -> {
            User u = r.user();
            List<Object> rows = new ArrayList<>();
            for (FriendRequest f : st.friendRequests) {
                if (f.toUid != u.uid) continue;
                User from = st.user(f.fromUid);
                int status = status(f);
                rows.add(obj("source_id", "" + from.uid, "uid", "" + from.uid, "nickname", from.nickname, "title", from.nickname, "avatar", st.avatar(from),
                        "content", f.content, "create_time", f.createTime, "status", "" + status));
            }
            return BackendServer.page(rows, r, 10);
        });
    }

    static int pendingRequests(Store st, User u) {
        int n = 0;
        for (FriendRequest f : st.friendRequests) if (f.toUid == u.uid && status(f) == 0) n++;
        return n;
    }

    /** A request's status as the new-friends list shows it: one left pending for 7 days has expired (2). */
    static int status(FriendRequest f) {
        return f.status == 0 && f.createTime < Store.now() - 7 * Store.DAY ? 2 : f.status;
    }
}
