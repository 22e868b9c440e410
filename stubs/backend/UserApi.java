// Backend stand-in (the app's server cannot be had): sign-in, SMS codes, account and profile endpoints.
package backend;

import static backend.BackendServer.money;
import static backend.BackendServer.obj;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;
import backend.Store.Organ;
import backend.Store.User;

class UserApi {

    static void register(BackendServer s) {
        Store st = s.store();
        s.post("code/scode", r -> {
            String type = r.need("type", "验证码类型"), account = r.need("account", "手机号");
            boolean email = type.equals("bind_email");
            if (email ? !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !account.matches("1\\d{10}")) {
                throw new Fail(email ? "邮箱格式不正确" : "手机号格式不正确");
            }
            User known = st.userByMobile(account);
            if ((type.equals("register_mobile") || type.equals("change_mobile")) && known != null) throw new Fail("该手机号已注册");
            if ((type.equals("login_mobile") || type.equals("find_password_mobile")) && known == null) throw new Fail("该手机号未注册");
            st.sendSms(account, type);
            r.msg = "验证码已发送";
            return type.equals("bind_mobile") ? obj("status", known != null ? 10001 : 1) : null;
        });
        s.post("user/reg", r -> {
            String mobile = r.need("mobile", "手机号"), password = r.need("password", "密码");
            if (st.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
            if (password.length() < 6 || password.length() > 16) throw new Fail("密码长度为6-16位");
            if (r.s("password_again") != null && !password.equals(r.s("password_again"))) throw new Fail("两次密码不一致");
            st.useSms(mobile, "register_mobile", r.s("code"));
            r.msg = "注册成功";
            return login(st, st.register(mobile, password, r.i("role", 1)));
        });
        s.post("user/mlogin", r -> {
            String mobile = r.need("mobile", "手机号");
            User u = st.userByMobile(mobile);
            if (u == null) throw new Fail("该手机号未注册");
            st.useSms(mobile, "login_mobile", r.s("code"));
            r.msg = "登录成功";
            return login(st, u);
        });
        s.post("user/alogin", r -> {
            User u = st.userByMobile(r.need("account", "账号"));
            if (u == null || !st.checkPassword(u, r.s("password"))) throw new Fail("账号或密码错误");
            r.msg = "登录成功";
            return login(st, u);
        });
        s.get("user/uinfo", r -> userInfo(st, r.user()));
        s.post("user/put_info", r -> {
            User u = r.user();
            if (r.files.containsKey("avatar")) u.avatar = st.saveUpload(r.files.get("avatar"));
            if (r.s("sex") != null) u.sex = r.i("sex", u.sex);
            if (r.s("birthday") != null) u.birthday = r.s("birthday");
            if (r.s("nickname") != null) u.nickname = r.need("nickname", "昵称");
            if (r.s("username") != null) u.username = r.s("username");
            if (r.s("introduce") != null) u.introduce = r.s("introduce");
            r.msg = "修改成功";
            return null;
        });
        s.post("user/forgetpwd", r -> {
            String mobile = r.need("mobile", "手机号"), password = r.need("password", "新密码");
            User u = st.userByMobile(mobile);
            if (u == null) throw new Fail("该手机号未注册");
            if (password.length() < 6 || password.length() > 16) throw new Fail("密码长度为6-16位");
            st.useSms(mobile, "find_password_mobile", r.s("code"));
            u.password = password;
            r.msg = "密码重置成功";
            return null;
        });
        s.post("user/changpwd", r -> {
            User u = r.user();
            String password = r.need("new_password", "新密码");
            if (!st.checkPassword(u, r.s("old_password"))) throw new Fail("原密码错误");
            if (password.length() < 6 || password.length() > 16) throw new Fail("密码长度为6-16位");
            u.password = password;
            r.msg = "密码修改成功";
            return null;
        });
        s.post("user/changemobile", r -> {
            User u = r.user();
            String mobile = r.need("mobile", "手机号");
            if (st.userByMobile(mobile) != null) throw new Fail("该手机号已注册");
            st.useSms(mobile, "change_mobile", r.s("code"));
            u.mobile = mobile;
            r.msg = "手机号修改成功";
            return null;
        });
        s.post("user/bindEmail", r -> {
            User u = r.user();
            String email = r.need("email", "邮箱");
            st.useSms(email, "bind_email", r.s("code"));
            u.email = email;
            r.msg = "邮箱绑定成功";
            return null;
        });
        s.post("ThirdLogin/oauthUserLogin", r -> {
            String type = r.need("type", "登录方式"), openid = r.need("openid", "openid");
            User bound = st.userByOauth(type, openid), me = r.optUser();
            if (me != null) {
                if (bound != null && bound != me) return obj("bind_oauth_id", 0);
                me.oauth.put(type, openid);
                r.msg = "绑定成功";
                return obj("bind_oauth_id", me.uid);
            }
            if (bound == null) {
                r.msg = "请绑定手机号";
                return obj("bind_oauth_id", st.pendOauth(type, openid));
            }
            Map<String, Object> data = login(st, bound);
            data.put("user", new LinkedHashMap<>(data));
            data.put("bind_oauth_id", 0);
            r.msg = "登录成功";
            return data;
        });
        s.post("ThirdLogin/bindAccount", r -> obj("user", bindOauth(st, r)));
        s.post("third_login/bindNewAccount", r -> bindOauth(st, r));
        s.post("ThirdLogin/removeOauth", r -> {
            if (r.user().oauth.remove(r.need("type", "解绑类型")) == null) throw new Fail("未绑定该账号");
            r.msg = "解绑成功";
            return null;
        });
        s.post("user/alipay", r -> {
            User u = r.user();
            st.useSms(r.need("mobile", "手机号"), "binding_alipay", r.s("code"));
            u.alipay = r.need("alipay", "支付宝账号");
            u.realname = r.need("realname", "真实姓名");
            r.msg = "绑定成功";
            return null;
        });
        s.post("index/bindalipayauth", r -> {
            r.user();
            String content = "apiname=com.alipay.account.auth&app_id=" + st.config.get("alipay_app_id")
                    + "&method=alipay.open.auth.sdk.code.get&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie"
                    + "&auth_type=AUTHACCOUNT&target_id=" + Store.hex(st.random, 8);
            // The sign appended here is just a SHA-256 digest of the parameter string, with no
            // sign_type parameter. Alipay's SDK instead checks an RSA signature made with the
            // app's private key. So the Alipay SDK would not accept a string like this one,
            // whereas a string built by a real server would carry that signature.
            return content + "&sign=" + Store.sha256(content);
        });
        s.post("user/bindAlipayAccount", r -> {
            User u = r.user();
            u.alipayUserId = r.need("user_id", "支付宝授权");
            u.alipay = u.alipayUserId;
            u.realname = !u.username.isEmpty() ? u.username : u.nickname;
            r.msg = "支付宝绑定成功";
            return null;
        });
        s.post("user/removeAlipayAccount", r -> {
            User u = r.user();
            u.alipay = u.realname = "";
            u.alipayUserId = null;
            r.msg = "已解除绑定";
            return null;
        });
    }

    /** LoginUserEntity: access_token, uid, role, check_status. */
    static Map<String, Object> login(Store st, User u) {
        return obj("access_token", st.login(u), "uid", u.uid, "role", u.role, "check_status", u.checkStatus);
    }

    /** Binds a pending third-party login to the account of the mobile (made when new), after its SMS code. */
    private static Map<String, Object> bindOauth(Store st, Req r) {
        String mobile = r.need("bind_number", "手机号");
        int pending = r.i("bind_oauth_id", r.i("bind_outh_id", 0));
        st.useSms(mobile, "bind_mobile", r.s("code"));
        String[] oauth = st.takeOauth(pending);
        User u = st.userByMobile(mobile);
        if (u == null) u = st.register(mobile, null, r.i("role", 1));
        u.oauth.put(oauth[0], oauth[1]);
        r.msg = "登录成功";
        return login(st, u);
    }

    /** UserEntity of the user; organisation accounts also carry their organisation and a nested user. */
    static Map<String, Object> userInfo(Store st, User u) {
        int vip = st.vip(u), coupons = 0;
        for (Store.UserCoupon c : st.userCoupons) {
            if (c.uid == u.uid && !c.used && !st.expired(st.coupon(c.couponId))) coupons++;
        }
        List<Map<String, Object>> oauth = new ArrayList<>();
        for (String type : u.oauth.keySet()) oauth.add(obj("type", type));
        Map<String, Object> m = obj("uid", u.uid, "username", u.username, "nickname", u.nickname, "avatar", st.avatar(u),
                "mobile", u.mobile, "email", u.email, "sex", u.sex, "birthday", u.birthday, "introduce", u.introduce,
                "role", u.role, "check_status", u.checkStatus, "check_secondary", u.checkSecondary,
                "vip", vip, "vstart_time", u.vstartTime, "vend_time", u.vendTime, "renew", vip > 0 ? 1 : 0,
                "balance", money(u.balance), "couponcount", "" + coupons, "alipay", u.alipay, "realname", u.realname,
                "im_token", u.imToken, "is_group", st.canCreateGroup(u), "oauth", oauth, "invitecode", u.inviteCode,
                "reg_time", u.createTime);
        Organ o = st.organOf(u.uid);
        if (o != null) {
            m.putAll(obj("organ_id", o.organId, "o_name", o.oName, "logo", st.url(o.logo), "content", o.content,
                    "about", o.about, "address", o.address, "phone", o.phone, "business", st.url(o.business),
                    "agree", o.agree, "province", o.province, "city", o.city, "area", o.area,
                    "latitude", "" + o.latitude, "longitude", "" + o.longitude, "bond", o.bond.doubleValue(),
                    "bstart_time", o.bstartTime, "bend_time", o.bendTime, "ovip", vip, "talk_group_id", o.talkGroupId,
                    "sales", o.sales, "share_url", st.root + "/static/organ/" + o.organId));
            m.put("user", obj("uid", u.uid, "nickname", u.nickname, "avatar", st.avatar(u), "mobile", u.mobile,
                    "role", u.role, "vip", vip, "vstart_time", u.vstartTime, "vend_time", u.vendTime,
                    "renew", vip > 0 ? 1 : 0, "balance", money(u.balance)));
        }
        return m;
    }
}
