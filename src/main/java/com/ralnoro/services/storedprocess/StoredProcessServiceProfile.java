package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceProfile;

/**
 * <p>
 * The {@code StoredProcessServiceProfile} class provides information about the
 * class implementing the SAS Stored Process Service, such as its localized
 * display name and description.
 * </p>
 */
@SASScope
final class StoredProcessServiceProfile extends ServiceProfile
{
    /**
     * Constructs an instance that describes the StoredProcessService.
     */
    StoredProcessServiceProfile()
    {
        // Interface and implementation names come from getName, so renaming either class keeps the
        // profile consistent.
        super(null,
        	0,
	        null,
	        StoredProcessServiceInterface.class.getName(),
	        StoredProcessService.class.getName(),
	        null,
	        true);
    }

	/**
	 * Returns the name of the service that this profile represents.
	 */
	public String getServiceDisplayName()
	{
		// Looked up from the resource bundle on every call, never cached.
		return RB.getStringResource("SPSP.serviceName.txt");
    }

    /**
     * Returns a description of the service that this profile represents.
     */
    public String getServiceDisplayDescription()
    {
        return RB.getStringResource("SPSP.serviceDesc.txt");
    }
}
