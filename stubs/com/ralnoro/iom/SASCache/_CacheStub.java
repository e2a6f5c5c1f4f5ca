// Stand-in for the IOM IDL module SASCache (outside code, not part of this project): the client stubs of its interfaces.
package com.ralnoro.iom.SASCache;

import com.ralnoro.iom.SASIOMDefs.GenericError;
import com.ralnoro.iom.SASIOMDefs.GenericErrorHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHelper;
import com.ralnoro.iom.SASIOMDefs.OctetSeqHolder;

import java.util.function.Consumer;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;

/**
 * This one stub class serves all three interfaces, so any narrowed reference passes instanceof for
 * each of them. Generated stubs implement only their own interface.
 */
class _CacheStub extends ObjectImpl implements ICacheService, ICacheReader, ICacheWriter
{
   private final String[] _ids;

   _CacheStub(String id, org.omg.CORBA.portable.Delegate delegate)
   {
      _ids = new String[] { id };
      _set_delegate(delegate);
   }

   public String[] _ids()
   {
      return _ids;
   }

   private InputStream call(String op, Consumer<OutputStream> args) throws GenericError
   {
      while (true)
      {
         try
         {
            OutputStream out = _request(op, true);
            args.accept(out);
            return _invoke(out);
         }
         catch (ApplicationException e)
         {
            if (e.getId().equals(GenericErrorHelper.id()))
               throw GenericErrorHelper.read(e.getInputStream());
            throw new UNKNOWN(e.getId());
         }
         catch (RemarshalException e)
         {
            // sent again
         }
      }
   }

   public void Flush() throws GenericError
   {
      call("Flush", out -> {});
   }

   public int Read(int MaxSize, OctetSeqHolder Data) throws GenericError
   {
      InputStream in = call("Read", out -> out.write_long(MaxSize));
      int n = in.read_long();
      Data.value = OctetSeqHelper.read(in);
      return n;
   }

   public void Write(byte[] Data) throws GenericError
   {
      call("Write", out -> OctetSeqHelper.write(out, Data));
   }

   public void Close() throws GenericError
   {
      call("Close", out -> {});
   }
}
