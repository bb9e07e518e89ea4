package com.zk.chameleon.channel.common.bean;

/**
 * 电池信息
 */
public class BatteryBean {
    private int level;
    private boolean charging;

    public BatteryBean(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }
}
