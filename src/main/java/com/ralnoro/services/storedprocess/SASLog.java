package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.BinaryCompatibilityOnly;
import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage.LineType;

import java.io.Serializable;

/**
 * The SAS log or listing of a stored process execution: its lines, each with
 * the line type that the server gave it, as plain text or as HTML in which
 * ERROR, WARNING and NOTE lines are marked.
 */
@SASScope("ALL") @BinaryCompatibilityOnly
public class SASLog implements Serializable {

    static final long serialVersionUID = -6912431406720962841L;

    private final String[] _lines;
    private final int[] _lineTypes;

    /**
     * @param lines the lines
     * @param lineTypes the server's line type of each line (a <code>LineType</code> value)
     */
    SASLog(final String[] lines, final int[] lineTypes) {
        _lines = lines;
        _lineTypes = lineTypes;
    }

    /**
     * Returns the lines.
     * @return the lines, without line separators
     */
    public String[] getLines() {
        return _lines.clone();
    }

    /**
     * Returns the line type of each line, as the server gives it
     * (the values of <code>IStoredProcessContext.LineType</code>: 6 error, 7 warning, 8 note...).
     * @return the line types, one per line
     */
    public int[] getLineTypes() {
        return _lineTypes.clone();
    }

    /**
     * Returns the lines as plain text, each ended by the line separator.
     * @return the text
     */
    public String getText() {
        return LogFormatter.format(LogFormatter.TEXT, null, _lines);
    }

    /**
     * Returns the lines as HTML: ERROR lines red and bold, WARNING lines
     * green and italic, NOTE lines blue.
     * @return the HTML text
     */
    public String getHTML() {
        int[] tags = new int[_lines.length];
        for (int i = 0; i < tags.length; i++) {
            switch (_lineTypes[i]) {
            case LineType._LineTypeError:
                tags[i] = LogFormatter.ERROR;
                break;
            case LineType._LineTypeWarning:
                tags[i] = LogFormatter.WARNING;
                break;
            case LineType._LineTypeNote:
                tags[i] = LogFormatter.NOTE;
                break;
            default:
                tags[i] = LogFormatter.DEFAULT;
            }
        }
        return LogFormatter.format(LogFormatter.HTML, tags, _lines);
    }

    /**
     * Returns the lines as plain text.
     * @return the text, as {@link #getText()}
     */
    @Override
    public String toString() {
        return getText();
    }

}
