package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class SignalHelper {

    /**
     * 获取当前连接的wifi信号强度
     */
    public static SignalBean mobGetNetRssi(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        int rssi = info.getRssi();
        return new SignalBean(info.getSSID(), rssi, WifiManager.calculateSignalLevel(rssi, 5));
    }
}
