// Stand-in for the platform's data type parsing (outside code, not part of this project): the date and time forms its types accept.
package com.ralnoro.datatypes;

import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalQuery;
import java.util.Locale;

/** Parses ISO forms and the SAS forms DATE9 (15JAN2024), TIME (13:45:10) and DATETIME (15JAN2024:13:45:10). */
final class Temporal {
    private static final String TIME = "H:mm[:ss]";

    private Temporal() {
    }

    static <T> T parse(Object value, Locale locale, TemporalQuery<T> query, String... patterns) {
        String s = value.toString().trim();
        for (String p : patterns) {
            DateTimeFormatterBuilder b = new DateTimeFormatterBuilder().parseCaseInsensitive()
                    .appendPattern(p.replace("TIME", TIME));
            if (p.endsWith("TIME"))
                b.optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 1, 9, true).optionalEnd();
            try {
                return b.toFormatter(Locale.ENGLISH).parse(s, query);
            } catch (DateTimeParseException e) {
                // try the next form
            }
        }
        throw new IllegalArgumentException("not a date or time: " + value);
    }

    static <T> T parseLocalized(Object value, Locale locale, TemporalQuery<T> query, DateTimeFormatter f,
            String... patterns) {
        try {
            return parse(value, locale, query, patterns);
        } catch (IllegalArgumentException e) {
            try {
                return f.withLocale(locale == null ? Locale.US : locale).parse(value.toString().trim(), query);
            } catch (DateTimeParseException e2) {
                throw e;
            }
        }
    }

    static DateTimeFormatter date() {
        return DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
    }
}
