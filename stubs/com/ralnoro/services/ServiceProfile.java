// Stand-in for the platform's com.ralnoro.services.ServiceProfile (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import java.io.Serializable;

/** Describes a service: its name (by default its interface name) and description. */
public class ServiceProfile implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _serviceName;
    private final String _interfaceName;
    private final String _description;

    public ServiceProfile(String serviceName, int version, String vendor, String interfaceName,
            String className, String description, boolean remoteable) {
        _serviceName = serviceName;
        _interfaceName = interfaceName;
        _description = description;
    }

    public String getServiceDisplayName() {
        return _serviceName != null ? _serviceName : _interfaceName;
    }

    public String getServiceDisplayDescription() {
        return _description;
    }
}
