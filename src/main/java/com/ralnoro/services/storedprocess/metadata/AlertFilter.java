package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.information.FilterComponent;
import com.ralnoro.services.information.metadata.ChannelInterface;
import com.ralnoro.services.information.metadata.KeywordFilter;

import java.util.Iterator;

/**
 * This class extends com.ralnoro.services.information.metadata.KeywordFilter for use when searching for Stored
 * Process Alerts. It works the same as KeywordFilter except that it only searches for Stored Process Alerts.
 * 
 */
@SASScope
public class AlertFilter extends KeywordFilter
{
   // Static member variables.
   //-------------------------
   private final static long   serialVersionUID = -2292237465511373539L;

   // Member variables.
   //------------------
   private String _name;
   private ChannelInterface _channel;

   /**
    * Constructs a filter which will search for Stored Process Alerts.
    */
   public AlertFilter() 
   { 
      super();
      
      setType( "StoredProcessAlert" );
      
      _name = null;
      _channel = null; 
      
      return; 
   } // constructor().

   /**
    * Constructs a filter which will search for Stored Process Alerts and require them to have keywords that
    * match the specified search string.
    * @param keywordName <div style="margin-left:40px">
    *  The name of the attribute to compare against.
    * </div>
    * @param comparisonType <div style="margin-left:40px">
    *  The kind of comparison to perform.
    * </div>
    * @param comparisonValue <div style="margin-left:40px">
    *  This is the String that will be used to compare against values discovered in the metadata.
    * </div>
    */
   public AlertFilter( String keywordName, int comparisonType, String comparisonValue ) 
      { super( keywordName, comparisonType, comparisonValue ); setType( "StoredProcessAlert" ); _name = null; _channel = null; return; }
    
   /**
    * @see com.ralnoro.services.information.metadata.SearchFilter#getOMRType()
    */
   public String getOMRType() { return "ITSubscriber"; }

   /**
    * @see com.ralnoro.services.information.metadata.SearchFilter#getLDAPType()
    */
   public String getLDAPType() { return "storedprocessalert"; }

   /**
    * @see com.ralnoro.services.information.metadata.SearchFilter#getDAVType()
    */
   public String getDAVType() { return "storedprocessalert"; }

   /** 
    * @see com.ralnoro.services.information.metadata.KeywordFilter#getName()
    */
   public String getName() { return _name; }
   
   /** 
    * @param s The alert name to search for.
    */
   public void setName( String s ) { _name = s; return; }
   
   /** 
    * @return The channel.
    */
   public ChannelInterface getChannel() { return _channel; }
   
   /** 
    * @param c The channel.
    */
   public void setChannel( ChannelInterface c ) { _channel = c; return; }
   
   /** 
    * @return The XMLSelect search string for the name and keywords, or an empty string if neither is set.
    */
   public String getXMLSelectString()
   {
      // The 250 is only a starting capacity; longer search strings grow the buffer.
      StringBuffer sb = new StringBuffer( 250 );
      // With no name and no keywords this returns an empty string, never null.
      if( _name != null || _keywords.size() > 0 )
      {     
         // The name predicate and the keyword predicate are chained, so a match must satisfy both.
         sb.append( "<XMLSelect Search=\"*" );
         if( _name != null ) 
            sb.append( "[@Name=" + StoredProcessFilter.literal( _name ) + "]" );
         if( _keywords.size() > 0 )
         {
            sb.append( "[Keywords/*[" );
            Iterator it = _keywords.iterator();
            boolean firstKeyword = true;
            while( it.hasNext() )
            {   
               if( firstKeyword == false )
                  sb.append( " OR " );
               sb.append( "@Name=" + StoredProcessFilter.literal( (String)it.next() ) );
               firstKeyword = false;
            }
            sb.append( " ]]" );
         }
         sb.append( "\" />\n" );
      }
      return sb.toString();      
   } // getXMLSelectString().
   
   /**
    * @see com.ralnoro.services.information.metadata.SearchFilter#getDAVBasicSearchString()
    */
   public String getDAVBasicSearchString() 
   { 
      // The current component is saved because the method swaps in a combined tree and must put
      // the caller's component back afterwards.
      FilterComponent originalComponent = _component, nameComp = new FilterComponent(), keywordComp = null;      

      // When a channel is set, a fixed request with no criteria is returned, and name, keywords
      // and the caller's component are ignored.
      if( _channel != null )
         return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><d:searchrequest xmlns:d=\"DAV:\"><d:basicsearch/></d:searchrequest>";
         
      // Without a name, nameComp has no filter of its own and only holds the other parts.
      if( _name != null )
         nameComp.setFilter( "{http://www.ralnoro.com/xml/namespace/services.webdav-1.1}name", RELATION_EQ, _name );
      if( _keywords.size() > 0 )
      {   
         keywordComp = new FilterComponent();
         Iterator it = _keywords.iterator();
         while( it.hasNext() )
            keywordComp.addComponent( new FilterComponent( "{http://www.ralnoro.com/rnd/itech/WebDAV}saskeyword", RELATION_EQ, (String)it.next() ) );
         // The keyword components are ORed, so an alert carrying any one listed keyword qualifies.
         keywordComp.setAggregation( FilterComponent.AGGREGATION_OR );
      }      
      if( keywordComp != null )
      {   
         nameComp.addComponent( keywordComp );
         // The name and the keyword group are ANDed, so both must hold.
         nameComp.setAggregation( FilterComponent.AGGREGATION_AND );
      }
      if( originalComponent != null )
      {   
         // The caller's own component is ANDed in, which narrows the search instead of replacing
         // it.
         nameComp.addComponent( originalComponent );
         nameComp.setAggregation( FilterComponent.AGGREGATION_AND );
      }
      // The combined tree is installed only for the superclass call, then the original is
      // restored, so repeated calls never nest earlier combinations.
      setFilterComponent( nameComp );
      String returnValue = super.getDAVBasicSearchString();
      setFilterComponent( originalComponent );
      return returnValue;
   } // getDAVBasicSearchString().
   
   /**
    * @see com.ralnoro.services.information.metadata.SearchFilter#getDAVSQLString()
    */
   public String getDAVSQLString() 
   { 
      // This follows the same steps as getDAVBasicSearchString but produces the SQL form.
      FilterComponent originalComponent = _component, nameComp = new FilterComponent(), keywordComp = null;

      if( _channel != null )
         return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><d:searchrequest xmlns:d=\"DAV:\"><d:sql/></d:searchrequest>";
         
      if( _name != null )
         nameComp.setFilter( "{http://www.ralnoro.com/xml/namespace/services.webdav-1.1}name", RELATION_EQ, _name );
      if( _keywords.size() > 0 )
      {   
         keywordComp = new FilterComponent();
         Iterator it = _keywords.iterator();
         while( it.hasNext() )
            keywordComp.addComponent( new FilterComponent( "{http://www.ralnoro.com/rnd/itech/WebDAV}saskeyword", RELATION_EQ, (String)it.next() ) );
         keywordComp.setAggregation( FilterComponent.AGGREGATION_OR );
      }
      if( keywordComp != null )
      {   
         nameComp.addComponent( keywordComp );
         nameComp.setAggregation( FilterComponent.AGGREGATION_AND );
      }
      if( originalComponent != null )
      {   
         nameComp.addComponent( originalComponent );
         nameComp.setAggregation( FilterComponent.AGGREGATION_AND );
      }
      setFilterComponent( nameComp );
      String returnValue = super.getDAVSQLString();
      setFilterComponent( originalComponent );
      return returnValue;
   } // getDAVSQLString().   
} // class AlertFilter.
