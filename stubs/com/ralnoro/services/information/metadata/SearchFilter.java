// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.Filter;
import com.ralnoro.services.information.FilterComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter whose FilterComponent tree becomes an OMR XMLSelect search ("*[@Attr='v' AND (@Attr ? 'v')]", "?" for
 * contains; an apostrophe of a value doubled, the XML special characters escaped) or a DAV search request; a DAV property is named "{namespace}localName".
 */
public class SearchFilter extends Filter
{
   private static final long serialVersionUID = 1L;

   protected FilterComponent _component;

   public String getOMRType() { return getType(); }

   public String getLDAPType() { return getType(); }

   public String getDAVType() { return getType(); }

   public void setFilterComponent(FilterComponent component) { _component = component; }

   /** @return the XMLSelect element, "" when there is no condition, "UNSUPPORTED" when a relation has no XMLSelect form. */
   public String getXMLSelectString()
   {
      String select = _component == null ? "" : component2Select(_component);
      if( select.isEmpty() || "UNSUPPORTED".equals(select) ) return select;
      return "<XMLSelect Search=\"*[" + select + "]\"/>";
   }

   /** @return the XMLSelect condition of a component, or "UNSUPPORTED". */
   protected String component2Select(FilterComponent c)
   {
      List<String> parts = new ArrayList<>();
      if( c.getAttribute() != null )
      {
         if( c.getRelation() != RELATION_EQ && c.getRelation() != RELATION_CONTAINS ) return "UNSUPPORTED";
         parts.add("@" + c.getAttribute() + (c.getRelation() == RELATION_EQ ? "=" : " ? ") + "'"
            + escape(c.getValue()).replace("'", "''") + "'");
      }
      for( FilterComponent sub : c.getComponents() )
      {
         String s = component2Select(sub);
         if( "UNSUPPORTED".equals(s) ) return s;
         if( !s.isEmpty() ) parts.add("(" + s + ")");
      }
      return String.join(c.getAggregation() == FilterComponent.AGGREGATION_OR ? " OR " : " AND ", parts);
   }

   /** @return a DAV basicsearch request for the component tree (no where clause: every item). */
   public String getDAVBasicSearchString()
   {
      String where = _component == null ? "" : component2DAV(_component);
      return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><d:searchrequest xmlns:d=\"DAV:\"><d:basicsearch>"
         + "<d:select><d:allprop/></d:select>" + (where.isEmpty() ? "" : "<d:where>" + where + "</d:where>")
         + "</d:basicsearch></d:searchrequest>";
   }

   /** @return a DAV SQL search request for the component tree. */
   public String getDAVSQLString()
   {
      String where = _component == null ? "" : component2SQL(_component);
      return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><d:searchrequest xmlns:d=\"DAV:\"><d:sql>SELECT *"
         + (where.isEmpty() ? "" : " WHERE " + escape(where)) + "</d:sql></d:searchrequest>";
   }

   private String component2DAV(FilterComponent c)
   {
      List<String> parts = new ArrayList<>();
      if( c.getAttribute() != null )
      {
         String a = c.getAttribute(), ns = "", name = a;
         if( a.startsWith("{") && a.indexOf('}') > 0 )
         {
            ns = a.substring(1, a.indexOf('}'));
            name = a.substring(a.indexOf('}') + 1);
         }
         boolean eq = c.getRelation() == RELATION_EQ;
         String op = eq ? "eq" : "like";
         parts.add("<d:" + op + "><d:prop><" + name + " xmlns=\"" + escape(ns) + "\"/></d:prop><d:literal>"
            + escape(eq ? c.getValue() : "%" + c.getValue() + "%") + "</d:literal></d:" + op + ">");
      }
      for( FilterComponent sub : c.getComponents() )
      {
         String s = component2DAV(sub);
         if( !s.isEmpty() ) parts.add(s);
      }
      if( parts.size() < 2 ) return String.join("", parts);
      String op = c.getAggregation() == FilterComponent.AGGREGATION_OR ? "or" : "and";
      return "<d:" + op + ">" + String.join("", parts) + "</d:" + op + ">";
   }

   private String component2SQL(FilterComponent c)
   {
      List<String> parts = new ArrayList<>();
      if( c.getAttribute() != null )
         parts.add("\"" + c.getAttribute() + "\"" + (c.getRelation() == RELATION_EQ ? " = '" + c.getValue() + "'"
            : " LIKE '%" + c.getValue() + "%'"));
      for( FilterComponent sub : c.getComponents() )
      {
         String s = component2SQL(sub);
         if( !s.isEmpty() ) parts.add("(" + s + ")");
      }
      return String.join(c.getAggregation() == FilterComponent.AGGREGATION_OR ? " OR " : " AND ", parts);
   }

   private static String escape(String s)
   {
      return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
   }
}
