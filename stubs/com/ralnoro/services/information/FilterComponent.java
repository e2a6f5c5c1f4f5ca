// Stand-in for the platform's information services (outside code, not part of this project): only the members this project calls.
package com.ralnoro.services.information;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A condition (attribute, relation, value) and/or sub-components, joined by the aggregation. */
public class FilterComponent implements Serializable
{
   private static final long serialVersionUID = 1L;

   public static final int AGGREGATION_AND = 0;
   public static final int AGGREGATION_OR = 1;

   private String _attribute;
   private int _relation;
   private String _value;
   private int _aggregation = AGGREGATION_AND;
   private final List<FilterComponent> _components = new ArrayList<>();

   public FilterComponent() {}

   public FilterComponent(String attribute, int relation, String value) { setFilter(attribute, relation, value); }

   public void setFilter(String attribute, int relation, String value)
   {
      _attribute = attribute;
      _relation = relation;
      _value = value;
   }

   public String getAttribute() { return _attribute; }

   public int getRelation() { return _relation; }

   public String getValue() { return _value; }

   public void addComponent(FilterComponent component) { _components.add(component); }

   public List<FilterComponent> getComponents() { return _components; }

   public void setAggregation(int aggregation) { _aggregation = aggregation; }

   public int getAggregation() { return _aggregation; }
}
