// Stand-in for the platform's prompt group (outside code, not part of this project): prompts and subgroups, whose labels nest under their names.
package com.ralnoro.prompts.groups;

import com.ralnoro.storage.editableproperties.PropertyList;

import java.util.ArrayList;
import java.util.List;

public class PromptGroup extends Prompt implements PromptGroupInterface {
    private static final long serialVersionUID = 1L;
    private final List<Prompt> _members = new ArrayList<>();

    public PromptGroup(String name, String label, String description) {
        super(name, label, description);
    }

    public List<Prompt> getPromptDefinitionsAndSubgroups() {
        return _members;
    }

    public PropertyList getLocalizableProperties() {
        PropertyList list = super.getLocalizableProperties();
        for (Prompt p : _members)
            list.addProperty(p.getName(), p.getLocalizableProperties());
        return list;
    }
}
