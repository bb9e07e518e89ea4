package com.zk.chameleon.channel.utils;

import android.util.Log;

import com.zk.chameleon.channel.Constants;

/**
 * String.valueOf turns a null msg into "null" before it reaches Log. The one-argument forms log
 * under Constants.TAG.
 */
public class LogUtil {
    public static void d(String msg) {
        d(Constants.TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(Constants.TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(Constants.TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(Constants.TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
