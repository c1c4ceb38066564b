// Stand-in for TextChecks from a private library (com.common.lib) that no registry serves.
package com.common.lib.util.text;

public class TextChecks {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
