// Stand-in for the photo-effect library's effect list (not served): effects 0..33, then the plain photo.
package com.lyrebirdstudio.lyrebirdlibrary;

public class b {
    public static final String[] a = new String[35];

    static {
        String[] kinds = {"Mono", "Soft", "Vivid"};
        for (int i = 0; i < 34; i++) {
            a[i] = kinds[i % 3] + " " + (i / 3) * 30;
        }
        a[34] = "Original";
    }
}
