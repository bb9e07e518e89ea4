/*
 * Application subclass that, at process start, loads channel settings into the SdkInfo singleton,
 * builds a MiAppInfo from its channel app id and secret, and passes it to MiCommplatform.Init with
 * a listener that only logs on finish. The MiAppInfo sits in a public static field, null until
 * onCreate runs.
 */
package com.zk.xg.xiaomi;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.utils.LogUtil;

import java.util.List;

public class UnionXIaoMiApplication extends Application {

    public static MiAppInfo appInfo = null;

    @Override
    public void onCreate() {
        super.onCreate();
     // Called before the reads below, which take the id and key from this same singleton.
     SdkInfo.getInstance().init(this);

        appInfo = new MiAppInfo();
        appInfo.setAppId(SdkInfo.getInstance().getChannelAppId());
        appInfo.setAppKey(SdkInfo.getInstance().getChannelAppSecret());

        MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> paramList, int paramInt) {
                Log.i("Demo", "Init success");
            }

            @Override
            public void onMiSplashEnd() {

            }

        });
    }

    /**
     * Returns the manifest meta-data value for the key as text, or null when the package lookup
     * fails or there is no meta-data; a missing key yields the string "null" via String.valueOf.
     */
    private String getMetaData(String data_name) {
        ApplicationInfo applicationInfo;

        try {
            applicationInfo = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return null;
        }
        if (applicationInfo.metaData != null) {
          return String.valueOf(applicationInfo.metaData.get(data_name));
        } else {
            LogUtil.w("sdkinfo metaData is null");

            return null;
        }
    }
}
