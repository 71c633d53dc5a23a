// Stand-in for the app's backend, which can't be had: the general text-recognition service
// (/rest/2.0/ocr/v1/general_basic) that camera.TextRecognizer calls. It hands the picture on to the
// machine's Tesseract program (Debian tesseract-ocr with the chi_sim and eng languages) and answers
// one "words" entry per recognised line; a picture without text, or no Tesseract, gets an
// error_code / error_msg reply.
package stubserver;

import static stubserver.StubServer.obj;

import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer.Reply;

class OcrHandler {

    private OcrHandler() {
    }

    static Reply general(Map<String, String> query, String body) {
        if (!StubServer.state.validToken(query.get("access_token"))) {
            return Reply.json(obj("error_code", 110, "error_msg", "Access token invalid or no longer valid"));
        }
        // Only the image field is read: the real service's url, language_type and other options
        // are ignored, and Tesseract always reads Chinese and English whatever the request asks.
        String image = StubServer.parseQuery(body).getOrDefault("image", "");
        if (image.contains("%")) {
            // The API takes the Base64 URL-encoded, and that once more as a form field.
            image = StubServer.decode(image);
        }
        byte[] picture;
        try {
            picture = Base64.getMimeDecoder().decode(image);
        } catch (IllegalArgumentException e) {
            picture = new byte[0];
        }
        if (FileMaker.readImage(picture) == null) {
            return Reply.json(obj("error_code", 216201, "error_msg", "图片格式错误"));
        }
        String text;
        try {
            text = tesseract(picture);
        } catch (IOException e) {
            StubServer.log("tesseract: " + e.getMessage());
            return Reply.json(obj("error_code", 282000, "error_msg", "文字识别服务不可用"));
        }
        JsonArray words = new JsonArray();
        for (String line : text.split("\n")) {
            if (!line.trim().isEmpty()) {
                words.add(obj("words", line.trim()));
            }
        }
        if (words.size() == 0) {
            return Reply.json(obj("error_code", 216630, "error_msg", "未识别到文字"));
        }
        return Reply.json(obj("log_id", System.nanoTime(), "words_result_num", words.size(), "words_result", words));
    }

    /** The picture's text as Tesseract reads it, a line a line. */
    private static String tesseract(byte[] picture) throws IOException {
        File input = File.createTempFile("ocr", ".img");
        try {
            Files.write(input.toPath(), picture);
            Process process = new ProcessBuilder("tesseract", input.getPath(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            byte[] out = process.getInputStream().readAllBytes();
            if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0) {
                process.destroyForcibly();
                throw new IOException("tesseract failed");
            }
            return new String(out, StandardCharsets.UTF_8);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        } finally {
            input.delete();
        }
    }
}
