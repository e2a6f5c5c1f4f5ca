/*
 * User exception whose own text is carried in the public msg field.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.UserException;

//@formatter:off 
/**
 * <b>exception InvalidFileref { string msg </b>; <b>};</b>
 *
 */
//@formatter:on
public final class InvalidFileref extends UserException {

    /**
	 * 异常信息
	 */
    public String msg;

    public InvalidFileref() {
        super();
    }

    /**
     * The reason becomes the UserException message, while msg holds the exception's own text.
     */
    public InvalidFileref(String _reason, String _msg) {
        super(_reason);
        msg = _msg;
    }

    public InvalidFileref(String _msg) {
        super();
        msg = _msg;
    }

    /**
     * Builds "reason: msg" when a reason was given, otherwise returns msg alone; a null msg is
     * appended as the text null.
     */
    public String getMessage() {
        StringBuffer _messageBuffer = new StringBuffer();
        String _superMessage = super.getMessage();
        if (_superMessage != null) {
            _messageBuffer.append(_superMessage).append(": ");
        }
        _messageBuffer.append(msg);
        return _messageBuffer.toString();
    }
}
