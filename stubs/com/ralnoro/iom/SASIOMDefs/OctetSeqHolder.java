// Stand-in for the IOM IDL type SASIOMDefs::OctetSeq (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class OctetSeqHolder implements Streamable
{
   public byte[] value;

   public OctetSeqHolder()
   {
   }

   public OctetSeqHolder(byte[] value)
   {
      this.value = value;
   }

   public void _read(InputStream in)
   {
      value = OctetSeqHelper.read(in);
   }

   public void _write(OutputStream out)
   {
      OctetSeqHelper.write(out, value);
   }

   public TypeCode _type()
   {
      return OctetSeqHelper.type();
   }
}
