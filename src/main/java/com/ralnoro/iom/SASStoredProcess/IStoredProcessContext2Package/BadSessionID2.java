/*
 * Defines a checked exception with one public text field, msg, that can be raised across a remote
 * call; BadSessionID2Helper turns it into stream data and back.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.UserException;

public final class BadSessionID2
  extends UserException {

  public java.lang.String msg;

  public BadSessionID2() {
    super();
  }

  public BadSessionID2(java.lang.String _msg) {
    super();
    msg = _msg;
  }

  public BadSessionID2(java.lang.String _reason, java.lang.String _msg) {
    super(_reason);
    msg = _msg;
  }

  /**
   * Prefixes the reason given to the two-argument constructor, if any, then appends msg; a null
   * msg shows as the text "null".
   */
  public java.lang.String getMessage() {
    StringBuffer _messageBuffer = new StringBuffer();
    String _superMessage = super.getMessage();
    if (_superMessage != null) {
      _messageBuffer.append(_superMessage).append(": "); 
    }
    _messageBuffer.append(msg); 
    return _messageBuffer.toString();
  }

} // class BadSessionID2
