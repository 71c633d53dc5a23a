// Stand-in for the app's backend, which can't be had: the text its AI services "write". Every text is
// built from the request's own words (restated, rearranged, cut or counted into the asked form:
// writing, rewriting, continuation, summary, titles, chat answers, PPT outlines, tables, keywords,
// proofreading, image and media descriptions); nothing is canned prose.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubServer.num;
import static stubserver.StubServer.str;

/**
 * Answers the writing requests by rearranging the request's own phrases and sentences rather than
 * generating new text, so the same request always gets the same answer, and a request with no
 * usable words gets "". compose picks the form first by service code (1019 and 1020 rewrite, 1012
 * chats) and then by promptId, falling back to template, which takes as the topic the first value
 * that is not a bare "N字" length. write and continuation measure length with count, which skips
 * white space, and aim at no more than 5000 characters. chunks cuts a finished answer into stream
 * pieces of at most 30 characters, ending a piece early at 。！？ or a line break.
 */
final class TextWriter {

    private static final Pattern CLAUSE_SPLIT = Pattern.compile("[，。！？；：、,.!?;:\\s\"“”‘’《》「」（）()【】\\[\\]#*|\\-]+");
    private static final Pattern LIST_SPLIT = Pattern.compile("[、，,；;\\n]+");
    private static final Pattern SENTENCE = Pattern.compile("[^。！？!?\\n]+[。！？!?]*");
    private static final Pattern WORD_COUNT = Pattern.compile("(\\d+)\\s*字");
    private static final int MAX_LENGTH = 5000;

    private TextWriter() {
    }

    // ---- writing services ("1038", "1012", "1019", "1020") ----

    /** The answer to a streamed writing request; "" when the request holds no text to work on. */
    static String compose(String code, JsonObject p) {
        String content = str(p, "content");
        List<String> conditions = strings(p.get("conditions"));
        Map<String, String> map = stringMap(p.get("conditionsMap"));
        switch (code) {
            case "1019":
                return rewrite(content, conditions, true);
            case "1020":
                return rewrite(content, conditions, false);
            case "1012":
                return chat(content, p.get("message"));
            default:
                break;
        }
        switch (str(p, "promptId")) {
            case "11001":
                return write(at(conditions, 0), new ArrayList<>(), num(at(conditions, 4), -1));
            case "216":
                return summary(at(conditions, 1), num(at(conditions, 0), 200));
            case "26":
                return titles(content);
            case "29":
                return continuation(content, -1);
            case "30":
                return continuation(content, num(at(conditions, 0), -1));
            case "11429":
                return table(map.get("parameter1"), null);
            case "11440":
                return table(map.get("parameter1"), map.get("parameter2"));
            case "376":
                return write(at(conditions, 0), clauses(at(conditions, 1)), seconds(at(conditions, 2)) * 4);
            default:
                return template(content, conditions, map);
        }
    }

    /** A template ("sort.data" prompt): the first value is the topic, "N字" asks a length. */
    private static String template(String content, List<String> conditions, Map<String, String> map) {
        List<String> values = new ArrayList<>(conditions);
        values.addAll(map.values());
        values.add(content);
        String topic = "";
        List<String> extra = new ArrayList<>();
        int size = -1;
        for (String value : values) {
            Matcher m = WORD_COUNT.matcher(value);
            if (m.find() && m.group().length() >= value.trim().length() - 1) {
                size = Integer.parseInt(m.group(1));
            } else if (topic.isEmpty()) {
                topic = value;
            } else {
                extra.addAll(clauses(value));
            }
        }
        return write(topic, extra, size);
    }

    /**
     * A piece on the topic: a title from its first phrase, then paragraphs whose sentences run
     * through the request's phrases in turn until the asked length is reached.
     */
    static String write(String topic, List<String> extra, int size) {
        LinkedHashSet<String> set = new LinkedHashSet<>(clauses(topic));
        set.addAll(extra);
        List<String> phrases = new ArrayList<>(set);
        if (phrases.isEmpty()) {
            return "";
        }
        int target = size > 0 ? Math.min(size, MAX_LENGTH) : -1;
        StringBuilder body = new StringBuilder();
        int sentence = 0;
        int paragraphs = 0;
        while (target > 0 ? count(body) < target : paragraphs < 3) {
            if (sentence % 3 == 0 && sentence > 0) {
                body.append("\n\n");
                paragraphs++;
                if (target < 0 && paragraphs >= 3) {
                    break;
                }
            }
            List<String> turn = new ArrayList<>(phrases);
            Collections.rotate(turn, -(sentence % phrases.size()));
            body.append(String.join("，", turn)).append("。");
            sentence++;
        }
        // The title is the first phrase without the request's own "please write ... about" words.
        String title = phrases.get(0).replaceAll("^(请|帮我|给我|为我|写一篇|写一份|写一个|写|关于)+", "");
        String text = "《" + cut(title.isEmpty() ? phrases.get(0) : title, 20) + "》\n\n" + body.toString().trim();
        if (size > 0) {
            text += "\n\n（要求字数：" + size + "，正文字数：" + count(body) + "）";
        }
        return text;
    }

    /** The request text reworded: clauses of each sentence in reverse order (deep: sentences too). */
    static String rewrite(String content, List<String> conditions, boolean deep) {
        if (content.trim().isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (!conditions.isEmpty()) {
            out.append("（").append(String.join("、", conditions)).append("）\n");
        }
        for (String paragraph : content.split("\n")) {
            List<String> rewritten = new ArrayList<>();
            for (String s : sentences(paragraph)) {
                String end = s.replaceAll("^.*?([。！？!?]*)$", "$1");
                List<String> parts = new ArrayList<>();
                for (String part : s.substring(0, s.length() - end.length()).split("[，,；;]")) {
                    if (!part.trim().isEmpty()) {
                        parts.add(part.trim());
                    }
                }
                Collections.reverse(parts);
                rewritten.add(String.join("，", parts) + (end.isEmpty() ? "。" : end));
            }
            if (deep) {
                Collections.reverse(rewritten);
            }
            out.append(String.join("", rewritten)).append("\n");
        }
        return out.toString().trim();
    }

    /** Goes on from the text's last sentences, reusing their phrases, to the asked length. */
    static String continuation(String content, int size) {
        List<String> sentences = sentences(content);
        if (sentences.isEmpty()) {
            return "";
        }
        List<String> phrases = new ArrayList<>();
        for (String s : sentences.subList(Math.max(0, sentences.size() - 3), sentences.size())) {
            phrases.addAll(clauses(s));
        }
        if (phrases.isEmpty()) {
            return "";
        }
        int target = Math.min(size > 0 ? size : Math.max(50, count(content) / 2), MAX_LENGTH);
        StringBuilder out = new StringBuilder();
        for (int i = 1; count(out) < target; i++) {
            List<String> turn = new ArrayList<>(phrases);
            Collections.rotate(turn, -(i % phrases.size()));
            out.append(String.join("，", turn.subList(0, Math.min(3, turn.size())))).append("。");
            if (i % 3 == 0) {
                out.append("\n");
            }
        }
        String text = out.toString().trim();
        return size > 0 ? text + "\n\n（要求字数：" + size + "，续写字数：" + count(text) + "）" : text;
    }

    /** The text's sentences from the start, as many as fit in size characters. */
    static String summary(String text, int size) {
        List<String> sentences = sentences(text);
        if (sentences.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        for (String s : sentences) {
            if (count(out) + count(s) > size) {
                break;
            }
            out.append(s);
        }
        if (out.length() == 0) {
            out.append(cut(sentences.get(0), size));
        }
        return out.toString();
    }

    /** Up to five titles: the text's longest phrases. */
    static String titles(String content) {
        List<String> phrases = new ArrayList<>(new LinkedHashSet<>(clauses(content)));
        phrases.sort((a, b) -> b.length() - a.length());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < Math.min(5, phrases.size()); i++) {
            out.append(i + 1).append(". ").append(cut(phrases.get(i), 24)).append("\n");
        }
        if (phrases.size() >= 2) {
            out.append(Math.min(5, phrases.size()) + 1).append(". ")
                    .append(cut(phrases.get(0), 12)).append("：").append(cut(phrases.get(1), 12)).append("\n");
        }
        return out.toString().trim();
    }

    /** Restates the question point by point, after the earlier asks of the conversation. */
    static String chat(String question, JsonElement messages) {
        List<String> asks = new ArrayList<>();
        if (messages != null && messages.isJsonArray()) {
            for (JsonElement m : messages.getAsJsonArray()) {
                if (m.isJsonObject() && !"assistant".equals(str(m.getAsJsonObject(), "role"))) {
                    String text = str(m.getAsJsonObject(), "content");
                    if (!text.isEmpty() && !text.equals(question)) {
                        asks.add(text);
                    }
                }
            }
        }
        List<String> points = clauses(question);
        if (points.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder("“").append(cut(question, 60)).append("”\n");
        if (!asks.isEmpty()) {
            out.append("（").append(cut(asks.get(asks.size() - 1), 40)).append("）\n");
        }
        for (int i = 0; i < points.size(); i++) {
            out.append(i + 1).append(". ").append(points.get(i)).append("\n");
        }
        return out.toString().trim();
    }

    /** A Markdown table of the listed items (with the change request's items added). */
    static String table(String items, String change) {
        List<String> rows = new ArrayList<>();
        if (items != null) {
            List<List<String>> old = tableRows(items);
            if (items.trim().startsWith("|") && !old.isEmpty()) {
                for (List<String> row : old.subList(1, old.size())) {
                    rows.add(row.size() > 1 ? row.get(1) : row.get(0));
                }
            } else {
                rows.addAll(listItems(items));
            }
        }
        if (change != null) {
            rows.addAll(listItems(change));
        }
        if (rows.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder("| 序号 | 内容 | 字数 |\n| --- | --- | --- |\n");
        for (int i = 0; i < rows.size(); i++) {
            out.append("| ").append(i + 1).append(" | ").append(rows.get(i).replace("|", "/"))
                    .append(" | ").append(count(rows.get(i))).append(" |\n");
        }
        return out.toString().trim();
    }

    /** The rows of a Markdown table (separator rows left out); other text gives a row a line. */
    static List<List<String>> tableRows(String markdown) {
        List<List<String>> rows = new ArrayList<>();
        for (String line : (markdown == null ? "" : markdown).split("\n")) {
            String t = line.trim();
            if (t.isEmpty() || t.matches("[|\\s:\\-]+")) {
                continue;
            }
            List<String> cells = new ArrayList<>();
            if (t.startsWith("|")) {
                for (String cell : t.substring(1, t.endsWith("|") && t.length() > 1 ? t.length() - 1 : t.length()).split("\\|")) {
                    cells.add(cell.trim());
                }
            } else {
                cells.add(t);
            }
            rows.add(cells);
        }
        return rows;
    }

    /**
     * A Markdown PPT outline: the title, then a chapter a paragraph of the document (its first
     * sentence; the others as sections), or, from a topic alone, a chapter a part of the topic.
     */
    static String outline(String mainIdea, String document) {
        StringBuilder out = new StringBuilder();
        List<String> lines = new ArrayList<>();
        for (String line : (document == null ? "" : document).split("\n")) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        String title = mainIdea == null ? "" : mainIdea.trim();
        if (title.isEmpty() && !lines.isEmpty()) {
            title = cut(stripEnd(lines.remove(0)), 30);
        }
        if (title.isEmpty()) {
            return "";
        }
        out.append("# ").append(title).append("\n");
        if (!lines.isEmpty()) {
            for (String paragraph : lines.subList(0, Math.min(8, lines.size()))) {
                List<String> sentences = sentences(paragraph);
                out.append("## ").append(cut(stripEnd(sentences.get(0)), 30)).append("\n");
                for (String s : sentences.subList(1, Math.min(5, sentences.size()))) {
                    out.append("### ").append(cut(stripEnd(s), 30)).append("\n");
                }
            }
            return out.toString();
        }
        List<String> parts = clauses(title);
        if (parts.size() == 1 && parts.get(0).length() >= 4) {
            String word = parts.remove(0);
            for (int i = 0; i < word.length(); i += 2) {
                parts.add(word.substring(i, Math.min(word.length(), i + 2)));
            }
        }
        for (String part : parts) {
            out.append("## ").append(part).append("\n");
            for (String other : parts) {
                if (!other.equals(part)) {
                    out.append("### ").append(part).append("与").append(other).append("\n");
                }
            }
        }
        return out.toString();
    }

    // ---- text tools ----

    /**
     * The most frequent words: Latin words and Chinese runs of two to four characters, the longest
     * form of a run kept (人工智能 rather than 人工, 智能), score relative to the most frequent.
     */
    static List<Map<String, Object>> keywords(String text, int max) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        Matcher latin = Pattern.compile("[A-Za-z][A-Za-z0-9]{2,}").matcher(text);
        while (latin.find()) {
            counts.merge(latin.group(), 1, Integer::sum);
        }
        Matcher cjk = Pattern.compile("[\\u4e00-\\u9fa5]{2,}").matcher(text);
        while (cjk.find()) {
            String run = cjk.group();
            for (int n = 2; n <= 4; n++) {
                for (int i = 0; i + n <= run.length(); i++) {
                    String word = run.substring(i, i + n);
                    if (!word.matches(".*[的了是在和与及或也都而就着过把被这那你我他她它们个有不很].*")) {
                        counts.merge(word, 1, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        // Most frequent first; among equals a repeated run is taken whole, a single one as its words.
        entries.sort((a, b) -> !a.getValue().equals(b.getValue()) ? b.getValue() - a.getValue()
                : a.getValue() > 1 ? b.getKey().length() - a.getKey().length() : a.getKey().length() - b.getKey().length());
        List<String> chosen = new ArrayList<>();
        List<Map<String, Object>> list = new ArrayList<>();
        int top = entries.isEmpty() ? 1 : entries.get(0).getValue();
        for (Map.Entry<String, Integer> e : entries) {
            if (list.size() >= max) {
                break;
            }
            // A candidate sharing two characters in a row with a chosen word is part of it.
            boolean overlaps = false;
            for (String word : chosen) {
                for (int i = 0; i + 2 <= e.getKey().length(); i++) {
                    overlaps |= word.contains(e.getKey().substring(i, i + 2));
                }
                overlaps |= e.getKey().contains(word);
            }
            if (!overlaps) {
                chosen.add(e.getKey());
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("word", e.getKey());
                m.put("score", Math.round(1000.0 * e.getValue() / top) / 1000.0);
                list.add(m);
            }
        }
        return list;
    }

    private static final String HALF = ",.?!:;()";
    private static final String FULL = "，。？！：；（）";

    /** Half-width punctuation in Chinese text, corrected to full width (same positions). */
    static JsonObject proofread(String text) {
        StringBuilder corrected = new StringBuilder(text);
        JsonArray fragments = new JsonArray();
        for (int i = 1; i < text.length(); i++) {
            int k = HALF.indexOf(text.charAt(i));
            boolean afterChinese = isChinese(text.charAt(i - 1)) || (k == 5 && i + 1 < text.length() && isChinese(text.charAt(i + 1)));
            boolean decimal = k == 1 && i + 1 < text.length() && Character.isDigit(text.charAt(i + 1));
            if (k >= 0 && afterChinese && !decimal) {
                corrected.setCharAt(i, FULL.charAt(k));
                JsonObject f = new JsonObject();
                f.addProperty("ori_frag", String.valueOf(text.charAt(i)));
                f.addProperty("correct_frag", String.valueOf(FULL.charAt(k)));
                f.addProperty("begin_pos", i);
                f.addProperty("end_pos", i + 1);
                fragments.add(f);
            }
        }
        JsonObject item = new JsonObject();
        item.addProperty("correct_query", corrected.toString());
        item.addProperty("score", fragments.size() == 0 ? 0 : 1);
        item.add("vec_fragment", fragments);
        return item;
    }

    /** What a picture shows as measured: size, shape, main colour, brightness. */
    static String describe(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        int step = Math.max(1, Math.max(w, h) / 200);
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                int rgb = image.getRGB(x, y);
                r += (rgb >> 16) & 0xff;
                g += (rgb >> 8) & 0xff;
                b += rgb & 0xff;
                n++;
            }
        }
        int ar = (int) (r / n), ag = (int) (g / n), ab = (int) (b / n);
        float[] hsb = java.awt.Color.RGBtoHSB(ar, ag, ab, null);
        String shape = w > h ? "横向" : w < h ? "纵向" : "方形";
        String light = hsb[2] > 0.7f ? "明亮" : hsb[2] > 0.35f ? "适中" : "偏暗";
        return "这是一张" + w + "×" + h + "像素的" + shape + "图片，整体色调为" + colourName(hsb)
                + String.format("（#%02X%02X%02X）", ar, ag, ab) + "，画面亮度" + light + "。";
    }

    private static String colourName(float[] hsb) {
        if (hsb[2] < 0.15f) return "黑色";
        if (hsb[1] < 0.15f) return hsb[2] > 0.85f ? "白色" : "灰色";
        String[] names = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "红色"};
        float[] bounds = {0.04f, 0.11f, 0.19f, 0.45f, 0.54f, 0.72f, 0.92f, 1.01f};
        for (int i = 0; i < bounds.length; i++) {
            if (hsb[0] < bounds[i]) {
                return names[i];
            }
        }
        return "红色";
    }

    /** A media file's "transcript": what it is known as (share text or name) and its length. */
    static String transcript(String known, double seconds) {
        String text = known == null ? "" : known.trim();
        if (seconds > 0) {
            text += "（时长约" + Math.round(seconds) + "秒）";
        }
        return text;
    }

    // ---- helpers ----

    /** The answer cut into stream chunks at sentence ends and line breaks. */
    static List<String> chunks(String answer) {
        List<String> chunks = new ArrayList<>();
        StringBuilder piece = new StringBuilder();
        for (int i = 0; i < answer.length(); i++) {
            char c = answer.charAt(i);
            piece.append(c);
            if ("。！？\n".indexOf(c) >= 0 || piece.length() >= 30) {
                chunks.add(piece.toString());
                piece.setLength(0);
            }
        }
        if (piece.length() > 0) {
            chunks.add(piece.toString());
        }
        return chunks;
    }

    static List<String> clauses(String text) {
        List<String> list = new ArrayList<>();
        for (String part : CLAUSE_SPLIT.split(text == null ? "" : text)) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    static List<String> listItems(String text) {
        List<String> list = new ArrayList<>();
        for (String part : LIST_SPLIT.split(text == null ? "" : text)) {
            String t = stripEnd(part.trim());
            if (!t.isEmpty()) {
                list.add(t);
            }
        }
        return list;
    }

    static List<String> sentences(String text) {
        List<String> list = new ArrayList<>();
        Matcher m = SENTENCE.matcher(text == null ? "" : text);
        while (m.find()) {
            if (!m.group().trim().isEmpty()) {
                list.add(m.group().trim());
            }
        }
        return list;
    }

    /** Characters that count as words in Chinese writing: everything but white space. */
    static int count(CharSequence text) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                n++;
            }
        }
        return n;
    }

    private static int seconds(String label) {
        int n = num(label, 30);
        return label.contains("分") ? n * 60 : n;
    }

    private static String stripEnd(String text) {
        return text.replaceAll("[。！？!?.，,；;：:]+$", "");
    }

    private static String cut(String text, int max) {
        return text.length() <= max ? text : text.substring(0, max);
    }

    private static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }

    private static String at(List<String> list, int index) {
        return index < list.size() ? list.get(index) : "";
    }

    /** A JSON list of strings, each without the surrounding quotes some screens add. */
    private static List<String> strings(JsonElement json) {
        List<String> list = new ArrayList<>();
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray()) {
                if (!e.isJsonNull()) {
                    list.add(unquote(e.isJsonPrimitive() ? e.getAsString() : e.toString()));
                }
            }
        }
        return list;
    }

    private static Map<String, String> stringMap(JsonElement json) {
        Map<String, String> map = new LinkedHashMap<>();
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                map.put(e.getKey(), e.getValue().isJsonNull() ? "" : unquote(e.getValue().isJsonPrimitive()
                        ? e.getValue().getAsString() : e.getValue().toString()));
            }
        }
        return map;
    }

    private static String unquote(String text) {
        String t = text.trim();
        return t.length() >= 2 && t.startsWith("\"") && t.endsWith("\"") ? t.substring(1, t.length() - 1) : t;
    }
}
