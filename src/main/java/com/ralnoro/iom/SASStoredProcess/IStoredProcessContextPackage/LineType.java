/*
 * Models ten line kinds as a closed set of singleton objects, each pairing an int code from 0 to 9
 * with one shared instance. from_int turns a wire code into its instance and value() returns the
 * code. The private constructor keeps the ten constants as the only instances, so they can be
 * compared by identity.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.BAD_PARAM;

/**
* IDL:SASStoredProcess/IStoredProcessContext<LineType>定义了在报告和结果数据中每行打印或显示的类型。
* 
*/
public final class LineType
{
  /**
   * Codes run consecutively from 0, matching the member order that LineTypeHelper gives its enum
   * TypeCode. Renumbering one would break the mapping on the wire.
   */
  public static final int _LineTypeNormal = 0;
  public static final int _LineTypeHilighted = 1;
  public static final int _LineTypeSource = 2;
  public static final int _LineTypeTitle = 3;
  public static final int _LineTypeByline = 4;
  public static final int _LineTypeFootnote = 5;
  public static final int _LineTypeError = 6;
  public static final int _LineTypeWarning = 7;
  public static final int _LineTypeNote = 8;
  public static final int _LineTypeMessage = 9;
  public static final LineType LineTypeNormal = new LineType(_LineTypeNormal);
  public static final LineType LineTypeHilighted = new LineType(_LineTypeHilighted);
  public static final LineType LineTypeSource = new LineType(_LineTypeSource);
  public static final LineType LineTypeTitle = new LineType(_LineTypeTitle);
  public static final LineType LineTypeByline = new LineType(_LineTypeByline);
  public static final LineType LineTypeFootnote = new LineType(_LineTypeFootnote);
  public static final LineType LineTypeError = new LineType(_LineTypeError);
  public static final LineType LineTypeWarning = new LineType(_LineTypeWarning);
  public static final LineType LineTypeNote = new LineType(_LineTypeNote);
  public static final LineType LineTypeMessage = new LineType(_LineTypeMessage);

  public int value()
  {
    return __value;
  }
  /**
   * Resolves a code to its shared constant. For example, 6 yields LineTypeError and 9 yields
   * LineTypeMessage, while 10 throws BAD_PARAM with a message naming the range [0..9].
   */
  public static LineType from_int(int ___value)
  {
    switch (___value) {
    case _LineTypeNormal:
      return LineTypeNormal;
    case _LineTypeHilighted:
      return LineTypeHilighted;
    case _LineTypeSource:
      return LineTypeSource;
    case _LineTypeTitle:
      return LineTypeTitle;
    case _LineTypeByline:
      return LineTypeByline;
    case _LineTypeFootnote:
      return LineTypeFootnote;
    case _LineTypeError:
      return LineTypeError;
    case _LineTypeWarning:
      return LineTypeWarning;
    case _LineTypeNote:
      return LineTypeNote;
    case _LineTypeMessage:
      return LineTypeMessage;
    default:
      throw new BAD_PARAM("Enum out of range: [0.." + _LineTypeMessage + "]: " + ___value);
    }
  }
  /**
   * Private, so only the ten constants above can be created.
   */
  private LineType(int ___value)
  {
    __value = ___value;
  }
  /**
   * Set only by the constructor; each constant's constructor overwrites the 0 initializer.
   */
  private int __value = 0;
} // class LineType
