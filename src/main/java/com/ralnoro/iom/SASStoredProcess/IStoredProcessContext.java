/*
 * Declares the remote operations on one stored process context, reached through a CORBA reference
 * because the interface extends org.omg.CORBA.Object. Results that come back through holder
 * arguments, such as the status code from Execute or the log from GetSasLog, are read from each
 * holder's value field after the call returns. The four accessors ContextID, SessionID,
 * SASConditionCode and Workspace declare no exceptions, while every other operation declares
 * GenericError.
 */
package com.ralnoro.iom.SASStoredProcess;

/**
 * Represents instance of connection to stored process server at object API level
 * 
 */
public interface IStoredProcessContext extends org.omg.CORBA.Object
{
  /**
   * These are the values for the LogFormat argument of GetFormattedSasLog, and they are short to
   * match that parameter's type.
   */
  public static final short LOG_FORMAT_TEXT = (short)0;
  public static final short LOG_FORMAT_HTML = (short)1;

  public abstract int ContextID();

  public abstract java.lang.String SessionID();

  public abstract int SASConditionCode();

  public abstract void Abort()
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void Close()
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * CreatePipe can throw InvalidFileref as well as GenericError, so callers must handle both.
   */
  public abstract IStoredProcessPipeClient CreatePipe(java.lang.String PipeName)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFileref, com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * StatusCode is an out parameter: pass a StringHolder and read its value after the call.
   */
  public abstract void Execute(org.omg.CORBA.StringHolder StatusCode)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract IStoredProcessPipeClient GetPipeClientInterface(java.lang.String PipeName)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract IStoredProcessPipeServer GetPipeServerInterface(java.lang.String PipeName)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * All three sequence arguments are out parameters whose holders receive the results; only
   * MaxLines is an input.
   */
  public abstract void GetSasLog(int MaxLines, com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.CarriageControlSeqHolder CarriageControls, com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineTypeSeqHolder SasLogLineType, com.ralnoro.iom.SASIOMDefs.StringSeqHolder SasLog)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void GetFormattedSasLog(short LogFormat, int MaxLines, org.omg.CORBA.StringHolder FormattedSASLog)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void MarkExplicitDeleteSession()
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * outParamNames is the input; the values come back through the outParamValues holder.
   */
  public abstract void GetOutputParameters(java.lang.String[] outParamNames, com.ralnoro.iom.SASIOMDefs.StringSeqHolder outParamValues)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract org.omg.CORBA.Object Workspace();

  /**
   * Besides GenericError, the stream writer and reader factories also declare InvalidFileref and
   * StreamFilerefFail from IStoredProcessContextPackage.
   */
  public abstract com.ralnoro.iom.SASCache.ICacheWriter CreateStreamWriter(java.lang.String Fileref, java.lang.String Options)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFileref, com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFail, com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract com.ralnoro.iom.SASCache.ICacheReader CreateStreamReader(java.lang.String Fileref, java.lang.String Options)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.InvalidFileref, com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.StreamFilerefFail, com.ralnoro.iom.SASIOMDefs.GenericError;
}
