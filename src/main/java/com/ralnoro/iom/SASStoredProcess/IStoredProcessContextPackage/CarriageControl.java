/*
 * Models the five carriage-control codes as a closed set of singleton objects, each pairing an int
 * code from 0 to 4 with one shared instance. Callers turn a wire code into an instance with
 * from_int and get the code back with value(). Because the constructor is private, the five static
 * constants are the only instances, so they can be compared by identity.
 */
package com.ralnoro.iom.SASStoredProcess.IStoredProcessContextPackage;

import org.omg.CORBA.BAD_PARAM;

/**
* IDL:SASStoredProcess/IStoredProcessContext<CarriageControl>定义了打印时的换行控制类型。
* 
*/
public final class CarriageControl
{
  public static final int _CarriageControlNormal = 0;
  public static final int _CarriageControlNewPage = 1;
  public static final int _CarriageControlOverPrint = 2;
  public static final int _CarriageControlSkipLine = 3;
  public static final int _CarriageControlSkipTwoLines = 4;
  public static final CarriageControl CarriageControlNormal = new CarriageControl(_CarriageControlNormal);
  public static final CarriageControl CarriageControlNewPage = new CarriageControl(_CarriageControlNewPage);
  public static final CarriageControl CarriageControlOverPrint = new CarriageControl(_CarriageControlOverPrint);
  public static final CarriageControl CarriageControlSkipLine = new CarriageControl(_CarriageControlSkipLine);
  public static final CarriageControl CarriageControlSkipTwoLines = new CarriageControl(_CarriageControlSkipTwoLines);

  public int value()
  {
    return __value;
  }
  /**
   * Maps a code to its shared constant. For example, 3 yields CarriageControlSkipLine, while 5 or
   * -1 throws BAD_PARAM with a message naming the range [0..4].
   */
  public static CarriageControl from_int(int ___value)
  {
    switch (___value) {
    case _CarriageControlNormal:
      return CarriageControlNormal;
    case _CarriageControlNewPage:
      return CarriageControlNewPage;
    case _CarriageControlOverPrint:
      return CarriageControlOverPrint;
    case _CarriageControlSkipLine:
      return CarriageControlSkipLine;
    case _CarriageControlSkipTwoLines:
      return CarriageControlSkipTwoLines;
    default:
      throw new BAD_PARAM("Enum out of range: [0.." + _CarriageControlSkipTwoLines + "]: " + ___value);
    }
  }
  /**
   * Private, so no instances can exist beyond the five constants built above.
   */
  private CarriageControl(int ___value)
  {
    __value = ___value;
  }
  private int __value = 0;
} // class CarriageControl
