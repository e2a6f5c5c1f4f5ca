package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;

import org.omg.CORBA.Any;
import org.omg.CORBA.Request;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Portable stub for the client end of a stored process pipe connection.
 * 
 * The server side of this connection provides a matching set of methods
 * defined in <i>IStoredProcessPipeServer</i>.
 * 
 * As used in this interface:
 * <ul>
 * <li>A <i>Request</i> is information sent from this connection's client to
 * the server
 * <li>A <i>Response</i> is information sent from this connection's server back
 * to the client.
 * </ul>
 * Every call is sent as a dynamic CORBA request. A returned GenericError is
 * rethrown as such; any other failure is rethrown as a SystemException.
 */
public class _portable_stub_IStoredProcessPipeClient extends ObjectImpl implements IStoredProcessPipeClient {
	/**
	 * Returns the number of Response bytes that are currently available.
	 * 
	 * @return The number of available bytes.
	 */

	@Override
	public int AvailableResponse() {

		// An IDL attribute read is sent as the operation "_get_" followed by the attribute name,
		// and the server dispatches on this exact string.
		Request request = _request("_get_AvailableResponse");
		// The return TypeCode must be declared before invoke so the ORB can decode the reply.
		// tk_long is the 32-bit IDL long that extract_long hands back as a Java int.
		request.set_return_type(_orb().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		// Dynamic invocation does not throw on failure. The outcome is left in the request's
		// environment, so it must be checked before any result is read.
		Exception exception = request.env().exception();
		if (exception != null) {

			throw (SystemException) exception;
		} else {
			return request.return_value().extract_long();
		}

	}

	/**
	 * Returns a pair of arrays containing the names and the corresponding
	 * values of the response headers for the connection's current Response.
	 * 
	 * @param namesOut Receives the header names.
	 * @param valuesOut Receives the header values, in the same order as
	 *            <i>namesOut</i>.
	 */

	@Override
	public void GetResponseHeaders(StringSeqHolder namesOut, StringSeqHolder valuesOut) throws GenericError {

		Request request = _request("GetResponseHeaders");

		// Out arguments carry only a TypeCode here, and the ORB fills their values from the reply.
		// Arguments are positional, so the add order must match the IDL signature: names, then
		// values.
		Any namesOut1 = request.add_out_arg();
		namesOut1.type(StringSeqHelper.type());
		Any valuesOut1 = request.add_out_arg();
		valuesOut1.type(StringSeqHelper.type());
		// Registering GenericError's TypeCode lets the ORB decode that exception body, which then
		// arrives wrapped in an UnknownUserException whose except Any holds it.
		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				// The wrapped exception is identified by TypeCode equality, then unpacked and
				// rethrown with the wrapper's cause kept in its chain.
				if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

		// The holders are filled only after a call that reported no exception. On failure they
		// keep whatever they held before.
		namesOut.value = StringSeqHelper.extract(namesOut1);
		valuesOut.value = StringSeqHelper.extract(valuesOut1);

	}

	/**
	 * Reads Response data from the server.
	 * 
	 * @param bytesReadOut Receives the block of bytes read.
	 * @param numBytes The requested number of bytes to read.
	 * @return The value returned by the server for this read.
	 */

	@Override
	public int ReadResponse(OctetSeqHolder bytesReadOut, int numBytes) throws GenericError {

		Request request = _request("ReadResponse");
		request.set_return_type(_orb().get_primitive_tc(TCKind.tk_long));
		// The out block is added before the in count to mirror the IDL parameter order. Swapping
		// these calls would misalign the marshalled arguments.
		Any bytesReadOut1 = request.add_out_arg();
		bytesReadOut1.type(OctetSeqHelper.type());
		Any numBytes1 = request.add_in_arg();
		numBytes1.insert_long(numBytes);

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

		// The byte block and the returned int come from the same reply. The int is passed back as
		// the server gave it.
		bytesReadOut.value = OctetSeqHelper.extract(bytesReadOut1);
		return request.return_value().extract_long();

	}

	/**
	 * Sets request headers to be sent to the server.
	 * 
	 * A header is a name-value pair, both of which are strings. The first value
	 * in <i>valuesIn</i> is associated with <i>namesIn[0]</i>, and so on.
	 * 
	 * @param namesIn A block of strings containing the names, or labels, of each
	 *            header.
	 * @param valuesIn A block of strings containing the values of each header.
	 */

	@Override
	public void SetRequestHeaders(String[] namesIn, String[] valuesIn) throws GenericError {

		Request request = _request("SetRequestHeaders");

		// Names and values travel as two separate string sequences, so element i of each makes up
		// one header.
		Any namesIn1 = request.add_in_arg();
		StringSeqHelper.insert(namesIn1, namesIn);
		Any valuesIn1 = request.add_in_arg();
		StringSeqHelper.insert(valuesIn1, valuesIn);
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
	 * Writes the data in the block <i>bytesIn</i> to the server.
	 * 
	 * @param bytesIn A block of bytes to write.
	 */

	@Override
	public void WriteRequest(byte[] bytesIn) throws GenericError {

		Request request = _request("WriteRequest");
		Any bytesIn1 = request.add_in_arg();
		OctetSeqHelper.insert(bytesIn1, bytesIn);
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
	 * Closes the current Request.
	 */

	@Override
	public void CloseRequest() throws GenericError {

		Request request = _request("CloseRequest");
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
	 * The single repository ID this stub answers to through _ids().
	 */
	private static String[] ids = { IStoredProcessPipeClientHelper.id() };

	@Override
	public String[] _ids() {
		return ids;
	}

}
