package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.information.ServerInterface;
import com.ralnoro.services.information.metadata.PathUrl;
import com.ralnoro.services.information.metadata.PhysicalTableInterface;
import com.ralnoro.services.storedprocess.MetadataConstants;
import com.ralnoro.services.util.Names;
import com.ralnoro.storage.editableproperties.LocalizableProperties;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.storage.editableproperties.PropertyMap;
import com.ralnoro.text.Message;

import java.io.Serializable;
import java.rmi.RemoteException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class defines the way in which metadata repository objects of type "Stored Process Physical Table
 * Source" and "Stored Process Physical Table Target", are represented in Java.
 * 
 */
@SASScope("ALL")
@BinaryCompatibilityOnly
public class DataTable extends DataSourceOrTarget implements LocalizableProperties, Serializable
{
   // Static member variables.
   //-------------------------
   private final static long   serialVersionUID = -1592688346236618708L;

   private String   _parameterName;
   private PhysicalTableInterface _templateTable;
   private String   _templateTablePath;
   /**
    * A lookup failure is stored instead of being thrown, so construction still succeeds.
    * getTemplateTable reports the failure later.
    */
   private ServiceException _exceptionConstructingTemplateTable;

   /**
    * Constructs a new DataTable object
    */
   public DataTable() {}

   /**
   * Constructs a DataTable instance from metadata XML.
   * 
   * @param serverInterface
   *    The metadata server on which the template table will be looked up. If this parameter is null,
   *    the object will only be populated with the XML-based data, not the reference to the data table.
   * @param element
   *    The org.w3c.dom.Element node that represents the metadata to be read.
   * @param isSource
   *    true if the object is intended to specify a parameter for Stored Process execution input, false for
   *    Stored Process execution output.
   * 
   * @throws MetadataConstants.MCException
   *    if the XML defining this object contains more than one Culture without an xml:lang attribute.
   * @throws RemoteException
   *    Communication with the Metadata Server failed.
   */
   @SASScope
   public DataTable( ServerInterface serverInterface, Element element, boolean isSource )
      throws RemoteException, MetadataConstants.MCException
   {
      setSource( isSource );
      // getAttribute returns an empty string for a missing attribute, so after this constructor
      // the name and path are never null.
      _parameterName = element.getAttribute( "Name" );
      _templateTablePath = element.getAttribute( "TemplateTableLocation" );
      // With a null server, only the XML data is kept. The template table stays null and no error
      // is recorded.
      if( serverInterface != null )
      {
         setTemplateTableFromAbsolutePath( serverInterface, _templateTablePath );
      }
      // readXML runs last. It fills the label, description and element references used by
      // setLocalizableProperties.
      readXML( element );
   } // constructor().
   
   /**
    * @return Name of the Stored Process data table parameter that defines this input or output.
    */
   public String getParameterName() { return _parameterName; }
   
   //-------------------------------------
   /**
   * @return A PhysicalTableInterface object that represents the template table for this instance. This value
   * may be null.
   * @throws ServiceException if looking up the template table failed when this object was constructed.
   */
   public PhysicalTableInterface getTemplateTable() throws ServiceException 
   {
      // The stored lookup failure is thrown on every call.
      if( _exceptionConstructingTemplateTable != null )
         throw _exceptionConstructingTemplateTable;

      return _templateTable; 
   } // getTemplateTable().
   
   //-------------------------------------
   /**
    * Specifies the metadata object that supplies or receives the data to be exchanged with Stored Process
    * executions.
    * @param templateTable
    *    The metadata table reference used as the template for the data to be exchanged with the Stored Process
    *    execution. May be null.
    * @throws ServiceException if metadata query operations fail.
    * @throws RemoteException
    *    Communication with the Metadata Server failed.
    */
   public void setTemplateTable( PhysicalTableInterface templateTable )
       throws IllegalStateException, ServiceException, RemoteException
   {
      // A null table clears the path, so writeXML omits TemplateTableLocation.
      if (templateTable == null) {
         _templateTablePath = null;
      } 
      else {
         // The path is taken from the table itself, so writeXML persists the location of the table
         // that was actually given.
         _templateTablePath = templateTable.getPathUrl().getAbsolutePath();
      }
      _templateTable = templateTable; 
      return; 
   } // setTemplateTable().
//----------------------------------------------------------------------------

   private void setTemplateTableFromAbsolutePath( ServerInterface metadataServerInterface,
           String absolutePath ) throws RemoteException 
   {
      // The table is reset first, so any failed lookup leaves it null.
      _templateTable = null;

      // An empty path means no template table and also no error.
      if( absolutePath == null || absolutePath.length() == 0) 
      {
         _exceptionConstructingTemplateTable = null;
         return;
      }

      try 
      {
         PathUrl pathUrl = PathUrl.newPathUrlFromAbsolutePath(metadataServerInterface, absolutePath);
         _templateTable = (PhysicalTableInterface) 
                                        metadataServerInterface.getObjectByPath(pathUrl);
         // The lookup found nothing. An error is recorded and the path is kept as given.
         if (_templateTable == null) 
         {
            _exceptionConstructingTemplateTable = new ServiceException( 
                      Message.format( RB.getStringResource("DT.NoTab.fmt.txt"), absolutePath ) );
         }
         else
         {
            _templateTablePath = absolutePath;
         }
      } 
      catch (ServiceException e) 
      {
         _exceptionConstructingTemplateTable = new ServiceException( 
                Message.format( RB.getStringResource("DT.NoTabExcp.fmt.txt"), absolutePath, e.getMessage() ));
      }
      
      return;
   } // setTemplateTableFromAbsolutePath().
//----------------------------------------------------------------------------

   /**
    * Set the parameter name of this data table parameter.
    * @param parameterName SAS variable name for the parameter.
    */
   public void setParameterName( String parameterName ) { _parameterName = parameterName; return; }
   
   //----------------------------------------------------------------------------
   /**
    * Verify that the parameter name is present and, with its "_Source_" or "_Target_" prefix, is a valid
    * SAS variable name.
    * @throws ServiceException if the object is not valid.
    */
   public void validate() throws ServiceException
   {
      String parameterName = getParameterName(); 
      if( parameterName == null || parameterName.length() == 0 )
         throw new ServiceException( RB.getStringResource( "DT.noName.ex.txt" ) );
         
      try
      {
         // The prefix is added before validation. For example, source "sales" is checked as
         // "_Source_sales", so the prefixed name must be a valid SAS variable name.
         if( isSource() == true )
            parameterName = "_Source_" + parameterName;
         else
            parameterName = "_Target_" + parameterName;
         Names.validateSASVariableName( parameterName, true );
      }
      catch( Exception e )
      {
         throw new ServiceException( Message.format( RB.getResources(), "DT.badName.ex.fmt.txt", 
                                    e.getMessage() ) );
      }
      return;
   } // validate().
   
   //----------------------------------------------------------------------------
   /**
    * A utility method that is used internally to write an instance of this class, and contents, 
    * into a SAS Stored Process metadata object that resides as a node in an org.w3c.dom.Document.
    *
    * @param doc
    *    The org.w3c.dom.Document object that contains the node.
    * @param node
    *    The org.w3c.dom.Element that represents the metadata to be written.
    * 
    * @see com.ralnoro.services.storedprocess.metadata.DataTable#DataTable(ServerInterface, Element, boolean)
    */
   @Override
   public void writeXML( Document doc, Element node )
   {   
      // The attributes are set first, then the superclass appends the Culture child.
      node.setAttribute( "Type", "DataTable" );
      node.setAttribute( "Name", getParameterName() );
      // The attribute is omitted when there is no path. The constructor then reads it back as an
      // empty string.
      if ( _templateTablePath != null && _templateTablePath.length() > 0 ) 
      {
         node.setAttribute( "TemplateTableLocation", _templateTablePath );
      }
      super.writeXML( doc, node);
   } // writeXML().

   //----------------------------------------------------------------------------
   @Override
   @SASScope
   public PropertyList getLocalizableProperties()
   {
      PropertyList pl = new PropertyList();
      pl.addProperty( "Label", getLabel() );
      pl.addProperty( "Description", getDescription() );
      return pl;
   } // getLocalizableProperties().

   //----------------------------------------------------------------------------
   @Override
   @SASScope
   public void setLocalizableProperties( PropertyMap properties )
   {
      if( properties == null )
         return;
      
      // The fields are updated first. The DOM is mirrored afterwards, but only for objects read
      // from metadata.
      if( properties.containsProperty( "Label" ) == true )
         setLabel( properties.getProperty( "Label" ) );
      if( properties.containsProperty( "Description" ) == true )
         setDescription( properties.getProperty( "Description" ) );
      if( _element == null ) // not read from metadata: no element to mirror
         return;

      Document document = _element.getOwnerDocument();
      
      // Only properties present in the map are touched. Absent ones keep their existing text.
      if( properties.containsProperty( "Label" ) == true )
      {
         // When the XML had no Label, one is created under the existing Culture or a newly created
         // one.
         if (null == _labelElement) 
         {
            ensureCultureExists();
            _labelElement = document.createElement( "Label" );
            _cultureElement.appendChild( _labelElement );
         }
         _labelElement.setTextContent( properties.getProperty( "Label" ) );
      }
      
      if( properties.containsProperty( "Description" ) == true )
      {
         if (null == _descElement) 
         {
            ensureCultureExists();
            _descElement = document.createElement( "Description" );
            _cultureElement.appendChild( _descElement );
         }
         _descElement.setTextContent( properties.getProperty( "Description" ) );
      }
   } // setLocalizableProperties().
   
   //----------------------------------------------------------------------------
   private void ensureCultureExists() 
   {
      // An existing Culture from readXML is reused. Otherwise one is appended to _element, which
      // the caller has already checked is non-null.
      if (null != _cultureElement) return;
      
      Document document = _element.getOwnerDocument();
      _cultureElement = document.createElement( "Culture" );
      _element.appendChild( _cultureElement );
   } // ensureCultureExists().
} // class DataTable.
