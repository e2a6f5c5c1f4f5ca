/*
 * Client-side proxy that forwards each IStoredProcessContext attribute read and operation to a
 * remote object through the CORBA dynamic invocation interface. Every method creates a Request
 * named after the operation and declares what it needs: the return TypeCode, in and out arguments
 * in signature order, and the user exceptions it may raise. It then invokes the request and checks
 * env().exception() before reading any result. Declared user exceptions arrive wrapped in
 * UnknownUserException and are unpacked into their typed Java classes; other exceptions are thrown
 * through a cast to SystemException.
 */
package com.ralnoro.iom.SASStoredProcess;

import com.ralnoro.iom.SASCache.ICacheReaderHelper;
import com.ralnoro.iom.SASCache.ICacheWriterHelper;
import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHelper;
import com.ralnoro.iom.SASIOMDefs.StringSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlSeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFileref;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFilerefHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeSeqHelper;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeSeqHolder;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFail;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFailHelper;

import org.omg.CORBA.Any;
import org.omg.CORBA.Request;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.UnknownUserException;
import org.omg.CORBA.portable.ObjectImpl;

public class _portable_stub_IStoredProcessContext extends ObjectImpl implements IStoredProcessContext
{
 /**
  * Returns the shared class-level array itself, not a copy, so every stub instance reports the
  * same list.
  */
 public String[] _ids()
 {
  return __ids;
 }

 /**
  * Built once per class from the helper's repository id, giving a one-element list.
  */
 private static String[] __ids = {IStoredProcessContextHelper.id()};

// attribute

    public int ContextID()
    {
        // Attribute reads use the operation name _get_ followed by the attribute name, with no
        // arguments and no declared user exceptions.
        Request _request = this._request("_get_ContextID");
        // The return TypeCode must be set before invoke so the reply can be decoded into
        // return_value(); IDL long maps to a 32-bit Java int.
        _request.set_return_type(_orb().get_primitive_tc(TCKind.tk_long));
        _request.invoke();
        // The attribute declares no user exceptions, so any failure recorded on the request's
        // environment is thrown directly as a SystemException.
        Exception _exception = _request.env().exception();
        if (_exception != null)
            throw (SystemException)_exception;

        // Only reached when no exception was recorded, so return_value() holds the decoded long.
        return _request.return_value().extract_long();
    }

// attribute

    public java.lang.String SessionID()
    {
        // Same pattern as ContextID, but the result is declared and extracted as an IDL string.
        Request _request = this._request("_get_SessionID");
        _request.set_return_type(_orb().get_primitive_tc(TCKind.tk_string));
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
            throw (SystemException)_exception;

        return _request.return_value().extract_string();
    }

// attribute

    public int SASConditionCode()
    {
        // Each call makes a fresh remote request; the stub caches no attribute values.
        Request _request = this._request("_get_SASConditionCode");
        _request.set_return_type(_orb().get_primitive_tc(TCKind.tk_long));
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
            throw (SystemException)_exception;

        return _request.return_value().extract_long();
    }

// method

    public void Abort()
        throws GenericError
    {
        // An operation with no arguments and no result only needs its name and its declared user
        // exception before invoke.
        Request _request = this._request("Abort");
        // Registering GenericError's TypeCode lets a raised GenericError be recognised in the
        // reply and delivered as an UnknownUserException that carries it in an Any.
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                // The wrapped Any is matched by TypeCode against the declared exception; on a
                // match the helper rebuilds the typed GenericError from it.
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    // Attaching the wrapper's cause keeps the underlying failure chain visible to
                    // whoever catches the typed exception.
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            // Reached when the exception is not a recognised user exception.
            throw (SystemException)_exception;
        }
    }

// method

    public void Close()
        throws GenericError
    {
        // Uses the same request setup and error mapping as Abort; only the operation name differs.
        Request _request = this._request("Close");
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
    }

// method

    public com.ralnoro.iom.SASStoredProcess.IStoredProcessPipeClient CreatePipe(String pipeName)
        throws InvalidFileref, GenericError
    {
        // Unlike the void operations, this one declares the pipe client TypeCode as its return
        // type so the object reference in the reply can be decoded.
        Request _request = this._request("CreatePipe");
        _request.set_return_type(IStoredProcessPipeClientHelper.type());
        // add_in_arg appends to the argument list, so the order of these calls must follow the
        // operation's parameter order.
        Any _pipeName = _request.add_in_arg();
        _pipeName.insert_string(pipeName);
        // Two user exceptions are registered, and each gets its own branch below.
        _request.exceptions().add(InvalidFilerefHelper.type());
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                // The checks run in registration order, but each TypeCode can match only one
                // branch, so the order does not change which exception is thrown.
                if (_userException.except.type().equals(InvalidFilerefHelper.type()))
                {
                    InvalidFileref _err = InvalidFilerefHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        // The pipe client helper turns the returned Any into a typed reference.
        return IStoredProcessPipeClientHelper.extract(_request.return_value());
    }

// method

    public void Execute(org.omg.CORBA.StringHolder statusCode)
        throws GenericError
    {
        Request _request = this._request("Execute");
        // statusCode is an out parameter. The request carries an empty Any whose TypeCode is set
        // to string, so the ORB knows how to decode the value the server sends back.
        Any _statusCode = _request.add_out_arg();
        _statusCode.type(_orb().get_primitive_tc(TCKind.tk_string));
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        // The holder is filled only after a reply without an exception; on any throw it keeps its
        // previous value.
        statusCode.value = _statusCode.extract_string();
    }

// method

    public com.ralnoro.iom.SASStoredProcess.IStoredProcessPipeClient GetPipeClientInterface(String pipeName)
        throws GenericError
    {
        // Takes the same pipe name argument as CreatePipe but declares only GenericError, so
        // InvalidFileref has no typed branch here.
        Request _request = this._request("GetPipeClientInterface");
        _request.set_return_type(IStoredProcessPipeClientHelper.type());
        Any _pipeName = _request.add_in_arg();
        _pipeName.insert_string(pipeName);
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        return IStoredProcessPipeClientHelper.extract(_request.return_value());
    }

// method

    public com.ralnoro.iom.SASStoredProcess.IStoredProcessPipeServer GetPipeServerInterface(String pipeName)
        throws GenericError
    {
        // Same shape as GetPipeClientInterface, but the return type and extraction use the pipe
        // server helper.
        Request _request = this._request("GetPipeServerInterface");
        _request.set_return_type(IStoredProcessPipeServerHelper.type());
        Any _pipeName = _request.add_in_arg();
        _pipeName.insert_string(pipeName);
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        return IStoredProcessPipeServerHelper.extract(_request.return_value());
    }

// method

    public void GetSasLog(int lineCount, CarriageControlSeqHolder carriageControls, LineTypeSeqHolder lineTypes, StringSeqHolder logLines)
        throws GenericError
    {
        // Mixes one in argument with three out arguments. Each out Any gets its sequence TypeCode
        // before invoke, and all four are appended in signature order.
        Request _request = this._request("GetSasLog");
        Any _lineCount = _request.add_in_arg();
        _lineCount.insert_long(lineCount);
        Any _carriageControls = _request.add_out_arg();
        // The sequence TypeCodes come from the package helpers, which also decode the filled Anys
        // after the call.
        _carriageControls.type(CarriageControlSeqHelper.type());
        Any _lineTypes = _request.add_out_arg();
        _lineTypes.type(LineTypeSeqHelper.type());
        Any _logLines = _request.add_out_arg();
        _logLines.type(StringSeqHelper.type());
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        // The three holders are assigned in turn only after a successful reply, so an exception
        // leaves all of them unchanged.
        carriageControls.value = CarriageControlSeqHelper.extract(_carriageControls);
        lineTypes.value = LineTypeSeqHelper.extract(_lineTypes);
        logLines.value = StringSeqHelper.extract(_logLines);
    }

// method

    public void GetFormattedSasLog(short format, int lineCount, org.omg.CORBA.StringHolder formattedLog)
        throws GenericError
    {
        // format is sent as an IDL short and lineCount as an IDL long, in that order, followed by
        // the string out argument that receives the log text.
        Request _request = this._request("GetFormattedSasLog");
        Any _format = _request.add_in_arg();
        _format.insert_short(format);
        Any _lineCount = _request.add_in_arg();
        _lineCount.insert_long(lineCount);
        Any _formattedLog = _request.add_out_arg();
        _formattedLog.type(_orb().get_primitive_tc(TCKind.tk_string));
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        // Like Execute, the holder receives the string only when no exception was recorded.
        formattedLog.value = _formattedLog.extract_string();
    }

// method

    public void MarkExplicitDeleteSession()
        throws GenericError
    {
        // Takes no arguments and returns no result; success is signalled only by the absence of an
        // exception.
        Request _request = this._request("MarkExplicitDeleteSession");
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
    }

// method
    public void GetOutputParameters(String[] names, StringSeqHolder values)
        throws GenericError
    {
        Request _request = this._request("GetOutputParameters");
        Any _names = _request.add_in_arg();
        // The Java String array is written into the Any as an IDL string sequence through
        // StringSeqHelper.
        StringSeqHelper.insert(_names, names);
        Any _values = _request.add_out_arg();
        // values comes back as a second string sequence, so its out Any needs the same sequence
        // TypeCode.
        _values.type(StringSeqHelper.type());
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                if (_userException.except.type().equals(GenericErrorHelper.type()))
                {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            throw (SystemException)_exception;
        }
        // The holder's array is replaced, not merged, with the sequence the server returned.
        values.value = StringSeqHelper.extract(_values);
    }

// attribute

    public org.omg.CORBA.Object Workspace()
    {
        // Declared with the generic object-reference TypeCode, so the caller receives an untyped
        // reference and must narrow it to a specific interface.
        Request _request = this._request("_get_Workspace");
        _request.set_return_type(_orb().get_primitive_tc(TCKind.tk_objref));
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
            throw (SystemException)_exception;

        return _request.return_value().extract_Object();
    }

// method

   public com.ralnoro.iom.SASCache.ICacheWriter CreateStreamWriter(String fileref, String options)
      throws InvalidFileref, StreamFilerefFail, GenericError 
   {
        // The fileref and then the options string are appended as in arguments, and the result is
        // declared as a cache writer reference.
        Request _request = this._request("CreateStreamWriter");
        _request.set_return_type(ICacheWriterHelper.type());
        Any _fileref = _request.add_in_arg();
        _fileref.insert_string(fileref);
        Any _options = _request.add_in_arg();
        _options.insert_string(options);
        // Three user exception TypeCodes are registered so that any of them can be matched after
        // invoke.
        _request.exceptions().add(InvalidFilerefHelper.type());
        _request.exceptions().add(StreamFilerefFailHelper.type());
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                // Each declared exception is tried in turn, and the one whose TypeCode equals the
                // wrapped Any's is rethrown with the wrapper's cause.
                if (_userException.except.type().equals(InvalidFilerefHelper.type()))
                {
                    InvalidFileref _err = InvalidFilerefHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
                if (_userException.except.type().equals(StreamFilerefFailHelper.type()))
                {
                    StreamFilerefFail _err = StreamFilerefFailHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
                if (_userException.except.type().equals(GenericErrorHelper.type())) {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            // Exceptions not matched above leave through this cast.
            throw (SystemException)_exception;  
        }
        // The cache writer helper turns the returned Any into a typed ICacheWriter reference.
        return ICacheWriterHelper.extract(_request.return_value());
    }


// method

   public com.ralnoro.iom.SASCache.ICacheReader CreateStreamReader(String fileref, String options)
     throws InvalidFileref, StreamFilerefFail, GenericError
   {
        // Mirrors CreateStreamWriter in its arguments, registered exceptions and error mapping,
        // but declares and returns a cache reader.
        Request _request = this._request("CreateStreamReader");
        _request.set_return_type(ICacheReaderHelper.type());
        Any _fileref = _request.add_in_arg();
        _fileref.insert_string(fileref);
        Any _options = _request.add_in_arg();
        _options.insert_string(options);
        _request.exceptions().add(InvalidFilerefHelper.type());
        _request.exceptions().add(StreamFilerefFailHelper.type());
        _request.exceptions().add(GenericErrorHelper.type());
        _request.invoke();
        Exception _exception = _request.env().exception();
        if (_exception != null)
        {
            if (_exception instanceof UnknownUserException)
            {
                UnknownUserException _userException = (UnknownUserException) _exception;
                Throwable _cause = _userException.getCause();
                // As in CreateStreamWriter, InvalidFileref, StreamFilerefFail and GenericError are
                // checked in registration order against the wrapped Any's TypeCode.
                if (_userException.except.type().equals(InvalidFilerefHelper.type()))
                {
                    InvalidFileref _err = InvalidFilerefHelper.extract (_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
                if (_userException.except.type().equals(StreamFilerefFailHelper.type()))
                {
                    StreamFilerefFail _err = StreamFilerefFailHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
                if (_userException.except.type().equals(GenericErrorHelper.type())) {
                    GenericError _err = GenericErrorHelper.extract(_userException.except);
                    _err.initCause(_cause);
                    throw _err;
                }
            }
            // Exceptions not matched above leave through this cast.
            throw (SystemException)_exception;
        }
        // The cache reader helper turns the returned Any into a typed ICacheReader reference.
        return ICacheReaderHelper.extract(_request.return_value());
   }


}
