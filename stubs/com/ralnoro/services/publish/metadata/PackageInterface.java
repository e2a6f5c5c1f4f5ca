// Stand-in for the platform's com.ralnoro.services.publish.metadata.PackageInterface (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.publish.metadata;

import com.ralnoro.services.publish.ResultPackageInterface;

/** A result package kept by the platform and found by its entity key. */
public interface PackageInterface extends ResultPackageInterface {
}
