/*
 * Marshals ragged two-dimensional LineType2 arrays by nesting LineType2SeqHelper: write emits the
 * outer count and then each row as its own counted sequence, and read rebuilds the rows in the
 * same order. insert and extract move the same bytes through a CORBA Any, and type lazily builds
 * one alias TypeCode wrapping an unbounded sequence of LineType2Seq, cached in _type.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

abstract public class VariableArray2dOfLineType2Helper
{
  public static LineType2[][] read(org.omg.CORBA.portable.InputStream _instream)
  {
    LineType2 value[][]; int _len0 = _instream.read_long();
    value = new LineType2[_len0][];
    for (int _o1 = 0;_o1 < value.length; ++_o1)
      value[_o1] = com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper.read(_instream);
    return value;
  }

  public static void write(org.omg.CORBA.portable.OutputStream _out, LineType2[][] value)
  {
    // For rows of lengths 2 and 0, the stream holds the outer count 2, then count 2 with two
    // elements, then count 0.
    _out.write_long(value.length);
    for (int _i0 = 0;_i0 < value.length; ++_i0)
      com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper.write(_out, value[_i0]);
  }

  public static void insert(org.omg.CORBA.Any a,  com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2[][] that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
    write(out, that);
    a.read_value(out.create_input_stream(), type());
  }

  public static  com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2[][] extract(org.omg.CORBA.Any a)
  {
    // The Any must carry exactly this alias TypeCode; otherwise BAD_TYPECODE is thrown before any
    // bytes are read.
    if ( !a.type().equal(type()) )
      throw new org.omg.CORBA.BAD_TYPECODE();
    return read(a.create_input_stream());
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return com.ralnoro.iom.orb.ORBBase.getSingletonORB();
  }

  private static org.omg.CORBA.TypeCode _type = null;

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      org.omg.CORBA.TypeCode _seq0 = _orb().create_sequence_tc(0, com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.LineType2SeqHelper.type());
      _type = _orb().create_alias_tc(com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.VariableArray2dOfLineType2Helper.id(),"VariableArray2dOfLineType2",_seq0);
    }
    return _type;
  }

  public static String id()
  {
    return "IDL:SASStoredProcess/IStoredProcessContext2/VariableArray2dOfLineType2:1.0";
  }

}
