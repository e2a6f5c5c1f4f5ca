/*
 * CORBA user exception carrying server-supplied text in msg, which getMessage places after the
 * optional reason.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessServerPackage;

import org.omg.CORBA.UserException;

public final class BadSessionID
  extends UserException
{
  public String msg;
  public BadSessionID() {
    super();
  }

  public BadSessionID(String msg) {
    super();
    this.msg = msg;
  }

  public BadSessionID(String _reason, String msg) {
    super(_reason);
    this.msg = msg;
  }

  public String getMessage() {
    // With reason R and msg M the result is "R: M". With no reason it is just M, and a null msg
    // prints as null.
    StringBuffer _messageBuffer = new StringBuffer();
    String _superMessage = super.getMessage();
    if (_superMessage != null) {
      _messageBuffer.append(_superMessage).append(": ");
    }
    _messageBuffer.append(this.msg);
    return _messageBuffer.toString();
  }
}
