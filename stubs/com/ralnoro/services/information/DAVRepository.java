// Stand-in for the platform's information services (outside code, not part of this project): a user's store of
// alert items on the in-memory DAV server (one store per user name), searched with the DAV basicsearch requests
// of search filters.
package com.ralnoro.services.information;

import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.metadata.MetadataInterface;
import com.ralnoro.services.information.metadata.SearchFilter;
import com.ralnoro.services.information.metadata.dav.DAVStoredprocessalert;
import com.ralnoro.services.user.UserContextInterface;
import com.ralnoro.services.util.XMLUtil;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DAVRepository implements RepositoryInterface
{
   /** The host's configuration: DAV type -> class of its smart object, with a public constructor (DAVStoredprocessalert). */
   public static final Map<String, String> SMART_OBJECT_CLASSES = new HashMap<>(
      Map.of("storedprocessalert", "com.ralnoro.services.storedprocess.metadata.StoredProcessAlertItem"));

   private static final Map<String, DAVRepository> STORES = new HashMap<>();
   private static final InformationService INFORMATION_SERVICE = new InformationService();

   private final UserContextInterface _user;
   private final String _path;
   private final List<DAVStoredprocessalert> _items = new ArrayList<>();
   private int _lastId;

   private DAVRepository(UserContextInterface user, String path)
   {
      _user = user;
      _path = path;
   }

   /** @return the alert store of the user (by name). */
   public static synchronized DAVRepository getRepository(UserContextInterface user) throws RemoteException
   {
      return STORES.computeIfAbsent(user.getName(), n -> new DAVRepository(user, "/Users/" + n + "/Alerts"));
   }

   public static InformationService getInformationService() { return INFORMATION_SERVICE; }

   @Override
   public UserContextInterface getUserContext() { return _user; }

   /** Stores a new alert item: its name, keywords and content (a serialized event). */
   public synchronized DAVStoredprocessalert post(String name, List<String> keywords, String content)
   {
      DAVStoredprocessalert item = new DAVStoredprocessalert(this, _path + "/" + ++_lastId, name, keywords, content);
      _items.add(item);
      return item;
   }

   public synchronized List<DAVStoredprocessalert> getItems() { return new ArrayList<>(_items); }

   public synchronized void remove(DAVStoredprocessalert item) { _items.remove(item); }

   @Override
   public MetadataInterface factoryProcess(Object repositoryObject) throws ServiceException
   {
      DAVStoredprocessalert item = (DAVStoredprocessalert)repositoryObject;
      try
      {
         return (MetadataInterface)Class.forName(SMART_OBJECT_CLASSES.get(item.getType()))
            .getConstructor(DAVStoredprocessalert.class).newInstance(item);
      }
      catch( ReflectiveOperationException e )
      {
         Throwable cause = e.getCause() != null ? e.getCause() : e;
         throw new ServiceException("Cannot make the smart object of " + item.getId() + ": " + cause, cause);
      }
   }

   /** @return the smart objects of the items of the filter's DAV type that its basicsearch request selects. */
   public List<MetadataInterface> search(SearchFilter filter) throws ServiceException
   {
      Element where;
      try
      {
         NodeList nl = XMLUtil.convertStringToDocument(filter.getDAVBasicSearchString()).getElementsByTagNameNS("DAV:", "where");
         where = nl.getLength() == 0 ? null : (Element)nl.item(0);
      }
      catch( Exception e )
      {
         throw new ServiceException("Bad DAV search request: " + e.getMessage(), e);
      }
      List<MetadataInterface> found = new ArrayList<>();
      for( DAVStoredprocessalert item : getItems() )
      {
         List<Element> conditions = where == null ? List.of() : children(where);
         if( (filter.getDAVType() == null || filter.getDAVType().equals(item.getType()))
            && (conditions.isEmpty() || matches(conditions.get(0), item)) )
            found.add(factoryProcess(item));
      }
      return found;
   }

   /** Evaluates a DAV search condition: and, or, not, eq, like (% and _ wildcards, ignoring case). */
   private static boolean matches(Element condition, DAVStoredprocessalert item) throws ServiceException
   {
      List<Element> children = children(condition);
      switch( condition.getLocalName() )
      {
         case "and":
            for( Element c : children ) if( !matches(c, item) ) return false;
            return true;
         case "or":
            for( Element c : children ) if( matches(c, item) ) return true;
            return false;
         case "not":
            return !matches(children.get(0), item);
         case "eq":
         case "like":
            Element prop = children(children.get(0)).get(0);
            String name = "{" + (prop.getNamespaceURI() == null ? "" : prop.getNamespaceURI()) + "}" + prop.getLocalName();
            String literal = children.get(1).getTextContent();
            String regex = "(?is)" + java.util.regex.Pattern.quote(literal).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
            for( String value : item.getPropertyValues(name) )
               if( condition.getLocalName().equals("eq") ? value.equals(literal) : value.matches(regex) ) return true;
            return false;
         default:
            throw new ServiceException("Unsupported DAV search condition " + condition.getLocalName());
      }
   }

   private static List<Element> children(Element e)
   {
      List<Element> children = new ArrayList<>();
      for( Node n = e.getFirstChild(); n != null; n = n.getNextSibling() )
         if( n instanceof Element ) children.add((Element)n);
      return children;
   }
}
