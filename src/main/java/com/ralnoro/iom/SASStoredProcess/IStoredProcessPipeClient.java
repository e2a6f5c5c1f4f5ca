/*
 * Declares the client end of a pipe, reached as a CORBA reference. Request headers and data go out
 * through SetRequestHeaders, WriteRequest and CloseRequest, while response headers and data come
 * back through holder arguments.
 */
package com.ralnoro.iom.SASStoredProcess;

/**
 * Represents instance of pipe between server and client 
 * 
 */
public interface IStoredProcessPipeClient extends org.omg.CORBA.Object
{
  /**
   * These negative short constants are compared with int results after widening.
   */
  public static final short RESPONSE_NOCONN = (short)-2;
  public static final short RESPONSE_CLOSED = (short)-1;

  public abstract int AvailableResponse();

  public abstract void GetResponseHeaders(com.ralnoro.iom.SASIOMDefs.StringSeqHolder Names, com.ralnoro.iom.SASIOMDefs.StringSeqHolder Values)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * Data is an out parameter filled through its holder, and MaxSize is the only size input.
   */
  public abstract int ReadResponse(com.ralnoro.iom.SASIOMDefs.OctetSeqHolder Data, int MaxSize)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void SetRequestHeaders(java.lang.String[] Names, java.lang.String[] Values)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void WriteRequest(byte[] Data)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void CloseRequest()
    throws com.ralnoro.iom.SASIOMDefs.GenericError;
}
