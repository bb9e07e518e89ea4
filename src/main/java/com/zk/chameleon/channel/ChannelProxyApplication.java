/*
 * Application entry point for this channel build. onCreate first runs the superclass setup, then
 * initialises the device and SDK info singletons, loads the channel implementation and creates a
 * permission under the "application" key.
 */
package com.zk.chameleon.channel;

import android.content.Context;
import android.content.res.Configuration;

import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.permission.ZKPermissionManager;
import com.zk.xg.xiaomi.UnionXIaoMiApplication;

public class ChannelProxyApplication extends UnionXIaoMiApplication {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // The superclass setup runs before the channel initialisation below.
        super.onCreate();

        // init logic
        DeviceInfo.getInstance().init(this);
        SdkInfo.getInstance().init(this);

        ZKChannelInterface.loadChannelImp(this);

        ZKPermissionManager.getSingleInstance().createPermission("application", this, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
