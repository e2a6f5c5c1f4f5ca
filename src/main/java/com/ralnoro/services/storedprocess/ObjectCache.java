/*
 * Loads one stored process's metadata through a private child connection of the user's metadata
 * server and holds it for sharing, using the inherited atomic integer as a reference count. The
 * constructor sets the count to 1, searches by repository id and keeps the single match together
 * with its classifier map, name and repository. If construction fails, the child connection is
 * rolled back before the exception leaves, so no open connection outlives it. Each holder must
 * call destroy once, and the call that takes the count to zero or below rolls the child back.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.metadata.remote.ClassifierMap;
import com.ralnoro.services.InitializationException;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ChildServerInterface;
import com.ralnoro.services.information.MetadataServerInterface;
import com.ralnoro.services.information.RepositoryInterface;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.IdFilter;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.text.Message;

import java.rmi.RemoteException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.Logger;

class ObjectCache extends AtomicInteger {

	private static final long serialVersionUID = 1L;

	private ChildServerInterface _childServerInterface;

	private ClassifierMap _classifierMap;

	private com.ralnoro.services.storedprocess.metadata.StoredProcessInterface _storedProcessSmartObject;

	private RepositoryInterface _repositoryInterface;

	private String _storedProcessName;

	ObjectCache(UserContextInterface userContext,
			com.ralnoro.services.storedprocess.metadata.StoredProcessInterface storedProcessSmartObject)
			throws RemoteException, ServiceException {

		// The creating holder owns this first reference, and its own destroy call releases it.
		incrementAndGet();

		MetadataServerInterface msi = (MetadataServerInterface) userContext
				.getAuthServer();

		// This child connection runs the search and is returned by getServerInterface; it is
		// released by rollback only in destroy or on a failed construction.
		_childServerInterface = msi.newChild(true);

		IdFilter filter = new IdFilter(storedProcessSmartObject.getReposId());

		// The template names the associations the search should return along with each
		// ClassifierMap, Directory, File and ServerContext object.
		String template = "<Templates>"
				+ "<ClassifierMap><ComputeLocations/><Keywords/><Notes/><Prompts/><ResponsibleParties/><SourceCode/><Trees/></ClassifierMap>"
				+ "<Directory><Properties/></Directory>"
				+ "<File><Directories/></File>"
				+ "<ServerContext><UsingComponents/></ServerContext>"
				+ "</Templates>";
		filter.setOMRTemplate(template);
		List searchResults;
		try {
			searchResults = _childServerInterface.search(filter);
		} catch (ServiceException | RemoteException | RuntimeException e) {
			_childServerInterface.rollback(); // released: the caller gets no cache to destroy
			throw e;
		}

		// Any count other than exactly one releases the child here, before one of the two
		// exceptions below ends the constructor.
		int numberFound = searchResults.size();
		if (numberFound != 1)
			_childServerInterface.rollback();
		if (numberFound == 0) {
			String msg = Message.format(RB.getResources(),
					"OC.noSP.ex.fmt.txt", storedProcessSmartObject.getReposId());
			throw new InitializationException(msg);
		} else if (numberFound > 1) {
			String msg = Message.format(RB.getResources(),
					"OC.mulSP.ex.fmt.txt", storedProcessSmartObject.getReposId());
			throw new InitializationException(msg);
		} else {
			_storedProcessSmartObject = (com.ralnoro.services.storedprocess.metadata.StoredProcessInterface) searchResults.get(0);
			_classifierMap = (ClassifierMap) _storedProcessSmartObject.getRepositoryEntity();
			_storedProcessName = _storedProcessSmartObject.getName();
			_repositoryInterface = _storedProcessSmartObject.getRepository();

		}
	}

	RepositoryInterface getRepository() {
		return _repositoryInterface;
	}

	ClassifierMap getClassifierMap() {
		return _classifierMap;
	}

	com.ralnoro.services.storedprocess.metadata.StoredProcessInterface getSmartObject() {
		return _storedProcessSmartObject;
	}

	ServerInterface getServerInterface() {
		return _childServerInterface;
	}

	void destroy(Logger logger) throws ServiceException, RemoteException {
		// Example: with two holders the count is 2, so the first destroy gets 1 and returns, and
		// the second gets 0 and rolls back.
		int count = decrementAndGet();
		if (logger != null && logger.isDebugEnabled()) {
			String msg = Message.format(RB.getResources(),
					"OC.destroyCalled.fmt.txt", _storedProcessName, Integer.valueOf(count));
			logger.debug(msg);
		}
		if (count > 0)
			return;  // still referenced by other users

		try {
			_childServerInterface.rollback();
		} catch (ServiceException e) {
			if (logger != null) {
				String msg = Message.format(RB.getResources(),
						"OC.cacheDestroyExcp.fmt.txt", _storedProcessName);
				logger.warn(msg, e);
			}
			// The count has already dropped, so the failure is logged with the process name and
			// rethrown for the caller to handle.
			throw e;
		}
	}
}
