// Stand-in for the platform's com.ralnoro.services.ServiceProfile (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import java.io.Serializable;

/** Describes a service: its name, version, interface and implementation classes. */
public class ServiceProfile implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String _serviceName;
    private final int _version;
    private final String _vendor;
    private final String _interfaceName;
    private final String _className;
    private final String _description;
    private final boolean _remoteable;

    public ServiceProfile(String serviceName, int version, String vendor, String interfaceName,
            String className, String description, boolean remoteable) {
        _serviceName = serviceName;
        _version = version;
        _vendor = vendor;
        _interfaceName = interfaceName;
        _className = className;
        _description = description;
        _remoteable = remoteable;
    }

    public String getServiceDisplayName() {
        return _serviceName != null ? _serviceName : _interfaceName;
    }

    public String getServiceDisplayDescription() {
        return _description;
    }

    public int getServiceVersion() {
        return _version;
    }

    public String getServiceVendor() {
        return _vendor;
    }

    public String getServiceInterfaceName() {
        return _interfaceName;
    }

    public String getServiceClassName() {
        return _className;
    }

    public boolean isRemoteable() {
        return _remoteable;
    }
}
