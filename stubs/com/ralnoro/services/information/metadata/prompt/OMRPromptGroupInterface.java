// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata.prompt;

import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;

import java.rmi.RemoteException;

/** The smart object of the prompt group of a metadata object. */
public interface OMRPromptGroupInterface extends MetadataInterface
{
   /** @return a copy of the prompt group as last set, or null. */
   PromptGroupInterface getPromptGroup() throws RemoteException, ServiceException;

   /** Keeps a copy of the (serializable) prompt group in the metadata object; update commits it. */
   void setPromptGroup(PromptGroupInterface group) throws RemoteException, ServiceException;
}
