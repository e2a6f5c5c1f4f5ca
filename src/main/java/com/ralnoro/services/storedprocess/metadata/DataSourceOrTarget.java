package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.storedprocess.MetadataConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//------------------------------------------------------------------------------------------------------
/**
 * This class defines the way in which metadata repository data sources and targets for Stored Processes
 * are represented in Java using the abstract base class that is the parent of specific types such as
 * DataTable and GenericStream.
 * 
 */
//------------------------------------------------------------------------------------------------------
@SASScope
public abstract class DataSourceOrTarget
{
   /**
    * The defaults are a source with an empty label and description, not null ones.
    */
   private boolean  _isSource = true;
   private String  _label  = "";
   private String  _description = "";
   
   /**
    * These element fields are set only by readXML, so subclasses can edit the original DOM in
    * place. They stay null for objects built in code.
    */
   protected Element _cultureElement;
   protected Element _labelElement;
   protected Element _descElement;
   protected Element _element;

   /**
    * @return User's localized label for this instance.
    */
   public String  getLabel()    { return _label; }
   
   /**
    * Sets user's localized label for this instance.
    */
   public void setLabel( String label ) { _label = label; return; }
   
   /**
    * @return User's localized long description for this instance.
    */
   public String  getDescription() { return _description; }
   
   /**
    * Sets user's localized long description for this instance.
    */
   public void setDescription( String description ) { _description = description; return; }
   
   /**
    * @return true if this instance defines a source, false if it defines a target.
    */
   public boolean  isSource()    { return _isSource; }
   
   /**
    * true if this instance defines a source, false if it defines a target.
    */
   public void  setSource( boolean isSource ) { _isSource = isSource; return; }
   
//----------------------------------------------------------------------------
   /**
   * A utility method that is used internally to write the label and description of this instance
   * into a SAS Stored Process metadata object that resides as a node in an org.w3c.dom.Document.
   * 
   * @param document
   *    The org.w3c.dom.Document object that contains the node.
   * @param element
   *    The org.w3c.dom.Element node that represents the metadata to be written.
   * 
   * @see com.ralnoro.services.storedprocess.metadata.DataTable#DataTable(ServerInterface, Element, boolean)
   */
   void writeXML( Document document, Element element )
   {
      // Null and empty values are treated alike. When both are empty, no Culture element is
      // written.
      boolean hasDesc = (_description != null && _description.length() > 0),
              hasLabel = (_label != null && _label.length() > 0);
         
      if( hasDesc || hasLabel )
      {   
         // A single Culture without xml:lang is written, holding Label before Description. This is
         // the only kind of Culture that readXML picks up.
         Element cultureE = document.createElement( "Culture" ),
                 labelE, descriptionE;
         
         if( hasLabel )
         {
            labelE = document.createElement( "Label" );
            labelE.appendChild( document.createTextNode( _label ) );
            cultureE.appendChild( labelE );
         }      

         if( hasDesc )
         {
            descriptionE = document.createElement( "Description" );
            descriptionE.appendChild( document.createTextNode( _description ) );
            cultureE.appendChild( descriptionE );
         }
         element.appendChild( cultureE );
      }
      return;
   } // writeXML().

   //----------------------------------------------------------------------------
   /**
    * Utility function for reading label and description information for the instance. 
    * 
    * @param element
    *    The org.w3c.dom.Element node that represents the metadata to be read.
    *
    * @throws MetadataConstants.MCException if more than one Culture without an xml:lang attribute is present.
    */
   void readXML( Element element ) throws MetadataConstants.MCException 
   {
       _element = element;

       // getElementsByTagName matches Culture elements at any depth below the element, not just
       // its direct children.
       NodeList cultureElements = element.getElementsByTagName("Culture");
       boolean seenValidCulture = false;

       int j;
       int k;

       for (j = 0; j < cultureElements.getLength(); j++) {

           Element cultureE = (Element) cultureElements.item(j);
           // The DOM returns an empty string for a missing attribute, so a length of 0 means that
           // xml:lang is absent.
           String xmlLangValue = cultureE.getAttribute("xml:lang");

           if (xmlLangValue.length() == 0) // No xml:lang attribute result in a
                                           // culture standing in for
                                           // "traditional metadata" values.
           {

               // A second Culture without xml:lang is rejected. Cultures that carry xml:lang are
               // skipped entirely.
               if (seenValidCulture)
                   throw new MetadataConstants.MCException(RB
                           .getStringResource("DSOT.MultplVldCultr.ex.txt"));
               _cultureElement = cultureE;
               seenValidCulture = true;

               // Only direct element children are examined and other tags are ignored. If Label or
               // Description repeats, the last one wins.
               NodeList cultureChildren = cultureE.getChildNodes();
               for (k = 0; k < cultureChildren.getLength(); k++) {
                   Node child = cultureChildren.item(k);
                   if (child.getNodeType() == Node.ELEMENT_NODE) {

                       Element labelOrDesc = (Element) child;

                       if (labelOrDesc.getTagName().equals("Label")
                               || labelOrDesc.getTagName().equals("Description")) {

                           if (labelOrDesc.getTagName().equals("Label")) {
                               _labelElement = labelOrDesc;
                               setLabel(labelOrDesc.getTextContent());
                           } else {
                               _descElement = labelOrDesc;
                               setDescription(labelOrDesc.getTextContent());
                           }
                       }
                   }
               }
           }
       }
   } // readXML().

   //----------------------------------------------------------------------------
   /** 
    * This method is implemented in the derived classes (DataTable, GenericStream, etc.) to validate the additional
    * parameters that are defined by these types.
    * @throws ServiceException if the object is not valid.
    */
   public abstract void validate() throws ServiceException;

} // abstract class DataSourceOrTarget
