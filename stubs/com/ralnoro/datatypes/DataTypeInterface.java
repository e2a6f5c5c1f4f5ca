// Stand-in for the platform's com.ralnoro.datatypes.DataTypeInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.datatypes;

import java.util.Locale;

public interface DataTypeInterface extends java.io.Serializable {
    /** Returns the value as this type; throws IllegalArgumentException when it is not one. Null stays null. */
    Object coerceValue(Object value, Locale locale);
}
