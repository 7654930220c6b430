// Stand-in for the MVPArt framework's string helpers: compareVersions gives -1 when a is newer than b.
package me.jessyan.art.utils;

public class StringUtils {
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) {
                return p > q ? -1 : 1;
            }
        }
        return 0;
    }
}
