/*
 * Builds the Authorization header for a JSON POST to the tms endpoint under the TC3-HMAC-SHA256
 * scheme. signStr hashes the body and a canonical request with sha256Hex, derives a signing key
 * through chained hmac256 calls seeded from SECRET_KEY, then joins SECRET_ID, the credential scope
 * and the hex signature.
 */
package com.landevia.xzzj.utils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.bind.DatatypeConverter;

public class TencentUtils {
    private final static String SECRET_ID = "YOUR_SECRET_ID";
    private final static String SECRET_KEY = "YOUR_SECRET_KEY";
    private final static Charset UTF8 = StandardCharsets.UTF_8;

    /**
     * Returns the raw 32-byte HMAC-SHA256 of msg's UTF-8 bytes, so each result can serve as the
     * key for the next call.
     */
    public static byte[] hmac256(byte[] key, String msg) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, mac.getAlgorithm());
        mac.init(secretKeySpec);
        return mac.doFinal(msg.getBytes(UTF8));
    }

    /**
     * Output is 64 lowercase hex characters.
     */
    public static String sha256Hex(String s) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] d = md.digest(s.getBytes(UTF8));
        return DatatypeConverter.printHexBinary(d).toLowerCase();
    }

    public static String signStr(String timestamp, String json) {
        // 时间处理, 按 UTC 取日期
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Seconds become milliseconds by appending "000", so "1700000000" gives 1700000000000; a
        // non-numeric value throws here, outside the try, and reaches the caller.
        final String date = sdf.format(new Date(Long.valueOf(timestamp + "000")));

        // 拼接规范请求串
        String canonicalHeaders = "content-type:" + "application/json" + "\n" + "host:" + "tms.tencentcloudapi.com" + "\n";
        String signedHeaders = "content-type;host";

        String hashedRequestPayload;
        String canonicalRequest, algorithm, credentialScope;
        String stringToSign, hashedCanonicalRequest;
        byte[] secretDate, secretService, secretSigning, signedivateKey;
        try {
            hashedRequestPayload = sha256Hex(json);
            // Method, path "/", empty query, headers (already newline-terminated, hence a blank
            // line), signed header names and body hash; the order and separators must match what
            // the server rebuilds.
            canonicalRequest = "POST" + "\n" + "/" + "\n" + "" + "\n"
                    + canonicalHeaders + "\n" + signedHeaders + "\n" + hashedRequestPayload;

            algorithm = "TC3-HMAC-SHA256";
            credentialScope = date + "/" + "tms" + "/" + "tc3_request";
            hashedCanonicalRequest = sha256Hex(canonicalRequest);
            stringToSign = algorithm + "\n" + timestamp + "\n" + credentialScope + "\n" + hashedCanonicalRequest;

            // Each key is the HMAC of the next scope part under the previous key: date, then
            // service, then "tc3_request".
            secretDate = hmac256(("TC3" + SECRET_KEY).getBytes(UTF8), date);
            signedivateKey = secretDate;
            secretService = hmac256(signedivateKey, "tms");
            signedivateKey = secretService;
            secretSigning = hmac256(signedivateKey, "tc3_request");
            signedivateKey = secretSigning;
            byte[] signature = hmac256(signedivateKey, stringToSign);
            String sig = DatatypeConverter.printHexBinary(signature).toLowerCase();
            System.out.println(sig);

            String authorization = algorithm + " "
                    + "Credential=" + SECRET_ID + "/" + credentialScope + ", "
                    + "SignedHeaders=" + signedHeaders + ", "
                    + "Signature=" + sig;
            return authorization;
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Any signing failure yields an empty string instead of an exception.
        return "";
    }
}
