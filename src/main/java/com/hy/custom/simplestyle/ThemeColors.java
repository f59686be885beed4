/*
 * Holds the shared ARGB colour ints read by the views and by DayLabelHelper. Each 0x61-alpha entry
 * repeats the RGB of an opaque one. The fields are not final, but some, such as
 * colorTodayBackground, are copied into paints only at construction.
 */
package com.hy.custom.simplestyle;

public class ThemeColors {

    public static int colorTextLight=0xffcfcfcf;
    public static int colorTextMuted=0xffe1e1e1;
    public static int colorTodayBackground=0xfffcecea;
    public static int colorWorkDayText=0xffe04f4c;
    public static int colorRestDayBackground=0x61e04f4c;
    public static int colorWorkLabel=0xffe04f4c;
    public static int colorRestLabel=0xff54a154;

    public static int colorWorkLabelSelected=(0x61e04f4c);
    public static int colorRestLabelSelected=(0x6154a154);

    public static int colorSelectedText=0xffe04f4c;
    public static int colorUnselectedText=0x61e04f4c;

    public static int colorLabelOnDay=0xffe04f4c;
    public static int colorRestLabelOnDay=0xff54a154;

}
