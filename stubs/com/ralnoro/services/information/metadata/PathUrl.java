// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/** A folder path "/Folder/Sub/Name(Type)" of an object on a server; "(Type)" is optional. */
public class PathUrl implements Serializable
{
   private static final long serialVersionUID = 1L;

   private final String _path;

   private PathUrl(String path) { _path = path; }

   public static PathUrl newPathUrlFromAbsolutePath(ServerInterface server, String absolutePath) throws ServiceException
   {
      if( absolutePath == null || !absolutePath.startsWith("/") || absolutePath.length() < 2 || absolutePath.endsWith("/") )
         throw new ServiceException("Not an absolute path: " + absolutePath);
      return new PathUrl(absolutePath);
   }

   public String getAbsolutePath() { return _path; }

   /** @return the names of the folders, outermost first. */
   public List<String> getFolders()
   {
      List<String> parts = Arrays.asList(_path.substring(1).split("/"));
      return parts.subList(0, parts.size() - 1);
   }

   public String getName()
   {
      String last = _path.substring(_path.lastIndexOf('/') + 1);
      return getType() == null ? last : last.substring(0, last.lastIndexOf('('));
   }

   /** @return the type in parentheses at the end, or null. */
   public String getType()
   {
      String last = _path.substring(_path.lastIndexOf('/') + 1);
      int open = last.lastIndexOf('(');
      return open < 0 || !last.endsWith(")") ? null : last.substring(open + 1, last.length() - 1);
   }

   @Override
   public String toString() { return _path; }
}
