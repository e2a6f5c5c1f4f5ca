// Stand-in for the platform's com.ralnoro.services.util.Names (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.util;

/**
 * The SAS name rules: a variable name has 1 to 32 characters, a fileref 1 to 8; each starts with a
 * letter or underscore and goes on with letters, digits or underscores (ASCII).
 */
public final class Names {
    private Names() {
    }

    /** Returns whether the name is valid; when it is not and throwIfInvalid, throws IllegalArgumentException saying why. */
    public static boolean validateSASVariableName(String name, boolean throwIfInvalid) {
        return check(name, 32, "variable name", throwIfInvalid);
    }

    public static boolean validateSASFilerefName(String name, boolean throwIfInvalid) {
        return check(name, 8, "fileref", throwIfInvalid);
    }

    private static boolean check(String name, int max, String what, boolean throwIfInvalid) {
        String why = null;
        if (name == null || name.isEmpty())
            why = "The " + what + " is empty.";
        else if (name.length() > max)
            why = "The " + what + " " + name + " is longer than " + max + " characters.";
        else if (!isStart(name.charAt(0)))
            why = "The " + what + " " + name + " does not start with a letter or an underscore.";
        else
            for (int i = 1; i < name.length() && why == null; i++)
                if (!isStart(name.charAt(i)) && !(name.charAt(i) >= '0' && name.charAt(i) <= '9'))
                    why = "The " + what + " " + name + " holds the character '" + name.charAt(i) + "'.";
        if (why != null && throwIfInvalid)
            throw new IllegalArgumentException(why);
        return why == null;
    }

    private static boolean isStart(char c) {
        return c == '_' || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }
}
