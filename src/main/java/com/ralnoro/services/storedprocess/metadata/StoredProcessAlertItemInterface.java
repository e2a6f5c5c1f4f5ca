package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.metadata.EventInterface;
import com.ralnoro.services.publish.metadata.PackageInterface;

import java.rmi.RemoteException;

/***
 
 * StoredProcessAlertItemInterface represents a locally created alert item that points to a stored process stored in the BI metadata server
 * that generates the resultsof an  alert.

 
 **/

@SASScope( "ALL")
@BinaryCompatibilityOnly
public interface StoredProcessAlertItemInterface extends EventInterface
{
	/**
	* Fetches the package that is referenced by this stored process alert item, if one exists.
    	*@return a PackageInterface object. if an underlying package does not exist, a null is returned.
	* @throws RemoteException if the package cannot be retrieved.
	 */

    public abstract PackageInterface getResults() throws RemoteException ;
	

    	/**
    	 * The argument is an XPath-style property path, for example
    	 * "//sas-alerts-sp:PackageEntityKey" as used by getResults. Callers should treat a null or
    	 * empty result as "property absent".
    	 */
    	public abstract String getProperty(String XPathString) throws RemoteException;
    	
    	

}
