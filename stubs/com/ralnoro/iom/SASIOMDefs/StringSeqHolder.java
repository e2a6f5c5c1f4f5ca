// Stand-in for the IOM IDL type SASIOMDefs::StringSeq (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringSeqHolder implements Streamable
{
   public String[] value;

   public StringSeqHolder()
   {
   }

   public StringSeqHolder(String[] value)
   {
      this.value = value;
   }

   public void _read(InputStream in)
   {
      value = StringSeqHelper.read(in);
   }

   public void _write(OutputStream out)
   {
      StringSeqHelper.write(out, value);
   }

   public TypeCode _type()
   {
      return StringSeqHelper.type();
   }
}
