// Stand-in for the platform's com.ralnoro.services.ServiceConfigurationInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services;

import java.io.Serializable;

public interface ServiceConfigurationInterface extends Serializable {
    String getName();
}
