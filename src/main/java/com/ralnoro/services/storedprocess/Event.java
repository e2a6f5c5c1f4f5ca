/*
 * Builds an event as an XML string in a fixed namespace: a header with version, current UTC send
 * time, response type and optional properties, followed by an optional body node. Callers set the
 * name in the constructor, add properties and a body, then call serialize. serialize reads all of
 * that state and writes nothing back.
 */
package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.util.XMLUtil;
import com.ralnoro.util.Strings;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.w3c.dom.Node;

@SASScope
/**
 * An event that can be serialized as an XML document.
 */
class Event {
   String _eventName = null;
   double _version = 1.0;
   String _responseType = "none";
   /**
    * Raw map, and serialize emits only the entries whose key and value are both Strings, in
    * HashMap iteration order.
    */
   HashMap _properties = new HashMap();
   Node _body = null;

   static final String NS_URI = "http://www.ralnoro.com/xml/namespace/services.events-1.1";
   static final String NS_PREFIX = "sas-event";
   static final String NS_PREFIX_COLON = "sas-event:";

   Event(String eventName) {
      _eventName = eventName;
   }

   /**
    * Sets event properties.
    *
    * @param map  the properties
    */
   final void setProperties(Map map) {
      // Merges into the existing properties, and a key already present takes the new value.
      _properties.putAll(map);
   }

   /**
    * Sets the body of the event.
    *
    * @param body the body
    */
   final void setBody(Node body) {
      _body = body;
   }

   /**
    * Serializes the contents of this message as a String.
    * 
    * @return the serialized message
    */
   String serialize() {
      StringBuffer buf = new StringBuffer();
      // With no event name the result is the empty string.
      if (_eventName != null) {
         buf.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
         // The event name goes into the name attribute as given.
         buf.append("<"+NS_PREFIX_COLON+"Event xmlns:"+NS_PREFIX+"=\""+NS_URI+"\" "+
                    NS_PREFIX_COLON+"name=\""+_eventName+"\">");
         buf.append("<"+NS_PREFIX_COLON+"Header>");
         // String.valueOf of the default 1.0 prints "1.0".
         buf.append("<"+NS_PREFIX_COLON+"Version>"+String.valueOf(_version)+"</"+NS_PREFIX_COLON+"Version>");
         // A new formatter is made on each call, giving second precision, and the literal Z
         // matches the UTC zone set next.
         SimpleDateFormat formatter = new SimpleDateFormat(
                             "yyyy-MM-dd'T'HH:mm:ss'Z'");
         formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
         String gmt = formatter.format(new Date());
         buf.append("<"+NS_PREFIX_COLON+"SentAt>"+gmt+"</"+NS_PREFIX_COLON+"SentAt>");
         buf.append("<"+NS_PREFIX_COLON+"Response "+NS_PREFIX_COLON+"type=\""+_responseType+"\"/>");
         // properties
         if (!_properties.isEmpty()) {
            buf.append("<"+NS_PREFIX_COLON+"Properties>");
            Set keys = _properties.keySet();
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
               String strKey=null,strPropName=null,strNS=null,strPropValue=null;
               Object key = iter.next();
               if (key instanceof String) {
                  // get the name
                  strKey = (String)key;
                  strPropName = ""; strNS = "";
                  // The last colon splits the namespace from the local name, so "urn:a:Color"
                  // gives namespace "urn:a" and element Color. A key with no colon gets no xmlns
                  // attribute.
                  int index = strKey.lastIndexOf(":");
                  if (index == -1) {
                     strPropName = strKey;
                  }
                  else {
                     strNS = strKey.substring(0,index);
                     strPropName = strKey.substring(index+1);
                  }
                  Object value = _properties.get(key);
                  if (value instanceof String) {
                     strPropValue = (String)value;
                  }
                  else {
                     // Non-String values are dropped from the output.
                     continue;
                  }
                  buf.append("<"+strPropName);
                  if (strNS.length() >0)
                     buf.append(" xmlns=\""+strNS+"\"");
                  buf.append(">");
                  // The value text is escaped with LogFormatter's special-character and
                  // escape-sequence tables.
                  buf.append(Strings.replace(strPropValue, LogFormatter.specialChars, LogFormatter.escapeSequences));
                  buf.append("</"+strPropName+">");
               }
            }
            buf.append("</"+NS_PREFIX_COLON+"Properties>");
         }
         buf.append("</"+NS_PREFIX_COLON+"Header>");
         //body
         if (_body != null) {
            buf.append("<"+NS_PREFIX_COLON+"Body>");

            String body = "";
            // A null conversion result leaves an empty Body element. A conversion failure aborts
            // serialization with IllegalStateException and keeps the cause.
            try {
               String result = XMLUtil.convertNodeToString(_body, true);
               if (result != null)
                 body = result;
            }
            catch (Throwable t) {
               throw new IllegalStateException(t.getMessage(), t); // not sent without its body
            }
            buf.append(body);
            buf.append("</"+NS_PREFIX_COLON+"Body>");
         }
         buf.append("</"+NS_PREFIX_COLON+"Event>");
      }
      return buf.toString();
   }

}
