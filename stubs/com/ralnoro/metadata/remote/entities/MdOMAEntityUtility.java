// Stand-in for the platform's metadata entity utility (outside code, not part of this project): only the members this project calls.
package com.ralnoro.metadata.remote.entities;

import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.Root;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;

public class MdOMAEntityUtility
{
   private MdOMAEntityUtility() {}

   /**
    * @return the ids of the common entity PropertyTypes in the repository of the object: the stand-in counts
    * as such every committed PropertyType of that repository that has a PublicType.
    */
   public static List<String> getPropertyTypesForObjectRepositoryIDList(Root object) throws MdException, RemoteException
   {
      String prefix = object.getFQID().substring(0, 8);
      List<String> ids = new ArrayList<>();
      for( Root type : object.getObjectStore().getObjects("PropertyType") )
         if( type.getFQID().startsWith(prefix) && !type.getPublicType().isEmpty() ) ids.add(type.getFQID());
      return ids;
   }
}
