// Stand-in for the platform's information services (outside code, not part of this project): a user's view of an
// in-memory metadata server (MdFactory): the repository that makes smart objects, the server that searches it,
// and (from newChild) a child server with an object cache of its own.
package com.ralnoro.services.information;

import com.ralnoro.metadata.remote.Directory;
import com.ralnoro.metadata.remote.LogicalServer;
import com.ralnoro.metadata.remote.MdException;
import com.ralnoro.metadata.remote.MdFactory;
import com.ralnoro.metadata.remote.MdObjectStore;
import com.ralnoro.metadata.remote.Root;
import com.ralnoro.metadata.remote.ServerContext;
import com.ralnoro.prompts.groups.PromptGroupInterface;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.DirectoryInterface;
import com.ralnoro.services.information.metadata.IdFilter;
import com.ralnoro.services.information.metadata.LogicalServerInterface;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.OMRMetadataObject;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.information.metadata.SearchFilter;
import com.ralnoro.services.information.metadata.ServerContextInterface;
import com.ralnoro.services.information.metadata.prompt.OMRPromptGroupInterface;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.util.Base64;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class MetadataRepository implements RepositoryInterface, MetadataServerInterface, ChildServerInterface
{
   /** The host's configuration: public type of a ClassifierMap -> class of its smart object, with a public
    * constructor (RepositoryInterface, ClassifierMap). */
   public static final Map<String, String> SMART_OBJECT_CLASSES = new HashMap<>(
      Map.of("StoredProcess", "com.ralnoro.services.storedprocess.metadata.StoredProcess"));

   private final MdFactory _server;
   private final UserContextInterface _user;
   private final MdObjectStore _store;

   public MetadataRepository(MdFactory server, UserContextInterface user)
   {
      _server = server;
      _user = user;
      _store = server.createObjectStore();
   }

   /** @return the store in which this repository reads objects; new objects are created in it. */
   public MdObjectStore getObjectStore() { return _store; }

   @Override
   public UserContextInterface getUserContext() { return _user; }

   @Override
   public ChildServerInterface newChild(boolean useCache) { return new MetadataRepository(_server, _user); }

   @Override
   public void rollback() { _store.dispose(); }

   @Override
   public MetadataInterface factoryProcess(Object repositoryObject) throws ServiceException, RemoteException
   {
      Root o = (Root)repositoryObject;
      String className = "ClassifierMap".equals(o.getCMetadataType()) ? SMART_OBJECT_CLASSES.get(o.getPublicType()) : null;
      if( className != null )
      {
         try
         {
            return (MetadataInterface)Class.forName(className).getConstructor(RepositoryInterface.class,
               com.ralnoro.metadata.remote.ClassifierMap.class).newInstance(this, o);
         }
         catch( ReflectiveOperationException e )
         {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            throw new ServiceException("Cannot make the smart object of " + o + ": " + cause, cause);
         }
      }
      switch( o.getCMetadataType() )
      {
         case "ServerContext": return new ServerContextObject(this, o);
         case "LogicalServer": return new LogicalServerObject(this, o);
         case "Directory": return new DirectoryObject(this, o);
         case "PhysicalTable": return new PhysicalTableObject(this, o);
         case "PromptGroup": return new PromptGroupObject(this, o);
         default: return new OMRMetadataObject(this, o);
      }
   }

   @Override
   public List<MetadataInterface> search(Filter filter) throws ServiceException, RemoteException
   {
      List<MetadataInterface> found = new ArrayList<>();
      for( Root o : select(filter) ) found.add(factoryProcess(o));
      return found;
   }

   @Override
   public int getCountNoSecurity(Filter filter, String association) throws ServiceException, RemoteException
   {
      List<Root> found = select(filter);
      if( found.isEmpty() ) throw new ServiceException("No object matches the filter.");
      try
      {
         return found.get(0).getAssociation(association).size();
      }
      catch( MdException e )
      {
         throw wrap(e);
      }
   }

   @Override
   public MetadataInterface getObjectByPath(PathUrl path) throws ServiceException, RemoteException
   {
      try
      {
         Root folder = null;
         for( String name : path.getFolders() )
         {
            Root parent = folder;
            folder = null;
            for( Root t : parent == null ? _store.getObjects("Tree") : parent.getAssociation("SubTrees") )
               if( t.getName().equals(name) && (parent != null || t.getAssociation("ParentTree").isEmpty()) )
                  folder = t;
            if( folder == null ) return null;
         }
         if( folder == null ) return null;
         String type = path.getType();
         for( Root m : folder.getAssociation("Members") )
            if( m.getName().equals(path.getName())
               && (type == null || type.equals(m.getPublicType()) || type.equals(m.getCMetadataType())) )
               return factoryProcess(m);
         return null;
      }
      catch( MdException e )
      {
         throw wrap(e);
      }
   }

   private List<Root> select(Filter filter) throws ServiceException, RemoteException
   {
      String type = filter instanceof SearchFilter ? ((SearchFilter)filter).getOMRType() : null;
      String xmlSelect = filter instanceof SearchFilter ? ((SearchFilter)filter).getXMLSelectString() : "";
      if( "UNSUPPORTED".equals(xmlSelect) ) throw new ServiceException("The filter has no XMLSelect form.");
      Condition condition = new Select(xmlSelect).parse();
      List<Root> found = new ArrayList<>();
      try
      {
         for( Root o : _store.getObjects(type) )
         {
            if( filter.getOMRRepository() != null && !filter.getOMRRepository().equals(o.getRepositoryID()) ) continue;
            if( filter instanceof IdFilter && !o.getFQID().equals(((IdFilter)filter).getId()) ) continue;
            if( !(filter instanceof SearchFilter) && filter.getType() != null
               && !filter.getType().equals(o.getCMetadataType()) && !filter.getType().equals(o.getPublicType()) ) continue;
            if( condition.test(o) ) found.add(o);
         }
      }
      catch( MdException e )
      {
         throw wrap(e);
      }
      return found;
   }

   private interface Condition
   {
      boolean test(Root o) throws MdException, RemoteException;
   }

   /**
    * Parses the Search of an XMLSelect: "*" or a metadata type, then [conditions]; a condition is @Attr='value',
    * @Attr ? 'value' (contains, ignoring case; '' in a value is an apostrophe), Association/*[condition], NOT, AND, OR and parentheses.
    */
   private static final class Select
   {
      private final String _s;
      private int _i;

      Select(String xmlSelect) throws ServiceException
      {
         if( xmlSelect.isEmpty() )
         {
            _s = "*";
            return;
         }
         try
         {
            Element select = XMLUtil.convertStringToDocument(xmlSelect).getDocumentElement();
            if( !select.hasAttribute("Search") ) throw new IllegalArgumentException("no Search attribute");
            _s = select.getAttribute("Search");
         }
         catch( IllegalArgumentException e )
         {
            throw new ServiceException("Not an XMLSelect: " + xmlSelect, e);
         }
      }

      Condition parse() throws ServiceException
      {
         try
         {
            String type = eat('*') ? null : name();
            Condition c = o -> type == null || type.equals(o.getCMetadataType());
            while( eat('[') )
            {
               Condition a = c, b = or();
               expect(']');
               c = o -> a.test(o) && b.test(o);
            }
            if( _i < _s.length() ) throw new IllegalArgumentException("unexpected text at " + _i);
            return c;
         }
         catch( RuntimeException e )
         {
            throw new ServiceException("Bad XMLSelect search " + _s + ": " + e.getMessage(), e);
         }
      }

      private Condition or()
      {
         Condition c = and();
         while( word("OR") )
         {
            Condition a = c, b = and();
            c = o -> a.test(o) || b.test(o);
         }
         return c;
      }

      private Condition and()
      {
         Condition c = primary();
         while( word("AND") )
         {
            Condition a = c, b = primary();
            c = o -> a.test(o) && b.test(o);
         }
         return c;
      }

      private Condition primary()
      {
         if( eat('(') )
         {
            Condition c = or();
            expect(')');
            return c;
         }
         if( word("NOT") )
         {
            Condition c = primary();
            return o -> !c.test(o);
         }
         if( eat('@') )
         {
            String attribute = name();
            boolean contains = eat('?');
            if( !contains ) expect('=');
            String value = quoted();
            return contains ? o -> o.getAttribute(attribute).toLowerCase().contains(value.toLowerCase())
               : o -> o.getAttribute(attribute).equals(value);
         }
         String association = name();
         expect('/');
         expect('*');
         expect('[');
         Condition c = or();
         expect(']');
         return o -> {
            for( Root r : o.getAssociation(association) )
               if( c.test(r) ) return true;
            return false;
         };
      }

      private void skip()
      {
         while( _i < _s.length() && Character.isWhitespace(_s.charAt(_i)) ) _i++;
      }

      private boolean eat(char c)
      {
         skip();
         if( _i < _s.length() && _s.charAt(_i) == c )
         {
            _i++;
            return true;
         }
         return false;
      }

      private void expect(char c)
      {
         if( !eat(c) ) throw new IllegalArgumentException("'" + c + "' expected at " + _i);
      }

      private boolean word(String w)
      {
         skip();
         int end = _i + w.length();
         if( !_s.regionMatches(true, _i, w, 0, w.length()) || end < _s.length() && Character.isLetterOrDigit(_s.charAt(end)) )
            return false;
         _i = end;
         return true;
      }

      private String name()
      {
         skip();
         int start = _i;
         while( _i < _s.length() && (Character.isLetterOrDigit(_s.charAt(_i)) || _s.charAt(_i) == '_') ) _i++;
         if( start == _i ) throw new IllegalArgumentException("name expected at " + _i);
         return _s.substring(start, _i);
      }

      /** @return the text of a value in apostrophes, where two apostrophes stand for one. */
      private String quoted()
      {
         skip();
         StringBuilder value = new StringBuilder();
         if( _i < _s.length() && _s.charAt(_i) == '\'' )
            for( int j = _i + 1; j < _s.length(); j++ )
            {
               if( _s.charAt(j) != '\'' ) value.append(_s.charAt(j));
               else if( _s.startsWith("''", j) ) value.append(_s.charAt(j++));
               else
               {
                  _i = j + 1;
                  return value.toString();
               }
            }
         throw new IllegalArgumentException("quoted value expected at " + _i);
      }
   }

   private static ServiceException wrap(MdException e) { return new ServiceException(e.getMessage(), e); }

   static final class ServerContextObject extends OMRMetadataObject implements ServerContextInterface
   {
      ServerContextObject(RepositoryInterface r, Root o) { super(r, o); }

      @Override
      public List<MetadataInterface> getDataPackages() throws RemoteException, ServiceException
      {
         List<MetadataInterface> packages = new ArrayList<>();
         try
         {
            for( Root p : ((ServerContext)_repositoryObject).getDataPackages() ) packages.add(_repository.factoryProcess(p));
         }
         catch( MdException e )
         {
            throw wrap(e);
         }
         return packages;
      }
   }

   static final class LogicalServerObject extends OMRMetadataObject implements LogicalServerInterface
   {
      LogicalServerObject(RepositoryInterface r, Root o) { super(r, o); }

      @Override
      public String getHostName() throws RemoteException { return ((LogicalServer)_repositoryObject).getHostName(); }

      @Override
      public int getPort() throws RemoteException { return ((LogicalServer)_repositoryObject).getPort(); }

      @Override
      public String getAuthDomain() throws RemoteException { return ((LogicalServer)_repositoryObject).getAuthDomain(); }
   }

   static final class DirectoryObject extends OMRMetadataObject implements DirectoryInterface
   {
      DirectoryObject(RepositoryInterface r, Root o) { super(r, o); }

      @Override
      public String getDirectoryName() throws RemoteException { return ((Directory)_repositoryObject).getDirectoryName(); }
   }

   static final class PhysicalTableObject extends OMRMetadataObject implements PhysicalTableInterface
   {
      PhysicalTableObject(RepositoryInterface r, Root o) { super(r, o); }

      /** @return "/Folder/.../Name(Type)" from the table's first folder (Trees) and their parents (ParentTree). */
      @Override
      public PathUrl getPathUrl() throws RemoteException, ServiceException
      {
         try
         {
            StringBuilder path = new StringBuilder("/" + getName() + "(" + getType() + ")");
            List<Root> trees = _repositoryObject.getTrees();
            while( !trees.isEmpty() )
            {
               path.insert(0, "/" + trees.get(0).getName());
               trees = trees.get(0).getAssociation("ParentTree");
            }
            return PathUrl.newPathUrlFromAbsolutePath(_repository instanceof ServerInterface ? (ServerInterface)_repository : null, path.toString());
         }
         catch( MdException e )
         {
            throw wrap(e);
         }
      }

      private String getType() throws RemoteException
      {
         String type = _repositoryObject.getPublicType();
         return type.isEmpty() ? _repositoryObject.getCMetadataType() : type;
      }
   }

   /** A prompt group kept (serialized) in the "PromptGroup" attribute of its metadata object. */
   static final class PromptGroupObject extends OMRMetadataObject implements OMRPromptGroupInterface
   {
      PromptGroupObject(RepositoryInterface r, Root o) { super(r, o); }

      @Override
      public PromptGroupInterface getPromptGroup() throws RemoteException, ServiceException
      {
         String content = _repositoryObject.getAttribute("PromptGroup");
         if( content.isEmpty() ) return null;
         try( ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(content))) )
         {
            return (PromptGroupInterface)in.readObject();
         }
         catch( IOException | ClassNotFoundException e )
         {
            throw new ServiceException("Cannot read the prompt group of " + _repositoryObject + ": " + e, e);
         }
      }

      @Override
      public void setPromptGroup(PromptGroupInterface group) throws RemoteException, ServiceException
      {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         try( ObjectOutputStream out = new ObjectOutputStream(bytes) )
         {
            out.writeObject(group);
            out.close();
            _repositoryObject.setAttribute("PromptGroup", group == null ? "" : Base64.getEncoder().encodeToString(bytes.toByteArray()));
         }
         catch( IOException e )
         {
            throw new ServiceException("Cannot keep the prompt group of " + _repositoryObject + ": " + e, e);
         }
         catch( MdException e )
         {
            throw wrap(e);
         }
      }
   }
}
