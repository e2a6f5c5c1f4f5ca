// Stand-in for the IOM IDL type SASIOMDefs::StringSeq (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class StringSeqHelper
{
   private static TypeCode _type;

   public static String id()
   {
      return "IDL:SASIOMDefs/StringSeq:1.0";
   }

   public static String[] read(InputStream in)
   {
      String[] value = new String[in.read_long()];
      for (int i = 0; i < value.length; i++)
         value[i] = in.read_string();
      return value;
   }

   public static void write(OutputStream out, String[] value)
   {
      out.write_long(value.length);
      // Null elements are sent as empty strings here; an IDL-generated helper passes null to
      // write_string.
      for (String s : value)
         out.write_string(s == null ? "" : s);
   }

   public static void insert(Any any, String[] value)
   {
      OutputStream out = any.create_output_stream();
      write(out, value);
      any.read_value(out.create_input_stream(), type());
   }

   public static String[] extract(Any any)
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
         _type = orb.create_alias_tc(id(), "StringSeq",
               orb.create_sequence_tc(0, orb.get_primitive_tc(TCKind.tk_string)));
      }
      return _type;
   }
}
