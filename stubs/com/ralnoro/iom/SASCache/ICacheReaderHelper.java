// Stand-in for the IOM IDL interface SASCache::ICacheReader (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASCache;

import com.ralnoro.iom.orb.ORBBase;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_TYPECODE;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class ICacheReaderHelper
{
   private static TypeCode _type;

   public static String id()
   {
      return "IDL:SASCache/ICacheReader:1.0";
   }

   public static ICacheReader narrow(org.omg.CORBA.Object obj)
   {
      if (obj == null || obj instanceof ICacheReader)
         return (ICacheReader)obj;
      // Where the object fails the _is_a check, this stub returns null, unlike a CORBA-generated
      // helper, whose narrow throws BAD_PARAM.
      return obj._is_a(id()) ? new _CacheStub(id(), ((ObjectImpl)obj)._get_delegate()) : null;
   }

   public static ICacheReader read(InputStream in)
   {
      org.omg.CORBA.Object obj = in.read_Object();
      return obj == null ? null : new _CacheStub(id(), ((ObjectImpl)obj)._get_delegate());
   }

   public static void write(OutputStream out, ICacheReader value)
   {
      out.write_Object(value);
   }

   public static void insert(Any any, ICacheReader value)
   {
      OutputStream out = any.create_output_stream();
      write(out, value);
      any.read_value(out.create_input_stream(), type());
   }

   public static ICacheReader extract(Any any)
   {
      if (!any.type().equal(type()))
         throw new BAD_TYPECODE();
      return read(any.create_input_stream());
   }

   public static synchronized TypeCode type()
   {
      if (_type == null)
         _type = ORBBase.getSingletonORB().create_interface_tc(id(), "ICacheReader");
      return _type;
   }
}
