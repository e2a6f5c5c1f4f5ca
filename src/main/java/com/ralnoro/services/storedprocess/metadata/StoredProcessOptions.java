package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.util.UsageVersion;

import java.io.Serializable;

/**
 * A class to  override the default connection details for a
 * StoredProcess metadata object when a new service object is created.
 */
@SASScope( "ALL")
@BinaryCompatibilityOnly
public class StoredProcessOptions implements Serializable
{
    /**

    * This field supports the SAS Foundation infrastructure and not intended to be used directly from your code.
    */
    private static final long serialVersionUID = -3899940096835524683L;

    /**
     * Sealing is one-way. No method in this class clears the flag, and only
     * setSessionContextInterface checks it.
     */
    private boolean _sealed; // if true, disallow changes
    private SessionContextInterface _sessionContextInterface;
    /**
     * The default is NINETWO_VERSION, not CURRENT_VERSION. No setter exists here, so every
     * instance keeps this value.
     */
    private UsageVersion _usageVersion = StoredProcessInterface.NINETWO_VERSION;

    /**
     * Creates an empty StoredProcessOptions instance. By default, the version
     * is set to NINETWO_VERSION.
     */
    public StoredProcessOptions()
    {
    }

    /**
     * Overrides default connection details for this stored process to run by specifying either an
     * interface for the desired session context object (see ConnectedSessionContextInterface and ReconnectedSessionContextInterface). A session context object
     * encapsulates values for properties such as user context, server context, workspace server, and stored process server.
     * If a session context has not been specified at this point, the default values for the UserContext
     * and ServerContext objects from the stored process metadata object are used.
     *
     * @param sessionContext - The session context interface object.
     * @throws IllegalStateException - If the stored process options is sealed.
     */

    public void setSessionContextInterface(SessionContextInterface sessionContext)
    {
	// The check comes before the assignment, so a sealed object is left completely unchanged when
	// the exception is thrown.
	if (_sealed)
	{
	    throw new IllegalStateException(RB.getStringResource("SPO.sealed.ex.txt"));
	}
		
	// Null is accepted and clears any earlier context. The stored process then falls back to the
	// user and server context from its metadata.
	_sessionContextInterface = sessionContext; // null passed means NO session context!
    }

    /**
     * Returns the session context interface object. If no session context is specified, the
     * stored process generates a session by using the default values for the UserContext
     * and ServerContext objects from the stored process metadata object.
     * Upon creating a session context instance you can set the username,
     * domain, and password for the UserContext object.
     *
     * @return SessionContextInterface object.
     */
    public SessionContextInterface getSessionContextInterface()
    {
	// May be null, either because nothing was set or because null was set explicitly. Callers must
	// handle both cases the same way.
	return _sessionContextInterface;
    }

    /**
     * Returns the UsageVersion object. The usage version identifies
     * the Enterprise Platform that the stored process is designed to run in.
     *
     * @return A UsageVersion object. The default for a new StoredProcessOptions object is NINETWO_VERSION
     */
    public UsageVersion getUsageVersion()
    {
	return _usageVersion;
    }

    /**
     * Returns the sealed status of this stored process options object.
     *
     * @return true if this stored process options object is sealed;
     * false otherwise.
     */
    public boolean isSealed()
    {
	return _sealed;
    }

    /**
     * Seals this stored process options object from further modification.
     */
    public void seal()
    {
	// Calling seal again has no further effect, and there is no way to undo it.
	_sealed = true;
    }
}
