package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.io.InputStreamAdapter;
import com.ralnoro.io.OutputStreamProxy;
import com.ralnoro.iom.InputStream;
import com.ralnoro.iom.OutputStream;

/**
 * This internal class describes an input or output stream.
 */
@SASScope
final class StreamDefinition implements Cloneable
{
	/**
	 * Name as originally given.
	 */
	String _originalName;

	/**
	 * Lower-cased name used for comparison.
	 */
	String _normalizedName;

	/**
	 * Whether this is an input stream.
	 */
	boolean _isInput;

	/**
	 * Whether this stream is multi-pass.
	 */
	boolean _isMultiPass;

	/**
	 * If the stream was provided as an InputStream.
	 */
	InputStream _inputStream;

	/**
	 * ...as an InputStreamAdapter.
	 */
	InputStreamAdapter _inputStreamAdapter;

	/**
	 * If the stream was provided as an OutputStream.
	 */
	OutputStream _outputStream;

	/**
	 * ...as an OutputStreamProxy.
	 */
	OutputStreamProxy _outputStreamProxy;

	/**
	 * Constructor
	 *
	 * @param originalName
	 * Non-normalized name.
	 * @param isMultiPass
	 * Whether the stream is multi-pass.
	 * @param isInput
	 * Whether the stream type is input (otherwise, output).
	 */
	StreamDefinition(String originalName, boolean isMultiPass, boolean isInput)
	{
		_originalName = originalName;
		// Locale.US keeps lowercasing independent of the default locale; the Turkish dotted and
		// dotless i would otherwise change matches. A null name fails here with
		// NullPointerException.
		_normalizedName = originalName.toLowerCase(java.util.Locale.US);
		_isMultiPass = isMultiPass;
		_isInput = isInput;
	}

	/**
	 * Returns a copy of this StreamDefinition.
	 *
	 * @return
	 * A new StreamDefinition containing the same member data values
	 * as in this object.
	 */
	@Override
	public Object clone()
	{
		try
		{
			// Shallow copy: the clone shares the same stream, adapter and proxy objects with the
			// original.
			return super.clone();
		}
		catch (CloneNotSupportedException cnse)
		{
			// Not expected to run, because the class implements Cloneable.
			String msg = com.ralnoro.text.Message
				.format(RB.getResources(), "COM.incon.ex.fmt.txt",
					"CloneNotSupportedException from StreamDefinition");
			throw new IllegalStateException(msg);
		}
	}

	/**
	 * Overrides the Object.equals method.
	 *
	 * @param o
	 * Reference object with which to compare.
	 * @return
	 * True if o has the same normalized name, direction and multi-pass flag.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o instanceof StreamDefinition)
		{
			StreamDefinition sd = (StreamDefinition)o;
			// Case and stream objects are ignored. "Data.txt" and "data.txt" with the same
			// direction and multi-pass flag are equal.
			return(sd._normalizedName.equals(_normalizedName)
				&& sd._isInput == _isInput && sd._isMultiPass == _isMultiPass);
		}
		return false;
	}

	/**
	 * Overrides the Object.hashCode method, consistent with equals.
	 */
	@Override
	public int hashCode()
	{
		// Uses exactly the fields equals compares, so equal definitions land in the same hash
		// bucket.
		return java.util.Objects.hash(_normalizedName, _isInput, _isMultiPass);
	}

}
