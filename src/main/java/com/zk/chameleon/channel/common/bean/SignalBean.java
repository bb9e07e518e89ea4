package com.zk.chameleon.channel.common.bean;

/**
 * wifi信号信息
 */
public class SignalBean {
    private String ssid;
    private int rssi;
    private int level;

    public SignalBean(String ssid, int rssi, int level) {
        this.ssid = ssid;
        this.rssi = rssi;
        this.level = level;
    }
}
