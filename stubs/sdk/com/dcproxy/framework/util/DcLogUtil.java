// Stand-in for the dcproxy host framework's DcLogUtil: the host's log lines, onto android.util.Log.
package com.dcproxy.framework.util;

import android.util.Log;

public class DcLogUtil {

    private static final String TAG = "DcProxy";

    private DcLogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
