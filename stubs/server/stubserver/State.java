// Stand-in for the app's backend, which can't be had: the state its services keep, in memory only
// (users and their sessions, tokens, SMS codes, VIP and coins, AI video time and its records, coupons,
// redeem codes, orders, bills, feedback, files, PPT outlines and works, transcription and video
// tasks, ...). Callers lock the instance.
package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class State {

    static final long DAY = 24L * 3600 * 1000;

    static final class User {
        String id;
        String sid;
        String name = "";
        String sex = "0";
        String qq = "";
        String weixin = "";
        String telephone = "";
        String email = "";
        String photo = "";
        String authType = "";
        String authName = "";
        boolean online;
        boolean firstLogin = true;
        boolean banned;
        long vipEnd;
        int coins;
        /** AI video time in seconds: the plan's (VIP gift) and the oil packs'. */
        int videoSeconds;
        int oilSeconds;
        /** What was given (type "1") and consumed (type "2") of the video time, oldest first. */
        final List<Map<String, String>> videoRecords = new ArrayList<>();
        String inviter = "";
        long created = System.currentTimeMillis();
        /** Uses of the limited writing services today: key = kind + day. */
        final Map<String, Integer> uses = new HashMap<>();
        /** {id, productId, price} */
        final List<String[]> coupons = new ArrayList<>();
        final List<Map<String, String>> bills = new ArrayList<>();
        double withdrawn;

        boolean isVip() {
            return vipEnd > System.currentTimeMillis();
        }
    }

    static final class Sms {
        String code;
        long time;
        String day;
        int countToday;
    }

    static final class FileEntry {
        String name;
        String contentType;
        byte[] bytes;
        /** What the file is known as (a share text title, a PPT name, ...). */
        String description = "";
    }

    static final class Outline {
        String id;
        String mainIdea;
        String markdown;
        String userId;
    }

    static final class Work {
        String id;
        String taskId;
        String userId;
        String pptName;
        String mainIdea;
        String outlineId;
        int templateId;
        String fileUrl;
        String coverLink;
        long created = System.currentTimeMillis();
        long updated = created;
        boolean deleted;
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, Sms> sms = new HashMap<>();
    final Map<String, int[]> redeemCodes = new HashMap<>();
    final Map<String, String> scenes = new HashMap<>();
    final List<Map<String, String>> orders = new ArrayList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> withdrawals = new ArrayList<>();
    final List<String> events = new ArrayList<>();
    final Map<String, FileEntry> files = new HashMap<>();
    final Map<String, Outline> outlines = new HashMap<>();
    final List<Work> works = new ArrayList<>();
    /** taskId -> media address being transcribed */
    final Map<String, String> transTasks = new HashMap<>();
    /** Picture-and-text video tasks ("1035"), as the app's WorkTaskBean3 reads them. */
    final List<Map<String, Object>> videoTasks = new ArrayList<>();
    final Map<String, Object> configOverrides = new HashMap<>();
    /** Words the text check flags (none unless a test adds some). */
    final List<String> sensitiveWords = new ArrayList<>();
    int versionCode;
    int minVersionCode;
    private long sequence = 1000;
    private long userSequence = 10000000;

    synchronized void clear() {
        users.clear();
        tokens.clear();
        sms.clear();
        redeemCodes.clear();
        scenes.clear();
        orders.clear();
        feedback.clear();
        withdrawals.clear();
        events.clear();
        files.clear();
        outlines.clear();
        works.clear();
        transTasks.clear();
        videoTasks.clear();
        configOverrides.clear();
        sensitiveWords.clear();
        versionCode = 0;
        minVersionCode = 0;
        userSequence = 10000000;
    }

    synchronized String newId(String prefix) {
        return prefix + (++sequence) + UUID.randomUUID().toString().substring(0, 8);
    }

    /** A new user id (numeric, never reused). */
    synchronized String newUserId() {
        return String.valueOf(++userSequence);
    }

    synchronized String newNumber() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++sequence);
    }

    /** A user that the request's userId names and that has not logged out; null otherwise. */
    synchronized User online(String userId) {
        User u = userId == null ? null : users.get(userId);
        return u != null && u.online ? u : null;
    }

    synchronized User userByPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.telephone)) {
                return u;
            }
        }
        return null;
    }

    synchronized String newToken(long lifetimeMs) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + lifetimeMs);
        return token;
    }

    synchronized boolean validToken(String token) {
        Long expires = token == null ? null : tokens.get(token);
        return expires != null && expires > System.currentTimeMillis();
    }

    /** Stores a file and returns its address on this server. */
    synchronized String putFile(String name, byte[] bytes, String description) {
        FileEntry f = new FileEntry();
        f.name = name == null || name.isEmpty() ? "file" : name;
        f.contentType = contentType(f.name);
        f.bytes = bytes;
        f.description = description;
        String id = newId("f");
        files.put(id, f);
        // Pictures are addressed under ".../image/..." as the app expects of picture links.
        String folder = f.contentType.startsWith("image/") ? "/image/" : "/";
        try {
            return StubServer.base + "/files/" + id + folder + URLEncoder.encode(f.name, "UTF-8").replace("+", "%20");
        } catch (Exception e) {
            return StubServer.base + "/files/" + id + "/file";
        }
    }

    /** The stored file an address of this server points at, or null. */
    synchronized FileEntry fileAt(String url) {
        String prefix = StubServer.base + "/files/";
        if (url == null || !url.startsWith(prefix)) {
            return null;
        }
        String rest = url.substring(prefix.length());
        int slash = rest.indexOf('/');
        return files.get(slash < 0 ? rest : rest.substring(0, slash));
    }

    synchronized void addBill(User u, String type, String fee, String description) {
        Map<String, String> bill = new LinkedHashMap<>();
        bill.put("tradeno", newNumber());
        bill.put("userid", u.id);
        bill.put("name", u.name);
        bill.put("fee", fee);
        bill.put("cash", fee);
        bill.put("type", type);
        bill.put("description", description);
        bill.put("time", time(System.currentTimeMillis()));
        u.bills.add(bill);
    }

    /** A video-time record (type "1" given, "2" consumed) of seconds, its fee in minutes. */
    synchronized void addVideoRecord(User u, String type, int seconds, String description) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("tradeno", newNumber());
        record.put("userid", u.id);
        record.put("fee", java.math.BigDecimal.valueOf(seconds).divide(java.math.BigDecimal.valueOf(60), 2, java.math.RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString());
        record.put("type", type);
        record.put("description", description);
        record.put("time", time(System.currentTimeMillis()));
        u.videoRecords.add(record);
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String today() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mov")) return "video/quicktime";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/aac";
        if (n.endsWith(".txt")) return "text/plain; charset=UTF-8";
        if (n.endsWith(".html")) return "text/html; charset=UTF-8";
        if (n.endsWith(".xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        if (n.endsWith(".pptx")) return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        if (n.endsWith(".docx")) return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        return "application/octet-stream";
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            return text;
        }
    }
}
