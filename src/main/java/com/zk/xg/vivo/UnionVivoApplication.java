/*
 * Android Application subclass that, when the process starts, initialises the SdkInfo singleton
 * and then starts the vivo union SDK with the channel app id taken from it. A private helper reads
 * one key from the manifest meta-data.
 */
package com.zk.xg.vivo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

public class UnionVivoApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before initSdk, so the channel app id is read only after SdkInfo has been
        // initialised with this context.
        SdkInfo.getInstance().init(this);

        // VivoUnionSDK initialization
        VivoUnionSDK.initSdk(this, SdkInfo.getInstance().getChannelAppId(), false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Returns null if the package lookup fails or the manifest has no meta-data block.
     */
    private String getMetaData(String key) {
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = this.getPackageManager().getApplicationInfo(
                    this.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }

        if (applicationInfo.metaData != null) {
            // For a key that is absent, String.valueOf turns the null value into the text "null"
            // rather than returning null.
            return String.valueOf(applicationInfo.metaData.get(key));
        }

        LogUtil.w("sdkinfo metaData is null");
        return null;
    }
}
