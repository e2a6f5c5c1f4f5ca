/*
 * Declares the server end of a pipe, the mirror of the client end: it reads request headers and
 * data and writes response headers and data, and WriteResponse2 takes an array plus Offset and
 * Count.
 */
package com.ralnoro.iom.SASStoredProcess;

public interface IStoredProcessPipeServer extends org.omg.CORBA.Object
{
  /**
   * REQUEST_NOCONN is declared short while REQUEST_CLOSED is int; both widen to int when compared
   * with the result of AvailableRequest.
   */
  public static final short REQUEST_NOCONN = (short)-2;
  public static final int REQUEST_CLOSED = -1;

  public abstract int AvailableRequest();

  public abstract void GetRequestHeaders(com.ralnoro.iom.SASIOMDefs.StringSeqHolder Names, com.ralnoro.iom.SASIOMDefs.StringSeqHolder Values)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  /**
   * Data is filled through its holder and read from value after the call.
   */
  public abstract int ReadRequest(com.ralnoro.iom.SASIOMDefs.OctetSeqHolder Data, int MaxSize)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void SetResponseHeaders(java.lang.String[] Names, java.lang.String[] Values)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void WriteResponse(byte[] Data)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void CloseResponse()
    throws com.ralnoro.iom.SASIOMDefs.GenericError;

  public abstract void WriteResponse2(byte[] Data, int Offset, int Count)
    throws com.ralnoro.iom.SASIOMDefs.GenericError;
}
