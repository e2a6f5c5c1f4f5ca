/*
 * CORBA user exception carrying a text field msg, which getMessage appends after any message from
 * the superclass.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

final public class StreamFilerefFail extends org.omg.CORBA.UserException
{
  public String msg;

  public StreamFilerefFail()
  {
  }

  public StreamFilerefFail(String m)
  {
    msg = m;
  }

 public String getMessage()
  {

    StringBuffer mesgBuff = new StringBuffer();
    String sup = super.getMessage();

    // A reason "R" and msg "M" give "R: M"; with no reason the result is only "M".
    if (sup != null )
    {
     mesgBuff.append(sup).append(": " );
    }

    mesgBuff.append(msg);
    return mesgBuff.toString();

   }


  public StreamFilerefFail(String _reason, String m)
  {
    super(_reason);
    msg = m;

 }
}
