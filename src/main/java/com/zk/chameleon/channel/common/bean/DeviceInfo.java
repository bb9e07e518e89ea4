package com.zk.chameleon.channel.common.bean;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.google.gson.Gson;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.permission.ZKPermissionManager;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 需要权限后再次调用
 */
public class DeviceInfo {
    private static DeviceInfo sInstance;
    private Context mContext;
    private static String app_list_str;
    private static String app_list_str_cn;
    private SignalBean signalBean;
    private MemoryBean memoryBean;
    private BatteryBean batteryBean;
    private int userType=-1;
    private long firstInstallTime=-1;
    private long packageTime=-1;

    public long getPackageTime() {
        return packageTime;
    }

    public DeviceInfo init(Context context){
        if (sInstance !=null){
            mContext = context.getApplicationContext();
            return sInstance;
        }
        return null;
    }

    public static DeviceInfo getInstance(){
        if (null == sInstance){
            sInstance = new DeviceInfo();
        }
        return sInstance;
    }

    public void prepareExtraData(){
        getWifiList(mContext);
        getMemory();
        getBattery();
        getAppList();
        getUserType();
        getWifi();
    }

    /**
     * 获取设备名称
     */
    @SuppressLint("DefaultLocale")
    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public String getDeviceUUID() {
        final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        String tmDevice = "", tmSerial = "";
        if (!ZKPermissionManager.getSingleInstance().getPermission("init_with_imei").checkPermissionCompatible(Manifest.permission.READ_PHONE_STATE)){
            LogUtil.d("getDeviceUUID READ_PHONE_STATE Denied");
        }else {
            LogUtil.d("getDeviceUUID READ_PHONE_STATE Granted");
            try {
                tmDevice = "" + tm.getDeviceId();//需要权限
                tmSerial = "" + tm.getSimSerialNumber();//需要权限
            } catch (SecurityException e) {
                // Android 10 起普通应用不能再读取设备标识
            }
        }




        String androidId = "" + Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

        return deviceUuid.toString();
    }


    @SuppressLint("SuspiciousIndentation")
    public String getIMEI() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imei="UNKNOWN";
        if (!ZKPermissionManager.getSingleInstance().getPermission("init_with_imei").checkPermissionCompatible(Manifest.permission.READ_PHONE_STATE)){
            LogUtil.d("getIMEI READ_PHONE_STATE Denied");
            return imei;
        }else {
            LogUtil.d("getIMEI READ_PHONE_STATE Granted");
            try {
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                imei = null;
            }
        }

        if(imei==null||imei.isEmpty()){
            imei="unknown";
        }
        return imei;
    }

    public String getIMSI() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String imsi;
        if (!ZKPermissionManager.getSingleInstance().getPermission("init_with_imei").checkPermissionCompatible(Manifest.permission.READ_PHONE_STATE)){
            LogUtil.d("getIMSI READ_PHONE_STATE Denied");
           imsi="UNKNOWN";
        }else {
            LogUtil.d("getIMSI READ_PHONE_STATE Granted");
            try {
                imsi = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                imsi = null;
            }
        }

        if(imsi==null||imsi.isEmpty()){
                imsi="unknown";
            }
            return imsi;
        }

        /**
         * 获取系统版本号
         */
        public String getSystemVersion () {
            return Build.VERSION.RELEASE;
        }

        /**
         * 获取当前手机屏幕的尺寸
         */
        public Point getDisplay () {
            Point point = new Point();
            WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            point.x = display.getWidth();
            point.y = display.getHeight();

            return point;

        }

        public String getAppName () {
            String appName = null;

            try {
                appName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).applicationInfo
                        .loadLabel(mContext.getPackageManager()).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            return appName;
        }

        private String capitalize (String s){
            if (s == null || s.length() == 0) {
                return "";
            }
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        }



        public int getVersionCode () {
            int versionCode = 1;
            try {
                PackageManager manager = mContext.getPackageManager();
                PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                LogUtil.w("getApkVersion exception, return 0.0.0. error= " + e.getMessage());
            }

            return versionCode;
        }


        public String getVersionName (Context context){
            PackageInfo packageInfo;
            String versionName = null;
            try {
                PackageManager packageManager = context.getPackageManager();
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionName;
        }

        /**
         * 获取 app列表
         */
        public void getAppList () {
            if (app_list_str == null || app_list_str_cn == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
                        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                        List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(mainIntent, 0);
                        List<String> app_list = new ArrayList<>();
                        List<String> app_list_cn = new ArrayList<>();
                        for (ResolveInfo info : resolveInfos) {
                            if (info.activityInfo.packageName.equals("com.android.mms")) {
                                try {
                                    PackageInfo mPackageInfo = mContext.getPackageManager().getPackageInfo(info.activityInfo.packageName, 0);
                                    firstInstallTime = mPackageInfo.firstInstallTime;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                            }
                            if (info.activityInfo.packageName.equals(mContext.getPackageName())) {
                                try {
                                    PackageInfo mPackageInfo = mContext.getPackageManager().getPackageInfo(info.activityInfo.packageName, 0);
                                    packageTime = mPackageInfo.firstInstallTime;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            app_list.add(info.activityInfo.packageName);
                            app_list_cn.add(info.loadLabel(mContext.getPackageManager()).toString());
                        }
                        app_list_str = new Gson().toJson(app_list);
                        app_list_str_cn = new Gson().toJson(app_list_cn);
                    }
                }).run();
            }
        }


        /**
         * 获取设备MAC地址
         */
        public String getMAC () {

            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return "";
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("%02X:", b));
                    }

                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return "02:00:00:00:00:00";
        }


        /**
         * 获取 android ID
         */
        @SuppressLint("HardwareIds")
        public String getAndroidID () {
            return Settings.System.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        public void getUserType(){
            if (userType==-1){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Boolean isUser = EmulatorCheckUtil.getSingleInstance().readSysProperty(mContext, new EmulatorCheckUtil.EmulatorCheckCallback() {
                                @Override
                                public void findEmulator(String emulatorInfo) {
                                }
                            });
                            userType = EmulatorCheckUtil.getSingleInstance().getSuspectCount();
                            if (isUser && userType==0){
                                userType= 4;
                            }

                        }catch (Exception e){
                            LogUtil.d("获取用户类型报错"+e.toString());
                        }
                    }
                }).start();
            }
        }

        //wifi信息
        public void getWifi(){
            if (signalBean ==null){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            signalBean = SignalHelper.mobGetNetRssi(mContext);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).run();
            }
        }

        public void getMemory(){
            if (memoryBean ==null){
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        memoryBean= MemoryHelper.getMemoryInfo(mContext);
                    }
                }).start();
            }
        }

        //adb是否开启
        public int isADB(){
            return AdbCMD.haveADB()? 1:0;
        }

        //开机时长
        public long upTime(){
            return SystemClock.elapsedRealtime()/1000;
        }
        //是否开启VPN
        public int isVpnUsed() {
            int isVpnOpen = 0;
            try {
                Enumeration<NetworkInterface> niList = NetworkInterface.getNetworkInterfaces();
                if(niList != null)
                {
                    for (NetworkInterface intf : Collections.list(niList)) {

                        if(!intf.isUp() || intf.getInterfaceAddresses().size() == 0){
                            continue;
                        }

                        if ("tun0".equals(intf.getName()) || "ppp0".equals(intf.getName())) {
                            isVpnOpen = 1; break;
                        }
                    }
                }
            } catch (Throwable e)
            {
                e.printStackTrace();
            }
            return isVpnOpen;
        }


        //获取UA
        public String getDefaultUserAgent() {
            String agent = null;
            try {
                Method method = WebSettings.class.getDeclaredMethod("getDefaultUserAgent",
                        new Class[]{Context.class});
                if (method != null) {
                    agent = (String) method.invoke(WebSettings.class, new Object[]{mContext});
                }
                if (agent == null) {
                    agent = System.getProperty("http.agent");
                }
            } catch (Exception e) {
                agent = System.getProperty("http.agent");
            }
            if (TextUtils.isEmpty(agent)) {
                agent = "UNKNOW";
            }

            return agent;
        }

        private void getBattery(){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    batteryBean=BatteryHelper.getBattery(mContext);

                }
            }).start();
        }
        List<String> wif_list = new CopyOnWriteArrayList<>();
        @SuppressLint("MissingPermission")
        private void getWifiList(Context context) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        assert mConnectivityManager != null;
                        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                            String ssid = info.getExtraInfo();
                            if (ssid != null) {
                                if (ssid.startsWith("\"")) {
                                    ssid = ssid.substring(1, ssid.length());
                                }
                                if (ssid.endsWith("\"")) {
                                    ssid = ssid.substring(0, ssid.length() - 1);
                                }
                                if (!wif_list.contains(ssid)) {
                                    wif_list.add(ssid);
                                }
                            }
                        }

                        WifiManager my_wifiManager = (WifiManager) context.getApplicationContext()
                                .getSystemService(Context.WIFI_SERVICE);
                        assert my_wifiManager != null;
                        List<WifiConfiguration> list = my_wifiManager.getConfiguredNetworks();
                        for (WifiConfiguration my_wifiConfig : list) {
                            String ssid = my_wifiConfig.SSID;
                            if (ssid != null) {
                                if (ssid.startsWith("\"")) {
                                    ssid = ssid.substring(1, ssid.length());
                                }
                                if (ssid.endsWith("\"")) {
                                    ssid = ssid.substring(0, ssid.length() - 1);
                                }
                                // 去掉引号后再判重，与已加入的当前网络一致
                                if (!wif_list.contains(ssid)) {
                                    wif_list.add(ssid);
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }).start();

        }

        /**
         * 获取额外数据
         *
         * @return 额外数据
         */
        public HashMap<String, Object> getExtraData () {
            HashMap<String, Object> data = new HashMap<String, Object>();

            data.put("screen_size", getDisplay().x + "|" + getDisplay().y);
            data.put("device_id", !defeatTarget().equals("") ? getDeviceUUID() : defeatTarget());
            data.put("device_name", getDeviceName());
            data.put("imsi", !defeatTarget().equals("") ? getIMSI() : defeatTarget());
            data.put("imei", !defeatTarget().equals("") ? getIMEI() : defeatTarget());
            data.put("system_version", getSystemVersion());
            data.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
            data.put("package_name", SdkInfo.getInstance().getPackageName());
            data.put("application_name", getAppName());
            data.put("application_version", String.valueOf(getVersionCode()));
            data.put("from", "android");
            data.put("app_list", app_list_str);
            data.put("app_listcn", app_list_str_cn);
            data.put("wifi_info",signalBean);
            data.put("adb_info",isADB());
            data.put("vpn",isVpnUsed());
            data.put("memory",memoryBean);
            data.put("up_time",upTime());
            data.put("ua",getDefaultUserAgent());
            data.put("battery",batteryBean);
            data.put("w_list",wif_list);
            data.put("d_time",firstInstallTime);
            data.put("mac", getMAC());
            data.put("android_id", !defeatTarget().equals("") ? getAndroidID() : defeatTarget());
            data.put("oaid", PreferenceUtil.getString(mContext, "zkOaid"));
            data.put("user_type",userType);
            LogUtil.d("extra_data = " + new Gson().toJson(data));
            return data;
        }

        /**
         * 获取设备信息
         *
         * @return 设备信息
         */
        public HashMap<String, Object> getClientInfo () {
            HashMap<String, Object> data = new HashMap<String, Object>();

            data.put("screen_size", getDisplay().x + "|" + getDisplay().y);
            data.put("device_id", getDeviceUUID());
            data.put("device_name", getDeviceName());
            data.put("imsi", getIMSI());
            data.put("imei", getIMEI());
            data.put("system_version", getSystemVersion());
            data.put("sdk_version", SdkInfo.getInstance().getSdkVersion());
            data.put("package_name", SdkInfo.getInstance().getPackageName());
            data.put("application_name", getAppName());
            data.put("application_version", getVersionCode() + "");
            data.put("app_version", getVersionName(mContext));
            data.put("from", "android");
            data.put("mac", getMAC());
            data.put("android_id", getAndroidID());
            data.put("oaid",PreferenceUtil.getString(mContext, "zkOaid"));
            LogUtil.d("client info = " + new Gson().toJson(data));
            return data;
        }

    public static boolean hasNotchInScreen(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }


    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            LogUtil.e("haha", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LogUtil.e("haha", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LogUtil.e("haha", "getNotchSize Exception");
        } finally {
            return ret;
        }
    }
    public int getSpecialScreenHeight(){
        Boolean isSpecialOppo = mContext.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        Boolean isSpecialVivo = false;
        hasNotchInScreen(mContext);
        try {
            ClassLoader cl = mContext.getClassLoader();
            Class<?> FtFeature = cl.loadClass("com.util.FtFeature");//加载FtFeature类
            Method method = FtFeature.getMethod("isFeatureSupport", int.class);//获取isFeatureSupport方法
            isSpecialVivo = (Boolean) method.invoke(null, 0x00000020);//VIVO_NOTCH = 0x00000020;是否有凹槽
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSpecialOppo?80:((isSpecialVivo!=null&&isSpecialVivo)?UiUtil.dp2px(mContext, 27):0);
    }


    //targetSdkVersion 不低于 28 时设备标识相关数据传空值
    private String defeatTarget(){
        return mContext.getApplicationInfo().targetSdkVersion >=Build.VERSION_CODES.P?"":"unknow";
    }
}
