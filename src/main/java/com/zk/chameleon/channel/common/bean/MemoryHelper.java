package com.zk.chameleon.channel.common.bean;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryHelper {

    /**
     * 获取总内存与可用内存
     */
    public static MemoryBean getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return new MemoryBean(info.totalMem, info.availMem);
    }
}
