// Stand-in for the platform's com.ralnoro.entities.AttributeDescriptorInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.entities;

public interface AttributeDescriptorInterface {
    String getName();

    Object getValue();
}
