package com.zk.chameleon.channel.common.bean;

/**
 * 内存信息（字节）
 */
public class MemoryBean {
    private long total;
    private long available;

    public MemoryBean(long total, long available) {
        this.total = total;
        this.available = available;
    }
}
