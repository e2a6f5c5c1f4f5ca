// Stand-in for the platform's com.ralnoro.storage.editableproperties.PropertyMap (outside code, not part of this project): only the members this project calls.
package com.ralnoro.storage.editableproperties;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/** Properties by key; the properties under "prefix." read as a map of their own. */
public class PropertyMap implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<String, String> _map = new LinkedHashMap<>();

    private PropertyMap() {
    }

    /** Reads a properties file (as PropertyList writes it). */
    public PropertyMap(Reader in) throws IOException {
        Properties p = new Properties();
        p.load(in);
        for (String k : p.stringPropertyNames())
            _map.put(k, p.getProperty(k));
    }

    public String getProperty(String key) {
        return _map.get(key);
    }

    public boolean containsProperty(String key) {
        return _map.containsKey(key);
    }

    public boolean isEmpty() {
        return _map.isEmpty();
    }

    /** The properties whose keys start with prefix and a dot, with that part taken off. */
    public PropertyMap getNestedProperties(String prefix) {
        PropertyMap nested = new PropertyMap();
        String p = prefix + ".";
        for (Map.Entry<String, String> e : _map.entrySet())
            if (e.getKey().startsWith(p))
                nested._map.put(e.getKey().substring(p.length()), e.getValue());
        return nested;
    }
}
