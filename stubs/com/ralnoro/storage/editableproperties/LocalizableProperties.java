// Stand-in for the platform's com.ralnoro.storage.editableproperties.LocalizableProperties (outside code, not part of this project): only the members this project calls.
package com.ralnoro.storage.editableproperties;

public interface LocalizableProperties {
    PropertyList getLocalizableProperties();

    void setLocalizableProperties(PropertyMap map);
}
