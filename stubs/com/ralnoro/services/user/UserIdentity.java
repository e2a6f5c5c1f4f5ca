// Stand-in for the platform's user identity (outside code, not part of this project): an account of a user in one authentication domain.
package com.ralnoro.services.user;

import java.io.Serializable;

public class UserIdentity implements UserIdentityInterface, Serializable {
    private static final long serialVersionUID = 1L;
    private final String _domain;
    private final String _userID;
    private final String _password;

    public UserIdentity(String domain, String userID, String password) {
        _domain = domain;
        _userID = userID;
        _password = password;
    }

    public String getDomain() {
        return _domain;
    }

    public String getUserID() {
        return _userID;
    }

    public String getPassword() {
        return _password;
    }
}
