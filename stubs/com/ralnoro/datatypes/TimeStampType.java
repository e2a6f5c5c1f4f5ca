// Stand-in for the platform's com.ralnoro.datatypes.TimeStampType (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.time.LocalDateTime;
import java.util.Locale;

/** Time stamp values (LocalDateTime): 2024-01-15T13:45:10, 2024-01-15 13:45:10, 15JAN2024:13:45:10. */
public final class TimeStampType implements DataTypeInterface {
    public static final TimeStampType DEFAULT_INSTANCE = new TimeStampType();

    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof LocalDateTime)
            return value;
        return Temporal.parse(value, locale, LocalDateTime::from,
                "uuuu-MM-dd'T'TIME", "uuuu-MM-dd TIME", "ddMMMuuuu:TIME", "ddMMMuu:TIME");
    }
}
