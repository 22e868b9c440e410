// Backend stand-in (the app's server cannot be had): the in-memory store, loaded from seed.json at
// start; the single source of truth for every answer. Tests read and drive it through its public methods.
package backend;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import backend.BackendServer.Fail;

public class Store {
    static final String UC_KEY = "YOUR_UCENTER_KEY";
    static final long DAY = 86400, YEAR = 365 * DAY;

    public static class User {
        public int uid, role = 1, checkStatus, checkSecondary, sex, vip, inviter;
        public String mobile, password, nickname = "未设置昵称", username = "", avatar, email = "", birthday = "", introduce = "";
        public String alipay = "", realname = "", alipayUserId, inviteCode, imToken;
        public long vstartTime, vendTime, createTime;
        public BigDecimal balance = BigDecimal.ZERO;
        public Map<String, String> oauth = new LinkedHashMap<>();
    }

    public static class Organ {
        public int organId, uid, talkGroupId, sales;
        public String oName, logo, content, about, address, phone, business, province, city, area;
        public double latitude, longitude;
        public List<String> agree = new ArrayList<>();
        public BigDecimal bond = BigDecimal.ZERO;
        public long bstartTime, bendTime, createTime;
    }

    public static class Category {
        public int id, parentId, topicImgId;
        public String name, image, description;
    }

    public static class Course {
        public int id, organId, categoryId, isCoupon, stock, sales;
        public String name, mainImg, summary, couponExplain, changeClass;
        public BigDecimal price;
        public List<String> banner = new ArrayList<>();
        public long createTime;
    }

    public static class Coupon {
        public int id, organId, couponType = 1;
        public String title, desc, rule, useStartTime, useEndTime;
        public BigDecimal discount = BigDecimal.ZERO, maxcoupon = BigDecimal.ZERO;
        public double rate;
        public boolean newcomer;
    }

    public static class UserCoupon {
        public int id, couponId, uid, orderId;
        public boolean used;
    }

    public static class Order {
        public int id, uid, type = 1, courseId, organId, userCouponId, adApplyId, status = 1;
        public String orderNo, level, username, mobile, payWay, cancelReason;
        public BigDecimal price = BigDecimal.ZERO, couponMoney = BigDecimal.ZERO, realMoney = BigDecimal.ZERO;
        public long createTime, payTime, closeTime, settlementTime;
    }

    public static class Refund {
        public int id, orderId, status = 1;
        public boolean byOrgan;
        public String reason, remark, rejectReason;
        public BigDecimal money;
        public long createTime, updateTime;
    }

    public static class Finance {
        public int uid;
        public String desc, finaType;
        public BigDecimal cash;
        public long createTime;
    }

    public static class ArtCategory {
        public int id;
        public String name;
    }

    public static class Article {
        public int id, categoryId;
        public boolean recommend;
        public String title, mainImg, content, source;
        public long createTime;
    }

    public static class Advert {
        public String code, banner;
        public int oid;
    }

    public static class Price {
        public int id;
        public String type, key;
        public BigDecimal valuePrice;
    }

    public static class Member {
        public int joinId, uid, type = 3;
        public long createTime;
    }

    public static class Group {
        public int id, ownerUid, talkNumber = 200;
        public boolean upgraded;
        public String name, image, notice, locationDetail, province, city, area;
        public double latitude, longitude;
        public long createTime;
        public List<Member> members = new ArrayList<>();
    }

    public static class FriendRequest {
        public int id, fromUid, toUid, status;
        public String content;
        public long createTime;
    }

    public static class Message {
        public int id, uid, objId, status;
        public String objType, title, content;
        public long createTime;
    }

    public static class AdApply {
        public int id, organId;
        public String adNo, gear, takeTime;
        public BigDecimal adPrice;
        public boolean paid, refunded;
        public long createTime;
    }

    // ---- seed data (seed.json, snake_case keys) ----
    public List<User> users = new ArrayList<>();
    public List<Organ> organs = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Course> courses = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<UserCoupon> userCoupons = new ArrayList<>();
    public List<ArtCategory> artCategories = new ArrayList<>();
    public List<Article> articles = new ArrayList<>();
    public List<Advert> adverts = new ArrayList<>();
    public List<Price> prices = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<int[]> friendships = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public Map<String, List<String>> reasons = new HashMap<>();
    public Map<String, String> config = new HashMap<>();

    // ---- created while running ----
    public final transient List<FriendRequest> friendRequests = new ArrayList<>();
    public final transient List<Refund> refunds = new ArrayList<>();
    public final transient List<Finance> finances = new ArrayList<>();
    public final transient List<Message> messages = new ArrayList<>();
    public final transient List<AdApply> adApplies = new ArrayList<>();
    private final transient Map<String, Integer> tokens = new HashMap<>();
    private final transient Map<String, String> smsCodes = new HashMap<>();
    private final transient Map<String, String> lastSms = new HashMap<>();
    private final transient Map<Integer, String[]> pendingOauth = new HashMap<>();
    private final transient Map<String, byte[]> uploads = new HashMap<>();
    private transient byte[] placeholderPng;
    private transient int nextId = 100000;
    final transient Random random = new SecureRandom();
    /** The server's own root URL (http://127.0.0.1:port); relative seed paths are served under it. */
    public transient String root = "";

    public static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/seed.json"), StandardCharsets.UTF_8)) {
            return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create().fromJson(in, Store.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    synchronized int newId() {
        return ++nextId;
    }

    public synchronized String url(String path) {
        return path == null || path.isEmpty() || !path.startsWith("/") ? path : root + path;
    }

    // ---- users, tokens, SMS ----

    /** The user's picture, or the default head image this server serves. */
    public synchronized String avatar(User u) {
        return u.avatar != null ? url(u.avatar) : root + "/static/images/head_img.png";
    }

    public synchronized User user(int uid) {
        for (User u : users) if (u.uid == uid) return u;
        return null;
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users) if (u.mobile != null && u.mobile.equals(mobile)) return u;
        return null;
    }

    synchronized User userByToken(String token) {
        Integer uid = tokens.get(token);
        return uid == null ? null : user(uid);
    }

    /** True when the sent password is the stored one, plainly, as its MD5 (hex, any case) or UCenter-encoded. */
    public synchronized boolean checkPassword(User u, String sent) {
        return u.password != null && sent != null && (u.password.equals(sent) || md5(u.password).equalsIgnoreCase(sent)
                || md5(u.password).equals(ucDecode(sent)));
    }

    /** The value the app encoded with UCenter for index/getTime's time within the last minute, or null. */
    static String ucDecode(String sent) {
        byte[] data;
        try {
            data = java.util.Base64.getDecoder().decode(sent);
        } catch (IllegalArgumentException e) {
            return null;
        }
        for (long now = now(), t = now; t >= now - 60; t--) {
            byte[] key = md5(UC_KEY + t).getBytes(StandardCharsets.UTF_8), out = data.clone();
            for (int i = 0; i < out.length; i++) out[i] ^= key[i % key.length];
            String s = new String(out, StandardCharsets.ISO_8859_1);
            if (s.length() > 10 && s.startsWith(String.format("%010d", t + 60))) return s.substring(10);
        }
        return null;
    }

    public synchronized String login(User u) {
        String token = hex(random, 16);
        tokens.put(token, u.uid);
        if (u.imToken == null) u.imToken = u.uid + ":" + hex(random, 8);
        return token;
    }

    public synchronized User register(String mobile, String password, int role) {
        User u = new User();
        u.uid = newId();
        u.mobile = mobile;
        u.password = password;
        u.role = role == 2 ? 2 : 1;
        u.createTime = now();
        u.inviteCode = Integer.toString(u.uid, 36).toUpperCase();
        users.add(u);
        for (Coupon c : coupons) if (c.newcomer) grantCoupon(u.uid, c.id);
        return u;
    }

    public synchronized UserCoupon grantCoupon(int uid, int couponId) {
        UserCoupon uc = new UserCoupon();
        uc.id = newId();
        uc.uid = uid;
        uc.couponId = couponId;
        userCoupons.add(uc);
        return uc;
    }

    public synchronized String sendSms(String account, String type) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        smsCodes.put(account + "|" + type, code);
        lastSms.put(account, code);
        System.out.println("[backend] SMS code for " + account + " (" + type + "): " + code);
        return code;
    }

    /** The last code sent to this mobile (or e-mail), of any type. */
    public synchronized String lastSmsCode(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized void useSms(String account, String type, String code) {
        String key = account + "|" + type;
        if (code == null || !code.equals(smsCodes.get(key))) throw new Fail("验证码错误");
        smsCodes.remove(key);
    }

    synchronized int pendOauth(String type, String openid) {
        int id = newId();
        pendingOauth.put(id, new String[]{type, openid});
        return id;
    }

    synchronized String[] takeOauth(int id) {
        String[] o = pendingOauth.remove(id);
        if (o == null) throw new Fail("授权已失效，请重新登录");
        return o;
    }

    public synchronized User userByOauth(String type, String openid) {
        for (User u : users) if (openid != null && openid.equals(u.oauth.get(type))) return u;
        return null;
    }

    /** VIP level still in force (0 once vend_time has passed). */
    public synchronized int vip(User u) {
        return u.vip > 0 && u.vendTime > now() ? u.vip : 0;
    }

    // ---- organisations, catalogue ----

    public synchronized Organ organ(int organId) {
        for (Organ o : organs) if (o.organId == organId) return o;
        return null;
    }

    public synchronized Organ organOf(int uid) {
        for (Organ o : organs) if (o.uid == uid) return o;
        return null;
    }

    /** Certification result for an organisation account (2 approved, 1 under review, -1 rejected). */
    public synchronized void setCheckStatus(int uid, int status) {
        user(uid).checkStatus = status;
    }

    public synchronized Course course(int id) {
        for (Course c : courses) if (c.id == id) return c;
        return null;
    }

    public synchronized Category category(int id) {
        for (Category c : categories) if (c.id == id) return c;
        return null;
    }

    public synchronized Coupon coupon(int id) {
        for (Coupon c : coupons) if (c.id == id) return c;
        return null;
    }

    public synchronized UserCoupon userCoupon(int id) {
        for (UserCoupon c : userCoupons) if (c.id == id) return c;
        return null;
    }

    synchronized boolean expired(Coupon c) {
        return c.useEndTime != null && c.useEndTime.compareTo(date(now())) < 0;
    }

    synchronized boolean couponFits(Coupon c, Course course) {
        return course.isCoupon == 1 && (c.organId == 0 || c.organId == course.organId) && !expired(c);
    }

    /** Money a coupon takes off a price: fixed amount, or (type 2) the rate's discount up to maxcoupon. */
    synchronized BigDecimal couponMoney(Coupon c, BigDecimal price) {
        BigDecimal off = c.couponType == 2
                ? price.subtract(price.multiply(BigDecimal.valueOf(c.rate))).setScale(2, RoundingMode.HALF_UP)
                : c.discount;
        if (c.couponType == 2 && c.maxcoupon.signum() > 0) off = off.min(c.maxcoupon);
        return off.min(price);
    }

    public synchronized List<Price> prices(String type) {
        List<Price> out = new ArrayList<>();
        for (Price p : prices) if (p.type.equals(type)) out.add(p);
        return out;
    }

    synchronized Price price(String type, String key) {
        for (Price p : prices(type)) if (p.key.equals(key)) return p;
        throw new Fail("价格档位不存在");
    }

    // ---- orders and money ----

    public synchronized Order order(int id) {
        for (Order o : orders) if (o.id == id) return o;
        return null;
    }

    public synchronized Order orderByNo(String orderNo) {
        for (Order o : orders) if (o.orderNo.equals(orderNo)) return o;
        return null;
    }

    /** All orders of a user (course purchases and top-up / deposit / VIP / ad payments), newest first. */
    public synchronized List<Order> ordersOf(int uid) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.uid == uid) out.add(0, o);
        return out;
    }

    synchronized Order newOrder(User u, int type, BigDecimal amount) {
        Order o = new Order();
        o.id = newId();
        o.uid = u.uid;
        o.type = type;
        o.orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + o.id;
        o.price = o.realMoney = amount;
        o.createTime = now();
        orders.add(o);
        return o;
    }

    public synchronized Refund refundOf(Order o) {
        Refund last = null;
        for (Refund r : refunds) if (r.orderId == o.id) last = r;
        return last;
    }

    synchronized void finance(User u, String desc, boolean in, BigDecimal cash) {
        Finance f = new Finance();
        f.uid = u.uid;
        f.desc = desc;
        f.finaType = in ? "in" : "out";
        f.cash = cash;
        f.createTime = now();
        finances.add(0, f);
    }

    public synchronized void message(int uid, String title, String content, String objType, int objId) {
        Message m = new Message();
        m.id = newId();
        m.uid = uid;
        m.title = title;
        m.content = content;
        m.objType = objType;
        m.objId = objId;
        m.createTime = now();
        messages.add(0, m);
    }

    /** Pays an order: from the balance (fails when short), otherwise the Alipay / WeChat parameters; those orders stay unpaid. */
    synchronized Map<String, Object> pay(Order o, String payWay) {
        if (o.status != 1) throw new Fail("订单状态已变更，无法支付");
        User u = user(o.uid);
        Map<String, Object> sign = new LinkedHashMap<>();
        if ("balance".equals(payWay)) {
            if (u.balance.compareTo(o.realMoney) < 0) throw new Fail("余额不足");
            u.balance = u.balance.subtract(o.realMoney);
            finance(u, "余额支付-" + orderTitle(o), false, o.realMoney);
            settle(o, payWay);
            return sign;
        }
        o.payWay = payWay;
        String amount = BackendServer.money(o.realMoney);
        if ("alipay".equals(payWay)) {
            String content = "app_id=" + config.get("alipay_app_id") + "&method=alipay.trade.app.pay&out_trade_no="
                    + o.orderNo + "&total_amount=" + amount + "&subject=" + orderTitle(o) + "&timestamp=" + now();
            // The sign here is only a SHA-256 hex digest of the parameter string. Alipay's app
            // payment instead expects an RSA2 (SHA256withRSA) signature made with the merchant's
            // private key, so Alipay's own SDK would reject this string.
            sign.put("sign", content + "&sign=" + sha256(content));
        } else if ("wxpay".equals(payWay)) {
            String nonce = hex(random, 16), time = String.valueOf(now()), appId = config.get("wx_app_id"),
                    partner = config.get("wx_partner_id"), prepay = "wx" + o.orderNo;
            // The prepay id here is built from the order number, and the sign is a plain SHA-256
            // of the fields. In WeChat Pay, the prepay id comes from WeChat's unified order call,
            // and the app-payment sign also covers the merchant's API key (MD5 or HMAC-SHA256), so
            // WeChat's SDK would not accept these values.
            String sig = sha256("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + time).toUpperCase();
            for (String[] kv : new String[][]{{"appId", appId}, {"partnerId", partner},
                    {"prepayId", prepay}, {"nonceStr", nonce}, {"timeStamp", time}}) {
                sign.put(kv[0], kv[1]);
            }
            sign.put("sign", sig);
        } else {
            throw new Fail("不支持的支付方式");
        }
        return sign;
    }

    String orderTitle(Order o) {
        switch (o.type) {
            case 1: return course(o.courseId).name;
            case 2: return "余额充值";
            case 3: return "机构保证金";
            case 4: return "VIP" + o.level + "会员";
            default: return "广告位" + o.level + "天";
        }
    }

    /** For test code: the Alipay / WeChat payment of this order succeeded (the only way such an order becomes paid). */
    public synchronized void markOrderPaid(String orderNo) {
        Order o = orderByNo(orderNo);
        if (o == null || o.status != 1) throw new IllegalStateException("no unpaid order " + orderNo);
        settle(o, o.payWay);
    }

    private void settle(Order o, String payWay) {
        User u = user(o.uid);
        o.payWay = payWay;
        o.payTime = now();
        o.status = o.type == 1 ? 2 : 5;
        switch (o.type) {
            case 1: {
                Course c = course(o.courseId);
                c.sales++;
                organ(o.organId).sales++;
                UserCoupon uc = userCoupon(o.userCouponId);
                if (uc != null) uc.used = true;
                User owner = user(organ(o.organId).uid);
                owner.balance = owner.balance.add(o.realMoney);
                finance(owner, "课程收入-" + c.name, true, o.realMoney);
                message(u.uid, "支付成功", "您已成功购买课程《" + c.name + "》", "Order", o.id);
                message(owner.uid, "新订单", u.nickname + "购买了课程《" + c.name + "》", "Order", o.id);
                break;
            }
            case 2:
                u.balance = u.balance.add(o.realMoney);
                finance(u, "余额充值", true, o.realMoney);
                break;
            case 3: {
                Organ org = organOf(u.uid);
                org.bond = org.bond.add(o.realMoney);
                org.bstartTime = now();
                org.bendTime = now() + YEAR;
                break;
            }
            case 4: {
                int level = Integer.parseInt(o.level), current = vip(u);
                if (current == 0) {
                    u.vstartTime = now();
                    u.vendTime = now() + YEAR;
                } else if (level == current) {
                    u.vendTime += YEAR;
                }
                u.vip = level;
                break;
            }
            default:
                for (AdApply a : adApplies) if (a.id == o.adApplyId) a.paid = true;
        }
    }

    /** For test code: a paid course order is completed; the buyer's inviter gets the rebate. */
    public synchronized void completeOrder(String orderNo) {
        Order o = orderByNo(orderNo);
        if (o == null || o.status != 2) throw new IllegalStateException("no paid order " + orderNo);
        o.status = 5;
        o.settlementTime = now();
        User inviter = user(user(o.uid).inviter);
        if (inviter != null) {
            inviter.balance = inviter.balance.add(rebate(o));
            finance(inviter, "推广返利-" + course(o.courseId).name, true, rebate(o));
        }
    }

    synchronized BigDecimal rebate(Order o) {
        return o.realMoney.multiply(new BigDecimal(config.get("rebate_rate"))).setScale(2, RoundingMode.HALF_UP);
    }

    /** Price of a VIP level: in full for non-members, the difference to the current level for an upgrade (end date kept). */
    synchronized BigDecimal vipUpgradePrice(User u, String priceType, int level) {
        int current = vip(u);
        BigDecimal full = price(priceType, "" + level).valuePrice;
        if (current == 0 || level == current) return full;
        if (level < current) throw new Fail("只能升级到更高等级");
        return full.subtract(price(priceType, "" + current).valuePrice);
    }

    // ---- friends and groups ----

    public synchronized boolean areFriends(int a, int b) {
        for (int[] f : friendships) if ((f[0] == a && f[1] == b) || (f[0] == b && f[1] == a)) return true;
        return false;
    }

    public synchronized List<User> friendsOf(int uid) {
        List<User> out = new ArrayList<>();
        for (int[] f : friendships) {
            if (f[0] == uid) out.add(user(f[1]));
            else if (f[1] == uid) out.add(user(f[0]));
        }
        return out;
    }

    public synchronized void unfriend(int a, int b) {
        friendships.removeIf(f -> (f[0] == a && f[1] == b) || (f[0] == b && f[1] == a));
    }

    public synchronized Group group(int id) {
        for (Group g : groups) if (g.id == id) return g;
        return null;
    }

    public synchronized Member member(Group g, int uid) {
        for (Member m : g.members) if (m.uid == uid) return m;
        return null;
    }

    /** Groups the user belongs to. */
    public synchronized List<Group> groupsOf(int uid) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups) if (member(g, uid) != null) out.add(g);
        return out;
    }

    synchronized Member join(Group g, int uid, int type) {
        Member m = member(g, uid);
        if (m != null) return m;
        if (g.members.size() >= g.talkNumber) throw new Fail("群成员已满");
        m = new Member();
        m.joinId = newId();
        m.uid = uid;
        m.type = type;
        m.createTime = now();
        g.members.add(m);
        return m;
    }

    /** 1 may create a group, 2 no VIP entitlement, 3 as many groups as the VIP level allows already. */
    public synchronized int canCreateGroup(User u) {
        int level = vip(u), owned = 0;
        if (level == 0) return 2;
        for (Group g : groups) if (g.ownerUid == u.uid) owned++;
        return owned < level ? 1 : 3;
    }

    // ---- files ----

    synchronized String saveUpload(BackendServer.Upload up) {
        String name = newId() + "_" + up.filename.replaceAll("[^A-Za-z0-9._-]", "");
        uploads.put(name, up.bytes);
        return root + "/static/uploads/" + name;
    }

    synchronized byte[] staticFile(String path) {
        if (path.startsWith("uploads/")) return uploads.get(path.substring(8));
        if (path.startsWith("organ/")) {
            Organ o = organ(Integer.parseInt("0" + path.substring(6).replaceAll("\\D", "")));
            return o == null ? null : ("<html><head><meta charset=\"utf-8\"><title>" + o.oName + "</title></head><body><h1>"
                    + o.oName + "</h1><p>" + o.content + "</p>" + o.about + "<p>" + o.address + " " + o.phone + "</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("invite/")) {
            return ("<html><head><meta charset=\"utf-8\"></head><body><h1>" + config.get("about_name") + "</h1><p>邀请码："
                    + path.substring(7).replaceAll("[^A-Za-z0-9]", "") + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        if (path.startsWith("app/")) {
            System.out.println("[backend] sending the app package " + config.get("version_upgrade") + ": /static/" + path);
            return ("app package " + config.get("version_upgrade")).getBytes(StandardCharsets.UTF_8);
        }
        if (!path.startsWith("images/")) return null;
        if (path.matches("images/qr_[A-Za-z0-9]+\\.png")) {
            // share/create's poster: a QR code of the invite link of the code in its name.
            BitMatrix qr;
            try {
                qr = new QRCodeWriter().encode(root + "/static/invite/" + path.substring(10, path.length() - 4), BarcodeFormat.QR_CODE, 120, 120);
            } catch (WriterException e) {
                throw new IllegalStateException(e);
            }
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 120; y++) {
                for (int x = 0; x < 120; x++) img.setRGB(x, y, qr.get(x, y) ? 0 : 0xFFFFFF);
            }
            return png(img);
        }
        if (placeholderPng == null) {
            BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x3CA0E6));
            g.fillRect(0, 0, 120, 120);
            g.dispose();
            placeholderPng = png(img);
        }
        return placeholderPng;
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- small helpers ----

    static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    /** The start of a yyyy-MM-dd day, in seconds (the app reads dates as seconds). */
    static long seconds(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime() / 1000;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final int[] GB_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 49062,
            49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};

    /** Index letter of a name: its first Latin letter, or the pinyin initial of a common Chinese character, else "#". */
    static String initial(String name) {
        if (name == null || name.isEmpty()) return "#";
        char c = Character.toUpperCase(name.charAt(0));
        if (c >= 'A' && c <= 'Z') return String.valueOf(c);
        byte[] gb = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (gb.length == 2) {
            int code = (gb[0] & 0xff) << 8 | (gb[1] & 0xff);
            for (int i = 0; i < GB_LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        return "#";
    }

    /** Groups rows under their index letters, A..Z then "#". */
    static <T> Map<String, List<T>> byInitial(List<T> rows, List<String> names) {
        Map<String, List<T>> out = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
        for (int i = 0; i < rows.size(); i++) out.computeIfAbsent(initial(names.get(i)), k -> new ArrayList<>()).add(rows.get(i));
        return out;
    }

    static String hex(Random random, int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    static String md5(String s) {
        return digest("MD5", s);
    }

    static String sha256(String s) {
        return digest("SHA-256", s);
    }

    private static String digest(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
