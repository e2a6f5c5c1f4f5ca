/*
 * Client-side CORBA stub for the stored-process context interface, built on the Dynamic Invocation
 * Interface. Each method creates a Request named after the remote operation and puts its
 * in-arguments into Anys. It then declares the type codes of any out-arguments or return value and
 * registers the user exceptions the operation may raise. After a synchronous invoke, it either
 * rethrows the recorded exception or copies results back into the caller's Holders or return
 * value. The only state is the static repository-id array. _request and _orb come from the
 * delegate that ObjectImpl holds, so a delegate must be attached before any method is called.
 */
package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.SASCache.ICacheReader;
import com.ralnoro.iom.SASCache.ICacheReaderHelper;
import com.ralnoro.iom.SASCache.ICacheService;
import com.ralnoro.iom.SASCache.ICacheServiceHelper;
import com.ralnoro.iom.SASCache.ICacheWriter;
import com.ralnoro.iom.SASCache.ICacheWriterHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASIOMDefs.UUID;
import com.ralnoro.iom.SASIOMDefs.UUIDHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2Helper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2SeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2SeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFilerefHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFail;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFailHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.IntHolder;
import org.omg.CORBA.Request;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

/**
 * Implements the interface by forwarding every call through ObjectImpl, which supplies _request,
 * _orb and the delegate plumbing used below.
 */
public class _portable_stub_IStoredProcessContext2 extends ObjectImpl implements IStoredProcessContext2 {
  // Repository ids of the interfaces this stub supports
  private static String[] ids = new String[]{IStoredProcessContext2Helper.id()};

  /**
   * Does no setup, so the instance cannot talk to a server until a delegate is attached through
   * ObjectImpl._set_delegate.
   */
  public _portable_stub_IStoredProcessContext2() {
  }

  /**
   * ObjectImpl consults this list when it answers type queries; it returns the shared static array
   * itself, not a copy.
   */
  public String[] _ids() {
    return ids;
  }

  /**
   * Reads an IDL attribute, which DII addresses with the "_get_" prefix; the tk_long return type
   * maps to a Java int.
   */
  public int ContextID() {
    Request request = this._request("_get_ContextID");
    request.set_return_type(this._orb().get_primitive_tc(TCKind.tk_long));
    request.invoke();
    // No user exceptions are registered for this request, so anything left in the environment is
    // rethrown as an unchecked SystemException.
    Exception exception = request.env().exception();
    if (exception != null)
      throw (SystemException)exception;
    // extract_long reads the 32-bit IDL long declared as the return type above.
    return request.return_value().extract_long();
  }

  /**
   * Same attribute-read pattern as ContextID, but the return type code is tk_string, so the result
   * comes out through extract_string.
   */
  public String SessionID() {
    Request request = this._request("_get_SessionID");
    request.set_return_type(this._orb().get_primitive_tc(TCKind.tk_string));
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null)
      throw (SystemException)exception;
    return request.return_value().extract_string();
  }

  /**
   * Attribute read with the same flow as ContextID; only the operation name differs.
   */
  public int SASConditionCode() {
    Request request = this._request("_get_SASConditionCode");
    request.set_return_type(this._orb().get_primitive_tc(TCKind.tk_long));
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null)
      throw (SystemException)exception;
    return request.return_value().extract_long();
  }

  /**
   * Operation with no arguments and no result, so the only outcomes are normal return,
   * GenericError or a SystemException.
   */
  public void Abort() throws GenericError {
    Request request = this._request("Abort");
    // Registering the GenericError type code lets the ORB decode that exception from the reply and
    // hand it back wrapped in an UnknownUserException.
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      // User exceptions never arrive as their own Java type here; they come as
      // UnknownUserException whose except field is an Any holding the real exception.
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        // The wrapper's cause is kept so the unwrapped exception can carry it on through
        // initCause.
        Throwable cause = userException.getCause();

        // The type-code check picks the helper that can read the Any; if it does not match,
        // control falls through to the SystemException cast below.
        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      // Reached for system exceptions and for any user exception whose type code matched none of
      // the registered ones.
      throw (SystemException)exception;
    }
  }

  /**
   * Same request shape and error mapping as Abort, sent under the "Close" operation name.
   */
  public void Close() throws GenericError {
    Request request = this._request("Close");
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * The status code is an out-only string: nothing is sent for it, and the server's value is
   * written back into the caller's holder.
   */
  public void Execute(StringHolder statusCode) throws GenericError {
    Request request = this._request("Execute");
    Any statusCodeAny = request.add_out_arg();
    // The out Any's type must be set before invoke so the ORB knows how to unmarshal the reply
    // into it.
    statusCodeAny.type(this._orb().get_primitive_tc(TCKind.tk_string));
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    // The holder is written only after a successful call, so on any exception statusCode keeps
    // whatever value it held before.
    statusCode.value = statusCodeAny.extract_string();
  }

  /**
   * DII marshals arguments by position, so the add order here (the count in, then carriage
   * controls, line types and log lines out) must match the remote signature exactly.
   */
  public void GetSasLog(int numLinesRequested, CarriageControl2SeqHolder carriageControls, LineType2SeqHolder lineTypes, StringSeqHolder logLines) throws GenericError {
    Request request = this._request("GetSasLog");
    Any numLinesRequestedAny = request.add_in_arg();
    numLinesRequestedAny.insert_long(numLinesRequested);
    Any carriageControlsAny = request.add_out_arg();
    // Each out sequence gets its IDL sequence type code from its helper so the reply can be
    // decoded into the matching Any.
    carriageControlsAny.type(CarriageControl2SeqHelper.type());
    Any lineTypesAny = request.add_out_arg();
    lineTypesAny.type(LineType2SeqHelper.type());
    Any logLinesAny = request.add_out_arg();
    logLinesAny.type(StringSeqHelper.type());
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    // All three holders are filled from the same reply, and only when no exception was recorded;
    // on failure none of them is touched.
    carriageControls.value = CarriageControl2SeqHelper.extract(carriageControlsAny);
    lineTypes.value = LineType2SeqHelper.extract(lineTypesAny);
    logLines.value = StringSeqHelper.extract(logLinesAny);
  }

  /**
   * formatType goes out as an IDL short and numLinesRequested as an IDL long, in that order, ahead
   * of the single string out-argument.
   */
  public void GetFormattedSasLog(short formatType, int numLinesRequested, StringHolder formattedLog) throws GenericError {
    Request request = this._request("GetFormattedSasLog");
    Any formatTypeAny = request.add_in_arg();
    formatTypeAny.insert_short(formatType);
    Any numLinesRequestedAny = request.add_in_arg();
    numLinesRequestedAny.insert_long(numLinesRequested);
    Any formattedLogAny = request.add_out_arg();
    formattedLogAny.type(this._orb().get_primitive_tc(TCKind.tk_string));
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    // Copied only on success, like the other out-arguments in this stub.
    formattedLog.value = formattedLogAny.extract_string();
  }

  /**
   * Carries no arguments and returns nothing, so its only observable effect is on the server or a
   * thrown exception.
   */
  public void MarkExplicitDeleteSession() throws GenericError {
    Request request = this._request("MarkExplicitDeleteSession");
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * Names is sent as an IDL string sequence through StringSeqHelper, and Values comes back as
   * another string sequence in an out-argument.
   */
  public void GetOutputParameters(String[] Names, StringSeqHolder Values) throws GenericError {
    Request request = this._request("GetOutputParameters");
    Any namesAny = request.add_in_arg();
    StringSeqHelper.insert(namesAny, Names);
    Any valuesAny = request.add_out_arg();
    valuesAny.type(StringSeqHelper.type());
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    // Values is written only after the error checks pass, replacing the holder's previous array.
    Values.value = StringSeqHelper.extract(valuesAny);
  }

  /**
   * Declares the return as a plain object reference (tk_objref), so callers receive an untyped
   * org.omg.CORBA.Object and must narrow it themselves.
   */
  public org.omg.CORBA.Object Workspace() {
    Request request = this._request("_get_Workspace");
    request.set_return_type(this._orb().get_primitive_tc(TCKind.tk_objref));
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null)
      throw (SystemException)exception;
    return request.return_value().extract_Object();
  }

  /**
   * Returns a typed cache-writer reference and can raise three distinct user exceptions, each of
   * which must be registered for the ORB to recognise it.
   */
  public ICacheWriter CreateStreamWriter(String fileref, String options) throws InvalidFileref, StreamFilerefFail, GenericError {
    Request request = this._request("CreateStreamWriter");
    // The return type code comes from the writer's helper rather than a primitive code, so the
    // reply decodes as an object reference of that interface.
    request.set_return_type(ICacheWriterHelper.type());
    Any filerefAny = request.add_in_arg();
    filerefAny.insert_string(fileref);
    Any optionsAny = request.add_in_arg();
    optionsAny.insert_string(options);
    request.exceptions().add(InvalidFilerefHelper.type());
    request.exceptions().add(StreamFilerefFailHelper.type());
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        // The candidate exception types are tested one at a time and the first match is thrown; an
        // unmatched user exception falls through to the SystemException cast.
        if (userException.except.type().equals(InvalidFilerefHelper.type())) {
          InvalidFileref invalidFileref = InvalidFilerefHelper.extract(userException.except);
          invalidFileref.initCause(cause);
          throw invalidFileref;
        }
        if (userException.except.type().equals(StreamFilerefFailHelper.type())) {
          StreamFilerefFail streamFilerefFail = StreamFilerefFailHelper.extract(userException.except);
          streamFilerefFail.initCause(cause);
          throw streamFilerefFail;
        }
        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    // The writer helper reads the object reference out of the return Any.
    return ICacheWriterHelper.extract(request.return_value());
  }

  /**
   * Mirrors CreateStreamWriter with the same two string arguments and three exception types, but
   * the result is a reader typed by ICacheReaderHelper.
   */
  public ICacheReader CreateStreamReader(String fileref, String options) throws InvalidFileref, StreamFilerefFail, GenericError {
    Request request = this._request("CreateStreamReader");
    request.set_return_type(ICacheReaderHelper.type());
    Any filerefAny = request.add_in_arg();
    filerefAny.insert_string(fileref);
    Any optionsAny = request.add_in_arg();
    optionsAny.insert_string(options);
    request.exceptions().add(InvalidFilerefHelper.type());
    request.exceptions().add(StreamFilerefFailHelper.type());
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(InvalidFilerefHelper.type())) {
          InvalidFileref invalidFileref = InvalidFilerefHelper.extract(userException.except);
          invalidFileref.initCause(cause);
          throw invalidFileref;
        }
        if (userException.except.type().equals(StreamFilerefFailHelper.type())) {
          StreamFilerefFail streamFilerefFail = StreamFilerefFailHelper.extract(userException.except);
          streamFilerefFail.initCause(cause);
          throw streamFilerefFail;
        }
        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    return ICacheReaderHelper.extract(request.return_value());
  }

  /**
   * Four in-arguments travel in this order: server name, password, names sequence, values
   * sequence; the password is marshalled as an ordinary IDL string.
   */
  public void SetInputParameters(String serverName, String password, String[] names, String[] values) throws BadSessionID2, GenericError {
    Request request = this._request("SetInputParameters");
    Any serverNameAny = request.add_in_arg();
    serverNameAny.insert_string(serverName);
    Any passwordAny = request.add_in_arg();
    passwordAny.insert_string(password);
    Any namesAny = request.add_in_arg();
    // names and values are inserted as two separate string sequences, and nothing here checks that
    // they have the same length.
    StringSeqHelper.insert(namesAny, names);
    Any valuesAny = request.add_in_arg();
    StringSeqHelper.insert(valuesAny, values);
    request.exceptions().add(BadSessionID2Helper.type());
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        // BadSessionID2 is checked before GenericError, matching the order in which the exception
        // types were registered above.
        if (userException.except.type().equals(BadSessionID2Helper.type())) {
          BadSessionID2 badSessionID2 = BadSessionID2Helper.extract(userException.except);
          badSessionID2.initCause(cause);
          throw badSessionID2;
        }
        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * Extends SetInputParameters with the URL path and query strings, inserted between the password
   * and the name/value sequences, giving six positional in-arguments.
   */
  public void SetURLInputParameters(String serverName, String password, String urlPath, String urlQuery, String[] names, String[] values) throws BadSessionID2, GenericError {
    Request request = this._request("SetURLInputParameters");
    Any serverNameAny = request.add_in_arg();
    serverNameAny.insert_string(serverName);
    Any passwordAny = request.add_in_arg();
    passwordAny.insert_string(password);
    Any urlPathAny = request.add_in_arg();
    urlPathAny.insert_string(urlPath);
    Any urlQueryAny = request.add_in_arg();
    urlQueryAny.insert_string(urlQuery);
    Any namesAny = request.add_in_arg();
    StringSeqHelper.insert(namesAny, names);
    Any valuesAny = request.add_in_arg();
    StringSeqHelper.insert(valuesAny, values);
    request.exceptions().add(BadSessionID2Helper.type());
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        // Same two-exception unwrapping as SetInputParameters.
        if (userException.except.type().equals(BadSessionID2Helper.type())) {
          BadSessionID2 badSessionID2 = BadSessionID2Helper.extract(userException.except);
          badSessionID2.initCause(cause);
          throw badSessionID2;
        }
        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * The workspace is passed as an untyped object reference through insert_Object, the counterpart
   * of the Workspace attribute read.
   */
  public void WorkspaceSet(org.omg.CORBA.Object myWorkspace) throws GenericError {
    Request request = this._request("WorkspaceSet");
    Any myWorkspaceAny = request.add_in_arg();
    myWorkspaceAny.insert_Object(myWorkspace);
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * This is a named operation rather than an IDL attribute setter (no "_set_" prefix), so it
   * registers GenericError, unlike the ContextID getter.
   */
  public void ContextIDSet(int contextID) throws GenericError {
    Request request = this._request("ContextIDSet");
    Any contextIDAny = request.add_in_arg();
    // The Java int is sent as a 32-bit IDL long.
    contextIDAny.insert_long(contextID);
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * Takes a structured UUID, inserted through UUIDHelper, whereas the SessionID attribute returns
   * a string.
   */
  public void SessionIDSet(UUID sessionUUID) throws GenericError {
    Request request = this._request("SessionIDSet");
    Any sessionUUIDAny = request.add_in_arg();
    UUIDHelper.insert(sessionUUIDAny, sessionUUID);
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
  }

  /**
   * The timeout arrives as an out-only IDL long, written into the IntHolder only after the call
   * succeeds.
   */
  public void GetContextTimeout(IntHolder timeout) throws GenericError {
    Request request = this._request("GetContextTimeout");
    Any timeoutAny = request.add_out_arg();
    timeoutAny.type(this._orb().get_primitive_tc(TCKind.tk_long));
    request.exceptions().add(GenericErrorHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null) {
      if (exception instanceof UnknownUserException) {
        UnknownUserException userException = (UnknownUserException) exception;
        Throwable cause = userException.getCause();

        if (userException.except.type().equals(GenericErrorHelper.type())) {
          GenericError genericError = GenericErrorHelper.extract(userException.except);
          genericError.initCause(cause);
          throw genericError;
        }
      }
      throw (SystemException)exception;
    }
    timeout.value = timeoutAny.extract_long();
  }

  /**
   * Attribute read whose result is a typed cache-service reference decoded by ICacheServiceHelper;
   * no user exceptions are registered, so failures surface as SystemException.
   */
  public ICacheService CacheService() {
    Request request = this._request("_get_CacheService");
    request.set_return_type(ICacheServiceHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null)
      throw (SystemException)exception;
    return ICacheServiceHelper.extract(request.return_value());
  }

  /**
   * Attribute read returning a UUID structure decoded by UUIDHelper, with the same unchecked-only
   * error path as the other getters.
   */
  public UUID UniqueIdentifier() {
    Request request = this._request("_get_UniqueIdentifier");
    request.set_return_type(UUIDHelper.type());
    request.invoke();
    Exception exception = request.env().exception();
    if (exception != null)
      throw (SystemException)exception;
    return UUIDHelper.extract(request.return_value());
  }
}
