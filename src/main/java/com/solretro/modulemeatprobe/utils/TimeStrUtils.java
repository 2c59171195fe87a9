/*
 * Formats a count of seconds as an "HH:MM:SS" string; for non-negative input both methods give the
 * same text.
 */
package com.solretro.modulemeatprobe.utils;

public class TimeStrUtils {
    /**
     * Example: 3725 gives hour 1, min 2 and sec 5, so "01:02:05". %02d only pads, so 360000 gives
     * "100:00:00".
     */
    public static String timeStr(long seconds){
        int hour=(int)(seconds/3600);
        int min= (int) ((seconds%3600)/60);
        long sec=seconds%3600%60;

        return String.format("%02d:%02d:%02d",hour,min,sec);
    }


    // 转换成时、分、秒，少于10前面补0
    public static String FormatMiss(long seconds){
        String  hourStr ,minStr,secStr;
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = (seconds % 3600) % 60;
        if ( hour<10 )
            hourStr = "0"+hour ;
        else
            hourStr = hour+"";

        if ( minute<10 )
            minStr = "0"+minute ;
        else
            minStr = minute+"";

        if ( second<10 )
            secStr = "0"+second ;
        else
            secStr = second+"";

        return ( hourStr + ":" + minStr + ":" + secStr ) ;
    }
}
