/*
 * Lists five carriage-control settings as fixed instances, each holding an int code from 0 to 4.
 * The constructor is private, so these five objects are the only ones that exist. from_int maps a
 * code back to its instance, so values read from a stream can be compared with ==.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContext2Package;

import org.omg.CORBA.BAD_PARAM;

public final class CarriageControl2 {
  /**
   * These int codes are what travel on the wire, and their positions must match the member order
   * in CarriageControl2Helper.type().
   */
  public static final int _CarriageControl2Normal = 0;
  public static final int _CarriageControl2NewPage = 1;
  public static final int _CarriageControl2OverPrint = 2;
  public static final int _CarriageControl2SkipLine = 3;
  public static final int _CarriageControl2SkipTwoLines = 4;

  public static final CarriageControl2 CarriageControl2Normal = new CarriageControl2(_CarriageControl2Normal);
  public static final CarriageControl2 CarriageControl2NewPage = new CarriageControl2(_CarriageControl2NewPage);
  public static final CarriageControl2 CarriageControl2OverPrint = new CarriageControl2(_CarriageControl2OverPrint);
  public static final CarriageControl2 CarriageControl2SkipLine = new CarriageControl2(_CarriageControl2SkipLine);
  public static final CarriageControl2 CarriageControl2SkipTwoLines = new CarriageControl2(_CarriageControl2SkipTwoLines);

  public int value() {
    return __value;
  }
  /**
   * Example: from_int(3) returns CarriageControl2SkipLine. from_int(5) throws BAD_PARAM with the
   * message "Enum out of range: [0..4]: 5", and so does any negative code.
   */
  public static CarriageControl2 from_int(int ___value) {
    switch (___value) {
      case _CarriageControl2Normal:
        return CarriageControl2Normal;
      case _CarriageControl2NewPage:
        return CarriageControl2NewPage;
      case _CarriageControl2OverPrint:
        return CarriageControl2OverPrint;
      case _CarriageControl2SkipLine:
        return CarriageControl2SkipLine;
      case _CarriageControl2SkipTwoLines:
        return CarriageControl2SkipTwoLines;
      default:
        throw new BAD_PARAM("Enum out of range: [0.." + _CarriageControl2SkipTwoLines + "]: " + ___value);
    }
  }

  private CarriageControl2(int ___value) {
    __value = ___value;
  }

  /**
   * The 0 default is always replaced in the constructor, which is the only place this is set.
   */
  private int __value = 0;
} // final class CarriageControl2
