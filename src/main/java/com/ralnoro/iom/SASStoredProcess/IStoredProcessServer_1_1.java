package com.ralnoro.iom.SASStoredProcess;

/**
 * Extends instance of stored process server at object API level
 * 
 */
public interface IStoredProcessServer_1_1 extends IStoredProcessServer
{
  /**
   * Returns IStoredProcessContext2, which does not extend IStoredProcessContext, so the result
   * cannot stand in for the older type.
   */
  public abstract IStoredProcessContext2 CreateSTPContextFromWorkspace(java.lang.String SessionID)
    throws com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage.BadSessionID, com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract IStoredProcessContext2 GetContext2(int ContextID)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;
}
