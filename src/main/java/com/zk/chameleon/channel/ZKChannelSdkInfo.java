/*
 * Reads string settings from the app's manifest meta-data and caches each in a static field. Each
 * getter checks its cache and, while it is still null, looks the value up through getMetaData
 * under a fixed key. A failed lookup leaves the cache null, so a key that is absent is read again
 * on every call rather than cached as missing.
 */
package com.zk.chameleon.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

class ZKChannelSdkInfo {
    private static final String AGENT_ZK_GameID = "ZKFX_GAMEID";
    private static final String AGENT_ZK_PackageID = "ZKFX_PACKID";
    private static final String AGENT_ZK_ChannelID = "ZKFX_CHLID";
    private static final String AGENT_ZK_CHANNEL_NAME = "ZKFX_CHANNEL_CLASS";
    private static final String UNION_ZK_APP_STORE_TYPE = "ZK_APP_STORE_TYPE";
    /**
     * Static caches shared by all callers. Null means not yet found, not "known to be absent".
     */
    private static String mChannelAppStoreType = null;
    private static String mChannelCommonProject = null;
    private static String channel_id=null;
    private static String package_id=null;
    private static String game_id=null;

    protected static String getAppStoreType(Context context) {
        if (mChannelAppStoreType == null) {
            mChannelAppStoreType = getMetaData(context, UNION_ZK_APP_STORE_TYPE);
        }
        return mChannelAppStoreType;
    }

    protected static String getChannelProject(Context context) {
        if (mChannelCommonProject == null) {
            mChannelCommonProject = getMetaData(context, AGENT_ZK_CHANNEL_NAME);
        }
        return mChannelCommonProject;
    }

    public static String getAgentChannelID(Context context)
    {
        if(channel_id==null)
        {
            channel_id=getMetaData(context, AGENT_ZK_ChannelID);
        }
        return channel_id;
    }

    public static String getAgentGameID(Context context)
    {
        if(game_id==null)
        {
            game_id=getMetaData(context, AGENT_ZK_GameID);
        }
        return game_id;
    }

    public static String getAgentPackageID(Context context)
    {
        if(package_id==null)
        {
            package_id=getMetaData(context, AGENT_ZK_PackageID);
        }
        return package_id;
    }
    /**
     * Passing PackageManager.GET_META_DATA is required because ApplicationInfo.metaData is only
     * filled in when that flag is given. Returns null when the own package cannot be found, when
     * the app has no meta-data bundle, or when the key is missing.
     */
    private static String getMetaData(Context context, String key) {
        ApplicationInfo applicationInfo;
        String value = null;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(Constants.TAG, "sdkinfo getMetaData catch exception, error message:" + e.getMessage());
            e.printStackTrace();
            return value;
        }
        if (applicationInfo.metaData != null) {
            // String.valueOf is used because Android may store manifest values as Integer, Boolean
            // or Float rather than String. For example, a value of 1001 stored as an Integer comes
            // back as "1001".
            value = applicationInfo.metaData.get(key) == null ? null : String.valueOf(applicationInfo.metaData.get(key));
        } else {
            Log.w(Constants.TAG, "sdkinfo metaData is null");
        }
        return value;
    }

}
