// Stand-in for the platform's com.ralnoro.datatypes.StringType (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.util.Locale;

public final class StringType implements DataTypeInterface {
    public static final StringType DEFAULT_INSTANCE = new StringType();

    public Object coerceValue(Object value, Locale locale) {
        return value == null ? null : value.toString();
    }
}
