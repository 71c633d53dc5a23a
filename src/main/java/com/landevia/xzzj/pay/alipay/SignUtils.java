/*
 * Signs UTF-8 text with SHA-1 and RSA, using a private key supplied as Base64 PKCS#8 bytes, and
 * returns the signature in Base64 through Base64Codec.
 */
package com.landevia.xzzj.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {
    private static final String SIGN_ALGORITHM = "SHA1WithRSA";
    private static final String CHARSET = "UTF-8";
    private static final String KEY_ALGORITHM = "RSA";

    public static String sign(String content, String privateKey) {
        try {
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(Base64Codec.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(KEY_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);
            Signature signature = Signature.getInstance(SIGN_ALGORITHM);
            signature.initSign(priKey);
            signature.update(content.getBytes(CHARSET));
            byte[] signed = signature.sign();
            return Base64Codec.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
