// Stand-in for the platform's com.ralnoro.datatypes.TimeType (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.time.LocalTime;
import java.util.Locale;

/** Time values (LocalTime): 13:45, 13:45:10, 13:45:10.5. */
public final class TimeType implements DataTypeInterface {
    public static final TimeType DEFAULT_INSTANCE = new TimeType();

    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof LocalTime)
            return value;
        return Temporal.parse(value, locale, LocalTime::from, "TIME");
    }
}
