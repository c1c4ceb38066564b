// Stands in for the Easemob chat SDK 2.x (com.easemob): splits text into tokens for sorting contacts.
// Without the SDK's pinyin table a Chinese character's target is only its pinyin initial (lower case),
// found from its place in the GB2312 level-1 table, which is ordered by pinyin.
package com.easemob.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class HanziToPinyin {
    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private static final int[] BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};
    private static final String INITIALS = "abcdefghjklmnopqrstwxyz";

    public static class Token {
        public static final int LATIN = 1;
        public static final int PINYIN = 2;
        public static final int UNKNOWN = 3;
        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<Token>();
        if (input == null) return tokens;
        for (int i = 0; i < input.length(); i++) {
            String c = input.substring(i, i + 1);
            if (c.charAt(0) < 0x80) {
                tokens.add(new Token(Token.LATIN, c, c));
                continue;
            }
            String initial = initialOf(c);
            tokens.add(initial == null ? new Token(Token.UNKNOWN, c, c) : new Token(Token.PINYIN, c, initial));
        }
        return tokens;
    }

    private static String initialOf(String c) {
        byte[] b = c.getBytes(Charset.forName("GB2312"));
        if (b.length != 2) return null;
        int code = ((b[0] & 0xff) << 8) | (b[1] & 0xff);
        for (int i = 0; i < INITIALS.length(); i++) {
            if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) return INITIALS.substring(i, i + 1);
        }
        return null;
    }
}
