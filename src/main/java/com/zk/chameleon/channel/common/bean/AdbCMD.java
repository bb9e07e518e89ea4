package com.zk.chameleon.channel.common.bean;

import com.zk.chameleon.channel.utils.LogUtil;

import java.lang.reflect.Method;

public class AdbCMD {

    /**
     * adbd 是否在运行
     */
    public static boolean haveADB() {
        return "running".equals(getProperty("init.svc.adbd"));
    }

    /**
     * 读取系统属性，读不到时返回空串
     */
    static String getProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            LogUtil.d("读取系统属性失败 " + key + ": " + e.toString());
            return "";
        }
    }
}
