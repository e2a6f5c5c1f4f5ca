// Stand-in for the platform's result package (outside code, not part of this project): named entries with their content.
package com.ralnoro.services.publish;

import com.ralnoro.services.publish.metadata.PackageInterface;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class ResultPackage implements PackageInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<String, byte[]> _entries = new LinkedHashMap<>();

    public ResultPackage(String name) {
    }

    public void addEntry(String name, byte[] content) {
        _entries.put(name, content.clone());
    }

    public byte[] getEntry(String name) {
        byte[] b = _entries.get(name);
        return b == null ? null : b.clone();
    }
}
