/*
 * Holds one static method that accepts an Android Context and returns nothing.
 */
package com.syvotix.utils;

import android.content.Context;

public class TempUtil {
    public static void loadChannelImp(Context context) {
    }
}
