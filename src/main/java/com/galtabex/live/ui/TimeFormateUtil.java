/*
 * Turns a millisecond count into a colon-separated day, hour, minute and second string. Each unit
 * is taken whole and then subtracted before the next smaller one. The result also reports the
 * largest nonzero unit, from 4 for days down to 0.
 */
package com.galtabex.live.ui;

public class TimeFormateUtil {
    private final static String TAG = "TimeFormateUtil";

    private static final int HOUR = 3600000;
    private static final int DAY = 24 * HOUR;
    private static final int MINUTE = 60000;
    private static final int SECEND = 1000;

    //1,12       2  12:34    3 12:34:56   4 03:23:12:45
    public static
    TimeFormate getTimeFormate(long time, int atLeastLayers) {

        int day = getDuration(time, DAY);
        // Casting DAY to long keeps the product from overflowing int when there are many days.
        time -= ((day == 0) ? (0) : (day * (long) DAY));

        int hour = getDuration(time, HOUR);
        time -= ((hour == 0) ? (0) : (hour * HOUR));

        int minut = getDuration(time, MINUTE);
        time -= ((minut == 0) ? (0) : (minut * MINUTE));

        int secend = getDuration(time, SECEND);

        // Example: 125000 ms gives day 0, hour 0, minute 2, then 5000 ms left for 5 seconds, so
        // layers is 2.
        int layers = (day != 0) ? (4) : (hour != 0) ? (3) : (minut != 0) ? (2) : (secend != 0) ? (1) : (0);

        // A unit is written when atLeastLayers or layers reaches its level. With 125000 ms and
        // atLeastLayers 2, day and hour give "" and the result is "02:05".
        StringBuilder sb = new StringBuilder()
                .append(getTimeUnitStr(day, ":", (atLeastLayers >= 4) || (layers >= 4)))
                .append(getTimeUnitStr(hour, ":", (atLeastLayers >= 3) || (layers >= 3)))
                .append(getTimeUnitStr(minut, ":", (atLeastLayers >= 2) || (layers >= 2)))
                .append(getTimeUnitStr(secend, "", (atLeastLayers >= 1) || (layers >= 1)));

        return new TimeFormate(layers, sb.toString());
    }

    private static String getTimeUnitStr(int dt, String tail, boolean autopadding) {
        String head = (autopadding) ? ("00" + tail) : ("");
        // Zero gives "00" plus the tail only when padded, otherwise nothing. Values below 10 get a
        // leading zero, and values above 99 print all their digits.
        return (dt == 0) ? (head) : (((dt > 9) ? (dt) : ("0" + dt)) + tail);
    }

    private static int getDuration(long time, int div) {
        // Any time below div, including a negative one, counts as zero units.
        return (time >= div) ? (int) (time / div) : 0;
    }

}
