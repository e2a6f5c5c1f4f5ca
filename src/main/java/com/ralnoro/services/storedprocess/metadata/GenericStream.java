package com.ralnoro.services.storedprocess.metadata;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.services.ServiceException;
import com.ralnoro.services.util.Names;
import com.ralnoro.text.Message;

import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

//------------------------------------------------------------------------------------------------------
/**
 * <p>
 * This class defines the way in which metadata type "Stored Process Generic Stream Source" and
 * "Stored Process Generic Stream Target" data sources and targets are represented in Java.
 * </p>
 * 
 */
//------------------------------------------------------------------------------------------------------
@SASScope("ALL")
@BinaryCompatibilityOnly
public class GenericStream extends DataSourceOrTarget implements Serializable
{
   // Static member variables.
   //-------------------------
   private final static long   serialVersionUID = 2495450841877664537L;

   private String   _fileref;
   /**
    * Rewinds are off by default.
    */
   private boolean  _allowRewinds;
   /**
    * The default type is written to metadata unless a caller sets another one.
    */
   private String   _expectedContentType = "application/unknown";

   public GenericStream() {}
   
   /**
    * @return Valid SAS a fileref that references this data stream in a currently running SAS session. 
    *  Legal values are any fileref that is valid for use in SAS.
    */
   public String getFileref() { return _fileref; }
   
   /**
    * @return The expected MIME type of the stream content.
    */
   public String getExpectedContentType() { return _expectedContentType; }
   
   /**
    * @return true if SP Server execution is allowed to perform multiple passes through an InputStream defined by this
    * GenericStream instance. Only written to metadata if this GenericStream defines a source.
    */
   public boolean allowsRewinds() throws IllegalStateException { return _allowRewinds; }
   
   /**
   * A setter for the "Fileref" attribute of the corresponding data tag.
   * @param fileref Valid SAS a fileref that references this data stream in a currently running SAS session.
   *  Legal values are any fileref that is valid for use in SAS.
   */
   public void setFileref( String fileref ) { _fileref = fileref; return; }

   /**
   * A setter for the "ContentType" attribute in the data XML tag corresponding to this instance.
   * @param mimeType
   *    The MIME type expected for the stream content.
   */
   public void setExpectedContentType( String mimeType ) { _expectedContentType = mimeType; return; }
   
   /**
   * A setter for the "Multipass" attribute in the metadata, which indicates whether this metadata defines
   * a source that allows a SAS program to process it in multiple passes. This property is only written
   * for source metadata.
   */
   public void setAllowRewinds( boolean allowRewinds ) { _allowRewinds = allowRewinds; return; }
   
//----------------------------------------------------------------------------
   /**
   * Verify that the fileref is present and is a valid SAS fileref name.
   * @throws ServiceException if the object is not valid.
   */
   public void validate() throws ServiceException
   {      
      String fileref = getFileref(); 
      // A null or empty fileref is rejected before the SAS naming rules are checked.
      if( fileref == null || fileref.length() == 0 )
         throw new ServiceException( RB.getStringResource( "GS.noName.ex.txt" ) );
         
      try
      {
         // Any exception from the name check is rewrapped with its message.
         Names.validateSASFilerefName( fileref, true );
      }
      catch( Exception e )
      {
         throw new ServiceException( Message.format( RB.getResources(), "GS.badName.ex.fmt.txt", 
                                                      e.getMessage() ) );
      }
      return;
   } // validate().
   
   @Override
   void writeXML( Document document, Element element )
   {
       // The attributes are set before the superclass appends the Culture child.
       element.setAttribute("Type", "GenericStream");
       element.setAttribute("Fileref", getFileref());
       // Multipass is written only for sources, so targets never carry it, whatever allowRewinds
       // returns.
       if (isSource()) {
           element.setAttribute("Multipass", allowsRewinds() ? "true" : "false");
       }

       // ContentType is always written and falls back to "application/unknown".
       element.setAttribute("ContentType", getExpectedContentType());

       super.writeXML(document, element);
   } // writeXML()
} // class GenericStream.
