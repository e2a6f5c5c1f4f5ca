// Stand-in for the platform's com.ralnoro.util.RBBase (outside code, not part of this project): only the members this project calls.
package com.ralnoro.util;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/** Loads the bundle of the given name from the package of the subclass. */
public abstract class RBBase {
    private final String _bundleName;

    protected RBBase(String name) {
        _bundleName = getClass().getPackage().getName() + "." + name;
    }

    protected ResourceBundle _getResources() {
        return _getResources(Locale.getDefault());
    }

    protected ResourceBundle _getResources(Locale locale) {
        try {
            return ResourceBundle.getBundle(_bundleName, locale == null ? Locale.getDefault() : locale,
                    getClass().getClassLoader());
        } catch (MissingResourceException e) {
            return new ResourceBundle() {
                protected Object handleGetObject(String key) {
                    return null;
                }

                public Enumeration<String> getKeys() {
                    return Collections.emptyEnumeration();
                }
            };
        }
    }

    /** Returns the string under key, or the key itself when the bundle has none. */
    protected String _getStringResource(String key) {
        return _getStringResource(key, Locale.getDefault());
    }

    protected String _getStringResource(String key, Locale locale) {
        try {
            return _getResources(locale).getString(key);
        } catch (MissingResourceException e) {
            return key;
        }
    }
}
