// Stand-in for the platform's service configuration (outside code, not part of this project): a named configuration.
package com.ralnoro.services;

public class ServiceConfiguration implements ServiceConfigurationInterface {
    private static final long serialVersionUID = 1L;
    private final String _name;

    public ServiceConfiguration(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }
}
