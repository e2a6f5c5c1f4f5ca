// Stand-in for the platform's prompt values (outside code, not part of this project): the values given for prompts, by name.
package com.ralnoro.prompts;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class PromptValues implements PromptValuesInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<String, Object> _values = new LinkedHashMap<>();

    public void setPromptValue(String name, Object value) {
        _values.put(name, value);
    }

    public Object getPromptValue(String name) {
        return _values.get(name);
    }
}
