// Stand-in for the platform's com.ralnoro.datatypes.DoubleType (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/** Double values, written plainly ("1.5", "1e3") or in the locale's number format. */
public final class DoubleType implements DataTypeInterface {
    public static final DoubleType DEFAULT_INSTANCE = new DoubleType();

    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof Double)
            return value;
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        return parse(value.toString(), locale).doubleValue();
    }

    static BigDecimal parse(String text, Locale locale) {
        String s = text.trim();
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            ParsePosition pos = new ParsePosition(0);
            Number n = NumberFormat.getInstance(locale == null ? Locale.US : locale).parse(s, pos);
            if (n == null || s.isEmpty() || pos.getIndex() != s.length())
                throw new IllegalArgumentException("not a number: " + text);
            return new BigDecimal(n.toString());
        }
    }
}
