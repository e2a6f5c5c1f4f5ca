package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;

/**
 * Provides access to the values of the output parameters for an output parameter of a particular
 * type.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public interface OutputParameterInterface {

    /**
     * Represents an output parameter of type Date.
     */
    public static final String TYPE_DATE = "Date";

    /**
     * Represents an output parameter of type Double.
     */
    public static final String TYPE_DOUBLE = "Double";

    /**
     * Represents an output parameter of type Integer.
     */
    public static final String TYPE_INTEGER = "Integer";

    /**
     * Represents an output parameter of type Time.
     */
    public static final String TYPE_TIME = "Time";

    /**
     * Represents an output parameter of type TimeStamp.
     */
    public static final String TYPE_TIMESTAMP = "TimeStamp";

    /**
     * Represents an output parameter of type String.
     */
    public static final String TYPE_STRING = "String";


    /**
     * Return the description associated with the parameter.
     * @return the description for the parameter
     */
     public String getDescription();

    /**
     * Return the label associated with the parameter.
     * @return the label for the parameter
     */
    public String getLabel();

    /**
     * Return the name of the parameter.
     * @return the name of the parameter
     */
    public String getName();

    /**
     * Return the type of the parameter.
     * @return the type of the parameter
     * @see #TYPE_DATE
     * @see #TYPE_DOUBLE
     * @see #TYPE_INTEGER
     * @see #TYPE_TIME
     * @see #TYPE_TIMESTAMP
     */
    public String getType();

    /**
     * Returns the value of the parameter, returned as a typed value.
     * The <code>isTypedValueValid()</code> method
     * should be used to determine if a typed value is available.
     * @throws IllegalStateException thrown if the parameter's
     * value has not been set or is not a valid typed value
     * @return the parameter value represented by the appropriate
     * object type
     * @see #isTypedValueValid()
     */
    public Object getTypedValue();

    /**
     * Returns the string value of a parameter.
     * @throws IllegalStateException thrown if the parameter's
     * value has not been set
     * @return the value of the parameter represented as a string
     */
    public String getStringValue();

    /**
     * Indicates whether the parameter value represents a valid
     * typed value.
     * @throws IllegalStateException thrown if the parameter's
     * value has not been set
     * @return <code>true</code> if the parameter value is a
     * valid typed value
     */
    public boolean isTypedValueValid();
}
