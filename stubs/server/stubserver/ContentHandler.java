// Stand-in for the app's backend, which can't be had: its content services. The "1018" directory
// (tools, rewrite options, music), the streamed writing services (1038/1012/1019/1020, answered as
// "data:" event lines of {"code":200,"answer":...}), picture-to-text (1022), the picture tools
// (17101/17102/17103/17107), drawings from a description (17100: a plain picture with its words, as
// no image generator can be had), portraits on the templates the server holds (17110/17111), table
// export (1109), link parsing (1078), picture-and-text video tasks (1035/1036/1069, the videos made
// by the host's ffmpeg) and the AI video time with its records (1172/1173), the AIPPT API
// (/aippt/api/c=...), the watermark and transcription API (/tuiwen/tts/api/c=...), the NLP and
// WeChat mini-program APIs, uploads and the files, pages and pictures served back by GET.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.Reply;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.str;
import static stubserver.StubServer.with;

/**
 * Routes each request code through switch tables to a handler that builds its reply from the
 * shared StubServer.state, locking that object around reads and writes because video tasks are
 * finished on a daemon thread. Login and ban checks run before the paid services, and the stream
 * path also checks sensitive words and daily free uses. Pictures, tables, slides and videos made
 * here are stored with putFile, and their addresses come back in the replies; get then serves them
 * by those addresses.
 */
final class ContentHandler {

    private static final Pattern URL = Pattern.compile("https?://[^\\s\\u4e00-\\u9fa5，。！？]+");
    private static final int TEMPLATE_COUNT = 12;
    /**
     * The AI portrait (type 1, in groups) and ID-photo (type 2) templates: type, group, name,
     * template id, backdrop colour, width, height.
     */
    private static final String[][] PORTRAITS = {
            {"2", "", "蓝底一寸", "id-blue-1", "438EDB", "295", "413"},
            {"2", "", "白底一寸", "id-white-1", "FFFFFF", "295", "413"},
            {"2", "", "红底二寸", "id-red-2", "D9001B", "413", "579"},
            {"1", "商务写真", "灰色商务", "pt-grey", "9E9E9E", "600", "800"},
            {"1", "商务写真", "深蓝商务", "pt-navy", "1F3A5F", "600", "800"},
            {"1", "清新写真", "浅粉", "pt-pink", "F8C8D4", "600", "800"},
            {"1", "清新写真", "薄荷", "pt-mint", "BDEBD6", "600", "800"}};
    /** Video frame sizes by "ratio": 1 9:16, 2 16:9, 3 1:1, 4 4:3. */
    private static final int[][] VIDEO_SIZES = {{360, 640}, {640, 360}, {480, 480}, {640, 480}};

    private ContentHandler() {
    }

    /** Answers a content service, or returns null for a code it does not serve. */
    static Reply service(String code, JsonObject data, String userId) {
        switch (code) {
            case "1018":
                return directory(data);
            case "1038":
            case "1012":
            case "1019":
            case "1020":
                return stream(code, data, userId);
            case "1078":
                return parseLink(str(data, "url"));
            case "17111":
                return Reply.json(obj("code", 200, "message", "", "data", portraitTemplates(str(data, "type"))));
            case "17100":
            case "17110":
            case "17101":
            case "17102":
            case "17103":
            case "17107":
                return picture(code, data, userId);
            case "1069":
                return subtitlePreview(data);
            default:
                break;
        }
        State s = StubServer.state;
        State.User u = s.online(userId);
        switch (code) {
            case "1022":
            case "1109":
            case "1035":
            case "1036":
            case "1172":
            case "1173":
                if (u == null) {
                    return Reply.json(obj("code", 401, "message", "用户id不存在", "status", "100001", "descinfo", "请先登录"));
                }
                if (u.banned) {
                    return Reply.json(obj("code", 406, "message", "账号已被封禁", "status", "100001", "descinfo", "账号已被封禁"));
                }
                break;
            default:
                return null;
        }
        switch (code) {
            case "1022":
                return imageToText(s, u, str(data, "content"));
            case "1109":
                return tableExport(str(data, "themeName"), str(data, "outLine"));
            case "1035":
                return videoTask(s, u, data);
            case "1036": {
                List<Map<String, Object>> mine = new ArrayList<>();
                synchronized (s) {
                    for (Map<String, Object> task : s.videoTasks) {
                        if (u.id.equals(task.get("userId"))) {
                            // a copy: the video's maker fills the task in on its own thread
                            mine.add(new LinkedHashMap<>(task));
                        }
                    }
                }
                return Reply.json(obj("code", 200, "message", "", "data", mine));
            }
            case "1173": {
                // What was given (type 1) or consumed (type 2), newest first
                List<Map<String, String>> records = new ArrayList<>();
                synchronized (s) {
                    for (Map<String, String> record : u.videoRecords) {
                        if (record.get("type").equals(str(data, "type"))) {
                            records.add(0, record);
                        }
                    }
                }
                return Reply.json(obj("code", 200, "message", "", "data", records));
            }
            case "1172": {
                // Video time (seconds) comes with paid plans and oil packs; none is ever paid here,
                // only a test gives some (setVideoTime).
                String video = String.valueOf(u.videoSeconds + u.oilSeconds);
                return Reply.json(obj("code", 200, "message", "", "data", obj("remain_video_duration", video,
                        "remain_oil_duration", String.valueOf(u.oilSeconds), "remain_aiimg_num", "0", "remain_today_aiimg_num", "0",
                        "month_video_duration", String.valueOf(u.videoSeconds), "remain_oil_aiimg_num", "0",
                        "remain_today_video_duration", video)));
            }
            default:
                return Reply.json(obj("code", 200, "message", "", "data", new JsonArray()));
        }
    }

    // ---- "1018" directory ----

    private static final String[][] CATEGORIES = {{"-1", "热门"}, {"1", "写作助手"}, {"2", "职场办公"}, {"3", "学习教育"}, {"4", "生活娱乐"}};
    /** name, subtitle, first question of the chat, category, hot */
    private static final String[][] TOOLS = {
            {"周报生成", "按工作内容整理周报", "请根据以下工作内容帮我写一份周报：", "2", "1"},
            {"邮件撰写", "写一封得体的工作邮件", "请帮我写一封邮件，主题和要点如下：", "2", "0"},
            {"会议纪要", "整理会议要点和待办", "请把以下会议内容整理成会议纪要：", "2", "0"},
            {"小红书文案", "种草笔记一键生成", "请为以下产品写一篇小红书风格的笔记：", "1", "1"},
            {"短视频脚本", "分镜和口播稿", "请为以下主题写一个短视频脚本：", "1", "0"},
            {"作文提纲", "列出作文的结构", "请为以下作文题目列一个提纲：", "3", "1"},
            {"英语翻译", "中英互译", "请把以下内容翻译成英文：", "3", "0"},
            {"旅行攻略", "行程安排与建议", "请为以下目的地规划旅行行程：", "4", "0"}};

    private static Reply directory(JsonObject data) {
        String content = str(data, "content");
        if (content.isEmpty()) {
            // The background-music library: the server keeps no music.
            return Reply.json(with(ok(""), "items", new JsonArray()));
        }
        Object value;
        switch (content) {
            case "firstCategory": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String[] c : CATEGORIES) {
                    list.add(map("id", Integer.parseInt(c[0]), "name", c[1], "title", c[1]));
                }
                value = list;
                break;
            }
            case "secondCategory": {
                Map<String, List<Map<String, Object>>> byType = new LinkedHashMap<>();
                for (String[] c : CATEGORIES) {
                    byType.put(c[0], new ArrayList<>());
                }
                for (int i = 0; i < TOOLS.length; i++) {
                    String[] t = TOOLS[i];
                    Map<String, Object> tool = map("id", i + 1, "name", t[0], "title", t[0], "subName", t[1],
                            "firstContent", t[2], "type", Integer.parseInt(t[3]), "hotType", "1".equals(t[4]), "orderNum", i + 1);
                    byType.get(t[3]).add(tool);
                    if ("1".equals(t[4])) {
                        byType.get("-1").add(tool);
                    }
                }
                value = byType;
                break;
            }
            case "style":
                value = List.of("正式", "通俗", "生动", "简洁", "幽默");
                break;
            case "reader":
                value = List.of("学生", "职场人士", "专业人士", "大众读者");
                break;
            case "articleType": {
                List<Map<String, Object>> list = new ArrayList<>();
                String[] types = {"新闻", "散文", "议论文", "说明文", "广告文案"};
                // each type's sub-types (the advanced setup shows the first type's at once)
                String[][] subTypes = {{"消息", "通讯", "评论"}, {"抒情散文", "叙事散文", "哲理散文"},
                        {"立论", "驳论"}, {"事物说明", "事理说明"}, {"品牌文案", "产品文案", "促销文案"}};
                for (int i = 0; i < types.length; i++) {
                    list.add(map("id", i + 1, "name", types[i], "content", types[i], "list", List.of(subTypes[i])));
                }
                value = list;
                break;
            }
            case "font":
                value = obj("prefixUrl", StubServer.base + "/files/", "record", new JsonArray());
                break;
            default:
                // material, videoTextExample, ...: the server has no such library.
                value = new JsonArray();
                break;
        }
        return Reply.json(with(ok(""), "code", 200, "message", "", "data", value));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            m.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return m;
    }

    // ---- streamed writing ----

    private static Reply stream(String code, JsonObject data, String userId) {
        State s = StubServer.state;
        boolean outline = "generateOutline".equals(str(data, "cmd"));
        String kind = "1038".equals(code) && !outline ? "ai" : "1020".equals(code) ? "original" : "1019".equals(code) ? "senior" : null;
        String day = State.today();
        State.User u;
        synchronized (s) {
            u = s.online(userId);
            if (u == null) {
                return events("", List.of(obj("code", 401, "message", "用户id不存在")));
            }
            if (u.banned) {
                return events("", List.of(obj("code", 406, "message", "账号已被封禁")));
            }
            List<String> flagged = new ArrayList<>();
            for (String word : s.sensitiveWords) {
                if (data.toString().contains(word)) {
                    flagged.add(word);
                }
            }
            if (!flagged.isEmpty()) {
                return events("", List.of(obj("code", 400, "message", "内容含有违规词，请修改后重试", "illegalTexts", flagged)));
            }
            if (kind != null && !u.isVip() && u.uses.getOrDefault(kind + day, 0) >= AccountHandler.freeUses()) {
                return events("", List.of(obj("code", 400, "message", "次数已用完")));
            }
        }
        String answer;
        String id;
        if (outline) {
            String document = "";
            State.FileEntry file = s.fileAt(str(data, "outlineText"));
            if (file != null) {
                document = FileMaker.documentText(file.name, file.bytes);
            }
            answer = TextWriter.outline(str(data, "mainIdea"), document);
            synchronized (s) {
                State.Outline o = new State.Outline();
                o.id = s.newId("o");
                o.mainIdea = str(data, "mainIdea").isEmpty() ? firstTitle(answer) : str(data, "mainIdea");
                o.markdown = answer;
                o.userId = u.id;
                if (!answer.isEmpty()) {
                    s.outlines.put(o.id, o);
                }
                id = o.id;
            }
        } else {
            answer = TextWriter.compose(code, data);
            id = s.newId("c");
        }
        if (answer.isEmpty()) {
            return events(id, List.of(obj("code", 400, "message", outline ? "无法读取文档内容，请换一个文档或输入主题" : "请输入内容")));
        }
        if (kind != null) {
            synchronized (s) {
                u.uses.merge(kind + day, 1, Integer::sum);
            }
        }
        List<JsonObject> chunks = new ArrayList<>();
        for (String piece : TextWriter.chunks(answer)) {
            chunks.add(obj("id", id, "code", 200, "message", "", "answer", piece));
        }
        return events(id, chunks);
    }

    /** An event stream: one "data:" event a chunk, as ChatClient2 reads it. */
    private static Reply events(String id, List<JsonObject> chunks) {
        StringBuilder out = new StringBuilder();
        for (JsonObject chunk : chunks) {
            out.append("id: ").append(id).append("\nevent: message\ndata: ").append(chunk).append("\n\n");
        }
        return Reply.text(out.toString(), "text/event-stream; charset=UTF-8");
    }

    private static String firstTitle(String markdown) {
        for (String line : markdown.split("\n")) {
            if (line.startsWith("# ")) {
                return line.substring(2).trim();
            }
        }
        return "";
    }

    // ---- picture to text, table, link ----

    private static Reply imageToText(State s, State.User u, String content) {
        Matcher m = Pattern.compile("<url>(.*?)</url>").matcher(content);
        State.FileEntry file = m.find() ? s.fileAt(m.group(1)) : null;
        BufferedImage image = file == null ? null : FileMaker.readImage(file.bytes);
        if (image == null) {
            return Reply.json(obj("code", 400, "message", "图片读取失败，请重新上传"));
        }
        // A description costs a non-VIP user one coin (the app refreshes the balance afterwards).
        synchronized (s) {
            if (!u.isVip()) {
                if (u.coins <= 0) {
                    return Reply.json(obj("code", 400, "message", "金币不足"));
                }
                u.coins--;
                s.addBill(u, "16", "-1", "图生文");
            }
        }
        return Reply.json(obj("code", 200, "message", "", "data", obj("results", List.of(TextWriter.describe(image)))));
    }

    /**
     * The picture tools for VIP users, on an uploaded picture ("imageurl"): its background cut out
     * (17101), laid on a colour ("bgcolor", 17102), cropped to a size ("photosize" WxH, 17103) or
     * enlarged and sharpened ("scale", 17107); a drawing from a description (17100) and portraits
     * on templates (17110).
     */
    private static Reply picture(String code, JsonObject data, String userId) {
        State s = StubServer.state;
        State.User u = s.online(userId);
        if (u == null) {
            return Reply.json(obj("code", "401", "msg", "请先登录"));
        }
        if (!u.isVip()) {
            return Reply.json(obj("code", "403", "msg", "该功能需先购买会员"));
        }
        if ("17100".equals(code)) {
            return drawing(str(data, "prompt"), str(data, "resolution"));
        }
        State.FileEntry file = s.fileAt(str(data, "imageurl"));
        BufferedImage image = file == null ? null : FileMaker.readImage(file.bytes);
        if (image == null) {
            return Reply.json(obj("code", "400", "msg", "图片读取失败，请重新上传"));
        }
        if ("17110".equals(code)) {
            return portraits(file, data);
        }
        BufferedImage result;
        String key = "ossurl";
        switch (code) {
            case "17101":
                result = FileMaker.cutOut(image);
                if (result == null) {
                    return Reply.json(obj("code", "400", "msg", "未找到人像，请换一张背景干净的照片"));
                }
                break;
            case "17102": {
                Matcher m = Pattern.compile("#?([0-9a-fA-F]{6})").matcher(str(data, "bgcolor"));
                result = FileMaker.onBackground(image, new java.awt.Color(m.find() ? Integer.parseInt(m.group(1), 16) : 0xFFFFFF));
                break;
            }
            case "17103": {
                Matcher m = Pattern.compile("(\\d+)\\s*[x×*]\\s*(\\d+)").matcher(str(data, "photosize"));
                if (!m.find() || Integer.parseInt(m.group(1)) > 4000 || Integer.parseInt(m.group(2)) > 4000) {
                    return Reply.json(obj("code", "400", "msg", "尺寸不正确"));
                }
                result = FileMaker.cropTo(image, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
                key = "faceurl";
                break;
            }
            default:
                result = FileMaker.sharpen(image, Math.max(1, Math.min(4, StubServer.num(str(data, "scale"), 2))));
                break;
        }
        String url = s.putFile(baseName(file.name) + "_" + code + ".png", FileMaker.png(result), "");
        return Reply.json(obj("code", "0", "msg", "", "data", obj(key, url)));
    }

    /**
     * "17100": a plain picture for the description, of the asked ratio ("3:4") scaled to 1024 on
     * its long side, or of the asked size ("768x1024"); its address in data.imgurl.
     */
    private static Reply drawing(String prompt, String resolution) {
        if (prompt.trim().isEmpty()) {
            return Reply.json(obj("code", "400", "msg", "请输入画面描述"));
        }
        Matcher m = Pattern.compile("(\\d+)\\s*[:x×*]\\s*(\\d+)").matcher(resolution);
        boolean asked = m.find();
        int w = asked ? Math.max(1, Math.min(2048, StubServer.num(m.group(1), 1))) : 1;
        int h = asked ? Math.max(1, Math.min(2048, StubServer.num(m.group(2), 1))) : 1;
        if (w < 64 || h < 64) {
            int side = Math.max(w, h);
            w = 1024 * w / side;
            h = 1024 * h / side;
        }
        String url = StubServer.state.putFile("drawing.png", FileMaker.png(FileMaker.textPicture(w, h, prompt.trim())), prompt.trim());
        return Reply.json(obj("code", "0", "msg", "", "data", obj("imgurl", url)));
    }

    /** "17111": the templates of a type ("1" portraits in groups, "2" ID photos), each with its picture. */
    private static List<Map<String, Object>> portraitTemplates(String type) {
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (int i = 0; i < PORTRAITS.length; i++) {
            String[] t = PORTRAITS[i];
            if (!t[0].equals(type)) {
                continue;
            }
            Map<String, Object> template = map("id", String.valueOf(i + 1), "name", t[2], "template_id", t[3],
                    "cove_url", StubServer.base + "/portrait/templates/" + t[3] + ".png", "is_cat", "0", "order_num", String.valueOf(i + 1), "pid", "0");
            if (t[1].isEmpty()) {
                list.add(template);
                continue;
            }
            Map<String, Object> group = groups.get(t[1]);
            if (group == null) {
                group = map("id", "g" + (groups.size() + 1), "name", t[1], "cove_url", template.get("cove_url"), "is_cat", "1",
                        "order_num", String.valueOf(groups.size() + 1), "pid", "0", "list", new ArrayList<Map<String, Object>>());
                groups.put(t[1], group);
                list.add(group);
            }
            template.put("pid", group.get("id"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> members = (List<Map<String, Object>>) group.get("list");
            members.add(template);
        }
        return list;
    }

    private static String[] portraitTemplate(String templateId) {
        for (String[] t : PORTRAITS) {
            if (t[3].equals(templateId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * "17110": the figure of the photo cut out, laid on each template's backdrop and cropped to
     * its size; the addresses joined by "," in data.imgurl, "" when the photo shows no figure.
     */
    private static Reply portraits(State.FileEntry file, JsonObject data) {
        List<String> ids = new ArrayList<>();
        if (data.has("templateids") && data.get("templateids").isJsonArray()) {
            data.getAsJsonArray("templateids").forEach(id -> ids.add(id.isJsonNull() ? "" : id.getAsString()));
        }
        if (ids.isEmpty()) {
            return Reply.json(obj("code", "400", "msg", "请选择模板"));
        }
        BufferedImage figure = FileMaker.cutOut(FileMaker.readImage(file.bytes));
        List<String> urls = new ArrayList<>();
        for (String id : ids) {
            String[] t = portraitTemplate(id);
            if (t == null) {
                return Reply.json(obj("code", "400", "msg", "模板不存在"));
            }
            if (figure != null) {
                BufferedImage result = FileMaker.cropTo(FileMaker.onBackground(figure, new java.awt.Color(Integer.parseInt(t[4], 16))),
                        Integer.parseInt(t[5]), Integer.parseInt(t[6]));
                urls.add(StubServer.state.putFile(baseName(file.name) + "_" + t[3] + ".png", FileMaker.png(result), t[2]));
            }
        }
        return Reply.json(obj("code", "0", "msg", "", "data", obj("imgurl", String.join(",", urls))));
    }

    /**
     * "1069": a frame of the video's ratio ("ratio": 1 9:16, 2 16:9, 3 1:1, 4 4:3) with a line of
     * subtitle drawn as "fontParam" asks (size, colour, box, position from the bottom in percent).
     */
    private static Reply subtitlePreview(JsonObject data) {
        JsonObject font = data.has("fontParam") && data.get("fontParam").isJsonObject() ? data.getAsJsonObject("fontParam") : new JsonObject();
        int[][] sizes = {{360, 640}, {640, 360}, {480, 480}, {640, 480}};
        int[] size = sizes[Math.max(1, Math.min(4, StubServer.num(str(data, "ratio"), 1))) - 1];
        Matcher colour = Pattern.compile("([0-9a-fA-F]{6})").matcher(str(font, "fontColor"));
        BufferedImage frame = FileMaker.subtitleFrame(size[0], size[1], "字幕预览效果",
                Math.max(8, Math.min(200, StubServer.num(str(font, "fontSize"), 30))),
                new java.awt.Color(colour.find() ? Integer.parseInt(colour.group(1), 16) : 0xFFFFFF),
                !"false".equals(str(font, "box")), Math.min(90, StubServer.num(str(font, "fontPosition"), 25)));
        String url = StubServer.state.putFile("subtitle_preview.png", FileMaker.png(frame), "");
        return Reply.json(obj("code", 200, "message", "", "data", obj("serverPath", url)));
    }

    private static Reply tableExport(String themeName, String outline) {
        List<List<String>> rows = TextWriter.tableRows(outline);
        if (rows.isEmpty()) {
            return Reply.json(obj("code", 400, "message", "表格内容为空"));
        }
        String name = themeName.trim().isEmpty() ? "表格" : themeName.trim();
        String url = StubServer.state.putFile(name + ".xlsx", FileMaker.xlsx(name, rows), name);
        return Reply.json(obj("code", 200, "message", "", "data", obj("results", url)));
    }

    /** A shared link of this server's files: an audio/video (type 1) or a picture post (type 2). */
    private static Reply parseLink(String shared) {
        Matcher m = URL.matcher(shared);
        String url = m.find() ? m.group() : "";
        State.FileEntry file = StubServer.state.fileAt(url);
        if (file == null) {
            return Reply.json(obj("code", 400, "message", "无法解析该链接"));
        }
        String desc = title(shared.replace(url, ""));
        synchronized (StubServer.state) {
            if (!desc.isEmpty()) {
                file.description = desc;
            } else {
                desc = file.description.isEmpty() ? baseName(file.name) : file.description;
            }
        }
        boolean picture = file.contentType.startsWith("image/");
        if (!picture && !file.contentType.startsWith("video/") && !file.contentType.startsWith("audio/")) {
            return Reply.json(obj("code", 400, "message", "该链接不是视频或图文作品"));
        }
        return Reply.json(obj("code", 200, "message", "", "type", picture ? 2 : 1, "desc", desc, "cover", "", "music", "",
                "playAddr", picture ? "" : url, "pics", picture ? List.of(url) : List.of(), "data", obj("url", url)));
    }

    /**
     * "1035": a picture-and-text video task. The video follows the text: it lasts as long as the
     * text takes to read (4 characters a second) and shows the task's pictures or videos ("url";
     * for the painting style, pictures drawn from the text's sentences) in turn, with the sentences
     * as its subtitles ("enableSrt"). The host's ffmpeg makes it on a thread of its own (status 2,
     * then 1 with the video in "result"); its length is then taken from the user's video time, the
     * plan's part (while VIP) first. Without ffmpeg or enough video time the task fails (status 0,
     * as the app's WorkTaskBean3 reads it).
     */
    private static Reply videoTask(State s, State.User u, JsonObject data) {
        JsonObject synth = data.has("synthRequest") && data.get("synthRequest").isJsonObject()
                ? data.getAsJsonObject("synthRequest") : new JsonObject();
        String text = str(synth, "text");
        int seconds = Math.max(1, (TextWriter.count(text) + 3) / 4);
        int[] size = VIDEO_SIZES[Math.max(1, Math.min(4, StubServer.num(str(data, "ratio"), 1))) - 1];
        List<State.FileEntry> sources = new ArrayList<>();
        if (data.has("url") && data.get("url").isJsonArray()) {
            data.getAsJsonArray("url").forEach(url -> {
                State.FileEntry file = url.isJsonPrimitive() ? s.fileAt(url.getAsString()) : null;
                if (file != null && (file.contentType.startsWith("image/") || file.contentType.startsWith("video/"))) {
                    sources.add(file);
                }
            });
        }
        List<String> sentences = TextWriter.sentences(text);
        if (sources.isEmpty()) {
            // the painting style (or no usable material): a picture drawn for each sentence, 6 at most
            for (String sentence : sentences.subList(0, Math.min(6, sentences.size()))) {
                State.FileEntry picture = new State.FileEntry();
                picture.name = "picture.png";
                picture.contentType = "image/png";
                picture.bytes = FileMaker.png(FileMaker.textPicture(size[0], size[1], sentence));
                sources.add(picture);
            }
        }
        List<Object[]> cues = new ArrayList<>();
        double at = 0;
        for (String sentence : "false".equals(str(data, "enableSrt")) ? List.<String>of() : sentences) {
            double length = (double) seconds * TextWriter.count(sentence) / Math.max(1, TextWriter.count(text));
            cues.add(new Object[]{at, at + length, sentence});
            at += length;
        }
        String ffmpeg = FileMaker.ffmpeg();
        Map<String, Object> task = new LinkedHashMap<>();
        synchronized (s) {
            task.put("id", s.newId("v"));
            task.put("userId", u.id);
            task.put("taskName", text.isEmpty() ? "图文成片" : text.substring(0, Math.min(12, text.length())));
            task.put("text", text);
            task.put("textNum", TextWriter.count(text));
            task.put("imgNum", sources.size());
            task.put("anchor", str(synth, "anchor"));
            task.put("type", StubServer.num(str(data, "type"), 0));
            task.put("createTime", State.time(System.currentTimeMillis()));
            task.put("videoWidth", size[0]);
            task.put("videoHeight", size[1]);
            task.put("canEdit", true);
            if (ffmpeg == null) {
                task.put("status", 0);
                task.put("message", "视频合成服务不可用");
            } else if (sources.isEmpty()) {
                task.put("status", 0);
                task.put("message", "没有可用的素材");
            } else if ((u.isVip() ? u.videoSeconds : 0) + u.oilSeconds < seconds) {
                task.put("status", 0);
                task.put("message", "AI视频时长不足");
            } else {
                task.put("status", 2);
                task.put("message", "视频合成中");
            }
            s.videoTasks.add(task);
        }
        if (Integer.valueOf(2).equals(task.get("status"))) {
            Thread maker = new Thread(() -> makeVideo(s, u, task, FileMaker.mp4(ffmpeg, sources, size[0], size[1], seconds, cues), seconds),
                    "stubserver-video");
            maker.setDaemon(true);
            maker.start();
        }
        return Reply.json(obj("code", 200, "message", "任务已创建", "data", obj("taskId", task.get("id"))));
    }

    /** The task done with its video (or failed without one), the video's length consumed. */
    private static void makeVideo(State s, State.User u, Map<String, Object> task, byte[] video, int seconds) {
        String name = String.valueOf(task.get("taskName"));
        String url = video == null ? null : s.putFile(name + ".mp4", video, name);
        synchronized (s) {
            task.put("finishTime", State.time(System.currentTimeMillis()));
            if (url == null) {
                task.put("status", 0);
                task.put("message", "视频合成失败");
                return;
            }
            int fromPlan = Math.min(u.isVip() ? u.videoSeconds : 0, seconds);
            u.videoSeconds -= fromPlan;
            u.oilSeconds = Math.max(0, u.oilSeconds - (seconds - fromPlan));
            s.addVideoRecord(u, "2", seconds, "图文成片：" + name);
            task.put("result", url);
            task.put("serverPath", url);
            task.put("videoSize", video.length / 1048576.0);
            task.put("download", true);
            task.put("status", 1);
            task.put("message", "");
        }
    }

    // ---- AIPPT API (/aippt/api/c=...) ----

    static Reply ppt(String c, String body) {
        JsonObject request = StubServer.parseObject(FileMaker.decrypt(body, c));
        if (request.size() == 0) {
            return Reply.json(obj("code", 400, "message", "参数解析失败"));
        }
        JsonObject param = request.has("param") && request.get("param").isJsonObject() ? request.getAsJsonObject("param") : new JsonObject();
        JsonObject base = request.has("base") && request.get("base").isJsonObject() ? request.getAsJsonObject("base") : new JsonObject();
        State s = StubServer.state;
        synchronized (s) {
            State.User u = s.online(str(base, "userid"));
            switch (c) {
                case "1072":
                case "1047":
                    return Reply.json(obj("code", 200, "message", "", "data", templates(param)));
                case "1060":
                    return editOutline(s, u, param);
                case "1046":
                    return listWorks(s, u, param);
                case "1048":
                    return editWork(s, u, param);
                case "1059":
                case "1061":
                    return preview(s, u, c, param);
                default:
                    StubServer.log("unknown aippt code " + c);
                    return Reply.json(obj("code", 404, "message", "未知的服务: " + c));
            }
        }
    }

    private static JsonObject templates(JsonObject param) {
        int pageNo = Math.max(1, StubServer.num(str(param, "pageNo"), 1));
        int pageSize = Math.max(1, StubServer.num(str(param, "pageSize"), 20));
        List<Map<String, Object>> record = new ArrayList<>();
        for (int id = (pageNo - 1) * pageSize + 1; id <= Math.min(TEMPLATE_COUNT, pageNo * pageSize); id++) {
            record.add(map("id", id, "templateId", id, "appid", "aixzzj", "applyType", "1", "status", "1",
                    "cover", "cover.png", "coverLink", coverLink(id), "fileName", "template" + id + ".pptx",
                    "md5", "", "sizef", 16, "sizey", 9));
        }
        return obj("prefixUrl", StubServer.base + "/ppt/", "record", record, "total", TEMPLATE_COUNT);
    }

    private static String coverLink(int templateId) {
        return StubServer.base + "/ppt/templates/" + templateId + "/images/cover.png";
    }

    private static Reply editOutline(State s, State.User u, JsonObject param) {
        if (u == null) {
            return Reply.json(obj("code", 401, "message", "用户id不存在"));
        }
        String text = str(param, "outlineText");
        if (text.trim().isEmpty()) {
            return Reply.json(obj("code", 400, "message", "大纲为空"));
        }
        State.Outline o = s.outlines.get(str(param, "outlineId"));
        if (o == null || !u.id.equals(o.userId)) {
            o = new State.Outline();
            o.id = s.newId("o");
            o.userId = u.id;
            s.outlines.put(o.id, o);
        }
        o.markdown = text;
        o.mainIdea = str(param, "mainIdea").isEmpty() ? firstTitle(text) : str(param, "mainIdea");
        return Reply.json(obj("code", 200, "message", "保存成功", "data", obj("outlineId", o.id)));
    }

    private static Reply listWorks(State s, State.User u, JsonObject param) {
        if (u == null) {
            return Reply.json(obj("code", 401, "message", "用户id不存在"));
        }
        int pageNo = Math.max(1, StubServer.num(str(param, "pageNo"), 1));
        int pageSize = Math.max(1, StubServer.num(str(param, "pageSize"), 20));
        String status = str(param, "status");
        List<Map<String, Object>> mine = new ArrayList<>();
        for (int i = s.works.size() - 1; i >= 0; i--) {
            State.Work w = s.works.get(i);
            if (u.id.equals(w.userId) && !w.deleted && (status.isEmpty() || "1".equals(status))) {
                mine.add(workRecord(w));
            }
        }
        List<Map<String, Object>> page = mine.subList(Math.min(mine.size(), (pageNo - 1) * pageSize), Math.min(mine.size(), pageNo * pageSize));
        return Reply.json(obj("code", 200, "message", "", "data", obj("pageNo", pageNo, "prefixUrl", StubServer.base + "/ppt/",
                "record", page, "total", mine.size())));
    }

    private static Map<String, Object> workRecord(State.Work w) {
        return map("id", w.id, "taskId", w.taskId, "userId", w.userId, "pptName", w.pptName, "mainIdea", w.mainIdea,
                "outlineId", w.outlineId, "templateId", String.valueOf(w.templateId), "status", 1, "delFlag", 0,
                "fileUrl", w.fileUrl, "coverLink", w.coverLink, "newCoverLink", w.coverLink, "jsonFileUrl", "",
                "traceId", "", "type", "1", "createTime", State.time(w.created), "updateTime", State.time(w.updated));
    }

    private static Reply editWork(State s, State.User u, JsonObject param) {
        String id = str(param, "id");
        for (State.Work w : s.works) {
            if (w.id.equals(id) && u != null && u.id.equals(w.userId) && !w.deleted) {
                if ("1".equals(str(param, "delFlag"))) {
                    w.deleted = true;
                }
                if (!str(param, "pptName").isEmpty()) {
                    w.pptName = str(param, "pptName");
                }
                w.updated = System.currentTimeMillis();
                return Reply.json(obj("code", 200, "message", "操作成功"));
            }
        }
        return Reply.json(obj("code", 400, "message", "作品不存在"));
    }

    /**
     * "1059" from the preview page: an outline and a template make a new PPT work (a .pptx with a
     * slide a chapter), a template alone is previewed; "1061": an existing work by its task id.
     */
    private static Reply preview(State s, State.User u, String c, JsonObject param) {
        int templateId = Math.max(1, StubServer.num(str(param, "templateId"), 1));
        String outlineId = str(param, "outlineId");
        State.Work work = null;
        if ("1061".equals(c)) {
            for (State.Work w : s.works) {
                if (w.taskId.equals(str(param, "taskId")) && !w.deleted) {
                    work = w;
                }
            }
            if (work == null) {
                return Reply.json(obj("code", 400, "message", "作品不存在"));
            }
        } else if (!outlineId.isEmpty()) {
            State.Outline o = s.outlines.get(outlineId);
            if (u == null) {
                return Reply.json(obj("code", 401, "message", "用户id不存在"));
            }
            if (o == null) {
                return Reply.json(obj("code", 400, "message", "大纲不存在，请重新生成"));
            }
            work = new State.Work();
            work.id = s.newId("w");
            work.taskId = s.newId("t");
            work.userId = u.id;
            work.pptName = o.mainIdea;
            work.mainIdea = o.mainIdea;
            work.outlineId = o.id;
            work.templateId = templateId;
            work.coverLink = coverLink(templateId);
            work.fileUrl = s.putFile(o.mainIdea + ".pptx", FileMaker.pptx(slides(o.markdown), FileMaker.templateColour(templateId)), o.mainIdea);
            s.works.add(work);
        }
        if (work == null) {
            return Reply.json(obj("code", 200, "message", "", "data", obj("templateId", templateId, "coverLink", coverLink(templateId),
                    "slides", List.of())));
        }
        List<String> titles = new ArrayList<>();
        State.Outline o = s.outlines.get(work.outlineId);
        for (String[] slide : slides(o == null ? "# " + work.pptName : o.markdown)) {
            titles.add(slide[0]);
        }
        return Reply.json(obj("code", 200, "message", "", "data", obj("recordId", work.id, "taskId", work.taskId,
                "pptName", work.pptName, "templateId", work.templateId, "fileUrl", work.fileUrl, "coverLink", work.coverLink,
                "slides", titles)));
    }

    /** Slides of a Markdown outline: the "#" title, then a slide a "##" chapter with its lines. */
    private static List<String[]> slides(String markdown) {
        List<List<String>> slides = new ArrayList<>();
        for (String line : markdown.split("\n")) {
            String t = line.trim();
            int level = 0;
            while (level < t.length() && t.charAt(level) == '#') {
                level++;
            }
            String text = t.substring(level).trim();
            if (text.isEmpty()) {
                continue;
            }
            if (level == 1 || level == 2 || slides.isEmpty()) {
                slides.add(new ArrayList<>(List.of(text)));
            } else {
                slides.get(slides.size() - 1).add(text);
            }
        }
        List<String[]> result = new ArrayList<>();
        for (List<String> slide : slides) {
            result.add(slide.toArray(new String[0]));
        }
        return result;
    }

    // ---- watermark and transcription API (/tuiwen/tts/api/c=...) ----

    static Reply tuiwen(String c, String body) {
        JsonObject request = StubServer.parseObject(FileMaker.decrypt(body, c));
        JsonObject param = request.has("param") && request.get("param").isJsonObject() ? request.getAsJsonObject("param") : new JsonObject();
        State s = StubServer.state;
        switch (c) {
            case "1032": {
                Matcher m = URL.matcher(str(param, "link"));
                State.FileEntry file = m.find() ? s.fileAt(m.group()) : null;
                if (file == null) {
                    return Reply.json(obj("code", 400, "message", "提取失败"));
                }
                // The files kept here carry no watermark: the address itself is the clean video.
                JsonObject info = obj("code", 200, "message", "", "data", obj("url", m.group()));
                return Reply.json(obj("code", 200, "message", "", "data", FileMaker.encrypt(info.toString(), c)));
            }
            case "1054": {
                String path = str(param, "videoPath");
                if (s.fileAt(path) == null) {
                    return Reply.json(obj("code", 400, "message", "无法读取该音视频"));
                }
                String taskId;
                synchronized (s) {
                    taskId = s.newId("trans");
                    s.transTasks.put(taskId, path);
                }
                return Reply.json(obj("code", 200, "message", "", "data", FileMaker.encrypt(obj("taskId", taskId).toString(), c)));
            }
            case "1053": {
                String taskId = str(param, "taskId");
                String path;
                synchronized (s) {
                    path = s.transTasks.get(taskId);
                }
                State.FileEntry file = s.fileAt(path);
                if (file == null) {
                    return Reply.json(obj("code", 400, "message", "任务不存在"));
                }
                String known = file.description.isEmpty() ? baseName(file.name) : file.description;
                JsonObject result = obj("taskId", taskId, "status", "2", "result", TextWriter.transcript(known, FileMaker.seconds(file.bytes)));
                return Reply.json(obj("code", 200, "message", "", "data", FileMaker.encrypt(result.toString(), c)));
            }
            default:
                StubServer.log("unknown tuiwen code " + c);
                return Reply.json(obj("code", 404, "message", "未知的服务: " + c));
        }
    }

    // ---- uploads, tokens, NLP, mini program ----

    static Reply upload(String path, Map<String, String> query, byte[] body, String contentType) {
        if (body.length == 0) {
            return Reply.json(obj("code", 400, "message", "文件为空"));
        }
        String name = query.getOrDefault("name", "file");
        String url = StubServer.state.putFile(name, body, "");
        if (path.equals("/bos/upload")) {
            return Reply.text(url, "text/plain; charset=UTF-8");
        }
        return Reply.json(obj("code", 200, "message", "", "data", obj("url", url)));
    }

    /** Baidu (/oauth/2.0/token) and WeChat (/cgi-bin/token) access tokens for any named client. */
    static Reply accessToken(String path, Map<String, String> query) {
        boolean baidu = path.startsWith("/oauth");
        String id = baidu ? query.getOrDefault("client_id", "") : query.getOrDefault("appid", "");
        String secret = baidu ? query.getOrDefault("client_secret", "") : query.getOrDefault("secret", "");
        // Any non-empty client id and secret get a token here, unlike the Baidu and WeChat token
        // endpoints, which reject credentials they do not know.
        if (id.isEmpty() || secret.isEmpty()) {
            return Reply.json(baidu ? obj("error", "invalid_client", "error_description", "unknown client id")
                    : obj("errcode", 40013, "errmsg", "invalid appid"));
        }
        long lifetime = baidu ? 30L * State.DAY : 7200 * 1000L;
        String token = StubServer.state.newToken(lifetime);
        return Reply.json(obj("access_token", token, "expires_in", lifetime / 1000));
    }

    static Reply nlp(String path, Map<String, String> query, String body) {
        if (!StubServer.state.validToken(query.get("access_token"))) {
            return Reply.json(obj("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
        }
        long logId = System.nanoTime();
        if (path.endsWith("txt_keywords_extraction")) {
            JsonObject json = StubServer.parseObject(body);
            StringBuilder text = new StringBuilder();
            if (json.has("text") && json.get("text").isJsonArray()) {
                json.getAsJsonArray("text").forEach(t -> text.append(t.getAsString()).append("\n"));
            } else {
                text.append(str(json, "text"));
            }
            int max = StubServer.num(str(json, "num"), 10);
            return Reply.json(obj("log_id", logId, "results", TextWriter.keywords(text.toString(), max)));
        }
        if (path.endsWith("ecnet")) {
            String text = str(StubServer.parseObject(body), "text");
            return Reply.json(obj("log_id", logId, "text", text, "item", TextWriter.proofread(text)));
        }
        String image = StubServer.parseQuery(body).getOrDefault("image", "");
        if (image.contains("%")) {
            // The API takes the Base64 URL-encoded, and that once more as a form field.
            image = StubServer.decode(image);
        }
        BufferedImage picture = null;
        try {
            picture = FileMaker.readImage(Base64.getMimeDecoder().decode(image));
        } catch (IllegalArgumentException e) {
            // not Base64: no picture
        }
        // The check here can only tell a readable picture from anything else.
        return Reply.json(picture != null ? obj("log_id", logId, "conclusion", "合规", "conclusionType", 1)
                : obj("log_id", logId, "conclusion", "不合规", "conclusionType", 2, "data", List.of(obj("msg", "图片无法识别"))));
    }

    static Reply wxa(String path, Map<String, String> query, String body) {
        if (!StubServer.state.validToken(query.get("access_token"))) {
            return Reply.json(obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest"));
        }
        JsonObject json = StubServer.parseObject(body);
        // WeChat's getwxacodeunlimit returns a mini-program code that opens the mini program; here
        // the image is a plain QR code of an invite page on this server.
        if (path.endsWith("getwxacodeunlimit")) {
            String scene = str(json, "scene");
            if (scene.isEmpty()) {
                return Reply.json(obj("errcode", 40169, "errmsg", "invalid length for scene"));
            }
            return Reply.bytes(FileMaker.qr(inviteLink(scene)), "image/png");
        }
        // The url_link given here leads to this server's invite page rather than to a WeChat link
        // that opens the mini program.
        String scene = str(json, "query").replaceFirst("^scene=", "");
        return Reply.json(obj("errcode", 0, "errmsg", "ok", "url_link", inviteLink(scene)));
    }

    private static String inviteLink(String scene) {
        return StubServer.base + "/invite?scene=" + State.encode(scene);
    }

    // ---- GET ----

    static Reply get(String path, Map<String, String> query) {
        State s = StubServer.state;
        if (path.startsWith("/files/")) {
            String rest = path.substring("/files/".length());
            int slash = rest.indexOf('/');
            State.FileEntry file;
            synchronized (s) {
                file = s.files.get(slash < 0 ? rest : rest.substring(0, slash));
            }
            return file == null ? Reply.notFound() : Reply.bytes(file.bytes, file.contentType);
        }
        Matcher portrait = Pattern.compile("^/portrait/templates/([\\w-]+)\\.png$").matcher(path);
        String[] template = portrait.matches() ? portraitTemplate(portrait.group(1)) : null;
        if (template != null) {
            return Reply.bytes(FileMaker.png(FileMaker.templatePicture(new java.awt.Color(Integer.parseInt(template[4], 16)),
                    Integer.parseInt(template[5]) / 2, Integer.parseInt(template[6]) / 2)), "image/png");
        }
        Matcher cover = Pattern.compile("^/ppt/templates/(\\d+)/images/.*").matcher(path);
        if (cover.matches()) {
            return Reply.bytes(FileMaker.cover(Integer.parseInt(cover.group(1))), "image/png");
        }
        if (path.startsWith("/ppt/preview/")) {
            return Reply.text(previewPage(path.substring("/ppt/preview/".length())), "text/html; charset=UTF-8");
        }
        switch (path) {
            case "/qr":
                return Reply.bytes(FileMaker.qr(query.getOrDefault("text", "")), "image/png");
            case "/pc": {
                String scene = StubServer.newPcLoginScene();
                return page("扫码登录", "<img src=\"/qr?text=" + State.encode(scene) + "\"/><p>" + FileMaker.esc(scene) + "</p>");
            }
            case "/invite":
                return page("邀请", "<p>" + FileMaker.esc(query.getOrDefault("scene", "")) + "</p>");
            case "/service":
                return page("客服", "<p>" + FileMaker.esc(query.getOrDefault("state", "")) + "</p>");
            default:
                break;
        }
        if (path.startsWith("/static/")) {
            String name = path.substring("/static/".length()).replaceAll("\\.html?$", "");
            return page(name, "");
        }
        // The app's other fixed pages (account deletion notes, SDK list, help)
        if (path.endsWith(".html")) {
            return page(path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.html$", ""), "");
        }
        return Reply.notFound();
    }

    private static Reply page(String title, String body) {
        return Reply.text("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + FileMaker.esc(title)
                + "</title></head><body><h1>" + FileMaker.esc(title) + "</h1>" + body + "</body></html>", "text/html; charset=UTF-8");
    }

    /**
     * The PPT preview page the app's WebView opens (pptPreviewUrl + "0" or "2"). It asks the app
     * (trans_obj.loadJosn) for the encrypted request, posts it to "1059"/"1061", lists the slides
     * and hands the .pptx address to trans_obj.startDownload when the app calls startDownload().
     */
    private static String previewPage(String type) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body><h2 id=\"title\"></h2><ol id=\"slides\"></ol><script>\n"
                + "var type = '" + FileMaker.esc(type.replaceAll("[^0-9]", "")) + "', fileUrl = '';\n"
                + "function call(code, enc) { return fetch('/aippt/api/c=' + code, {method: 'POST', body: enc}).then(function (r) { return r.json(); }); }\n"
                + "function show(r) {\n"
                + "  if (r.code != 200) { if (window.trans_obj) trans_obj.endFlow(r.code, r.message); return; }\n"
                + "  var d = r.data || {}; fileUrl = d.fileUrl || '';\n"
                + "  document.getElementById('title').textContent = d.pptName || '';\n"
                + "  var list = document.getElementById('slides'); list.innerHTML = '';\n"
                + "  (d.slides || []).forEach(function (t) { var li = document.createElement('li'); li.textContent = t; list.appendChild(li); });\n"
                + "  if (window.trans_obj) { if (d.recordId && type == '0') trans_obj.endFlow(200, 'ok'); else trans_obj.loadSuccess(200, 'ok'); }\n"
                + "}\n"
                + "function getPreviewJSON(enc) { call(1059, enc).then(show); }\n"
                + "function previewWorkID(enc) { call(1061, enc).then(show); }\n"
                + "function sendUserInfo(params) { }\n"
                + "function executiveEdit() { }\n"
                + "function startDownload() { if (window.trans_obj) { if (fileUrl) trans_obj.startDownload(fileUrl); else trans_obj.error(400, 'no file'); } }\n"
                + "window.onload = function () { if (window.trans_obj) trans_obj.loadJosn(type); };\n"
                + "</script></body></html>";
    }

    /**
     * The title of a share text: without the app's "copy and open" lead-in, the share code before
     * it and the date tail after the link.
     */
    private static String title(String shared) {
        return shared.replaceAll("^\\s*[\\d.]+\\s+", "").replaceAll("复制打开\\S*?[，,]\\s*看看", "")
                .replaceAll("\\s+\\d{1,2}/\\d{1,2}(\\s.*)?$", "").replaceAll("\\s+", " ").trim();
    }

    private static String baseName(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
