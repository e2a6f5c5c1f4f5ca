// Stand-in for the IOM IDL type SASIOMDefs::UUID (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class UUIDHelper
{
   private static TypeCode _type;

   public static String id()
   {
      return "IDL:SASIOMDefs/UUID:1.0";
   }

   public static UUID read(InputStream in)
   {
      byte[] data = new byte[16];
      in.read_octet_array(data, 0, 16);
      return new UUID(data);
   }

   public static void write(OutputStream out, UUID value)
   {
      // This stub does not check that data holds 16 bytes, whereas the IDL-to-Java mapping raises
      // MARSHAL when an array's length breaks its bound.
      out.write_octet_array(value.data, 0, 16);
   }

   public static void insert(Any any, UUID value)
   {
      OutputStream out = any.create_output_stream();
      write(out, value);
      any.read_value(out.create_input_stream(), type());
   }

   public static UUID extract(Any any)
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
         _type = orb.create_struct_tc(id(), "UUID", new StructMember[] {
               new StructMember("data", orb.create_array_tc(16, orb.get_primitive_tc(TCKind.tk_octet)), null) });
      }
      return _type;
   }
}
