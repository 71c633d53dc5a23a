/*
 * Encrypts bytes with SM2 under a caller-supplied uncompressed sm2p256v1 public key using Bouncy
 * Castle, and returns the ciphertext in C1C3C2 order. Input is checked first, and each kind of
 * failure throws ItemId with its own ParentType code. The key's X and Y become a curve point. An
 * SM2Engine then encrypts with fresh SecureRandom randomness. Its C1C2C3 output is rearranged
 * before being returned.
 */
package app.StringDeserializer.Node2.Node2.Node2;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.jce.ECNamedCurveTable;
import org.bouncycastle.jce.spec.ECParameterSpec;
import org.bouncycastle.math.ec.ECPoint;
import app.StringDeserializer.ItemId;
import app.StringDeserializer.ParentType;

public final class Item2 {
    static {
        // 仅在第一次使用该类时设置一次System属性
        System.setProperty("org.bouncycastle.asn1.allow_unsafe_integer", "true");
    }

    /**
     * 默认用户ID
     * SM2数字签名标识
     */
    private static final byte[] DEFAULT_USER_ID = "1234567812345678".getBytes();

    /**
     * SM2外部包装类实现加密逻辑
     */
    public static byte[] sm2Encrypt(byte[] sm2p256v1PublicKey, byte[] clearText) {
        if (sm2p256v1PublicKey == null) {
            throw new ItemId(ParentType.E10400);
        }
        if (clearText == null) {
            throw new ItemId(ParentType.E10400);
        }
        if (clearText.length == 0) {
            throw new ItemId(ParentType.E10415);
        }
        // An uncompressed key is the prefix byte 0x04 followed by a 32-byte X and a 32-byte Y, 65
        // bytes in all.
        if (sm2p256v1PublicKey.length != 65) {
            throw new ItemId(ParentType.E10417);
        }
        if (sm2p256v1PublicKey[0] != 0x04) {
            throw new ItemId(ParentType.E10403);
        }
        // 提取SM2公钥的X和Y坐标
        BigInteger x = null;
        BigInteger y = null;
        try {
            byte[] xBytes = new byte[32];
            byte[] yBytes = new byte[32];
            // X is taken from bytes 1..32 and Y from bytes 33..64.
            System.arraycopy(sm2p256v1PublicKey, 1, xBytes, 0, 32);
            System.arraycopy(sm2p256v1PublicKey, 33, yBytes, 0, 32);
            // Signum 1 reads the bytes as unsigned, so a leading byte with its high bit set still
            // yields a positive coordinate.
            x = new BigInteger(1, xBytes);
            y = new BigInteger(1, yBytes);
        } catch (Exception e) {
            throw new ItemId(ParentType.E10416);
        }
        // 将X和Y坐标转换为SM2公钥参数
        ECDomainParameters ecDomainParameters;
        ECPublicKeyParameters ecPublicKeyParameters;
        try {
            // Any exception while building the point or the domain parameters is reported as
            // E10416.
            ECPoint point = ECNamedCurveTable.getParameterSpec("sm2p256v1").getCurve().createPoint(x, y);
            ECParameterSpec ecParameterSpec = ECNamedCurveTable.getParameterSpec("sm2p256v1");
            ecDomainParameters = new ECDomainParameters(ecParameterSpec.getCurve(), ecParameterSpec.getG(), ecParameterSpec.getN(), ecParameterSpec.getH(), ecParameterSpec.getSeed());
            ecPublicKeyParameters = new ECPublicKeyParameters(point, ecDomainParameters);
        } catch (Exception e) {
            throw new ItemId(ParentType.E10416);
        }
        SM2Engine engine = null;
        SecureRandom randomValue = null;
        engine = new SM2Engine();
        randomValue = new SecureRandom();
        ParametersWithRandom param = new ParametersWithRandom(ecPublicKeyParameters, randomValue);
        // true puts the engine in encryption mode.
        engine.init(true, param);
        byte[] cipherText = null;
        try {
            cipherText = engine.processBlock(clearText, 0, clearText.length);
            // C1 is the 65-byte encoded point and C3 is a 32-byte digest, so genuine output is at
            // least 97 bytes long.
            if (cipherText == null || cipherText.length < 97) {
                throw new ItemId(ParentType.E10406);
            }
            // 将密文顺序由C1C2C3调整为C1C3C2
            byte[] newCipher = new byte[cipherText.length];
            // Example with 10 bytes of clear text, giving 107 bytes of output. C1 stays at 0..64.
            // The last 32 bytes (C3, 75..106) move to 65..96. C2 moves from 65..74 to 97..106.
            System.arraycopy(cipherText, 0, newCipher, 0, 65);
            System.arraycopy(cipherText, cipherText.length - 32, newCipher, 65, 32);
            System.arraycopy(cipherText, 65, newCipher, 97, cipherText.length - 97);
            cipherText = newCipher;
        } catch (InvalidCipherTextException e2) {
            // Engine-level cipher errors are wrapped as E10200, with the cause kept.
            throw new ItemId(ParentType.E10200, e2);
        }
        return cipherText;
    }
	
	public Item2() {}
	
	public static Item2 create() {
		return new Item2();
	}
}
