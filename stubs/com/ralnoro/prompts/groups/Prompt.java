// Stand-in for the platform's prompt definition (outside code, not part of this project): a named prompt with a translatable label and description.
package com.ralnoro.prompts.groups;

import com.ralnoro.storage.editableproperties.LocalizableProperties;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.storage.editableproperties.PropertyMap;

import java.io.Serializable;

public class Prompt implements LocalizableProperties, Serializable {
    private static final long serialVersionUID = 1L;
    private final String _name;
    private String _label;
    private String _description;
    private com.ralnoro.datatypes.DataTypeInterface _dataType;
    private boolean _required;

    public Prompt(String name, String label, String description) {
        _name = name;
        _label = label;
        _description = description;
    }

    public String getName() {
        return _name;
    }

    /** The type that a value must coerce to, or null for any text. */
    public com.ralnoro.datatypes.DataTypeInterface getDataType() {
        return _dataType;
    }

    public void setDataType(com.ralnoro.datatypes.DataTypeInterface dataType) {
        _dataType = dataType;
    }

    /** Whether a value must be given. */
    public boolean isRequired() {
        return _required;
    }

    public void setRequired(boolean required) {
        _required = required;
    }

    private Object _defaultValue;

    /** The value used when none is given, or null. */
    public Object getDefaultValue() {
        return _defaultValue;
    }

    public void setDefaultValue(Object value) {
        _defaultValue = value;
    }

    public PropertyList getLocalizableProperties() {
        PropertyList list = new PropertyList();
        list.addProperty("Label", _label);
        list.addProperty("Description", _description);
        return list;
    }

    public void setLocalizableProperties(PropertyMap map) {
        if (map == null)
            return;
        if (map.containsProperty("Label"))
            _label = map.getProperty("Label");
        if (map.containsProperty("Description"))
            _description = map.getProperty("Description");
    }
}
