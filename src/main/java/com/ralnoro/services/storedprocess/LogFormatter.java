package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.util.GetPropertyAction;
import com.ralnoro.text.Message;
import com.ralnoro.util.Strings;

import java.security.AccessController;

/**
 * A utility class to format the log similar to the SAS Display Manager. For
 * html output, each line is tagged based on its line type.
 * For example, ERROR lines are red bold, WARNING lines are green
 * italics, and NOTE lines are blue. Consecutive lines of the same type
 * share a single block of tags.
 * For both html and text, the lines are separated from each other. For
 * text, no fonts or colors are used. If <code>flag</code> is neither
 * <code>HTML</code> nor <code>TEXT</code>, an illegal state exception is thrown.
 */
@SASScope
class LogFormatter {

    /**
     * format accepts only TEXT or HTML as the flag and throws on any other value.
     */
    static final int TEXT = 17;

    static final int HTML = 23;

    /**
     * Line types used in lineTypeArray. DEFAULT lines, and any unlisted value, get no tags.
     */
    static final int DEFAULT = 0;

    static final int ERROR = 1;

    static final int NOTE = 2;

    static final int WARNING = 3;

    /**
     * Paired by index with escapeSequences, so both arrays must stay the same length and order.
     */
    static char[] specialChars = { '&', '<', '>' };

    static String[] escapeSequences = { "&amp;", "&lt;", "&gt;" };


    static String format(final int flag, final int[] lineTypeArray,
                         final String[] lines) {

        StringBuffer sb = new StringBuffer();

        // Read under doPrivileged so that the property lookup uses this class's permissions.
        String lineSep =
            AccessController.doPrivileged(new GetPropertyAction("line.separator"));

        int count = lines.length;

        if (flag == TEXT) {

            for (int i = 0; i < count; i++) {
                sb.append(lines[i]).append(lineSep);
            }
        } else if (flag == HTML) {

            sb.append("<pre>");

            // Starting from DEFAULT means leading DEFAULT lines open no tag.
            int previousTag = DEFAULT;
            for (int i = 0; i < count; i++) {

                int thisLineTag = lineTypeArray[i];
                // Tags change only when the type changes. Example: ERROR, ERROR, NOTE gives one
                // red block holding two lines, then a blue block.
                if (previousTag != thisLineTag) {
                    closePreviousTag(previousTag, sb);

                    switch (thisLineTag) {

                    case ERROR:
                        sb.append("<strong><font color=red>");
                        break;
                    case NOTE:
                        sb.append("<font color=blue>");
                        break;
                    case WARNING:
                        sb.append("<em><font color=green>");
                        break;
                    }
                }

                String escapedString =
                    Strings.replace(lines[i], specialChars, escapeSequences);
                // Unlike TEXT mode, HTML lines are escaped. lineTypeArray needs at least
                // lines.length entries here.
                sb.append(escapedString).append(lineSep);
                previousTag = thisLineTag;
            }
            // Closes the block of the last line before </pre>.
            closePreviousTag(previousTag, sb);

            sb.append("</pre>").append(lineSep);
        } else {
            String msg =
                Message.format(RB.getResources(), "COM.incon.ex.fmt.txt",
                               Integer.toString(flag));
            throw new IllegalStateException(msg);
        } // end else

        return sb.toString();
    }

    static void closePreviousTag(final int previousTag, final StringBuffer sb) {

        switch (previousTag) {
        case ERROR:
            sb.append("</font></strong>");
            break;
        case NOTE:
            sb.append("</font>");
            break;
        case WARNING:
            sb.append("</font></em>");
            break;
        }
    }

}
