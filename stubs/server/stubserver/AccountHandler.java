// Stand-in for the app's backend, which can't be had: its account and money services (token,
// remote configuration, version, status, SMS login, profile, VIP and coins, coupons, redeem codes,
// products, orders, bills, referral wallet, feedback, PC scan login, account deletion) and the report
// endpoints. Replies use the status-checked shape the app's callers read ({"status":"0",...}).
// Orders are created and never paid; VIP comes only from a test (StubServer.setVip) or a redeem
// code a test made.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.Reply;
import static stubserver.StubServer.error;
import static stubserver.StubServer.num;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;
import static stubserver.StubServer.with;

final class AccountHandler {

    private static final long SMS_LIFETIME = 10 * 60 * 1000L;
    private static final int SMS_PER_DAY = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountHandler() {
    }

    /** Answers an account or money service, or returns null for a code it does not serve. */
    static Reply service(String code, JsonObject data, String userId) {
        State s = StubServer.state;
        synchronized (s) {
            switch (code) {
                case "1106":
                    return token(s);
                case "1024":
                    return Reply.json(config(s));
                case "1104":
                    return Reply.json(with(ok(""), "versionCode", s.versionCode, "minVersionCode", s.minVersionCode));
                case "1057":
                    return sendSms(s, data);
                case "1090":
                    return register(s, data);
                case "1092":
                    // The one-key sign-in SDK stand-in never issues a token this server could check.
                    return Reply.json(error("一键登录认证失败，请使用手机验证码登录"));
                case "1041":
                    return Reply.json(with(ok(""), "product", products()));
                case "1101":
                case "1102":
                case "1025":
                case "1026":
                    // The server publishes no newer voice or sample catalog than the app ships
                    // (its "1024" versions are 0).
                    return Reply.json(with(ok(""), "anchors", new JsonArray(), "items", new JsonArray()));
                case "1195":
                    return Reply.json(with(ok(""), "items", List.of(Map.of("type", "1", "name", "通用"), Map.of("type", "2", "name", "童声"))));
                case "1196":
                    return Reply.json(with(ok(""), "anchors", voices()));
                default:
                    break;
            }
            if (!ACCOUNT_CODES.contains(code)) {
                return null;
            }
            State.User u = s.online(userId);
            if (u == null) {
                return Reply.json(error("请先登录"));
            }
            switch (code) {
                case "1113":
                    return Reply.json(with(ok(""), "users", List.of(userRecord(u))));
                case "1117":
                    return Reply.json(consumeInfo(s, u));
                case "1066":
                    return bindPhone(s, u, data);
                case "1005":
                    return updateProfile(s, u, data);
                case "1166":
                    u.online = false;
                    StubServer.log("user " + u.id + " logged out");
                    return Reply.json(with(ok("已退出登录"), "userid", u.id));
                case "1037":
                    return unregister(s, u, data);
                case "1043":
                    return consumeCoins(s, u, data);
                case "1031":
                    return rewardCoins(s, u, data);
                case "1140":
                    return redeem(s, u, data);
                case "1076":
                    return coupons(u);
                case "1144":
                case "1039":
                    return order(s, u, code, data);
                case "1030": {
                    List<Map<String, String>> newestFirst = new ArrayList<>(u.bills);
                    java.util.Collections.reverse(newestFirst);
                    return Reply.json(with(ok(""), "history", newestFirst));
                }
                case "1051":
                case "1052":
                case "1053":
                case "1054":
                case "1055":
                case "1056":
                    return wallet(s, u, code, data);
                case "1112":
                    return feedback(s, u, data);
                case "1168":
                    return scanLogin(s, u, data);
                case "1186":
                    return serviceQr(u, data);
                default:
                    return null;
            }
        }
    }

    /** The services that need a signed-in user. */
    private static final Set<String> ACCOUNT_CODES = Set.of("1113", "1117", "1066", "1005", "1166", "1037", "1043",
            "1031", "1140", "1076", "1144", "1039", "1030", "1051", "1052", "1053", "1054", "1055", "1056", "1112",
            "1168", "1186");

    /** Report endpoints (/retain/event, /bizad/...): the event is recorded. */
    static Reply event(String path, String body) {
        synchronized (StubServer.state) {
            StubServer.state.events.add(path + " " + body);
        }
        return Reply.json(ok("上报成功"));
    }

    // ---- start path ----

    private static Reply token(State s) {
        long lifetime = 2 * 3600 * 1000L;
        String token = s.newToken(lifetime);
        return Reply.json(with(ok(""), "access_token", token, "expires_time", System.currentTimeMillis() + lifetime));
    }

    private static JsonObject config(State s) {
        String base = StubServer.base;
        JsonObject json = with(ok(""),
                "adDef", "", "adUrl", "",
                "aiCreateNum", 3, "banNum", 3,
                "contactNumber", "", "customerServiceList", new JsonArray(), "customerService", false,
                "equityPicUrl", "",
                "extractCopyFileSize", 100L * 1024 * 1024, "extractCopyFileTime", 30L * 60 * 1000,
                "formatFileSize", 10L * 1024 * 1024, "fruitReferenceNumber", 1000,
                "helpUrlZhHans", base + "/static/help.html",
                "maxExtractCopyRequestNum", 60, "onlineMusicCount", 0,
                "pcLink", base + "/pc",
                "pptBaseUrl", base + "/ppt/", "pptPreviewUrl", base + "/ppt/preview/",
                "proxyReward", "0.3;0.1",
                "recognizerAppId", "", "recognizerSecretId", "", "recognizerSecretKey", "", "recognizerNumbers", 10,
                "recordPrice", 0, "splashAdRefreshTime", 30 * 1000L, "takePictureFreeTime", 3,
                "textSampleVersion", 0, "anchorDetailVersion", 0, "toolsPageVersion", 1, "chargeVersion", 1,
                "ttsSmallId", "", "ttsSmallIdBackup", "",
                "showAiChat", true, "couponEnabled", false);
        for (Map.Entry<String, Object> e : s.configOverrides.entrySet()) {
            json.add(e.getKey(), StubServer.toJson(e.getValue()));
        }
        return json;
    }

    /** Free uses a day of each limited writing service for a user without VIP. */
    static int freeUses() {
        Object value = StubServer.state.configOverrides.get("aiCreateNum");
        return value == null ? 3 : num(String.valueOf(value), 3);
    }

    // ---- sign-in ----

    private static Reply sendSms(State s, JsonObject data) {
        String phone = str(data, "telephone");
        if (!phone.matches("1\\d{10}")) {
            return Reply.json(error("手机号格式不正确"));
        }
        State.Sms sms = s.sms.computeIfAbsent(phone, k -> new State.Sms());
        String today = State.today();
        if (!today.equals(sms.day)) {
            sms.day = today;
            sms.countToday = 0;
        }
        if (sms.countToday >= SMS_PER_DAY) {
            return Reply.json(error("短信条数超出每日最大值"));
        }
        sms.countToday++;
        // Six digits without a leading zero: the app reads "authcode" as a number and compares
        // the typed code with it on the login and binding screens.
        sms.code = String.valueOf(100000 + RANDOM.nextInt(900000));
        sms.time = System.currentTimeMillis();
        StubServer.log("SMS code for " + phone + " (" + str(data, "signname") + "): " + sms.code);
        return Reply.json(with(ok("验证码已发送"), "authcode", Integer.parseInt(sms.code)));
    }

    /** The code sent to phone when it is still valid, else null. */
    private static String pendingCode(State s, String phone) {
        State.Sms sms = s.sms.get(phone);
        if (sms == null || sms.code == null || System.currentTimeMillis() - sms.time > SMS_LIFETIME) {
            return null;
        }
        return sms.code;
    }

    private static Reply register(State s, JsonObject data) {
        String authType = str(data, "authtype");
        if (!"SMS".equals(authType)) {
            // WeChat/QQ identities cannot be checked here: their sign-in SDK stand-ins issue nothing.
            return Reply.json(error("暂不支持该登录方式，请使用手机验证码登录"));
        }
        String phone = str(data, "telephone").isEmpty() ? str(data, "authname") : str(data, "telephone");
        String pending = pendingCode(s, phone);
        String given = str(data, "authcode").isEmpty() ? str(data, "authpassword") : str(data, "authcode");
        if (pending == null) {
            return Reply.json(error("请先获取验证码"));
        }
        // The app checks the typed code itself and sends none (authpassword is empty).
        if (!given.isEmpty() && !pending.equals(given)) {
            return Reply.json(error("验证码不正确"));
        }
        s.sms.get(phone).code = null;
        State.User u = s.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = new State.User();
            u.id = s.newUserId();
            u.sid = s.newId("s");
            u.telephone = phone;
            u.name = "用户" + phone.substring(phone.length() - 4);
            s.users.put(u.id, u);
        }
        for (String key : new String[]{"name", "sex", "qq", "weixin", "email", "photo"}) {
            if (!str(data, key).isEmpty()) {
                setField(u, key, str(data, key));
            }
        }
        u.authType = authType;
        u.authName = str(data, "authname");
        u.firstLogin = isNew;
        u.online = true;
        StubServer.log("user " + u.id + " signed in with " + phone + (isNew ? " (new)" : ""));
        JsonObject reply = with(ok("登录成功"), "isFirstLogin", isNew);
        for (Map.Entry<String, Object> e : userRecord(u).entrySet()) {
            reply.add(e.getKey(), StubServer.toJson(e.getValue()));
        }
        return Reply.json(reply);
    }

    private static Map<String, Object> userRecord(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.id);
        m.put("sid", u.sid);
        m.put("name", u.name);
        m.put("sex", u.sex);
        m.put("qq", u.qq);
        m.put("weixin", u.weixin);
        m.put("telephone", u.telephone);
        m.put("email", u.email);
        m.put("photo", u.photo);
        m.put("status", u.banned ? "1" : "0");
        m.put("appid", "aixzzj");
        m.put("authType", u.authType);
        m.put("df", "");
        return m;
    }

    private static void setField(State.User u, String key, String value) {
        switch (key) {
            case "name": u.name = value; break;
            case "sex": u.sex = value; break;
            case "qq": u.qq = value; break;
            case "weixin": u.weixin = value; break;
            case "email": u.email = value; break;
            case "photo": u.photo = value; break;
            default: break;
        }
    }

    private static Reply bindPhone(State s, State.User u, JsonObject data) {
        String phone = str(data, "telephone").isEmpty() ? str(data, "authname") : str(data, "telephone");
        String pending = pendingCode(s, phone);
        if (pending == null) {
            return Reply.json(error("请先获取验证码"));
        }
        if (!str(data, "authcode").isEmpty() && !pending.equals(str(data, "authcode"))) {
            return Reply.json(error("验证码不正确"));
        }
        State.User other = s.userByPhone(phone);
        if (other != null && other != u) {
            return Reply.json(error("该手机号已绑定其他账号"));
        }
        s.sms.get(phone).code = null;
        u.telephone = phone;
        return Reply.json(with(ok("绑定成功"), "telephone", phone));
    }

    private static Reply updateProfile(State s, State.User u, JsonObject data) {
        String phone = str(data, "telephone");
        if (!phone.isEmpty() && !phone.equals(u.telephone)) {
            State.User other = s.userByPhone(phone);
            if (pendingCode(s, phone) == null) {
                return Reply.json(error("手机号未验证"));
            }
            if (other != null) {
                return Reply.json(error("该手机号已绑定其他账号"));
            }
            u.telephone = phone;
        }
        for (String key : new String[]{"name", "sex", "qq", "weixin", "email", "photo"}) {
            if (data.has(key) && !data.get(key).isJsonNull()) {
                setField(u, key, str(data, key));
            }
        }
        StubServer.log("user " + u.id + " profile updated");
        return Reply.json(ok("修改成功"));
    }

    private static Reply unregister(State s, State.User u, JsonObject data) {
        String authName = str(data, "authname");
        if (!authName.equals(u.authName) && !authName.equals(u.telephone)) {
            return Reply.json(error("认证信息不符"));
        }
        s.users.remove(u.id);
        StubServer.log("user " + u.id + " deleted");
        return Reply.json(ok("账号已注销"));
    }

    /** The server's dubbing voices ("1196"): id, name, gender, type, description. */
    private static List<Map<String, Object>> voices() {
        String[][] voices = {
                {"1001", "晓晓", "female", "1", "温柔女声，适合情感、故事"},
                {"1002", "云希", "male", "1", "阳光男声，适合解说、广告"},
                {"1003", "晓伊", "female", "2", "可爱童声，适合儿童故事"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] v : voices) {
            Map<String, Object> anchor = new LinkedHashMap<>();
            anchor.put("id", v[0]);
            anchor.put("name", v[1]);
            anchor.put("vaild", "1");
            anchor.put("url", "");
            anchor.put("desc", v[4]);
            anchor.put("price", "0");
            anchor.put("gender", v[2]);
            anchor.put("type", v[3]);
            anchor.put("lg", "zh-CN");
            anchor.put("introduce", v[4]);
            anchor.put("issvip", "0");
            Map<String, Object> sample = new LinkedHashMap<>();
            sample.put("desc", v[4]);
            sample.put("name", v[1]);
            sample.put("url", "");
            sample.put("style", "general");
            sample.put("degree", "1");
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("anchor", anchor);
            entry.put("sample", List.of(sample));
            list.add(entry);
        }
        return list;
    }

    // ---- VIP, coins, products ----

    static JsonObject consumeInfo(State s, State.User u) {
        boolean vip = u.isVip();
        String limit = vip ? "" : String.valueOf(freeUses());
        String today = State.today();
        long days = vip ? (u.vipEnd - System.currentTimeMillis() + State.DAY - 1) / State.DAY : 0;
        return with(ok(""),
                "userid", u.id, "time", State.time(System.currentTimeMillis()),
                "coins", String.valueOf(u.coins),
                "vipStatus", vip ? "1" : "0", "vipendtime", vip ? State.time(u.vipEnd) : "",
                "vipDays", String.valueOf(days), "svipDays", "0", "svipendtime", "",
                "ailimit", limit, "ainum", String.valueOf(u.uses.getOrDefault("ai" + today, 0)),
                "originallimit", limit, "originalnum", String.valueOf(u.uses.getOrDefault("original" + today, 0)),
                "seniorlimit", limit, "seniornum", String.valueOf(u.uses.getOrDefault("senior" + today, 0)));
    }

    /** The plans on sale: VIP for 1, 3 and 12 months and for good (quantity in months). */
    private static List<Map<String, String>> products() {
        List<Map<String, String>> list = new ArrayList<>();
        String[][] plans = {
                {"vip.month", "1", "1", "39", "29"},
                {"vip.quarter", "1", "3", "99", "69"},
                {"vip.year", "1", "12", "298", "198"},
                {"vip.forever", "3", "999", "598", "398"}};
        for (String[] p : plans) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("productId", p[0]);
            m.put("productType", p[1]);
            m.put("title", "");
            m.put("quantity", p[2]);
            m.put("price", p[3]);
            m.put("promotionPrice", p[4]);
            m.put("tcQuantity", "0");
            m.put("aiimgNum", "0");
            list.add(m);
        }
        return list;
    }

    private static Map<String, String> product(String productId) {
        for (Map<String, String> p : products()) {
            if (p.get("productId").equals(productId)) {
                return p;
            }
        }
        return null;
    }

    private static Reply consumeCoins(State s, State.User u, JsonObject data) {
        int coins = num(str(data, "consumecoins"), 1);
        if (u.isVip()) {
            return Reply.json(with(ok("会员无需扣除金币"), "coins", String.valueOf(u.coins)));
        }
        if (u.coins < coins) {
            return Reply.json(with(error("金币不足"), "coins", String.valueOf(u.coins)));
        }
        u.coins -= coins;
        s.addBill(u, "16", "-" + coins, str(data, "descinfo"));
        return Reply.json(with(ok("扣除成功"), "coins", String.valueOf(u.coins)));
    }

    private static Reply rewardCoins(State s, State.User u, JsonObject data) {
        int coins = num(str(data, "coins"), 0);
        if (coins <= 0) {
            return Reply.json(error("金币数量不正确"));
        }
        u.coins += coins;
        s.addBill(u, "16", "+" + coins, str(data, "descinfo"));
        return Reply.json(ok("获得" + coins + "金币"));
    }

    private static Reply redeem(State s, State.User u, JsonObject data) {
        String code = str(data, "code").trim();
        int[] value = s.redeemCodes.remove(code);
        if (value == null) {
            return Reply.json(error("兑换码无效或已使用"));
        }
        if (value[0] > 0) {
            u.vipEnd = Math.max(u.vipEnd, System.currentTimeMillis()) + value[0] * State.DAY;
        }
        u.coins += value[1];
        s.addBill(u, "16", value[1] > 0 ? "+" + value[1] : "0",
                "兑换码" + code + (value[0] > 0 ? "：会员" + value[0] + "天" : "") + (value[1] > 0 ? "：金币" + value[1] : ""));
        return Reply.json(ok("兑换成功"));
    }

    private static Reply coupons(State.User u) {
        List<Map<String, String>> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String[] c : u.coupons) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", c[0]);
            m.put("product_name", c[1]);
            m.put("price", c[2]);
            m.put("valid", "1");
            // The app counts a coupon's time left from start_time/end_time in seconds.
            m.put("start_time", String.valueOf(now / 1000));
            m.put("end_time", String.valueOf((now + 7 * State.DAY) / 1000));
            m.put("endtime", State.time(now + 7 * State.DAY));
            m.put("desc", "立减" + c[2] + "元");
            list.add(m);
        }
        return Reply.json(with(ok(""), "coupo", list));
    }

    /** "1144" (Alipay) and "1039" (WeChat Pay): the order is created and stays unpaid. */
    private static Reply order(State s, State.User u, String code, JsonObject data) {
        String productId = str(data, "productName");
        Map<String, String> product = product(productId);
        if (product == null) {
            return Reply.json(error("商品不存在"));
        }
        String fee = str(data, "fee");
        String tradeNo = s.newNumber();
        Map<String, String> order = new LinkedHashMap<>();
        order.put("out_trade_no", tradeNo);
        order.put("userid", u.id);
        order.put("productId", productId);
        order.put("fee", fee);
        order.put("originPrice", str(data, "originPrice"));
        order.put("channel", "1144".equals(code) ? "alipay" : "wxpay");
        order.put("status", "unpaid");
        order.put("time", State.time(System.currentTimeMillis()));
        s.orders.add(order);
        StubServer.log("order " + tradeNo + " for " + productId + " (" + fee + ") created, unpaid");
        if ("1144".equals(code)) {
            String bizContent = StubServer.obj("out_trade_no", tradeNo, "total_amount", fee,
                    "subject", str(data, "subject"), "product_code", "QUICK_MSECURITY_PAY").toString();
            String info = "app_id=aixzzj&biz_content=" + State.encode(bizContent) + "&charset=utf-8&method=alipay.trade.app.pay";
            return Reply.json(with(ok(""), "out_trade_no", tradeNo, "data", info + "&sign=" + sign(info)));
        }
        String nonce = s.newId("n");
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepayId = "wx" + tradeNo;
        String signText = "appid=aixzzj&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=aixzzj&prepayid="
                + prepayId + "&timestamp=" + timestamp;
        return Reply.json(with(ok(""), "out_trade_no", tradeNo, "partnerid", "aixzzj", "prepayid", prepayId,
                "noncestr", nonce, "timestamp", timestamp, "packagevalue", "Sign=WXPay", "sign", sign(signText)));
    }

    private static String sign(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- referral wallet ----

    private static Reply wallet(State s, State.User u, String code, JsonObject data) {
        List<State.User> level1 = new ArrayList<>();
        List<State.User> level2 = new ArrayList<>();
        for (State.User other : s.users.values()) {
            if (u.id.equals(other.inviter)) {
                level1.add(other);
            }
        }
        for (State.User other : s.users.values()) {
            for (State.User first : level1) {
                if (first.id.equals(other.inviter)) {
                    level2.add(other);
                }
            }
        }
        // Commission comes from paid orders of invitees; no order is ever paid here.
        double total = 0;
        String cash = format(total - u.withdrawn);
        switch (code) {
            case "1051": {
                State.User inviter = s.users.get(u.inviter);
                List<Map<String, Object>> invitor = new ArrayList<>();
                if (inviter != null) {
                    invitor.add(userRecord(inviter));
                }
                return Reply.json(with(ok(""), "userid", u.id, "photo", u.photo, "authName", u.authName,
                        "invitor", invitor, "inviteNum", String.valueOf(level1.size()), "cash", cash, "totalCash", format(total)));
            }
            case "1052": {
                String target = str(data, "bindUserid");
                if (target.equals(u.id) || !s.users.containsKey(target)) {
                    return Reply.json(error("邀请人不存在"));
                }
                if (!u.inviter.isEmpty()) {
                    return Reply.json(error("已绑定邀请人"));
                }
                u.inviter = target;
                return Reply.json(ok("绑定成功"));
            }
            case "1053":
                return Reply.json(with(ok(""), "inviteNum", String.valueOf(level1.size()), "cash", cash,
                        "totalCash", format(total)));
            case "1054": {
                List<Map<String, String>> history = new ArrayList<>();
                addInvitees(history, level1, "一级代理");
                addInvitees(history, level2, "二级代理");
                return Reply.json(with(ok(""), "history", history));
            }
            case "1055":
                return Reply.json(with(ok(""), "history", new JsonArray()));
            default: {
                double amount;
                try {
                    amount = Double.parseDouble(str(data, "cash"));
                } catch (NumberFormatException e) {
                    return Reply.json(error("提现金额不正确"));
                }
                if (amount <= 0 || amount > total - u.withdrawn) {
                    return Reply.json(error("可提现金额不足"));
                }
                u.withdrawn += amount;
                Map<String, String> w = new LinkedHashMap<>();
                w.put("userid", u.id);
                w.put("account", str(data, "account"));
                w.put("name", str(data, "name"));
                w.put("cash", format(amount));
                s.withdrawals.add(w);
                return Reply.json(ok("提现申请已提交"));
            }
        }
    }

    private static void addInvitees(List<Map<String, String>> history, List<State.User> users, String level) {
        for (State.User other : users) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("userid", other.id);
            m.put("name", other.name);
            m.put("lvl", level);
            m.put("time", State.time(other.created));
            m.put("cash", "0");
            m.put("type", "1");
            history.add(m);
        }
    }

    private static String format(double value) {
        return String.format("%.2f", value);
    }

    // ---- feedback, scan login, customer service ----

    private static Reply feedback(State s, State.User u, JsonObject data) {
        if (str(data, "advice").isEmpty() && str(data, "url").isEmpty()) {
            return Reply.json(error("提交内容为空"));
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userid", u.id);
        for (String key : new String[]{"title", "type", "advice", "contact", "url"}) {
            entry.put(key, str(data, key));
        }
        entry.put("time", State.time(System.currentTimeMillis()));
        s.feedback.add(entry);
        return Reply.json(ok("提交成功"));
    }

    private static Reply scanLogin(State s, State.User u, JsonObject data) {
        String scene = str(data, "scene_id");
        String confirmed = s.scenes.get(scene);
        if (confirmed == null) {
            return Reply.json(error("二维码已失效，请刷新后重试"));
        }
        if (!confirmed.isEmpty()) {
            return Reply.json(error("二维码已被使用"));
        }
        s.scenes.put(scene, u.id);
        return Reply.json(ok("扫码登录成功"));
    }

    private static Reply serviceQr(State.User u, JsonObject data) {
        String remark = str(data, "remarkState");
        String text = StubServer.base + "/service?state=" + State.encode(remark.isEmpty() ? u.id : remark);
        JsonObject qr = obj("qr_code", StubServer.base + "/qr?text=" + State.encode(text), "expire_in", 7200);
        return Reply.json(with(ok(""), "data", qr));
    }
}
