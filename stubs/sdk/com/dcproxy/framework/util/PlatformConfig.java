// Stand-in for the dcproxy host framework's PlatformConfig: the host's settings, read from the
// meta-data of the application that holds the game's activity.
package com.dcproxy.framework.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dcproxy.openapi.JyslSDK;

public class PlatformConfig {

    private static PlatformConfig instance;

    private PlatformConfig() {
    }

    public static synchronized PlatformConfig getInstance() {
        if (instance == null) {
            instance = new PlatformConfig();
        }
        return instance;
    }

    public String getData(String key, String defaultValue) {
        Activity activity = JyslSDK.getInstance().getActivity();
        if (activity == null) {
            return defaultValue;
        }
        try {
            ApplicationInfo info = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return defaultValue;
            }
            return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            DcLogUtil.e("PlatformConfig", "no application info: " + e.getMessage());
            return defaultValue;
        }
    }
}
