package com.zk.chameleon.channel;

public abstract class ZKChannelAccountActionListener implements IAccountActionListener {
}
