package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.metadata.KeywordFilter;

import java.util.Iterator;

/**
 * A class to create a filter to select a StoredProcessInterace object or to be used by a MetadataServiceInterface
 * fetch method to return a collection. For example, setting a StoredProcessFilter keyword value to "myStoredProcess"
 * returns a collection with the stored process named "myStoredProcess".
 * To use a StoredProcessFilter object with the MetadataServiceInterface fetch method you must do the following:
 * Note: Filters are processed using the parameters in sequential order.
  * <p>

 * <ul>
 * <li>
  * Create a new StoredProcessFilter object.
  * </li><li>
 * Set the value of at least one keyword to match.
 * </li><li>
 * For any other parameters (name or description, for example), call the addFilterComponent method for each parameter
 * you want to be included in the search. This sets some additional conditions and sets the StoredProcessFilter object
 * to a compound filter.
 * </li><li>
 * For each FilterComponent, you must set the Boolean operators and values to be used to compare each property to a corresponding
 * property in the object?s metadata in the metadata server. These Boolean operators (<, >, !=, and so on) are set in the relation parameters.
 * </li>
 * <p>

 * The following behaviors will occur if the corresponding a keyword parameter and a filter component parameter such as<i>name</i>
 * is supplied:
 * </p>
 *
 * <ul>
 * <li>
 * If you provide the name parameter in the filter without setting name as a keyword, a search is done on all instances of name and myObject is set to the results.
  * </li>
 * <li>
 * If you set name as a keyword without providing name in the filter, a search is done for myObject names with the keyword value and myObject is set to the results.
 * </li><li>
 * If you set name as a keyword and provide name in the filter with a value of ?eq MyName?, a search is done on all instances for all
 * metadata packages containing a name with a value of ?MyName?. If any objects in the results have a keyword value containing the word
 * "Name" (for example, ?Name == ?MyName??), that object is stored to myObject. If no object has a keyword value containing the word
 * "Name", myObject is set to a null value.
  * </li>
 * <li>
 * If you set name as a keyword with a value of ?MyName? and provide a respective name in the filter of "contains MyTemplate", a search
 * is done on all instances for metadata packages that contain a name with a value of ?MyName?.  If any objects in the results
 * have a keyword value containing the word "MyTemplate" (for example, ?Name contains MyTemplate??), that object is stored to myObject.
 * If no object has a keyword value containing the word "MyTemplate", myObject is set to a null value.
 * </li>
 * </ul>
 * 
 */

 @SASScope( "ALL")
@BinaryCompatibilityOnly
public class  StoredProcessFilter extends KeywordFilter
{
    /**

    * This field supports the SAS Foundation infrastructure and not intended to be used directly from your code.
    */
    private static final long serialVersionUID = 6287422916493703689L;

    /***
    * Creates a new, empty StoredProcessFilter object. You must set a value for at least one FilterComponent, and all of
    * the parameters for that FilterComponent before you can use an instance of a StoredProcessFilter object.
    */
	
    public StoredProcessFilter()
    {
	// set type and protocols
	setType("StoredProcess");
	// Both constructors must set the same type and protocol. A filter made either way must target
	// stored processes over "omi".
	addProtocol("omi");
    }

    /**
     * Creates a StoredProcessFilter object using a keyword value for a specified relation to match an object in the information server metadata registry.
     *
    * @param key - One of the keywords returned by this object?s IdentifiableInterface.getKeywords method.
    * @param relation - The constant for a relation to be used when comparing the key to the corresponding metadata in the registry. Valid
     * relations are RELATION_EQ and RELATION_CONTAINS.
    * @param value - The string containing the value for the key.

     */
    public StoredProcessFilter(String key, int relation, String value)
    {
	// The keyword, relation and value go to KeywordFilter first. Type and protocol are then set on
	// top of them.
	super(key, relation, value);

	// set type and protocols
	setType("StoredProcess");
	addProtocol("omi");
    }

    public String getOMRType()
    {
	// The type name used when this filter is turned into a metadata server query.
	// getXMLSelectString further narrows it by PublicType.
	return "ClassifierMap";
    }

    public String getLDAPType()
    {
	// The type name used when the same filter is applied to an LDAP-backed store.
	return "sasStoredProcess";
    }
    
    public String getXMLSelectString()
    {
	StringBuffer buffer = new StringBuffer();
        String name = getName();
        // temporarily wrap the current component in one that restricts the search to stored processes
        FilterComponent originalComponent = _component;
        // _component is swapped for this wrapper only for the length of this call and restored
        // before returning. That way repeated calls do not nest another PublicType condition each
        // time.
        FilterComponent storedProcessComponent = new FilterComponent("PublicType", RELATION_EQ, "StoredProcess");
        if (originalComponent != null)
        {
	    // The caller's conditions become a child of the wrapper, and AND makes them apply only
	    // within stored processes.
	    storedProcessComponent.addComponent(originalComponent);
	}

        storedProcessComponent.setAggregation(FilterComponent.AGGREGATION_AND);
        _component = storedProcessComponent;
        if (name != null)
 	{
	    FilterComponent nameComp = new FilterComponent("Name", RELATION_EQ, name);
	    // storedProcessComponent is the same object as _component at this point, so the name
	    // condition is included in the select built below.
	    storedProcessComponent.addComponent(nameComp);
	}
        
        if (_component != null)
        {
	    String compString = component2Select(_component);
            if("UNSUPPORTED".equals(compString))
            {
		// The original component must be restored on this early return too. Otherwise the filter
		// would keep the temporary wrapper.
		_component = originalComponent;
		return compString;
	    }
            
            buffer.append('[' + compString + ']');
	}
        
        if (_keywords.size() > 0)
        {
	    buffer.append("[Keywords/*[");
            Iterator it = _keywords.iterator();
            boolean firstKeyword = true;
            while (it.hasNext())
 	    {
		if (!firstKeyword)
                {
		    buffer.append(" OR ");
		}
                   // Every keyword goes through literal, so quotes inside keywords cannot end the
                   // string early.
                   buffer.append("@Name=" + literal((String)it.next()));
                   firstKeyword = false;
	    }
             buffer.append(" ]]");
	}
        
        // restore the original component
        _component = originalComponent;
        
        if (buffer.length() > 0)
        {
	    return "<XMLSelect Search=\"*" + buffer + "\"/>";
	}
        
        return "";
    }

    /**
     * @return the value as a quoted XMLSelect literal: its apostrophes doubled, its XML special characters escaped.
     */
    static String literal(String value)
    {
	// The & is replaced first so the entities added by the later replacements are not escaped
	// again. A value of O'Brien & Co becomes 'O''Brien &amp; Co', and a"b becomes 'a&quot;b'. The
	// " is escaped because the whole expression sits inside a double-quoted Search attribute.
	return "'" + value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "''") + "'";
    }
}
