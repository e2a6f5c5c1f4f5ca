/*
 * Client-side proxy that adds two remote operations to the base server stub using dynamic
 * requests. Each operation names the remote method, sets the return TypeCode, adds its argument to
 * an Any, lists the user exceptions it may receive, and invokes the request. After the call, an
 * UnknownUserException is matched by TypeCode against the declared exceptions, then extracted and
 * thrown with its cause attached; otherwise the result Any is extracted as a context.
 */
package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionIDHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.Request;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UnknownUserException;

public class _portable_stub_IStoredProcessServer_1_1 
  extends _portable_stub_IStoredProcessServer
  implements IStoredProcessServer_1_1 {

  /**
   * Reports the repository ids this object claims to support, which type checks compare against.
   */
  public java.lang.String[] _ids() {
    return __ids;
  }
  /**
   * Lists this interface's id first, then the parent's, so the stub is accepted as either type.
   */
  private static java.lang.String[] __ids = {IStoredProcessServer_1_1Helper.id(),IStoredProcessServerHelper.id()};
  /**
   * Sends sessionID as a string and returns the context built by the server. Declared failures
   * come back as BadSessionID or GenericError, both rebuilt from the reply.
   */
  public IStoredProcessContext2 CreateSTPContextFromWorkspace(java.lang.String sessionID)
        throws BadSessionID, GenericError {
    Request _request = _request("CreateSTPContextFromWorkspace");
    _request.set_return_type(IStoredProcessContext2Helper.type());
    Any $sessionID = _request.add_in_arg();
    $sessionID.insert_string(sessionID);
    // Registering these TypeCodes lets the ORB decode these user exceptions into an Any inside
    // UnknownUserException instead of failing to read them.
    _request.exceptions().add(BadSessionIDHelper.type());
    _request.exceptions().add(GenericErrorHelper.type());
    _request.invoke();
    // The request stores its failure here instead of throwing it, so it has to be checked before
    // the return value is read.
    java.lang.Exception _exception = _request.env().exception();
    if (_exception != null) {
       if (_exception instanceof UnknownUserException) {
        UnknownUserException _userException = (UnknownUserException) _exception;
        java.lang.Throwable _cause = _userException.getCause();
        // The TypeCode of the Any inside the exception selects which helper can extract it; the
        // checks run in the order the exceptions were declared.
        if (_userException.except.type().equals(BadSessionIDHelper.type())) {
          com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID $$BadSessionID = BadSessionIDHelper.extract(_userException.except);
          // Carries over the cause from the wrapper so the chain survives when the typed exception
          // is thrown.
          $$BadSessionID.initCause(_cause);
          throw $$BadSessionID;
        }
        if (_userException.except.type().equals(GenericErrorHelper.type())) {
          com.ralnoro.iom.SASIOMDefs.GenericError $$GenericError = GenericErrorHelper.extract(_userException.except);
          $$GenericError.initCause(_cause);
          throw $$GenericError;
        }
      }
      // Exceptions that matched no declared user exception are thrown from here through a cast to
      // the unchecked SystemException.
      throw (SystemException) _exception;
    }
    // The return Any carries the TypeCode set earlier, so extract accepts it and rebuilds the
    // context reference.
    return IStoredProcessContext2Helper.extract(_request.return_value());
  }

  /**
   * Sends contextID as a 32-bit CORBA long; only GenericError is declared, so any other failure
   * takes the SystemException path.
   */
  public IStoredProcessContext2 GetContext2(int contextID)
        throws GenericError {
    Request _request = _request("GetContext2");
    _request.set_return_type(IStoredProcessContext2Helper.type());
    Any $contextID = _request.add_in_arg();
    $contextID.insert_long(contextID);
    _request.exceptions().add(GenericErrorHelper.type());
    _request.invoke();
    java.lang.Exception _exception = _request.env().exception();
    if (_exception != null) {
       if (_exception instanceof UnknownUserException) {
        UnknownUserException _userException = (UnknownUserException) _exception;
        java.lang.Throwable _cause = _userException.getCause();
        // GenericError is the only user exception registered for this call, so it is the only one
        // compared here.
        if (_userException.except.type().equals(GenericErrorHelper.type())) {
          com.ralnoro.iom.SASIOMDefs.GenericError $$GenericError = GenericErrorHelper.extract(_userException.except);
          $$GenericError.initCause(_cause);
          throw $$GenericError;
        }
      }
      throw (SystemException) _exception;
    }
    return IStoredProcessContext2Helper.extract(_request.return_value());
  }
} // class _portable_stub_IStoredProcessServer_1_1
