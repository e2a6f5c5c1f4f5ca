package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.session.SessionContextInterface;
import com.ralnoro.services.util.UpgradeInterface;
import com.ralnoro.util.UsageVersion;

import java.rmi.RemoteException;
import java.util.List;

/** A generic interface to hold the common elements between the
 * public and internal implementations of a StoredProcess. */
@SASScope( "ALL")
@BinaryCompatibilityOnly
public interface StoredProcessInterface extends MetadataInterface, UpgradeInterface
{
	
	/** Used to indicate that upgrade should occur to 9.2 version of the stored processes. */
	public UsageVersion NINETWO_VERSION = new UsageVersion(1,0);
	
	/** Used to indicate that upgrade should occur to 9.3 version of the stored processes. */
	public UsageVersion NINETHREE_VERSION = new UsageVersion(2,0);
	
	/** Used to indicate that upgrade should occur to 9.3 version of the stored processes. */
	public UsageVersion CURRENT_VERSION = new UsageVersion(2,0);   
	
	
	/**
	 * Use these options to override the default connection details for a stored process metadata object in your application.
	 * When invoked, the newServiceObject method returns a service object that you can use in your application to execute the stored process.
	 *
	 * @param sessionContext - An interface for session context object that might be required to invoke this function.
	 * Default values of user context, server context, workspace server, and stored process server are used.
	 * @return the newly created object.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */	
	public com.ralnoro.services.storedprocess.StoredProcessInterface newServiceObject (SessionContextInterface sessionContext)
	throws RemoteException, ServiceException;
	
	
	/**
	 * Invoke this to override any of the default connection details.
	 *
	 * @param storedProcessOptions - StoredProcessOptions to override any of the default connection details.
	 * @return the newly created object.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public Object newServiceObject (StoredProcessOptions storedProcessOptions)
	throws RemoteException, ServiceException;
	
	
	/**
	 * Invoke this to override any of the default connection details.
	 *
	 * @return the newly created object.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public Object newServiceObject ()
	throws RemoteException, ServiceException;
	
	
	
	/** Sets the logical server associated with the stored process.
	 * This only represents the logical server on which this stored
	 * process is permitted to run.
	 * The repositoryInterface.update operation must be called in order for this change to be applied back to
	 * metadata.
	 *
	 * @param logicalServer - An interface for logical server associated with the stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	
	public void  setServer (LogicalServerInterface logicalServer)
	throws RemoteException, ServiceException;

	/**
	 * Sets the server context associated with the stored process.
	 *
     * <B> Note: </B>
	 * Although Change is allowed to this property, Changing it may cause
	 * other elements to become invalidated. When possible, invalidated data
	 * will be converted the new Server context. Do not change this property unless
	 * you have a good understanding of what to check in other locations to verify its impact as
	 * the conversion is not guaranteed to preserve the stored process accurately.
	 *
	 * The repositoryInterface.update operation must be called in order for this change to be applied back to
	 * metadata.
	 *
	 * @param serverContext - An interface for server context object of a stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void  setServerContext (ServerContextInterface serverContext)
	throws RemoteException, ServiceException;

	/**
	 * Sets the source code associated with a stored process.
	 * The repositoryInterface.update operation must be called in order for this change to be applied back to
	 * metadata.
	 *
	 * @param sourceCode - A source code of a stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void  setSourceCode (String sourceCode)
	throws RemoteException, ServiceException;

	/**
	 * Gets the source code of a stored process.
	 * @return SAS program code for the stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public String getSourceCode ()
	throws RemoteException, ServiceException;

	/**
	 * specifies the type of logical server that can be used with
	 * this Stored Process metadata object
	 *
	 * <p>Although Change is allowed to this property, Changing it may cause
	 * other elements to become invalidated. Do not change this property unless
	 * you have a good understanding of what to check in other locations to verify its impact as
	 * the conversion is not guaranteed to preserve the stored process accurately.
	 * It is possible that  the Logical Server, Server Context, status, and
	 * other elements are invalidated when this is changed.
	 *
	 * <p>The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 *
     * @param logicalServerType - One of the LogicalServerType
	 *   values specifying the type of logical
	 *   server that can be used with this stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void  setLogicalServerType (LogicalServerType logicalServerType)
	throws RemoteException, ServiceException;

	/**
	 * quereys the type of logical server that can be used with
	 * this Stored Process metadata object
	 * @return the LogicalServerType
	 *   value specifying the type of logical
	 *   server that can be used with this stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public LogicalServerType getLogicalServerType ()
	throws RemoteException, ServiceException;

	/**
	 * specifies whether any compatible server context
	 * from any repository can be used instead of the server context
	 * specified on the stored process. If TRUE, any compatible server
	 * context from any repository can be used. If FALSE,
	 * only the compatible server contexts from the same repository
	 * as the stored process that use the specified logical server can be used.
	 *
	 * The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 *
	 * @param otherServerContextAllowed - A boolean flag specifying whether any compatible server context
	 *  from any repository can be used instead of the server context specified on the stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setOtherServerContextAllowed (boolean otherServerContextAllowed)
	throws RemoteException, ServiceException;

	/**
	  Indicates whether any compatible server context
	  can be used instead of the server context specified
	  on the stored process.  If TRUE, any compatible server
	  context from any repository can be used.  If FALSE,
	  only the compatible server contexts from the same repository
	  as the stored process that use the specified logical server can be used.
	  @return A boolean flag specifying whether any compatible server context
	  from any repository can be used instead of the server context specified on the stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public boolean isOtherServerContextAllowed ()
	throws RemoteException, ServiceException;

	/**
	 * specifies the location from which to read the source code.
	 *
     * <B> Note: </B>
	 * Although Change is allowed to this property, Changing it may cause
	 * other elements to become invalidated. In some cases, when possible, invalidated data
	 * will be preserved with the new location. Do not change this property unless
	 * you have a good understanding of what to check in other locations to verify its impact as
	 * the conversion is not guaranteed to preserve the stored process accurately.
	 *
	 * The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 *
     * @param sourceCodeLocation -
	 * Specifies the type of location from which to read the source code
	 * of the stored process. Acceptable values are one of the following
     * <ul>
     * <li>FILE_SYSTEM
     * <li>METADATA
     * </ul>
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setSourceCodeLocation (SourceCodeLocation sourceCodeLocation)
	throws RemoteException, ServiceException;

	/**
	 * Indicates whether the source code for this stored process
	 * is read from a file system or from metadata. For completly
	 * package capable stored processes, this will return
	 * METADATA.
	 *
     * @return the SourceCodeLocation -
	 * FILE_SYSTEM if the source code is read from a file system,
	 * METADATA if it is read from metadata.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public SourceCodeLocation getSourceCodeLocation ()
	throws RemoteException, ServiceException;

	/**
	 * specifies the directory containing the physical file on
	 * disk which contains the source code for this stored process.
	 *
	 * The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 *
	 * @param repository - The directory containing the physical file on
	 * disk which contains the source code for this stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setSourceCodeRepository (DirectoryInterface repository)
	throws RemoteException, ServiceException;

	/**
	 * specifies the file name containing the source code for this stored
	 * process on disk. Note that this can contain a full path if needed.
	 *
	 * <p>The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 * @param fileName - specifies the file name containing the source code.
	 * for this stored process on disk.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setSourceFileName (String fileName)
	throws RemoteException, ServiceException;

	/**
	 * A combined method for setting the results capabilities of a stored process.
	 *
	 * <p>The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 *
	 * <p>Both values define the capabilities a stored process metadata object
	 * can handle. The acceptable values are:
     * <ul>
	 * <li>true =  You can set the value to true for packageCapable if the stored process
	 * outputs to a package.</li>
	 * <li>true = You can set the value to true for streamCapable if the stored process
	 * outputs to a stream.</li>
     * </ul>
	 *
	 * @param packageCapable - If true, this stored process outputs to a package.
	 * @param streamCapable - If true, this stored process outputs to a stream.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setResultCapabilities (boolean packageCapable, boolean streamCapable)
	throws RemoteException, ServiceException;

	/**
	 * returns the logical server associated with the stored process
	 * This only represents the logical server a stored process is
     * permitted to run on.
	 * @return a LogicalServerInterface object  representing
	 * the logical server associated with the stored process
     *
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public LogicalServerInterface getServer ()
	throws RemoteException, ServiceException;

	/**
	 * returns the server context associated with the stored process
	 * @return a ServerContextInterface object which is
	 * the server context associated with the stored process
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public ServerContextInterface getServerContext ()
	throws RemoteException, ServiceException;

	/**
	 * returns the directory containing source files for a stored process
	 * that reads code from the file system.
	 *
	 * <p>The repositoryInterface.update operation must be called in order for this change to be applied
	 * back to the metadata repository.
	 *
	 * @return a DirectoryInterface object containing source files for a stored process.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public DirectoryInterface getSourceCodeRepository ()
	throws RemoteException, ServiceException;

	/**
	 * returns the file name containing source code for a stored process
	 * that reads code from the file system. Note that this may be a full a relative path.
	 * @return a string containing the file name of the source code for a stored process.
     * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public String getSourceFileName ()
	throws RemoteException, ServiceException;

    /**
     * Returns a boolean value indicating if this stored process outputs to a package. Returns true when the stored process outputs to a package;
     * returns false otherwise.
     * @return true if package capable.
     * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public boolean isPackageCapable ()
	throws RemoteException, ServiceException;

    /**
     * Returns a boolean value indicating if this stored process outputs to a stream. Returns true when the stored process outputs to a stream;
     * returns false otherwise.
     * @return true if stream capable.
     * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public boolean isStreamCapable ()
	throws RemoteException, ServiceException;

	/**
	 * returns a list containing output parameters of the stored process
	 * @return a list containing OutputParameter objects which are
	 * the output parameters associated with the stored process
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public List<OutputParameter> getOutputParameters ()
	throws RemoteException, ServiceException;

    /**
	 * Sets the output parameters for a stored process object.
	 * @param outParams - An ordered list containing OutputParameter objects.
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setOutputParameters (List<OutputParameter> outParams)
	throws RemoteException, ServiceException;

    /** Clients use this method to get an ordered list of the output streams for the stored process.  The streams are ordered as the appear in the metadata for the stored process.
     * @return a list containing GenericStream objects which are
     * the output streams associated with the stored process
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
    public List<GenericStream> getStreams ()
	throws RemoteException, ServiceException;

	/**
	 * Clients use this method to set an ordered list of the output streams for the stored process.  The streams are saved in the order in which they appear in the list.
	 * @param outputStreams - An ordered list containing GenericStream objects.
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setStreams (List<? extends GenericStream> outputStreams )
	throws RemoteException, ServiceException;

    /** Get an ordered list of the data sources and targets for a stored process.  The data sources and targets are ordered as the appear in the metadata for the stored process.
     * @return a list containing DataSourcrOrTarget objects which are
     * the data sources and targets associated with the stored process
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
    public List<DataSourceOrTarget> getDataSourcesAndTargets ()
	throws RemoteException, ServiceException;

	/**
	 * Clients use this method to set an ordered list of the data sources and targets for the stored process. They are saved in the order in which they appear in the list.
	 * @param datasourcesAndTargets - An ordered list containing DataSourceOrTarget objects.
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void setDataSourcesAndTargets (List<? extends DataSourceOrTarget> datasourcesAndTargets)
	throws RemoteException, ServiceException;

	/**
	 * Validates the stored process metadata. Validation includes
	 * mandatory properties and proper associations. Upgrades stored process to 9.3 if
	 * necessary. if the upgrade succeeded, then repositoryInterface.update method must be called
	 * to persist the changes to the reposiotry.
	 *
	 * If validation and upgradetion succeed, then the stored process is ready to be updated in the
	 * repository.
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
	public void validate ()
	throws RemoteException, ServiceException;

    /*
     * Updates changes to a stored process to the repository.
	 * Before changes are updated, this method invokes validate.
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */
    public void update ()
	throws RemoteException, ServiceException;

	/**
	 * Converts this stored process to the given usage version.
	 */
	public void convertToVersion(UsageVersion version)
	throws ServiceException,RemoteException;

	/**
     * returns a PromptValuesInterface object which contains any macro values
     * that have been passed into the stored process
     
	 * @throws RemoteException - If anything goes wrong with RMI.
	 * @throws ServiceException - If other error occurs.

	 */

    public PromptValuesInterface getPromptValues()
	throws RemoteException, ServiceException;

	/**
	 * This enum carries its own scope annotation with no value, unlike the "ALL" on the enclosing
	 * interface.
	 */
	@SASScope()
	public static enum SourceCodeLocation
	{
		
		/**
		 * FILE_SYSTEM pairs with setSourceCodeRepository and setSourceFileName, while METADATA
		 * pairs with setSourceCode. Constant order fixes ordinal values, so add new constants at
		 * the end rather than reordering.
		 */
		FILE_SYSTEM, METADATA;
	};

	/**
	 * Changing the logical server type through setLogicalServerType can invalidate the logical
	 * server and server context already set on the stored process.
	 */
	@SASScope()
	public static enum LogicalServerType
	{
		/**
		 * ANY is one of the permitted values alongside the two specific server kinds. Keep this
		 * order stable, because ordinal() and switch mappings depend on it.
		 */
		ANY,WORKSPACE,STORED_PROCESS;
	};

}
