// Stand-in for the platform's IOM interface SAS::IFileref (outside code, not part of this project): only the members this project uses.
package com.ralnoro.iom.SAS;

/** A fileref assigned in a server session. */
public interface IFileref {
}
