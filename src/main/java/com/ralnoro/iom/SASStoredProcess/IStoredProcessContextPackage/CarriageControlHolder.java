/*
 * Streamable holder carrying one CarriageControl in its public value field, so it can serve as an
 * out or inout parameter. Its read, write and type methods each delegate to CarriageControlHelper.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
* IDL:SASStoredProcess/IStoredProcessContext<CarriageControl>定义了打印时的换行控制类型。
* 
*/
public final class CarriageControlHolder implements Streamable
{
  public CarriageControl value;

  public CarriageControlHolder()
  {
  }

  public CarriageControlHolder(CarriageControl init)
  {
    value = init;
  }

  public void _read(InputStream in)
  {
    value = CarriageControlHelper.read(in);
  }

  public void _write(OutputStream out)
  {
    // value must be set before this call, because the helper calls value() on it.
    CarriageControlHelper.write(out, value);
  }

  public TypeCode _type()
  {
    return CarriageControlHelper.type();
  }
}
