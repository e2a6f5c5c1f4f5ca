// Stand-in for the platform's information services (outside code, not part of this project): a stored process
// alert item of a DAV store (DAVRepository): a name, keywords and the serialized event as its content.
package com.ralnoro.services.information.metadata.dav;

import com.ralnoro.services.information.DAVRepository;
import com.ralnoro.services.util.XMLUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Node;

public class DAVStoredprocessalert
{
   /** The DAV property names of an item's name and of its keywords. */
   public static final String NAME_PROPERTY = "{http://www.ralnoro.com/xml/namespace/services.webdav-1.1}name";
   public static final String KEYWORD_PROPERTY = "{http://www.ralnoro.com/rnd/itech/WebDAV}saskeyword";

   /** The prefixes of the schema of stored process alert content, for findPropertyValue. */
   private static final Map<String, String> PREFIXES = Map.of(
      "sas-alerts-sp", "http://namespaces.example/xml/namespace/services.alerts.sp-1.1",
      "sas-event", "http://www.ralnoro.com/xml/namespace/services.events-1.1");

   private final DAVRepository _repository;
   private final String _id;
   private final String _name;
   private final List<String> _keywords;
   private final String _content;

   /** A new item in no store. */
   public DAVStoredprocessalert() { this(null, "", "", new ArrayList<>(), ""); }

   public DAVStoredprocessalert(DAVRepository repository, String id, String name, List<String> keywords, String content)
   {
      _repository = repository;
      _id = id;
      _name = name;
      _keywords = new ArrayList<>(keywords);
      _content = content;
   }

   public DAVRepository getRepository() { return _repository; }

   /** @return the item's path in its store. */
   public String getId() { return _id; }

   public String getName() { return _name; }

   public String getType() { return "storedprocessalert"; }

   /** @return the values of a DAV property ({@link #NAME_PROPERTY}, {@link #KEYWORD_PROPERTY}). */
   public List<String> getPropertyValues(String property)
   {
      return NAME_PROPERTY.equals(property) ? List.of(_name) : KEYWORD_PROPERTY.equals(property) ? _keywords : List.of();
   }

   /** @return the text of the first node of the content that the XPath selects, or null if none. */
   public String findPropertyValue(String xpath)
   {
      if( _content == null || _content.isEmpty() ) return null;
      try
      {
         Node doc = XMLUtil.convertStringToDocument(_content);
         javax.xml.xpath.XPath xp = XPathFactory.newInstance().newXPath();
         xp.setNamespaceContext(new NamespaceContext()
         {
            public String getNamespaceURI(String prefix) { return PREFIXES.getOrDefault(prefix, XMLConstants.NULL_NS_URI); }

            public String getPrefix(String uri) { return null; }

            public Iterator<String> getPrefixes(String uri) { return null; }
         });
         Node node = (Node)xp.evaluate(xpath, doc, XPathConstants.NODE);
         return node == null ? null : node.getTextContent();
      }
      catch( Exception e )
      {
         throw new IllegalArgumentException("Cannot evaluate " + xpath + ": " + e.getMessage(), e);
      }
   }
}
