package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.storage.editableproperties.LocalizableProperties;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.storage.editableproperties.PropertyMap;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides abstract properties and methods that apply to both
 * input and output streams.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class GenericStream implements Serializable, LocalizableProperties {

    /**
     * Fixed so that serialized streams stay readable across builds. Transient fields are not
     * written, so after deserialization _streamElement and the other DOM references are null.
     */
    private static final long serialVersionUID = 8253832499790302007L;

    final String _fileref;
    final boolean _isSource;
    final boolean _allowsRewinds;
    /**
     * Lower-cased copy of _fileref, so isEqualsTo compares filerefs without regard to case.
     */
    final String _normalizedName;

    private String _label = "";
    private String _description = "";
    private String _expectedContentType;

    /**
     * Null for streams built from a name and after deserialization. The label and description
     * setters then update only the fields and leave the DOM alone.
     */
    protected final transient Element _streamElement;
    private transient Element _descElement;
    private transient Element _labelElement;
    private transient Element _cultureElement;
    private transient Document _document;

    /**
     * I/O handles and fileref set-up state are runtime only and are never serialized.
     */
    transient Reader _reader;
    transient InputStream _inputStream;
    transient Writer _writer;
    transient OutputStream _outputStream;
    transient String _path;
    transient String _engine;
    transient String _options;
    transient boolean _filerefInitialized;
    transient boolean _filerefFileIsOnClient;

    /**
     * Constructor.
     * @param streamElement element in xml that represents the stream
     * @param isSource indicates whether input stream or output stream
     * @throws MetadataConstants.MCException thrown if any schema constraint violations discovered
     * in stream element
     */
    GenericStream(final Element streamElement, final boolean isSource) throws MetadataConstants.MCException {
        _streamElement = streamElement;
        // Kept so that the setters can create Culture, Label and Description elements in the same
        // document as the stream element.
        _document = _streamElement.getOwnerDocument();

        // DOM getAttribute returns an empty string, not null, for a missing attribute, so this
        // length check rejects an absent Fileref.
        _fileref = streamElement.getAttribute("Fileref");
        if (_fileref.length() == 0)
            throw new MetadataConstants.MCException(RB.getStringResource("MC.MissnFileref.ex.txt"));

        // Locale.US makes case folding independent of the default locale, so the same fileref
        // always normalizes the same way.
        _normalizedName = _fileref.toLowerCase(Locale.US);

        String multiPass = streamElement.getAttribute("Multipass");
        // Only "true", in any case, enables rewinds. An absent or any other value means single
        // pass.
        _allowsRewinds = multiPass.equalsIgnoreCase("true");

        _isSource = isSource;
        // Empty string, not null, when the attribute is absent.
        _expectedContentType = _streamElement.getAttribute("ContentType");

        //----begin logic to populate extended properties----
        NodeList cultureElements = _streamElement.getElementsByTagName("Culture");
        // getElementsByTagName matches Culture elements at any depth, in document order. Only
        // cultures without xml:lang are read, and a second one is rejected.
        boolean seenValidCulture = false;
        for (int j=0; j<cultureElements.getLength(); j++) {
            Element cultureE = (Element) cultureElements.item(j);
            String xmlLangValue = cultureE.getAttribute("xml:lang");
            if (xmlLangValue.length() == 0) { //culture without xml:lang is the default one
                if (seenValidCulture) throw new MetadataConstants.MCException(RB.getStringResource("MC.MultplVldCultr.ex.txt"));
                _cultureElement = cultureE;
                seenValidCulture = true;
                // Only direct element children named Label or Description are read. If either
                // repeats, the last one wins.
                NodeList cultureChildren = cultureE.getChildNodes();
                for (int k=0; k<cultureChildren.getLength(); k++) {
                    Node childNode = cultureChildren.item(k);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element labelOrDesc = (Element) childNode;
                        if (labelOrDesc.getTagName().equals("Label") ||
                           labelOrDesc.getTagName().equals("Description")) {
                            if (labelOrDesc.getTagName().equals("Label")) {
                                _labelElement = labelOrDesc;
                                // getTextContent concatenates the text of all descendants of the
                                // element.
                                _label = _labelElement.getTextContent();
                            } else {
                                _descElement = labelOrDesc;
                                _description = _descElement.getTextContent();
                            }
                        }
                    }
                }
            }
        } //end of logic to get extended props
    }

    /**
     * Has no metadata element, so the label and description stay empty and _expectedContentType
     * stays null. A null fileref fails at toLowerCase.
     */
    GenericStream(final String fileref, final boolean allowsRewinds, final boolean isSource) {
        _streamElement = null;
        _fileref = fileref;
        _normalizedName = fileref.toLowerCase(Locale.US);
        _allowsRewinds = allowsRewinds;
        _isSource = isSource;
    }


    /**
     * Return the fileref name for this stream.
     * @return the fileref name
     */
    public String getFileref() {
        return _fileref;
    }


    /**
     * Label, description and content type are not compared. Example: "MYFILE" and "myfile" with
     * the same direction and multipass flag are equal.
     */
    boolean isEqualsTo(final GenericStream stream) {
        return (stream._normalizedName.equals(_normalizedName) &&
            stream._isSource == _isSource &&
            stream._allowsRewinds == _allowsRewinds);
    }
    /**
     * Return the label associated with this stream in metadata.
     * @return the label associated with this stream in metadata
     */
    public String getLabel() {
        return _label;
    }

    /**
     * Returns the content type of the stream.
     * @return the content type of the stream
     */
    public String getExpectedContentType() {
        return _expectedContentType;
    }

    /**
     * Indicates whether the stream is marked as multi-pass
     * in the metadata. Only valid for input streams.
     * @return <code>true</code>if the stream allows rewinding
     * <code>false</code> otherwise
     * @throws IllegalStateException if the stream is not an input stream
    */
    public boolean allowsRewinds() throws IllegalStateException {
        // Rewind status is defined only for input streams.
        if (!_isSource)
            throw new IllegalStateException(RB.getStringResource("GS.inv.ex.txt"));
        return _allowsRewinds;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Returns the fileref name of this stream.
     * @return the fileref name
     */
    @Override
    public String toString() {
        return _fileref;
    }

    /**
     * Indicates whether the stream is an input stream or output stream.
     * @return <code>true</code> if is an input stream, <code>false</code> if
     * output stream.
     */
    public boolean isSource() {
        return _isSource;
    }

    //----begin logic to support extended props/localizable interface----

    private void setDescription(final String description) {
        // The field is updated first, so the getter reflects the value even when there is no
        // element to write to.
        _description = description;
        if (_streamElement == null) return; // no metadata element (built from a name, or deserialized)

        // An existing Description keeps its place and only its text is replaced. A new one is
        // appended under the default Culture.
        if (_descElement == null) {
            ensureCultureExists();
            _descElement = _document.createElement("Description");
            _cultureElement.appendChild(_descElement);
        }
        _descElement.setTextContent( description );
    }

    private void setLabel(final String label) {
        _label = label;
        if (_streamElement == null) return; // no metadata element (built from a name, or deserialized)

        if (_labelElement == null) {
            ensureCultureExists();
            _labelElement = _document.createElement("Label");
            _cultureElement.appendChild(_labelElement);
        }
        _labelElement.setTextContent(label);
    }

    private void ensureCultureExists() {
        // Reuses the Culture found by the constructor, so the stream never gets a second default
        // culture.
        if (_cultureElement != null) return;
        // Created without xml:lang, so the constructor would treat it as the default culture when
        // the element is parsed again.
        _cultureElement = _document.createElement("Culture");
        _streamElement.appendChild(_cultureElement);
    }

    /**
     * Returns the Label and Description properties of this
     * <CODE>GenericStream</CODE> object.
     *
     * @return <CODE>PropertyList</CODE> object that includes the Label
     * and Description properties of this <CODE>GenericStream</CODE> object.
     */
    @Override
    public PropertyList getLocalizableProperties() {
        // Always holds both entries, with empty strings when no text was found.
        PropertyList list = new PropertyList();
        list.addProperty("Label", getLabel());
        list.addProperty("Description", getDescription());
        return list;
    }


    /**
     * Sets the value of the Label and Description properties in the
     * <CODE>GenericStream</CODE> object.
     *
     * @param map Specifies all localizable properties and their
     * values. All other properties in the map will be ignored.
     */
    @Override
    public void setLocalizableProperties(final PropertyMap map){
        // A null map is ignored. Properties absent from the map keep their current values.
        if (map == null) return;

        // Label is handled before Description, so when both elements are new, Label is appended to
        // the Culture first.
        if (map.containsProperty("Label"))
            setLabel(map.getProperty("Label"));
        if (map.containsProperty("Description"))
            setDescription(map.getProperty("Description")) ;
    }
    //----end logic to support extended props/localizable interface----

}
