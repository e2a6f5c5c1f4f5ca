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
 * Portable stub for the server end of a stored process pipe connection.
 * 
 * The client side of this connection provides a matching set of methods
 * defined in <i>IStoredProcessPipeClient</i>.
 * 
 * As used in this interface:
 * <ul>
 * <li>A <i>Request</i> is information received by this connector's server from
 * its client.
 * <li>A <i>Response</i> is information from this connector's server sent to its
 * client.
 * </ul>
 * Instances are obtained through
 * <i>IStoredProcessServer.GetPipeServerInterface()</i>. Every call is sent as a
 * dynamic CORBA request. A returned GenericError is rethrown as such; any other
 * failure is rethrown as a SystemException.
 */
public class _portable_stub_IStoredProcessPipeServer extends ObjectImpl implements IStoredProcessPipeServer {
	/**
	 * Returns the number of Request bytes that are currently available.
	 * 
	 * @return The number of available bytes.
	 */

	@Override
	public int AvailableRequest() {

		// The AvailableRequest attribute is read through the operation "_get_AvailableRequest". No
		// user exceptions are registered for this read.
		Request request = _request("_get_AvailableRequest");
		// The return TypeCode has to be set before invoke, or the reply's 32-bit long cannot be
		// decoded.
		request.set_return_type(_orb().get_primitive_tc(TCKind.tk_long));
		request.invoke();
		// invoke reports errors through the environment rather than by throwing, so this check
		// must come before extract_long.
		Exception exception = request.env().exception();
		if (exception != null) {

			throw (SystemException) exception;
		} else {
			return request.return_value().extract_long();
		}

	}

	/**
	 * Returns a pair of arrays containing the names and the corresponding
	 * values of the request headers for the current Request.
	 * 
	 * @param namesOut Receives the header names.
	 * @param valuesOut Receives the header values, in the same order as
	 *            <i>namesOut</i>.
	 */

	@Override
	public void GetRequestHeaders(StringSeqHolder namesOut, StringSeqHolder valuesOut) throws GenericError {

		Request request = _request("GetRequestHeaders");

		// Each out argument gets only a TypeCode here. The names-then-values order must match the
		// IDL declaration of GetRequestHeaders.
		Any namesOut1 = request.add_out_arg();
		namesOut1.type(StringSeqHelper.type());
		Any valuesOut1 = request.add_out_arg();
		valuesOut1.type(StringSeqHelper.type());
		// Without this registration the ORB could not decode a GenericError body from the reply.
		request.exceptions().add(GenericErrorHelper.type());
		request.invoke();
		Exception exception = request.env().exception();
		if (exception != null) {

			if (exception instanceof UnknownUserException) {

				UnknownUserException unknownUserException = (UnknownUserException) exception;
				Throwable cause = unknownUserException.getCause();
				// A GenericError comes back inside UnknownUserException.except. Matching on its
				// TypeCode picks it out, and initCause keeps the wrapper's cause attached.
				if (unknownUserException.except.type().equals(GenericErrorHelper.type())) {
					GenericError genericErrorException = GenericErrorHelper.extract(unknownUserException.except);
					genericErrorException.initCause(cause);
					throw genericErrorException;
				}
			}
			throw (SystemException) exception;
		}

		// This is reached only when no exception was reported, so the holders stay untouched on
		// failure.
		namesOut.value = StringSeqHelper.extract(namesOut1);
		valuesOut.value = StringSeqHelper.extract(valuesOut1);

	}

	/**
	 * Reads Request data sent by the client.
	 * 
	 * @param bytesReadOut Receives the block of bytes read.
	 * @param numBytes The requested number of bytes to read.
	 * @return The value returned by the server for this read.
	 */

	@Override
	public int ReadRequest(OctetSeqHolder bytesReadOut, int numBytes) throws GenericError {

		Request request = _request("ReadRequest");
		request.set_return_type(_orb().get_primitive_tc(TCKind.tk_long));
		// Arguments are positional: the out block comes first, then the in count, as in the IDL.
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

		// The holder is set from the out argument before the server's returned int is handed back.
		bytesReadOut.value = OctetSeqHelper.extract(bytesReadOut1);
		return request.return_value().extract_long();

	}

	/**
	 * Sets Response headers to be sent back to the client.
	 * 
	 * A header is a name-value pair, both of which are strings. The first value
	 * in <i>valuesIn</i> is associated with <i>namesIn[0]</i>, and so on.
	 * 
	 * @param namesIn A block of strings containing the names, or labels, of
	 *            each header.
	 * @param valuesIn A block of strings containing the values of each header.
	 */

	@Override
	public void SetResponseHeaders(String[] namesIn, String[] valuesIn) throws GenericError {

		Request request = _request("SetResponseHeaders");

		// These are two independent sequences. Element i of namesIn pairs with element i of
		// valuesIn.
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
	 * Writes the data in the block <i>bytesIn</i> to the Response stream.
	 * 
	 * @param bytesIn A block of bytes to write.
	 */

	@Override
	public void WriteResponse(byte[] bytesIn) throws GenericError {

		Request request = _request("WriteResponse");
		// The whole array is marshalled as one octet sequence.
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
	 * Closes the current Response.
	 */

	@Override
	public void CloseResponse() throws GenericError {

		Request request = _request("CloseResponse");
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
	 * Writes <i>numBytes</i> of data in the block <i>bytesIn</i> starting from
	 * <i>offset</i> to the Response stream. The whole block is sent along with
	 * the offset and length.
	 * 
	 * @param bytesIn A block of bytes to write.
	 * @param offset The index in the block of the first byte to write.
	 * @param numBytes The number of bytes to write.
	 */

	@Override
	public void WriteResponse2(byte[] bytesIn, int offset, int numBytes) throws GenericError {

		Request request = _request("WriteResponse2");
		// All of bytesIn is marshalled even when only part of it is written. For example, a
		// 1000-byte array with offset 200 and numBytes 100 still sends 1000 bytes plus the two
		// ints, and offset and numBytes reach the server unchanged.
		Any bytesIn1 = request.add_in_arg();
		OctetSeqHelper.insert(bytesIn1, bytesIn);
		// The order must be block, offset, then count, as the IDL declares them.
		Any offset1 = request.add_in_arg();
		offset1.insert_long(offset);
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

	}

	/**
	 * The single repository ID this stub answers to through _ids().
	 */
	private static String[] ids = { IStoredProcessPipeServerHelper.id() };

	@Override
	public String[] _ids() {
		return ids;
	}

}
