// Stand-in for the IOM IDL type SASIOMDefs::UUID (outside code, not part of this project): only the members this project calls.
package com.ralnoro.iom.SASIOMDefs;

import org.omg.CORBA.portable.IDLEntity;

/** struct UUID { octet data[16]; } */
public final class UUID implements IDLEntity
{
   public byte[] data;

   public UUID()
   {
   }

   public UUID(byte[] data)
   {
      this.data = data;
   }

   /** The usual text form (8-4-4-4-12 hex digits). */
   public String toString()
   {
      java.nio.ByteBuffer b = java.nio.ByteBuffer.wrap(data);
      return new java.util.UUID(b.getLong(), b.getLong()).toString().toUpperCase();
   }
}
