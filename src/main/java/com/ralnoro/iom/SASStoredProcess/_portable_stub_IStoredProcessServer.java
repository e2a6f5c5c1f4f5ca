package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.SASCache.ICacheService;
import com.ralnoro.iom.SASCache.ICacheServiceHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionIDHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.Request;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Portable stub for the entry point into a Stored Process (STP) server
 * instance. The interface provides methods to create and look up stored
 * process contexts, obtain pipe server interfaces, delete sessions and reach
 * server-side components.
 * <p>
 * Every call is sent as a dynamic CORBA request. Returned BadSessionID and
 * GenericError exceptions are rethrown as such; any other failure is rethrown
 * as a SystemException.
 */

public class _portable_stub_IStoredProcessServer extends ObjectImpl implements IStoredProcessServer {
	/**
	 * Creates a stored process context for execution.
	 * 
	 * @param workspaceName The name of the workspace.
	 * @param password The password.
	 * @param namesIn A block of strings defining names to send to the server.
	 * @param valuesIn A block of strings that indicate values to send with the
	 *            names in the namesIn string block.
	 * @param options The options of the context.
	 */

	@Override
	public IStoredProcessContext CreateContext(String workspaceName, String password, String[] namesIn, String[] valuesIn,
			String options)

			throws BadSessionID, GenericError {

		// The ORB matches the five in arguments by position only. They must be added in IDL order:
		// workspace name, password, names, values, options.
		Request request = _request("CreateContext");
		// The return TypeCode comes from the helper, so the reply is decoded as an
		// IStoredProcessContext reference.
		request.set_return_type(IStoredProcessContextHelper.type());
		Any workspaceName1 = request.add_in_arg();
		workspaceName1.insert_string(workspaceName);
		Any password1 = request.add_in_arg();
		password1.insert_string(password);
		// Names and values go as two separate sequences, paired by index.
		Any namesIn1 = request.add_in_arg();
		StringSeqHelper.insert(namesIn1, namesIn);
		Any valuesIn1 = request.add_in_arg();
		StringSeqHelper.insert(valuesIn1, valuesIn);
		Any options1 = request.add_in_arg();
		options1.insert_string(options);

		// Both user exceptions must be registered so the ORB can decode either one into the
		// UnknownUserException it reports.
		request.exceptions().add(BadSessionIDHelper.type());
		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				// The two exception types are told apart by TypeCode equality. The order of these
				// checks does not matter, because one reply can match only one of the types.
				if (unknownUserException.except.type().equals(BadSessionIDHelper.type())) {
					BadSessionID badSessionIDException = BadSessionIDHelper.extract(unknownUserException.except);
					badSessionIDException.initCause(cause);
					throw badSessionIDException;
				} else if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

		// This runs only after the exception check. The helper turns the returned object reference
		// into a typed context.
		return IStoredProcessContextHelper.extract(request.return_value());

	}

	/**
	 * Returns a previously created IStoredProcessContext, given the context ID.
	 * 
	 * @param contextNumber The ID of the desired context.
	 */

	@Override
	public IStoredProcessContext GetContext(int contextNumber) throws GenericError {

		Request request = _request("GetContext");
		request.set_return_type(IStoredProcessContextHelper.type());
		Any contextNumber1 = request.add_in_arg();
		// contextNumber is sent as an IDL long, which has the same 32-bit range as a Java int.
		contextNumber1.insert_long(contextNumber);

		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

		return IStoredProcessContextHelper.extract(request.return_value());

	}

	/**
	 * Returns a pipe server interface.
	 * 
	 * @param nameIn The name of the requested pipe.
	 * @param contextNumber The ID of the context the pipe belongs to.
	 */

	@Override
	public IStoredProcessPipeServer GetPipeServerInterface(String nameIn, int contextNumber)

			throws GenericError {

		Request request = _request("GetPipeServerInterface");
		// The reply is decoded with the pipe server's TypeCode so the helper can return a typed
		// IStoredProcessPipeServer.
		request.set_return_type(IStoredProcessPipeServerHelper.type());
		// The name goes first, then the context number, matching the IDL parameter order.
		Any nameIn1 = request.add_in_arg();
		nameIn1.insert_string(nameIn);
		Any contextNumber1 = request.add_in_arg();
		contextNumber1.insert_long(contextNumber);

		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

		return IStoredProcessPipeServerHelper.extract(request.return_value());

	}

	/**
	 * Deletes resources associated with a session.
	 * 
	 * @param sessionID The ID of the session to delete.
	 */

	@Override
	public void DeleteSession(String sessionID) throws GenericError {

		Request request = _request("DeleteSession");
		Any sessionID1 = request.add_in_arg();
		sessionID1.insert_string(sessionID);
		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

	}

	/**
	 * Returns the server's workspace object reference.
	 */

	@Override
	public org.omg.CORBA.Object ServerWorkSpace() {

		// tk_objref declares a plain object reference, so the caller receives an untyped
		// org.omg.CORBA.Object and must narrow it itself.
		Request request = _request("_get_ServerWorkSpace");
		request.set_return_type(_orb().get_primitive_tc(TCKind.tk_objref));
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			throw (SystemException) exception;
		} else {
			return request.return_value().extract_Object();
		}

	}

	/**
	 * Returns the STPMVA object reference.
	 */

	@Override
	public org.omg.CORBA.Object STPMVA() {

		// This is read through "_get_STPMVA" as a plain object reference, just like
		// ServerWorkSpace.
		Request request = _request("_get_STPMVA");
		request.set_return_type(_orb().get_primitive_tc(TCKind.tk_objref));
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			throw (SystemException) exception;
		} else {
			return request.return_value().extract_Object();
		}

	}

	/**
	 * Creates a stored process context for execution from a URL.
	 * 
	 * @param urlPath The path of the URL that identifies the stored process.
	 * @param serverName The name of the server.
	 * @param password The password.
	 * @param urlQuery The query of the URL.
	 * @param namesIn A block of strings defining names to send to the server.
	 * @param valuesIn A block of strings that indicate values to send with the
	 *            names in the namesIn string block.
	 * @param options The options of the context.
	 */

	@Override
	public IStoredProcessContext CreateContextFromURL(String urlPath, String serverName, String password, String urlQuery,

			String namesIn[], String valuesIn[], String options)

			throws BadSessionID, GenericError {

		Request request = _request("CreateContextFromURL");

		// Seven in arguments follow in IDL order. urlQuery sits between password and the names
		// sequence, so reordering any of these calls shifts every later value.
		request.set_return_type(IStoredProcessContextHelper.type());
		Any urlPath1 = request.add_in_arg();
		urlPath1.insert_string(urlPath);
		Any serverName1 = request.add_in_arg();
		serverName1.insert_string(serverName);
		Any password1 = request.add_in_arg();
		password1.insert_string(password);
		Any urlQuery1 = request.add_in_arg();
		urlQuery1.insert_string(urlQuery);
		Any namesIn1 = request.add_in_arg();
		StringSeqHelper.insert(namesIn1, namesIn);
		Any valuesIn1 = request.add_in_arg();
		StringSeqHelper.insert(valuesIn1, valuesIn);
		Any options1 = request.add_in_arg();
		options1.insert_string(options);

		// These are the same two user exceptions CreateContext registers, and they are unpacked
		// the same way below.
		request.exceptions().add(BadSessionIDHelper.type());
		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				if (unknownUserException.except.type().equals(BadSessionIDHelper.type())) {
					BadSessionID badSessionIDException = BadSessionIDHelper.extract(unknownUserException.except);
					badSessionIDException.initCause(cause);
					throw badSessionIDException;
				} else if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

		return IStoredProcessContextHelper.extract(request.return_value());

	}

	/**
	 * Returns the server's cache service.
	 */

	@Override
	public ICacheService CacheService() {

		Request request = _request("_get_CacheService");
		// Unlike the ServerWorkSpace and STPMVA reads, this return TypeCode comes from
		// ICacheServiceHelper, so the result arrives already typed as ICacheService.
		request.set_return_type(ICacheServiceHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			throw (SystemException) exception;
		} else {
			return ICacheServiceHelper.extract(request.return_value());
		}

	}

	/**
	 * The single repository ID this stub answers to through _ids().
	 */
	private static String[] ids = { IStoredProcessServerHelper.id() };

	@Override
	public String[] _ids() {
		return ids;
	}

}
