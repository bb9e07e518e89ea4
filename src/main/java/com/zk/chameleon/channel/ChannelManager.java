package com.zk.chameleon.channel;

import com.zk.chameleon.channel.utils.LogUtil;

public class ChannelManager {
    private static ChannelManager sInstance;

    private ChannelManager() {
    }

    public static ChannelManager getInstance() {
        if (sInstance == null) {
            sInstance = new ChannelManager();
        }
        return sInstance;
    }

    public ChannelAPI loadChannelAPI(String className) {
        try {
            ChannelAPI channelAPI = (ChannelAPI) Class.forName(className).getDeclaredConstructor().newInstance();
            LogUtil.d(Constants.TAG, "load channel: " + className);
            return channelAPI;
        } catch (Exception e) {
            LogUtil.e(Constants.TAG, "load channel fail: " + className + ", " + e);
            return null;
        }
    }
}
