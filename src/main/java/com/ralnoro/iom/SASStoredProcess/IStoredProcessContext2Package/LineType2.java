/*
 * Lists ten kinds of output line as fixed instances, each holding an int code from 0 to 9. The
 * constructor is private, so these ten objects are the only instances, and == compares them
 * correctly. from_int turns a code received from a stream back into the matching instance, and
 * value() gives the code to send.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.BAD_PARAM;

public final class LineType2 {
  /**
   * The codes run from 0 to 9 with no gaps. Their order must match the member names in
   * LineType2Helper.type(), because the TypeCode finds names by position.
   */
  public static final int _LineType2Normal = 0;
  public static final int _LineType2Hilighted = 1;
  public static final int _LineType2Source = 2;
  public static final int _LineType2Title = 3;
  public static final int _LineType2Byline = 4;
  public static final int _LineType2Footnote = 5;
  public static final int _LineType2Error = 6;
  public static final int _LineType2Warning = 7;
  public static final int _LineType2Note = 8;
  public static final int _LineType2Message = 9;

  public static final LineType2 LineType2Normal = new LineType2(_LineType2Normal);
  public static final LineType2 LineType2Hilighted = new LineType2(_LineType2Hilighted);
  public static final LineType2 LineType2Source = new LineType2(_LineType2Source);
  public static final LineType2 LineType2Title = new LineType2(_LineType2Title);
  public static final LineType2 LineType2Byline = new LineType2(_LineType2Byline);
  public static final LineType2 LineType2Footnote = new LineType2(_LineType2Footnote);
  public static final LineType2 LineType2Error = new LineType2(_LineType2Error);
  public static final LineType2 LineType2Warning = new LineType2(_LineType2Warning);
  public static final LineType2 LineType2Note = new LineType2(_LineType2Note);
  public static final LineType2 LineType2Message = new LineType2(_LineType2Message);

  public int value() {
    return __value;
  }
  /**
   * Example: from_int(6) returns LineType2Error. from_int(-1) throws BAD_PARAM with the message
   * "Enum out of range: [0..9]: -1"; the upper bound in the message comes from _LineType2Message.
   */
  public static LineType2 from_int(int ___value) {
    switch (___value) {
      case _LineType2Normal:
        return LineType2Normal;
      case _LineType2Hilighted:
        return LineType2Hilighted;
      case _LineType2Source:
        return LineType2Source;
      case _LineType2Title:
        return LineType2Title;
      case _LineType2Byline:
        return LineType2Byline;
      case _LineType2Footnote:
        return LineType2Footnote;
      case _LineType2Error:
        return LineType2Error;
      case _LineType2Warning:
        return LineType2Warning;
      case _LineType2Note:
        return LineType2Note;
      case _LineType2Message:
        return LineType2Message;
      default:
        throw new BAD_PARAM("Enum out of range: [0.." + _LineType2Message + "]: " + ___value);
    }
  }

  /**
   * Private, so the only instances are the static fields above, and from_int can return shared
   * objects.
   */
  private LineType2(int ___value) {
    __value = ___value;
  }

  /**
   * The 0 default never remains, because the only constructor always assigns it.
   */
  private int __value = 0;
} // final class LineType2
