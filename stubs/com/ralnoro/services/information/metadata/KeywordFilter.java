// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information.metadata;

import com.ralnoro.services.information.FilterComponent;

import java.util.ArrayList;
import java.util.List;

/** A search filter with a name and keywords: an object matches when it has any of the keywords. */
public class KeywordFilter extends SearchFilter
{
   private static final long serialVersionUID = 1L;

   protected List<String> _keywords = new ArrayList<>();
   private String _name;

   public KeywordFilter() {}

   /** A filter with the condition: the attribute compares to the value by the relation (RELATION_EQ, RELATION_CONTAINS). */
   public KeywordFilter(String attribute, int relation, String value) { _component = new FilterComponent(attribute, relation, value); }

   public void addKeyword(String keyword) { _keywords.add(keyword); }

   public String getName() { return _name; }

   public void setName(String name) { _name = name; }

   @Override
   public String getXMLSelectString()
   {
      String select = _component == null ? "" : component2Select(_component);
      if( "UNSUPPORTED".equals(select) ) return select;
      StringBuilder sb = new StringBuilder(select.isEmpty() ? "" : "[" + select + "]");
      if( getName() != null ) sb.append("[@Name='").append(getName()).append("']");
      for( int i = 0; i < _keywords.size(); i++ )
         sb.append(i == 0 ? "[Keywords/*[" : " OR ").append("@Name='").append(_keywords.get(i)).append("'");
      if( !_keywords.isEmpty() ) sb.append("]]");
      return sb.length() == 0 ? "" : "<XMLSelect Search=\"*" + sb + "\"/>";
   }
}
