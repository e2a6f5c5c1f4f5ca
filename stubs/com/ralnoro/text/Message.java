// Stand-in for the platform's com.ralnoro.text.Message (outside code, not part of this project): only the members this project calls.
package com.ralnoro.text;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Message {
    private Message() {
    }

    /** Fills {0}, {1}... of the pattern with the arguments. */
    public static String format(String pattern, Object... args) {
        return pattern == null ? null : MessageFormat.format(pattern, args);
    }

    /** Formats the bundle's pattern under key; a missing key is used as the pattern. */
    public static String format(ResourceBundle bundle, String key, Object... args) {
        String pattern = key;
        try {
            if (bundle != null)
                pattern = bundle.getString(key);
        } catch (MissingResourceException e) {
            pattern = key;
        }
        return format(pattern, args);
    }
}
