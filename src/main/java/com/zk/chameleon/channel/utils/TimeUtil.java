/*
 * Reports the current time either as whole seconds since the Unix epoch (as a number or as text)
 * or as formatted GMT+8 text at second, minute, hour or day resolution. Every method is static and
 * builds a fresh Time per call, so no state is shared.
 */
package com.zk.chameleon.channel.utils;

import android.text.format.Time;

public class TimeUtil {
    public TimeUtil() {
    }

    public static long unixTime() {
        long res;
        try {
            // Integer division drops the millisecond remainder, so 1999 ms gives 1.
            res = System.currentTimeMillis() / 1000L;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TimeUtil unixTime, " + e.getMessage());
            // On failure the error is logged and a fixed constant is returned instead of
            // rethrowing.
            res = 19970701L;
        }

        return res;
    }

    public static String unixTimeString() {
        String res;
        try {
            res = String.valueOf(System.currentTimeMillis() / 1000L);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("TimeUtil unixTime, " + e.getMessage());
            res = "19970701";
        }

        return res;
    }

    public static String now() {
        // The zone is fixed here, so the result ignores the device's own zone setting.
        Time time = new Time("GMT+8");
        time.setToNow();
        // Every field is separated by dashes; nowYYDDMM uses a space and colons instead.
        return time.format("%Y-%m-%d-%H-%M-%S");
    }

    public static String nowYYDDMM() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d %H:%M:%S");
    }

    public static String nowMinute() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H-%M");
    }

    public static String nowHour() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d-%H");
    }

    public static String nowDay() {
        Time time = new Time("GMT+8");
        time.setToNow();
        return time.format("%Y-%m-%d");
    }
}
