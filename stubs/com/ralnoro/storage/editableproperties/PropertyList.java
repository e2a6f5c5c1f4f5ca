// Stand-in for the platform's com.ralnoro.storage.editableproperties.PropertyList (outside code, not part of this project): only the members this project calls.
package com.ralnoro.storage.editableproperties;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * An editable properties file in order: comments, blank lines, properties and nested lists, whose keys
 * are written behind the nesting key and a dot. A property without a value is not written.
 */
public class PropertyList implements Serializable {
    private static final long serialVersionUID = 1L;
    private final List<Object[]> _lines = new ArrayList<>();

    public void addBlankLine() {
        _lines.add(new Object[] { null, null });
    }

    public void addComment(String comment) {
        _lines.add(new Object[] { null, comment });
    }

    public void addProperty(String key, String value) {
        _lines.add(new Object[] { key, value });
    }

    public void addProperty(String key, PropertyList nested) {
        _lines.add(new Object[] { key, nested });
    }

    private void store(Writer out, String prefix) throws IOException {
        String nl = System.lineSeparator();
        for (Object[] l : _lines) {
            if (l[0] == null) {
                out.write(l[1] == null ? nl : "# " + l[1].toString().replace("\n", nl + "# ") + nl);
            } else if (l[1] instanceof PropertyList) {
                ((PropertyList) l[1]).store(out, prefix + l[0] + ".");
            } else if (l[1] != null) {
                out.write(escape(prefix + l[0], true) + "=" + escape((String) l[1], false) + nl);
            }
        }
    }

    private static String escape(String s, boolean key) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': sb.append("\\\\"); break;
            case '\n': sb.append("\\n"); break;
            case '\r': sb.append("\\r"); break;
            case '\t': sb.append("\\t"); break;
            case ' ':
                sb.append(key || i == 0 ? "\\ " : " ");
                break;
            case '=': case ':': case '#': case '!':
                sb.append(key || i == 0 ? "\\" + c : String.valueOf(c));
                break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The text of the list as a properties file. */
    public String toString() {
        StringWriter w = new StringWriter();
        try {
            store(w, "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return w.toString();
    }
}
