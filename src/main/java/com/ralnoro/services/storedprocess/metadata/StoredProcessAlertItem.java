package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.DAVRepository;
import com.ralnoro.services.information.InformationServiceInterface;
import com.ralnoro.services.information.metadata.DavEvent;
import com.ralnoro.services.information.metadata.dav.DAVStoredprocessalert;
import com.ralnoro.services.publish.metadata.PackageInterface;
import com.ralnoro.services.user.UserContextInterface;

import java.rmi.RemoteException;

/***
 
 * A StoredProcessAlertItem  represents a locally created alert item that links to a stored process stored in the BI metadata server
 * that contains the results of an alert.
 
 **/

@SASScope( "ALL")
@BinaryCompatibilityOnly
public class StoredProcessAlertItem extends DavEvent implements StoredProcessAlertItemInterface
{
   /**
	* Creates a StoredProcessAlertItem object.
	* @throws RemoteException if anything goes wrong with RMI.
	 */
    public StoredProcessAlertItem() 		throws RemoteException	    
	{
		// The class literal is passed up so the shared DavEvent constructor knows which concrete
		// type it is building. The no-argument form starts with no repository object.
		super(StoredProcessAlertItem.class);
	}
	
	
    /**
	* Creates a StoredProcessAlertItem object.
	* @throws RemoteException if anything goes wrong with RMI.
	 */
    	public StoredProcessAlertItem(DAVStoredprocessalert storedProcessAlert) throws RemoteException
	{
	    // Wraps an existing DAV alert node. getProperty later casts _repositoryObject back to
	    // DAVStoredprocessalert, so the node handed in here must be of that type.
	    super(storedProcessAlert, StoredProcessAlertItem.class);
	}
	
	/**
	* Fetches the package that is referenced by this stored process alert item, if one exists.
    	*@return a PackageInterface object. if an underlying package does not exist, a null is returned.
	* @throws RemoteException if the package cannot be retrieved.
	 */
	public PackageInterface getResults() throws RemoteException {
		
		// The package entity key is the only link from an alert to its results. No other property
		// is read to find the package.
		String ek = getProperty("//sas-alerts-sp:PackageEntityKey");
	
           // A missing key and an empty key both mean "no package". Either way the method returns
           // null without contacting the information service.
           if (ek != null && ek.length() > 0 )
	{
	    try
	    {
		// The lookup runs as the user of the repository this item was loaded from, so the caller's
		// access rights apply to the fetch.
		UserContextInterface userContext = _repository.getUserContext();

		InformationServiceInterface informationService = DAVRepository.getInformationService();
		// The key must name a package. If it names some other kind of entity, this cast throws
		// ClassCastException, which is not wrapped.
		return (PackageInterface)informationService.fetchEntityByKey(userContext, ek);
	    }
	    catch (ServiceException e)
	    {
		// ServiceException is rethrown as RemoteException, with the original as its cause, so
		// callers only have to handle the exception the interface declares.
		throw new RemoteException("Unable to retrieve package", e);
	    }

	}
	else
	    {
		
		return null;
	  
	    }
	}
	
    /**
     * A fixed type tag that is the same for every alert item, whatever its contents.
     */
    public String getType() throws RemoteException {
	return "storedprocessalert";
    }
	public void setName(String name) throws RemoteException {

	}

    /**
     * Declared without RemoteException even though the interface allows it. Callers holding the
     * concrete class therefore need no catch.
     */
    public String getProperty(String XPathString )  {
	DAVStoredprocessalert item = (DAVStoredprocessalert) _repositoryObject;
	return item.findPropertyValue(XPathString);
    }

}
