// Stand-in for the platform's com.ralnoro.util.Strings (outside code, not part of this project): only the members this project calls.
package com.ralnoro.util;

public final class Strings {
    private Strings() {
    }

    /** Replaces each character chars[i] of s by replacements[i]. */
    public static String replace(String s, char[] chars, String[] replacements) {
        if (s == null)
            return null;
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int k = 0;
            while (k < chars.length && chars[k] != c)
                k++;
            if (k < chars.length)
                sb.append(replacements[k]);
            else
                sb.append(c);
        }
        return sb.toString();
    }
}
