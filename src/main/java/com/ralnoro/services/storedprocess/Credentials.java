/*
 * Field-only holder for a user name, password and identity, plus a flag for whether the consumer
 * supplied them.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.user.UserIdentityInterface;

@SASScope
class Credentials
{
   boolean _consumerSupplied;
   String _userName;
   String _password;
   UserIdentityInterface _userIdentity;
}
