/*
 * Converts between raw bytes and standard Base64 text with '=' padding. A static initializer fills
 * one lookup table for each direction before either method runs. encode turns each 3-byte group
 * into 4 characters through ENCODE_TABLE. decode first strips whitespace and then maps 4-character
 * quanta back through DECODE_TABLE. Both methods return null for null input, and decode returns
 * null rather than throwing on malformed text.
 */
package com.landevia.xzzj.pay.alipay;

public final class Base64Codec {
    private static final int ASCII_LIMIT = '\u0080';
    private static final int NEGATIVE_128 = 0xffffff80;
    private static final int SIXTEEN = 16;
    private static final int FOUR = 4;
    private static final int EIGHT = 8;
    private static final int TWENTY_FOUR = 24;
    private static final int SIXTY_FOUR = 64;
    /**
     * Indexed by character code below 128; holds each character's 6-bit value, or -1 for any code
     * the initializer does not set, including '=' and whitespace.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    private static char[] ENCODE_TABLE = new char[SIXTY_FOUR];
    private static char PAD_CHAR = '=';

    static {
        int i = 0;
        int j;
        for (; i < ASCII_LIMIT; ++i) {
            DECODE_TABLE[i] = -1;
        }
        // These range loops and the two single entries below mirror the encode loops, so each
        // alphabet character decodes to the index it is encoded from.
        for (i = 90; i >= 65; --i) {
            DECODE_TABLE[i] = (byte) (i - 65);
        }
        for (i = 122; i >= 97; --i) {
            DECODE_TABLE[i] = (byte) (i - 97 + 26);
        }
        for (i = 57; i >= 48; --i) {
            DECODE_TABLE[i] = (byte) (i - 48 + 52);
        }

        DECODE_TABLE[43] = 62;
        DECODE_TABLE[47] = 63;

        // encode
        for (i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    public static String encode(byte[] arrayOctet) {
        if (arrayOctet == null) {
            return null;
        }
        int bits = arrayOctet.length * EIGHT;
        if (bits == 0) {
            return "";
        } else {// build output.
            // Gives 4 characters per full 24-bit group plus one padded group for any remainder; 4
            // bytes are 32 bits, one full group with 8 left over, so 8 characters.
            char[] out = new char[((bits % TWENTY_FOUR) == 0) ? (bits / TWENTY_FOUR) * 4 : (bits / TWENTY_FOUR) * 4 + 4];
            int c1, c2, c3;
            int i = 0;
            int cIndex = 0;
            for (; i < bits / TWENTY_FOUR; i++) {
                c1 = arrayOctet[cIndex++];
                c2 = arrayOctet[cIndex++];
                c3 = arrayOctet[cIndex++];

                byte l = (byte) (c2 & 0x0f);
                byte r = (byte) (c1 & 0x03);
                // Bytes widen to int with sign extension, so shifting a negative byte drags in one
                // bits that the XOR clears; for byte 0xFF, c1 >> 2 is -1, and -1 ^ 0xc0 cast to
                // byte is 0x3F, the top six bits.
                byte leftOver1 = (byte) ((c1 & NEGATIVE_128) == 0 ? c1 >> 2
                        : (c1) >> 2 ^ 0xc0);
                byte leftOver2 = (byte) ((c2 & NEGATIVE_128) == 0 ? c2 >> 4
                        : (c2) >> 4 ^ 0xf0);
                byte leftOver3 = (byte) ((c3 & NEGATIVE_128) == 0 ? c3 >> 6
                        : (c3) >> 6 ^ 0xfc);

                // The four characters take bits 7-2 of c1, bits 1-0 of c1 with 7-4 of c2, bits 3-0
                // of c2 with 7-6 of c3, and bits 5-0 of c3.
                out[i * 4] = ENCODE_TABLE[leftOver1];
                out[i * 4 + 1] = ENCODE_TABLE[(leftOver2 | (r << 4))];
                out[i * 4 + 2] = ENCODE_TABLE[leftOver3 | (l << 2)];
                out[i * 4 + 3] = ENCODE_TABLE[c3 & 0x3f];

            }
            i = bits / TWENTY_FOUR;
            // trailing one or two bytes are padded with PAD_CHAR
            switch (bits % TWENTY_FOUR) {
                // One leftover byte gives two characters, the second holding its low two bits
                // zero-filled below, then two pads.
                case EIGHT: {
                    c1 = arrayOctet[cIndex];
                    byte r = (byte) (c1 & 0x03);
                    byte leftOver1 = (byte) ((c1 & NEGATIVE_128) == 0 ? c1 >> 2
                            : (c1) >> 2 ^ 0xc0);
                    out[i * 4] = ENCODE_TABLE[leftOver1];
                    out[i * 4 + 1] = ENCODE_TABLE[(r << 4)];
                    out[i * 4 + 2] = out[i * 4 + 3] = PAD_CHAR;
                }
                break;
                // Two leftover bytes give three characters and one pad; the third holds c2's low
                // four bits shifted up by two.
                case SIXTEEN: {
                    c1 = arrayOctet[cIndex++];
                    c2 = arrayOctet[cIndex++];
                    byte l = (byte) (c2 & 0x0f);
                    byte r = (byte) (c1 & 0x03);

                    byte leftOver1 = (byte) ((c1 & NEGATIVE_128) == 0 ? c1 >> 2
                            : (c1) >> 2 ^ 0xc0);
                    byte leftOver2 = (byte) ((c2 & NEGATIVE_128) == 0 ? c2 >> 4
                            : (c2) >> 4 ^ 0xf0);

                    out[i * 4] = ENCODE_TABLE[leftOver1];
                    out[i * 4 + 1] = ENCODE_TABLE[leftOver2 | (r << 4)];
                    out[i * 4 + 2] = ENCODE_TABLE[l << 2];
                    out[i * 4 + 3] = PAD_CHAR;
                }
                break;
            }

            return new String(out);
        }
    }

    private static boolean isPadChar(char c1) {
        return c1 == PAD_CHAR;
    }

    /**
     * Compacts the array in place and returns how many characters remain; entries from that count
     * onward are stale and must be ignored.
     */
    private static int removeWhitespace(final char[] cArray) {
        if (cArray == null) {
            return 0;
        }

        int wIdx = 0;
        for (int rIdx = 0, cLen = cArray.length; rIdx < cLen; ++rIdx) {
            if (!isWhitespace(cArray[rIdx])) {
                if (rIdx != wIdx) {
                    cArray[wIdx] = cArray[rIdx];
                }
                ++wIdx;
            }
        }
        return wIdx;
    }

    private static boolean isBase64Char(char c1) {
        // Rejects NUL, codes at or above 128 (which would index past DECODE_TABLE) and unmapped
        // codes such as '='.
        return c1 > 0 && c1 < ASCII_LIMIT && DECODE_TABLE[c1] != -1;
    }

    public static byte[] decode(final String encodeStr) {
        if (encodeStr == null) {
            return null;
        }

        final char[] cArray = encodeStr.toCharArray();
        // Only the first cLen characters count after compaction, so whitespace does not affect the
        // multiple-of-4 check.
        int cLen = removeWhitespace(cArray);
        if (cLen % FOUR != 0) {
            return null;
        }

        final int qLen = cLen / FOUR;
        // Empty or all-whitespace input gives an empty array, not null.
        if (qLen == 0) {
            return new byte[0];
        }

        int c1, c2, c3, c4;
        byte b1, b2, b3, b4;
        byte o1, o2, o3;
        final byte[] outArr = new byte[qLen * 3];
        int rIdx = 0;
        int wIdx = 0;
        // Every quantum except the last must be four alphabet characters, so '=' before the final
        // quantum returns null.
        for (int l = 0; l < qLen - 1; l++) {
            c1 = cArray[rIdx++];
            if (!isBase64Char((char) c1)) {
                return null;
            }

            c2 = cArray[rIdx++];
            if (!isBase64Char((char) c2)) {
                return null;
            }

            c3 = cArray[rIdx++];
            if (!isBase64Char((char) c3)) {
                return null;
            }

            c4 = cArray[rIdx++];
            if (!isBase64Char((char) c4)) {
                return null;
            }

            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            // o1 joins b1's six bits with b2's top two; o2 joins b2's low four with b3's top four;
            // o3 joins b3's low two, kept by the byte cast, with b4.
            o1 = (byte) (b1 << 2 | b2 >> 4);
            o2 = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            o3 = (byte) (b3 << 6 | b4);
            outArr[wIdx++] = o1;
            outArr[wIdx++] = o2;
            outArr[wIdx++] = o3;
        }

        // the last quantum may end with one or two pad characters
        c1 = cArray[rIdx++];
        if (!isBase64Char((char) c1)) {
            return null;
        }
        c2 = cArray[rIdx++];
        if (!isBase64Char((char) c2)) {
            return null;
        }
        b1 = DECODE_TABLE[c1];
        b2 = DECODE_TABLE[c2];

        c3 = cArray[rIdx++];
        c4 = cArray[rIdx++];
        if (!isBase64Char((char) c3) || !isBase64Char((char) c4)) {
            // Two pads mean one data byte, and b2's unused low four bits must be zero; "QQ==" has
            // both values 16, giving 16 << 2 | 16 >> 4 = 65, while "QR==" has b2 17 and returns
            // null.
            if (isPadChar((char) c3) && isPadChar((char) c4)) {
                if ((b2 & 0xf) != 0) {
                    return null;
                }
                final byte tmp[] = new byte[(qLen - 1) * 3 + 1];
                System.arraycopy(outArr, 0, tmp, 0, (qLen - 1) * 3);
                tmp[wIdx] = (byte) (b1 << 2 | b2 >> 4);
                return tmp;
            } else if (!isPadChar((char) c3) && isPadChar((char) c4)) {
                b3 = DECODE_TABLE[c3];
                if ((b3 & 0x3) != 0) {
                    return null;
                }
                final byte tmp2[] = new byte[(qLen - 1) * 3 + 2];
                System.arraycopy(outArr, 0, tmp2, 0, (qLen - 1) * 3);
                tmp2[wIdx++] = (byte) (b1 << 2 | b2 >> 4);
                tmp2[wIdx] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return tmp2;
            } else {
                return null;
            }
        } else { //No PAD e.g 3cQl
            // A full final quantum fills outArr exactly, so it is returned without a copy.
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            outArr[wIdx++] = (byte) (b1 << 2 | b2 >> 4);
            outArr[wIdx++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            outArr[wIdx++] = (byte) (b3 << 6 | b4);
        }

        return outArr;
    }

    private static boolean isWhitespace(char c1) {
        // Only these four characters are skipped; others such as form feed fail isBase64Char and
        // make decode return null.
        return c1 == ' ' || c1 == '\r' || c1 == '\n' || c1 == '\t';
    }
}
