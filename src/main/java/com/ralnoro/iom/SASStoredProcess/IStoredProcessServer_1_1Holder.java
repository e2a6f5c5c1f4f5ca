/*
 * Holds an IStoredProcessServer_1_1 reference for out and inout parameters and hands all
 * marshalling and the TypeCode to the helper.
 */
package com.ralnoro.iom.SASStoredProcess;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class IStoredProcessServer_1_1Holder
        implements Streamable
{
  public IStoredProcessServer_1_1 value;

  public IStoredProcessServer_1_1Holder()  { value = null; }
  public IStoredProcessServer_1_1Holder (final IStoredProcessServer_1_1 initial_value)    { value = initial_value; }

  /**
   * Replaces value with the reference read from the stream, which can be null.
   */
  public void _read (final InputStream in)      { value = IStoredProcessServer_1_1Helper.read(in); }
  public void _write (final OutputStream out)   { IStoredProcessServer_1_1Helper.write(out,value); }
  public TypeCode _type ()                      { return IStoredProcessServer_1_1Helper.type(); }
}
