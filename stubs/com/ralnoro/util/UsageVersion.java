// Stand-in for the platform's com.ralnoro.util.UsageVersion (outside code, not part of this project): only the members this project calls.
package com.ralnoro.util;

import java.io.Serializable;

/** A major.minor version of use, ordered by major then minor. */
public final class UsageVersion implements Serializable, Comparable<UsageVersion> {
    private static final long serialVersionUID = 1L;
    private final int _major;
    private final int _minor;

    public UsageVersion(int major, int minor) {
        _major = major;
        _minor = minor;
    }

    public int getMajor() {
        return _major;
    }

    public int getMinor() {
        return _minor;
    }

    public int compareTo(UsageVersion o) {
        return _major != o._major ? Integer.compare(_major, o._major) : Integer.compare(_minor, o._minor);
    }

    public boolean equals(Object o) {
        return o instanceof UsageVersion && compareTo((UsageVersion) o) == 0;
    }

    public int hashCode() {
        return _major * 31 + _minor;
    }

    public String toString() {
        return _major + "." + _minor;
    }
}
