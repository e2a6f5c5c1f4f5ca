// Stand-in for the platform's com.ralnoro.datatypes.IntegerType (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.math.BigDecimal;
import java.util.Locale;

/** Integer values: whole numbers in the int range ("12", " 12.0 "). */
public final class IntegerType implements DataTypeInterface {
    public static final IntegerType DEFAULT_INSTANCE = new IntegerType();

    public Object coerceValue(Object value, Locale locale) {
        if (value == null || value instanceof Integer)
            return value;
        Number n = value instanceof Number ? (Number) value : DoubleType.parse(value.toString(), locale);
        try {
            return new BigDecimal(n.toString()).intValueExact();
        } catch (ArithmeticException e) {
            throw new IllegalArgumentException("not an integer: " + value);
        }
    }
}
