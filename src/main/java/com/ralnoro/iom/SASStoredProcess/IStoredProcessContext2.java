/*
 * Declares the remote operations of a second stored process context interface, which is reached
 * through its own CORBA reference type. It repeats the execution, log, output parameter and stream
 * operations of IStoredProcessContext but has no pipe operations, and it takes its exceptions and
 * log holder types from IStoredProcessContext2Package. It adds setters for input parameters,
 * workspace, context id and session id, plus accessors for the context timeout, cache service and
 * unique identifier. It extends only org.omg.CORBA.Object and not IStoredProcessContext, so Java
 * code cannot cast one interface to the other.
 */
package com.ralnoro.iom.SASStoredProcess;

public interface IStoredProcessContext2 extends org.omg.CORBA.Object
{
  /**
   * These are the values for the LogFormat argument of GetFormattedSasLog, declared short like
   * that parameter.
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
   * StatusCode comes back through the StringHolder's value field, not as a return value.
   */
  public abstract void Execute(org.omg.CORBA.StringHolder StatusCode)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * This follows the same out-parameter pattern as the first context interface, but the carriage
   * control and line type holders are the CarriageControl2 and LineType2 types.
   */
  public abstract void GetSasLog(int MaxLines, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2SeqHolder CarriageControls, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHolder SasLogLineType, com.ralnoro.iom.SASIOMDefs.StringSeqHolder SasLog)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void GetFormattedSasLog(short LogFormat, int MaxLines, org.omg.CORBA.StringHolder FormattedSASLog)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void MarkExplicitDeleteSession()
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void GetOutputParameters(java.lang.String[] outParamNames, com.ralnoro.iom.SASIOMDefs.StringSeqHolder outParamValues)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract org.omg.CORBA.Object Workspace();

  /**
   * Both stream factories declare the IStoredProcessContext2Package versions of InvalidFileref and
   * StreamFilerefFail, not the first package's versions.
   */
  public abstract com.ralnoro.iom.SASCache.ICacheWriter CreateStreamWriter(java.lang.String Fileref, java.lang.String Options)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFail, com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract com.ralnoro.iom.SASCache.ICacheReader CreateStreamReader(java.lang.String Fileref, java.lang.String Options)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.InvalidFileref, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.StreamFilerefFail, com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * Both input-parameter setters can throw BadSessionID2, and both take names and values as two
   * separate string arrays.
   */
  public abstract void SetInputParameters(java.lang.String ServerName, java.lang.String Password, java.lang.String[] InputParameterNames, java.lang.String[] InputParameterValues)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2, com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * The URL form also passes the URL path and the URL query as separate strings.
   */
  public abstract void SetURLInputParameters(java.lang.String ServerName, java.lang.String Password, java.lang.String URLPath, java.lang.String URLQuery, java.lang.String[] InputParameterNames, java.lang.String[] InputParameterValues)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.BadSessionID2, com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * WorkspaceSet, ContextIDSet and SessionIDSet are write counterparts of the Workspace, ContextID
   * and SessionID accessors; SessionIDSet takes a UUID while SessionID returns a String.
   */
  public abstract void WorkspaceSet(org.omg.CORBA.Object obj)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void ContextIDSet(int id)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void SessionIDSet(com.ralnoro.iom.SASIOMDefs.UUID id)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * The timeout comes back through the IntHolder's value field, not as a return value.
   */
  public abstract void GetContextTimeout(org.omg.CORBA.IntHolder timeout)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * CacheService and UniqueIdentifier take no arguments and, like the other accessors, declare no
   * exceptions.
   */
  public abstract com.ralnoro.iom.SASCache.ICacheService CacheService();

  public abstract com.ralnoro.iom.SASIOMDefs.UUID UniqueIdentifier();
}
