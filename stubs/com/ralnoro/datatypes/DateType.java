// Stand-in for the platform's com.ralnoro.datatypes.DateType (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.time.LocalDate;
import java.util.Locale;

/** Date values (LocalDate): 2024-01-15, 15JAN2024, 15JAN24 or the locale's short date. */
public final class DateType implements DataTypeInterface {
    public static final DateType DEFAULT_INSTANCE = new DateType();

    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof LocalDate)
            return value;
        return Temporal.parseLocalized(value, locale, LocalDate::from, Temporal.date(),
                "uuuu-MM-dd", "ddMMMuuuu", "ddMMMuu");
    }
}
