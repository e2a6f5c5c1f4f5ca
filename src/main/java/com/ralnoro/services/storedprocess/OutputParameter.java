package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.datatypes.DataTypeInterface;
import com.ralnoro.datatypes.DateType;
import com.ralnoro.datatypes.DoubleType;
import com.ralnoro.datatypes.IntegerType;
import com.ralnoro.datatypes.StringType;
import com.ralnoro.datatypes.TimeStampType;
import com.ralnoro.datatypes.TimeType;
import com.ralnoro.storage.editableproperties.LocalizableProperties;
import com.ralnoro.storage.editableproperties.PropertyList;
import com.ralnoro.storage.editableproperties.PropertyMap;

import java.io.Serializable;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * An output parameter of a stored process, holding its metadata
 * (name, type, label, description) and the value returned by the execution.
 */
@SASScope
class OutputParameter implements OutputParameterInterface, Serializable, Cloneable, LocalizableProperties {

    
    /**
     * Fixed so that serialized parameters stay compatible. The DOM fields are transient and are
     * null after deserialization.
     */
    private static final long serialVersionUID = -7021317069765866717L;
    
    
    private String _name;
    private String _type;

    private String _label = "";
    private String _description = "";

    /**
     * Meaningful only once _valuesSet is true. Until setValue runs, every value getter throws.
     */
    private String _stringValue = "";
     
    /**
     * Null whenever _typedValueValid is false.
     */
    private Object _typedValue; //value coerced to the parameter's type

    private boolean _typedValueValid;

    private boolean _valuesSet;

    //DOM nodes backing the localizable properties
    private transient Element _descElement;
    private transient Element _labelElement;
    /**
     * Null for parameters built from a name and after deserialization. The setters then change
     * only the fields.
     */
    private transient Element _parmElement;
    private transient Element _cultureElement;
    private transient Document _document;


    public OutputParameter(final Element parmE) throws MetadataConstants.MCException {
        
        _parmElement = parmE;
        // Kept so that the setters can add elements to the same document as the parameter element.
        _document = _parmElement.getOwnerDocument();
        
        _name = parmE.getAttribute("Name");
        // Missing Name or Type attributes become empty strings. With an empty type, setValue finds
        // no data type and the typed value stays invalid.
        _type = parmE.getAttribute("Type");

        //----begin logic to populate extended properties----
        NodeList cultureElements = parmE.getElementsByTagName("Culture");

        boolean seenValidCulture = false;
        // Matches Culture elements at any depth. Only cultures without xml:lang are read, and a
        // second such culture is rejected.
        for (int j=0; j<cultureElements.getLength(); j++) {
            Element cultureE = (Element) cultureElements.item(j);
            String xmlLangValue = cultureE.getAttribute("xml:lang");
            if (xmlLangValue.length() == 0) { //culture without xml:lang is the default one
                if (seenValidCulture) throw new MetadataConstants.MCException(RB.getStringResource("MC.MultplVldCultr.ex.txt"));
                _cultureElement = cultureE;
                seenValidCulture = true;
                NodeList cultureChildren = cultureE.getChildNodes();
                // Only direct element children named Label or Description are read. A repeated one
                // overrides the earlier one.
                for (int k=0; k<cultureChildren.getLength(); k++) {
                    Node childNode = cultureChildren.item(k);
                    if (childNode.getNodeType() == Node.ELEMENT_NODE) {
                        Element labelOrDesc = (Element) childNode;
                        if (labelOrDesc.getTagName().equals("Label") ||
                           labelOrDesc.getTagName().equals("Description")) {
                            if (labelOrDesc.getTagName().equals("Label")) {
                                _labelElement = labelOrDesc;
                                _label = _labelElement.getTextContent();
                            } else {
                                _descElement = labelOrDesc;
                                _description = _descElement.getTextContent();
                            }
                        }
                    }
                }
            }
        } //end of logic to parse extended properties from metadata
    }

    public OutputParameter(final String name, final String type) {
        
        // There is no element here, so the label and description stay empty. The type must be
        // non-null, because setValue calls _type.equals.
        _name = name;
        _type = type;
    }


    /**
     * Return the description associated with the parameter.
     * @return the description for the parameter
     */
    @Override
    public String getDescription() {
        return _description;
    }

    /**
     * Return the label associated with the parameter.
     * @return the label for the parameter
     */
    @Override
    public String getLabel() {
        return _label;
    }

    /**
     * Return the name of the parameter.
     * @return the name of the parameter
     */
    @Override
    public String getName() {
        return _name;
    }

    /**
     * Return the type of the parameter.
     * @return the type of the parameter
     * @see #TYPE_DATE
     * @see #TYPE_DOUBLE
     * @see #TYPE_INTEGER
     * @see #TYPE_TIME
     * @see #TYPE_TIMESTAMP
     */
    @Override
    public String getType() {
        return _type;
    }

    
    //----begin logic to support extended props/localizable interface----

    private void setDescription(final String description) {
        _description = description;
        // The field is set first, so the getter reflects the value even without an element.
        if (_parmElement == null) return; // no metadata element (built from a name, or deserialized)
        
        // An existing Description has only its text replaced. A new one goes under the default
        // Culture.
        if (_descElement == null) {
            ensureCultureExists();
            _descElement = _document.createElement("Description");
            _cultureElement.appendChild(_descElement);
        }
        _descElement.setTextContent( description );
    }

    private void setLabel(final String label) {
        _label = label;
        if (_parmElement == null) return; // no metadata element (built from a name, or deserialized)

        if (_labelElement == null) {
            ensureCultureExists();
            _labelElement = _document.createElement("Label");
            _cultureElement.appendChild(_labelElement);
        }
        _labelElement.setTextContent(label);
    }

    private void ensureCultureExists() {
        // Reuses the parsed default Culture, so a second one is never added.
        if (_cultureElement != null) return;
        // No xml:lang is set, so a later parse treats this Culture as the default one.
        _cultureElement = _document.createElement("Culture");
        _parmElement.appendChild(_cultureElement);
    }

    /**
     * Returns the Label and Description properties of this
     * <CODE>OutputParameter</CODE> object.
     *
     * @return <CODE>PropertyList</CODE> object that includes the Label
     * and Description properties of this <CODE>OutputParameter</CODE> object.
     */
    @Override
    public PropertyList getLocalizableProperties() {
        PropertyList list = new PropertyList();
        list.addProperty("Label", getLabel());
        list.addProperty("Description", getDescription());
        return list;
    }


    /**
     * Sets the value of the Label and Description properties in the
     * <CODE>OutputParameter</CODE> object.
     *
     * @param map Specifies all localizable properties and their
     * values. All other properties in the map will be ignored.
     */
    @Override
    public void setLocalizableProperties(final PropertyMap map){
        // A null map is ignored. Properties absent from the map keep their values.
        if (map == null) return;

        if (map.containsProperty("Label"))
            setLabel(map.getProperty("Label"));
        if (map.containsProperty("Description"))
            setDescription(map.getProperty("Description")) ;
    }
    //----end logic to support extended props/localizable interface----


    /**
     * Returns the value of the parameter, returned as a typed value.
     * The <code>isTypedValueValid()</code> method
     * should be used to determine if a typed value is available.
     * @throws IllegalStateException thrown if the parameter's
     * value has not been set or is not a valid typed value
     * @return the parameter value represented by the appropriate
     * object type
     *
     * @see #isTypedValueValid()
     */
    @Override
    public Object getTypedValue() {
        // An unset value is reported before an invalid typed value.
        if (!_valuesSet)
            throw new IllegalStateException(RB.getStringResource("OP.noOP.ex.txt"));
        if (!_typedValueValid)
            throw new IllegalStateException(RB.getStringResource("OP.typValuInvld.ex.txt"));
        return _typedValue;
    }

    /**
     * Returns the value of the parameter, returned as a String.
     * @throws IllegalStateException thrown if the parameter's
     * value has not been set
     * @return the value of the parameter represented as a string
     */
    @Override
    public String getStringValue() {
        if (!_valuesSet)
            throw new IllegalStateException(RB.getStringResource("OP.noOP.ex.txt"));
        return _stringValue;
    }

    /**
     * Indicates whether the parameter value represents a valid
     * typed value.
     * @throws IllegalStateException thrown if the parameter's
     * value has not been set
     * @return <code>true</code> if the parameter value is a
     * valid typed value
     */
    @Override
    public boolean isTypedValueValid() {
        if (!_valuesSet)
            throw new IllegalStateException(RB.getStringResource("OP.noOP.ex.txt"));
        return _typedValueValid;
    }

    @Override
    public Object clone() {
    
        try {
            // Object.clone also copies the transient DOM references, so the clone and the original
            // edit the same elements. The typed value object is shared.
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Clone is supported (Object should be able to clone all members of this class) and this exception should never be thrown.");
        }
    }


    void setValue(final String value) {

        _stringValue = value;
        // The typed state is reset first, so a failed coercion never leaves the previous typed
        // value in place.
        _typedValue = null;
        _typedValueValid = false;

        DataTypeInterface dataType = null;

        // Exact, case-sensitive match. Example: a type of "date" selects no data type, so only the
        // string value is usable.
        if (_type.equals(TYPE_DATE))
            dataType = DateType.DEFAULT_INSTANCE;
        else if (_type.equals(TYPE_DOUBLE))
            dataType = DoubleType.DEFAULT_INSTANCE;
        else if (_type.equals(TYPE_INTEGER))
            dataType = IntegerType.DEFAULT_INSTANCE;
        else if (_type.equals(TYPE_STRING))
            dataType = StringType.DEFAULT_INSTANCE;
        else if (_type.equals(TYPE_TIME))
            dataType = TimeType.DEFAULT_INSTANCE;
        else if (_type.equals(TYPE_TIMESTAMP))
            dataType = TimeStampType.DEFAULT_INSTANCE;

        if (dataType != null) {
            try {
                // Locale.US makes parsing independent of the default locale. A null result counts
                // as invalid.
                _typedValue = dataType.coerceValue(_stringValue, Locale.US);
                if (_typedValue != null)
                    _typedValueValid = true;
            } catch (Exception e) {
                //value could not be coerced; the typed value stays invalid
            }
        }

        // Set even when coercion fails, so getStringValue works and isTypedValueValid returns
        // false.
        _valuesSet = true;
    }
    

}
