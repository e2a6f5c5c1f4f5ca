// Stand-in for the IOM IDL type SASIOMDefs::OctetSeq (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class OctetSeqHelper
{
   private static TypeCode _type;

   public static String id()
   {
      return "IDL:SASIOMDefs/OctetSeq:1.0";
   }

   public static byte[] read(InputStream in)
   {
      byte[] value = new byte[in.read_long()];
      in.read_octet_array(value, 0, value.length);
      return value;
   }

   public static void write(OutputStream out, byte[] value)
   {
      out.write_long(value.length);
      out.write_octet_array(value, 0, value.length);
   }

   public static void insert(Any any, byte[] value)
   {
      OutputStream out = any.create_output_stream();
      write(out, value);
      any.read_value(out.create_input_stream(), type());
   }

   public static byte[] extract(Any any)
   {
      if (!any.type().equal(type()))
         throw new BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static synchronized TypeCode type()
   {
      if (_type == null)
      {
         ORB orb = ORBBase.getSingletonORB();
         _type = orb.create_alias_tc(id(), "OctetSeq",
               orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_octet)));
      }
      return _type;
   }
}
