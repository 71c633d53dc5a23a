// Stand-in for the app's backend, which can't be had: the files and encodings its services produce
// and read. DES-then-Base64 exactly as the app's utils.Base64DES does for the data it exchanges with
// the server (DES/CBC/PKCS5Padding, the service code as key and IV, first 8 UTF-8 bytes, zero
// padded); .xlsx and .pptx files written as Office Open XML; PNG pictures (QR codes through ZXing,
// template covers, plain pictures with a text's words drawn on them, portrait templates); MP4 videos
// made by the host's ffmpeg program (found on the PATH) from pictures or videos, with a subtitle
// track; and the text or length of uploaded documents and sound files.
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

final class FileMaker {

    private FileMaker() {
    }

    // ---- Base64DES (encrypt2/decrypt2) ----

    private static byte[] des(int mode, String key, byte[] data) throws Exception {
        byte[] k = new byte[8];
        byte[] source = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(source, 0, k, 0, Math.min(8, source.length));
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "DES"), new IvParameterSpec(k));
        return cipher.doFinal(data);
    }

    static String encrypt(String text, String key) {
        try {
            return Base64.getEncoder().encodeToString(des(Cipher.ENCRYPT_MODE, key, text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    /** The decrypted text, or "" when it was not encrypted with this key. */
    static String decrypt(String text, String key) {
        try {
            return new String(des(Cipher.DECRYPT_MODE, key, Base64.getMimeDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    // ---- Office Open XML ----

    private static byte[] zip(Map<String, String> parts) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                for (Map.Entry<String, String> part : parts.entrySet()) {
                    zip.putNextEntry(new ZipEntry(part.getKey()));
                    zip.write(part.getValue().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
    private static final String REL = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    private static final String PKG = "http://schemas.openxmlformats.org/package/2006/";

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A one-sheet workbook of the rows (all cells as text). */
    static byte[] xlsx(String sheetName, List<List<String>> rows) {
        StringBuilder sheet = new StringBuilder(XML).append("<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>");
        for (int r = 0; r < rows.size(); r++) {
            sheet.append("<row r=\"").append(r + 1).append("\">");
            for (int c = 0; c < rows.get(r).size(); c++) {
                sheet.append("<c r=\"").append(column(c)).append(r + 1).append("\" t=\"inlineStr\"><is><t>")
                        .append(esc(rows.get(r).get(c))).append("</t></is></c>");
            }
            sheet.append("</row>");
        }
        sheet.append("</sheetData></worksheet>");
        Map<String, String> parts = new java.util.LinkedHashMap<>();
        parts.put("[Content_Types].xml", XML + "<Types xmlns=\"" + PKG + "content-types\">"
                + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
                + "</Types>");
        parts.put("_rels/.rels", XML + "<Relationships xmlns=\"" + PKG + "relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + REL + "/officeDocument\" Target=\"xl/workbook.xml\"/></Relationships>");
        parts.put("xl/workbook.xml", XML + "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"" + REL + "\">"
                + "<sheets><sheet name=\"" + esc(sheetName.isEmpty() ? "Sheet1" : sheetName.length() > 31 ? sheetName.substring(0, 31) : sheetName)
                + "\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
        parts.put("xl/_rels/workbook.xml.rels", XML + "<Relationships xmlns=\"" + PKG + "relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + REL + "/worksheet\" Target=\"worksheets/sheet1.xml\"/></Relationships>");
        parts.put("xl/worksheets/sheet1.xml", sheet.toString());
        return zip(parts);
    }

    private static String column(int index) {
        StringBuilder name = new StringBuilder();
        for (int i = index + 1; i > 0; i = (i - 1) / 26) {
            name.insert(0, (char) ('A' + (i - 1) % 26));
        }
        return name.toString();
    }

    /** A presentation: a slide a chapter, each with its title and its sections as lines. */
    static byte[] pptx(List<String[]> slides, Color accent) {
        String p = "http://schemas.openxmlformats.org/presentationml/2006/main";
        String a = "http://schemas.openxmlformats.org/drawingml/2006/main";
        String ns = " xmlns:a=\"" + a + "\" xmlns:r=\"" + REL + "\" xmlns:p=\"" + p + "\"";
        String colour = String.format("%02X%02X%02X", accent.getRed(), accent.getGreen(), accent.getBlue());
        String emptyTree = "<p:cSld><p:spTree><p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/></p:spTree></p:cSld>";
        Map<String, String> parts = new java.util.LinkedHashMap<>();
        // Written first, as Office readers expect; filled in once the slides are known.
        parts.put("[Content_Types].xml", "");
        StringBuilder types = new StringBuilder(XML).append("<Types xmlns=\"").append(PKG).append("content-types\">")
                .append("<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>")
                .append("<Default Extension=\"xml\" ContentType=\"application/xml\"/>")
                .append("<Override PartName=\"/ppt/presentation.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml\"/>")
                .append("<Override PartName=\"/ppt/slideMasters/slideMaster1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slideMaster+xml\"/>")
                .append("<Override PartName=\"/ppt/slideLayouts/slideLayout1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slideLayout+xml\"/>")
                .append("<Override PartName=\"/ppt/theme/theme1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.theme+xml\"/>");
        StringBuilder slideIds = new StringBuilder();
        StringBuilder presRels = new StringBuilder(XML).append("<Relationships xmlns=\"").append(PKG).append("relationships\">")
                .append("<Relationship Id=\"rId1\" Type=\"").append(REL).append("/slideMaster\" Target=\"slideMasters/slideMaster1.xml\"/>")
                .append("<Relationship Id=\"rId2\" Type=\"").append(REL).append("/theme\" Target=\"theme/theme1.xml\"/>");
        for (int i = 0; i < slides.size(); i++) {
            String[] slide = slides.get(i);
            int n = i + 1;
            types.append("<Override PartName=\"/ppt/slides/slide").append(n)
                    .append(".xml\" ContentType=\"application/vnd.openxmlformats-officedocument.presentationml.slide+xml\"/>");
            slideIds.append("<p:sldId id=\"").append(255 + n).append("\" r:id=\"rId").append(n + 2).append("\"/>");
            presRels.append("<Relationship Id=\"rId").append(n + 2).append("\" Type=\"").append(REL)
                    .append("/slide\" Target=\"slides/slide").append(n).append(".xml\"/>");
            StringBuilder body = new StringBuilder();
            for (int line = 1; line < slide.length; line++) {
                body.append("<a:p><a:r><a:rPr lang=\"zh-CN\" sz=\"2000\"/><a:t>").append(esc(slide[line])).append("</a:t></a:r></a:p>");
            }
            if (body.length() == 0) {
                body.append("<a:p><a:endParaRPr lang=\"zh-CN\"/></a:p>");
            }
            parts.put("ppt/slides/slide" + n + ".xml", XML + "<p:sld" + ns + "><p:cSld>"
                    + "<p:bg><p:bgPr><a:solidFill><a:srgbClr val=\"FFFFFF\"/></a:solidFill><a:effectLst/></p:bgPr></p:bg><p:spTree>"
                    + "<p:nvGrpSpPr><p:cNvPr id=\"1\" name=\"\"/><p:cNvGrpSpPr/><p:nvPr/></p:nvGrpSpPr><p:grpSpPr/>"
                    + shape(2, "Title", 457200, 274638, 8229600, 1143000, "<a:p><a:r><a:rPr lang=\"zh-CN\" sz=\"" + (n == 1 ? 4000 : 3200)
                    + "\" b=\"1\"><a:solidFill><a:srgbClr val=\"" + colour + "\"/></a:solidFill></a:rPr><a:t>" + esc(slide[0]) + "</a:t></a:r></a:p>")
                    + shape(3, "Body", 457200, 1600200, 8229600, 4525963, body.toString())
                    + "</p:spTree></p:cSld><p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sld>");
            parts.put("ppt/slides/_rels/slide" + n + ".xml.rels", XML + "<Relationships xmlns=\"" + PKG + "relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"" + REL + "/slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/></Relationships>");
        }
        parts.put("[Content_Types].xml", types.append("</Types>").toString());
        parts.put("_rels/.rels", XML + "<Relationships xmlns=\"" + PKG + "relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + REL + "/officeDocument\" Target=\"ppt/presentation.xml\"/></Relationships>");
        parts.put("ppt/presentation.xml", XML + "<p:presentation" + ns + "><p:sldMasterIdLst><p:sldMasterId id=\"2147483648\" r:id=\"rId1\"/></p:sldMasterIdLst>"
                + "<p:sldIdLst>" + slideIds + "</p:sldIdLst><p:sldSz cx=\"9144000\" cy=\"6858000\"/><p:notesSz cx=\"6858000\" cy=\"9144000\"/></p:presentation>");
        parts.put("ppt/_rels/presentation.xml.rels", presRels.append("</Relationships>").toString());
        parts.put("ppt/slideMasters/slideMaster1.xml", XML + "<p:sldMaster" + ns + ">" + emptyTree
                + "<p:clrMap bg1=\"lt1\" tx1=\"dk1\" bg2=\"lt2\" tx2=\"dk2\" accent1=\"accent1\" accent2=\"accent2\" accent3=\"accent3\" accent4=\"accent4\" accent5=\"accent5\" accent6=\"accent6\" hlink=\"hlink\" folHlink=\"folHlink\"/>"
                + "<p:sldLayoutIdLst><p:sldLayoutId id=\"2147483649\" r:id=\"rId1\"/></p:sldLayoutIdLst></p:sldMaster>");
        parts.put("ppt/slideMasters/_rels/slideMaster1.xml.rels", XML + "<Relationships xmlns=\"" + PKG + "relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + REL + "/slideLayout\" Target=\"../slideLayouts/slideLayout1.xml\"/>"
                + "<Relationship Id=\"rId2\" Type=\"" + REL + "/theme\" Target=\"../theme/theme1.xml\"/></Relationships>");
        parts.put("ppt/slideLayouts/slideLayout1.xml", XML + "<p:sldLayout" + ns + " type=\"blank\">" + emptyTree
                + "<p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr></p:sldLayout>");
        parts.put("ppt/slideLayouts/_rels/slideLayout1.xml.rels", XML + "<Relationships xmlns=\"" + PKG + "relationships\">"
                + "<Relationship Id=\"rId1\" Type=\"" + REL + "/slideMaster\" Target=\"../slideMasters/slideMaster1.xml\"/></Relationships>");
        parts.put("ppt/theme/theme1.xml", theme(a, colour));
        return zip(parts);
    }

    private static String shape(int id, String name, int x, int y, int cx, int cy, String paragraphs) {
        return "<p:sp><p:nvSpPr><p:cNvPr id=\"" + id + "\" name=\"" + name + "\"/><p:cNvSpPr txBox=\"1\"/><p:nvPr/></p:nvSpPr>"
                + "<p:spPr><a:xfrm><a:off x=\"" + x + "\" y=\"" + y + "\"/><a:ext cx=\"" + cx + "\" cy=\"" + cy + "\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></p:spPr><p:txBody><a:bodyPr wrap=\"square\"/><a:lstStyle/>"
                + paragraphs + "</p:txBody></p:sp>";
    }

    private static String theme(String a, String accent) {
        StringBuilder colours = new StringBuilder("<a:dk1><a:srgbClr val=\"000000\"/></a:dk1><a:lt1><a:srgbClr val=\"FFFFFF\"/></a:lt1>"
                + "<a:dk2><a:srgbClr val=\"1F1F1F\"/></a:dk2><a:lt2><a:srgbClr val=\"EEEEEE\"/></a:lt2>");
        for (int i = 1; i <= 6; i++) {
            colours.append("<a:accent").append(i).append("><a:srgbClr val=\"").append(accent).append("\"/></a:accent").append(i).append(">");
        }
        colours.append("<a:hlink><a:srgbClr val=\"0563C1\"/></a:hlink><a:folHlink><a:srgbClr val=\"954F72\"/></a:folHlink>");
        String fill = "<a:solidFill><a:schemeClr val=\"phClr\"/></a:solidFill>";
        String line = "<a:ln w=\"9525\">" + fill + "</a:ln>";
        String effect = "<a:effectStyle><a:effectLst/></a:effectStyle>";
        return XML + "<a:theme xmlns:a=\"" + a + "\" name=\"Theme\"><a:themeElements><a:clrScheme name=\"Theme\">" + colours + "</a:clrScheme>"
                + "<a:fontScheme name=\"Theme\"><a:majorFont><a:latin typeface=\"Arial\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:majorFont>"
                + "<a:minorFont><a:latin typeface=\"Arial\"/><a:ea typeface=\"\"/><a:cs typeface=\"\"/></a:minorFont></a:fontScheme>"
                + "<a:fmtScheme name=\"Theme\"><a:fillStyleLst>" + fill + fill + fill + "</a:fillStyleLst>"
                + "<a:lnStyleLst>" + line + line + line + "</a:lnStyleLst><a:effectStyleLst>" + effect + effect + effect + "</a:effectStyleLst>"
                + "<a:bgFillStyleLst>" + fill + fill + fill + "</a:bgFillStyleLst></a:fmtScheme></a:themeElements></a:theme>";
    }

    // ---- pictures ----

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The QR code of the text, as a PNG. */
    static byte[] qr(String text) {
        try {
            Map<EncodeHintType, Object> hints = new java.util.HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, hints);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            return png(image);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Accent colour of PPT template number id (hues spread round the colour wheel). */
    static Color templateColour(int id) {
        return Color.getHSBColor(((id * 0.137f) % 1f + 1f) % 1f, 0.6f, 0.75f);
    }

    /** A template cover: its accent colour with a title bar and body lines in white. */
    static byte[] cover(int templateId) {
        BufferedImage image = new BufferedImage(480, 270, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(templateColour(templateId));
        g.fillRect(0, 0, 480, 270);
        g.setColor(Color.WHITE);
        g.fillRect(40, 60, 300, 36);
        for (int i = 0; i < 3; i++) {
            g.fillRect(40, 130 + i * 30, 400 - i * 60, 12);
        }
        g.dispose();
        return png(image);
    }

    /**
     * A plain picture for a text (a drawing or a video frame that can't be made here): a backdrop
     * whose colour follows the text, with the text's words drawn on it, line after line.
     */
    static BufferedImage textPicture(int width, int height, String text) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((text.hashCode() & 0xfff) / 4096f, 0.25f, 0.95f));
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(new Color(0x333333));
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, Math.max(12, width / 12)));
        java.awt.FontMetrics metrics = g.getFontMetrics();
        int margin = width / 10;
        int y = margin + metrics.getAscent();
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= text.length() && y < height - margin; i++) {
            char c = i < text.length() ? text.charAt(i) : '\n';
            if (c == '\n' || metrics.stringWidth(line.toString() + c) > width - 2 * margin) {
                g.drawString(line.toString(), margin, y);
                y += metrics.getHeight();
                line.setLength(0);
            }
            if (c != '\n') {
                line.append(c);
            }
        }
        g.dispose();
        return image;
    }

    /** A portrait template's picture: its backdrop colour with the outline of a figure. */
    static BufferedImage templatePicture(Color backdrop, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(backdrop);
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(0x555555));
        g.fillOval(width * 3 / 10, height / 6, width * 2 / 5, height * 2 / 5);
        g.fillOval(width / 8, height * 3 / 5, width * 3 / 4, height * 4 / 5);
        g.dispose();
        return image;
    }

    /**
     * The picture without its background: the pixels joined to the border whose colour is close to
     * the border's own (a plain backdrop, as photos for ID pictures have) turn transparent. Null
     * when nothing, or almost nothing, is left.
     */
    static BufferedImage cutOut(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        // the backdrop: the middle value of each channel along the top and bottom edges
        int[][] channels = new int[3][2 * w];
        for (int x = 0; x < w; x++) {
            for (int e = 0; e < 2; e++) {
                int rgb = image.getRGB(x, e == 0 ? 0 : h - 1);
                for (int c = 0; c < 3; c++) {
                    channels[c][2 * x + e] = (rgb >> (16 - 8 * c)) & 0xff;
                }
            }
        }
        int background = 0;
        for (int c = 0; c < 3; c++) {
            java.util.Arrays.sort(channels[c]);
            background = background << 8 | channels[c][w];
        }
        boolean[] cut = new boolean[w * h];
        java.util.ArrayDeque<Integer> queue = new java.util.ArrayDeque<>();
        for (int x = 0; x < w; x++) {
            queue.add(x);
            queue.add((h - 1) * w + x);
        }
        for (int y = 0; y < h; y++) {
            queue.add(y * w);
            queue.add(y * w + w - 1);
        }
        int left = w * h;
        while (!queue.isEmpty()) {
            int i = queue.poll();
            if (cut[i] || distance(image.getRGB(i % w, i / w), background) > 60) {
                continue;
            }
            cut[i] = true;
            left--;
            int x = i % w;
            int y = i / w;
            if (x > 0) queue.add(i - 1);
            if (x < w - 1) queue.add(i + 1);
            if (y > 0) queue.add(i - w);
            if (y < h - 1) queue.add(i + w);
        }
        if (left < w * h / 100 + 1) {
            return null;
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < w * h; i++) {
            out.setRGB(i % w, i / w, cut[i] ? 0 : 0xff000000 | image.getRGB(i % w, i / w));
        }
        return out;
    }

    private static int distance(int a, int b) {
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) + Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff))
                + Math.abs((a & 0xff) - (b & 0xff));
    }

    /** The picture laid over a background of one colour. */
    static BufferedImage onBackground(BufferedImage image, Color colour) {
        BufferedImage out = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, out.getWidth(), out.getHeight());
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return out;
    }

    /** The middle of the picture in the proportions of width × height, scaled to that size. */
    static BufferedImage cropTo(BufferedImage image, int width, int height) {
        double scale = Math.max((double) width / image.getWidth(), (double) height / image.getHeight());
        int w = (int) Math.round(width / scale);
        int h = (int) Math.round(height / scale);
        int x = (image.getWidth() - w) / 2;
        int y = (image.getHeight() - h) / 2;
        return scaled(image.getSubimage(Math.max(0, x), Math.max(0, y), Math.min(w, image.getWidth()), Math.min(h, image.getHeight())), width, height);
    }

    /** The picture enlarged by scale (bicubic) and sharpened (unsharp mask). */
    static BufferedImage sharpen(BufferedImage image, int scale) {
        BufferedImage big = scaled(image, image.getWidth() * scale, image.getHeight() * scale);
        float[] kernel = {0, -0.5f, 0, -0.5f, 3f, -0.5f, 0, -0.5f, 0};
        BufferedImage out = new BufferedImage(big.getWidth(), big.getHeight(), BufferedImage.TYPE_INT_RGB);
        new java.awt.image.ConvolveOp(new java.awt.image.Kernel(3, 3, kernel), java.awt.image.ConvolveOp.EDGE_NO_OP, null).filter(big, out);
        return out;
    }

    private static BufferedImage scaled(BufferedImage image, int width, int height) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return out;
    }

    /** A dark frame with one line of text centred at position percent above the bottom edge. */
    static BufferedImage subtitleFrame(int width, int height, String text, int fontSize, Color colour, boolean box, int position) {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setColor(new Color(0x333333));
        g.fillRect(0, 0, width, height);
        int baseline = height - height * position / 100;
        try {
            g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, fontSize));
            java.awt.FontMetrics metrics = g.getFontMetrics();
            int textWidth = metrics.stringWidth(text);
            int x = (width - textWidth) / 2;
            if (box) {
                g.setColor(new Color(0, 0, 0, 160));
                g.fillRect(x - 8, baseline - metrics.getAscent() - 4, textWidth + 16, metrics.getHeight() + 8);
            }
            g.setColor(colour);
            g.drawString(text, x, baseline);
        } catch (Throwable e) {
            // A machine without fonts: the line is shown as a bar of its colour.
            g.setColor(colour);
            g.fillRect(width / 4, baseline - fontSize, width / 2, fontSize);
        }
        g.dispose();
        return out;
    }

    static BufferedImage readImage(byte[] bytes) {
        try {
            return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    // ---- videos ----

    /** The host's ffmpeg program: the first "ffmpeg" on the PATH, or null. */
    static String ffmpeg() {
        for (String dir : System.getenv().getOrDefault("PATH", "").split(java.io.File.pathSeparator)) {
            java.io.File program = new java.io.File(dir, "ffmpeg");
            if (!dir.isEmpty() && program.isFile() && program.canExecute()) {
                return program.getPath();
            }
        }
        return null;
    }

    /**
     * An MP4 of width × height and the given length: the sources (pictures, or videos played in a
     * loop) shown one after another for equal parts of it, each filling the frame, and the cues
     * ({start second, end second, text}) as its subtitle track. Null when ffmpeg fails.
     */
    static byte[] mp4(String ffmpeg, List<State.FileEntry> sources, int width, int height, double seconds, List<Object[]> cues) {
        java.nio.file.Path dir = null;
        try {
            dir = java.nio.file.Files.createTempDirectory("stubvideo");
            List<String> command = new java.util.ArrayList<>(List.of(ffmpeg, "-y", "-loglevel", "error"));
            StringBuilder filter = new StringBuilder();
            String part = String.format(java.util.Locale.ROOT, "%.3f", seconds / sources.size());
            for (int i = 0; i < sources.size(); i++) {
                State.FileEntry source = sources.get(i);
                java.nio.file.Path file = dir.resolve("source" + i + (source.contentType.startsWith("video/") ? ".mp4" : ".png"));
                java.nio.file.Files.write(file, source.bytes);
                command.addAll(List.of(source.contentType.startsWith("video/") ? "-stream_loop" : "-loop",
                        source.contentType.startsWith("video/") ? "-1" : "1", "-t", part, "-i", file.toString()));
                filter.append('[').append(i).append(":v]scale=").append(width).append(':').append(height)
                        .append(":force_original_aspect_ratio=increase,crop=").append(width).append(':').append(height)
                        .append(",setsar=1,fps=25,format=yuv420p[v").append(i).append("];");
            }
            for (int i = 0; i < sources.size(); i++) {
                filter.append("[v").append(i).append(']');
            }
            filter.append("concat=n=").append(sources.size()).append(":v=1:a=0[v]");
            List<String> maps = new java.util.ArrayList<>(List.of("-filter_complex", filter.toString(), "-map", "[v]"));
            if (!cues.isEmpty()) {
                StringBuilder srt = new StringBuilder();
                for (int i = 0; i < cues.size(); i++) {
                    srt.append(i + 1).append('\n').append(srtTime((Double) cues.get(i)[0])).append(" --> ")
                            .append(srtTime((Double) cues.get(i)[1])).append('\n').append(cues.get(i)[2]).append("\n\n");
                }
                java.nio.file.Path subtitles = dir.resolve("subtitles.srt");
                java.nio.file.Files.write(subtitles, srt.toString().getBytes(StandardCharsets.UTF_8));
                command.addAll(List.of("-i", subtitles.toString()));
                maps.addAll(List.of("-map", sources.size() + ":s", "-c:s", "mov_text"));
            }
            command.addAll(maps);
            java.nio.file.Path out = dir.resolve("video.mp4");
            command.addAll(List.of("-t", String.format(java.util.Locale.ROOT, "%.3f", seconds), "-movflags", "+faststart", out.toString()));
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0 || !java.nio.file.Files.isRegularFile(out)) {
                StubServer.log("ffmpeg failed: " + output);
                return null;
            }
            return java.nio.file.Files.readAllBytes(out);
        } catch (Exception e) {
            StubServer.log("ffmpeg failed: " + e);
            return null;
        } finally {
            if (dir != null) {
                java.io.File[] files = dir.toFile().listFiles();
                for (java.io.File f : files == null ? new java.io.File[0] : files) {
                    f.delete();
                }
                dir.toFile().delete();
            }
        }
    }

    private static String srtTime(double seconds) {
        long ms = Math.round(seconds * 1000);
        return String.format(java.util.Locale.ROOT, "%02d:%02d:%02d,%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
    }

    // ---- documents and sound ----

    /** The text of a .docx (a line a paragraph) or of a plain-text file. */
    static String documentText(String name, byte[] bytes) {
        if (name.toLowerCase().endsWith(".docx")) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().equals("word/document.xml")) {
                        String xml = new String(zip.readAllBytes(), StandardCharsets.UTF_8);
                        return xml.replaceAll("</w:p>", "\n").replaceAll("<[^>]+>", "")
                                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
                    }
                }
            } catch (Exception e) {
                return "";
            }
            return "";
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        return text.indexOf('\u0000') >= 0 ? "" : text;
    }

    /** Length in seconds of a sound file Java can read (WAV, AIFF, AU), else 0. */
    static double seconds(byte[] bytes) {
        try {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(new ByteArrayInputStream(bytes));
            if (format.getFrameLength() > 0 && format.getFormat().getFrameRate() > 0) {
                return format.getFrameLength() / format.getFormat().getFrameRate();
            }
        } catch (Exception e) {
            // Not a format Java reads (mp3, mp4, ...): length unknown.
        }
        return 0;
    }
}
