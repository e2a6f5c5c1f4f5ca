// Stand-in for the IOM IDL type SASIOMDefs::GenericError (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class GenericErrorHelper
{
   private static TypeCode _type;

   public static String id()
   {
      return "IDL:SASIOMDefs/GenericError:1.0";
   }

   public static GenericError read(InputStream in)
   {
      if (!in.read_string().equals(id()))
         throw new MARSHAL("Mismatched repository id");
      return new GenericError(in.read_string());
   }

   public static void write(OutputStream out, GenericError value)
   {
      out.write_string(id());
      out.write_string(value.msg == null ? "" : value.msg);
   }

   public static void insert(Any any, GenericError value)
   {
      OutputStream out = any.create_output_stream();
      write(out, value);
      any.read_value(out.create_input_stream(), type());
   }

   public static GenericError extract(Any any)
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
         _type = orb.create_exception_tc(id(), "GenericError",
               new StructMember[] { new StructMember("msg", orb.get_primitive_tc(TCKind.tk_string), null) });
      }
      return _type;
   }
}
