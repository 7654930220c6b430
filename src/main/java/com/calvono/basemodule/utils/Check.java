/*
 * A null string and a zero-length string both count as empty, while whitespace counts as content.
 */
package com.calvono.basemodule.utils;

public class Check {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
