/*
 * Converts arrays of CarriageControl2 to and from ORB streams as a length-prefixed sequence,
 * passing each element to CarriageControl2Helper. The TypeCode is an alias over an unbounded
 * sequence of the enum TypeCode, created once; insert and extract use it to check Any values.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class CarriageControl2SeqHelper {

  /**
   * Reads the element count first, then that many codes. A count of 0 gives an empty array; a
   * negative count makes the array allocation throw NegativeArraySizeException.
   */
  public static CarriageControl2[] read(InputStream _istream) {
    com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2[] _result;
    int _length = _istream.read_long();
    _result = new com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package.CarriageControl2[_length];
    for (int _index = 0; _index < _length; _index++) {
      _result[_index] = CarriageControl2Helper.read(_istream);
    }
    return _result;
  }

  /**
   * Example: an array of two elements is written as the count 2, then two 32-bit codes. A null
   * array or a null element throws NullPointerException.
   */
  public static void write(OutputStream _ostream, CarriageControl2[] _value) {
    _ostream.write_long(_value.length);
    for (int _index = 0; _index < _value.length; _index++) {
      CarriageControl2Helper.write(_ostream, _value[_index]);
    }
  }

  /**
   * Copies the array into the Any through a scratch stream, typed with the alias TypeCode.
   */
  public static void insert(Any any, CarriageControl2[] that) { 
    OutputStream _ostream = any.create_output_stream();
    write(_ostream, that);
    any.read_value(_ostream.create_input_stream(), type());
  }

  public static CarriageControl2[] extract(Any any) { 
    // Only an Any carrying exactly this alias TypeCode is accepted; anything else throws
    // BAD_TYPECODE.
    if (!any.type().equal(type())) {
      throw new BAD_TYPECODE();
    }
    return read(any.create_input_stream());
  }

  private static TypeCode _type = null;
  public static synchronized TypeCode type() { 
    if (_type == null) {
      TypeCode _sequenceType;
      // A bound of 0 means the sequence has no length limit.
      _sequenceType = _orb().create_sequence_tc(0, CarriageControl2Helper.type());
      // The alias gives the sequence its own name and repository id, which type() comparisons rely
      // on.
      _type = _orb().create_alias_tc(id(), "CarriageControl2Seq", _sequenceType);
    } 
    return _type;
  }

  public static String id() { 
    return "IDL:SASStoredProcess/IStoredProcessContext2/CarriageControl2Seq:1.0";  
  }

  private static ORB _orb() {
    return ORBBase.getSingletonORB();
  }
} // abstract class CarriageControl2SeqHelper
