package com.zk.chameleon.channel.common.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zk.chameleon.channel.utils.LogUtil;

public class SdkInfo {
    private static final String SDK_VERSION = "1.0.0";
    private static SdkInfo sInstance;
    private Context mContext;

    public static synchronized SdkInfo getInstance() {
        if (sInstance == null) {
            sInstance = new SdkInfo();
        }
        return sInstance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public String getAppId() {
        return getMetaData("ZK_APPID");
    }

    public String getUnionAppKey() {
        return getMetaData("ZK_APPKEY");
    }

    public String getUnionChannel() {
        return getMetaData("ZK_Channel");
    }

    public String getChannelAppId() {
        return getMetaData("ZK_CHANNEL_APPID");
    }

    public String getChannelAppSecret() {
        return getMetaData("ZK_CHANNEL_APPKEY");
    }

    public String getAgentAppId() {
        return getChannelAppId();
    }

    public String getUnionAnalysisId() {
        String analysisId = getMetaData("ZK_ANALYSIS_ID");
        return analysisId == null ? "" : analysisId;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    public String getPackageName() {
        return mContext.getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getMetaData(String key) {
        try {
            ApplicationInfo applicationInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData == null || !applicationInfo.metaData.containsKey(key)) {
                return null;
            }
            return String.valueOf(applicationInfo.metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            return null;
        }
    }
}
