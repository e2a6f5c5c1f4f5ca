/*
 * Declares the remote entry point that creates stored process contexts, either from a workspace
 * name with input parameters or from a URL path and query. It also looks up existing contexts by
 * integer id, hands out pipe server ends by pipe server id and context id, and deletes sessions by
 * id.
 */
package com.ralnoro.iom.SASStoredProcess;

/**
 * Represents instance of stored process server at object API level
 * 
 */
public interface IStoredProcessServer extends org.omg.CORBA.Object
{
  /**
   * Both context factories take input names and values as separate string arrays and may throw
   * BadSessionID from IStoredProcessServerPackage.
   */
  public abstract IStoredProcessContext CreateContext(java.lang.String WorkspaceName, java.lang.String Password, java.lang.String[] InputParameterNames, java.lang.String[] InputParameterValues, java.lang.String Options)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID, com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * GetContext returns the first context interface, IStoredProcessContext, looked up by integer
   * id.
   */
  public abstract IStoredProcessContext GetContext(int ContextID)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract IStoredProcessPipeServer GetPipeServerInterface(java.lang.String sPipeServerID, int ContextID)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void DeleteSession(java.lang.String SessionID)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * ServerWorkSpace, STPMVA and CacheService take no arguments and declare no exceptions.
   */
  public abstract org.omg.CORBA.Object ServerWorkSpace();

  public abstract org.omg.CORBA.Object STPMVA();

  public abstract IStoredProcessContext CreateContextFromURL(java.lang.String URLPath, java.lang.String ServerName, java.lang.String Password, java.lang.String URLQuery, java.lang.String[] InputParameterNames, java.lang.String[] InputParameterValues, java.lang.String Options)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID, com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract com.ralnoro.iom.SASCache.ICacheService CacheService();
}
