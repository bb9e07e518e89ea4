/*
 * Acts as a static channel-side bridge that logs and records each call from the host and answers
 * through a Callback that carries a single string. Login builds a parameter map from manifest
 * meta-data and signs it. When the dialog's login button is pressed, it posts that map over HTTP
 * and returns either the authorize code or a message that starts with "error". Pay and exit show
 * confirm dialogs that answer "pay" or "exit", or "no" on cancel. Lifecycle hooks set static flags
 * that exit shows as JSON. onCreate stores the Activity that getMetaData reads from, so it must
 * run before login or the parameters and sign carry no meta-data.
 */
package com.welrilio.channel.demosdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.utils.EncryptUtil;
import com.zk.chameleon.channel.utils.HttpUtil;
import com.welrilio.channel.demosdk.utils.MapUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoSdk {

    /**
     * Set by onCreate and replaced on each later call; getMetaData reads the package manager
     * through it and returns null while it is unset.
     */
    private static Activity context;

    /**
     * Every result is one string, so callers tell outcomes apart by content: an "error" prefix for
     * failures, "no" for cancel, or a bare value such as the authorize code.
     */
    public interface Callback {
        /**
         * 回调
         *
         * @param ret 返回字符串
         */
        void callback(String ret);
    }

    /**
     * Sets the init flag that exit reports, then answers at once with an empty JSON object.
     */
    public static void init(Activity activity, Callback callback) {
        init = true;
        Log.i("ZkSdk", "init");
        callback.callback("{}");
    }

    public static void logout(Activity activity, Callback callback) {
        Log.i("ZkSdk", "logout");
        callback.callback("{}");
    }

    /**
     * Nothing is sent until the login button is pressed; the signed map is built first and
     * captured by the click handler.
     */
    public static void login(Activity activity, Callback callback) {
        Log.i("ZkSdk", "login");
        // The map comes back as a TreeMap, so the keys added below stay sorted as well.
        final Map<String, Object> params = getServerPublicParams();
        params.put("login_username", "demo_user_0001");
        params.put("login_password", "demo_password");
        params.put("scope", "base");
        // The sign covers app_id, ad_id, time and the three login fields; it is computed before
        // extra is added, so extra is sent but not part of the signed string.
        params.put("sign", getSign(params));

        params.put("extra", "{\"application_name\":\"JHSDKdemo\",\"application_version\":\"1\",\"client_id\":\"00000000-0000-0000-0000-000000000000\",\"device_name\":\"HUAWEI LYA-AL00\",\"imei\":\"000000000000000\",\"imsi\":\"000000000000000\",\"os\":\"0\",\"package_name\":\"com.example.sdkdemo\",\"screen_size\":\"1080|2265\",\"sdk_version\":\"4.1.12\",\"system_version\":\"9\"}");

        new AlertDialog.Builder(activity).setTitle("这是登录界面")//设置对话框标题
                .setNegativeButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request reuses the map built above; each outcome below ends in
                        // exactly one callback.
                        HttpUtil.getInstance().post("https://userapi.demo-platform.example/authorize", params, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                callback.callback("error网络错误～");
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read before the status check, so it is consumed on
                                // both the success and the failure path.
                                String body = response.body().string();
                                if (response.code() == HttpURLConnection.HTTP_OK) {
                                    try {
                                        JSONObject bodyJson = new JSONObject(body);
                                        int state = bodyJson.getInt("state");
                                        // A state of 1 means success; any other state forwards the
                                        // server's msg behind the "error" prefix.
                                        if (state == 1) {
                                            JSONObject contentJson = bodyJson.getJSONObject("data");
                                            String authorize_code = contentJson.getString("authorize_code");
                                            // The code is passed without a prefix, which is how
                                            // callers know it is not an error.
                                            callback.callback(authorize_code);
                                        } else {
                                            String msg = bodyJson.getString("msg");
                                            callback.callback("error" + msg);
                                        }
                                    } catch (JSONException e) {
                                        // org.json also throws here when state, data,
                                        // authorize_code or msg is absent, so a missing field is
                                        // reported the same way as malformed JSON.
                                        e.printStackTrace();
                                        callback.callback("error数据解释错误");
                                    }
                                } else {
                                    // Any status other than 200 appends the HTTP reason phrase to
                                    // the error text.
                                    callback.callback("error服务器出错了～" + response.message());
                                }
                            }
                        });
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.callback("no");
            }
        }).show();

    }

    /**
     * Only logs the user info as JSON; nothing is stored or forwarded.
     */
    public static void onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        Log.i("ZkSdk", "onLoginRsp: " + new Gson().toJson(zkUserInfo));
    }

    /**
     * Makes no network request: the arguments are gathered only to be logged and shown, and the
     * answer depends solely on which button is pressed.
     */
    public static void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl,
                           String productId, String productName, int productAmount, String productDesc, String roleId, String roleName,
                           String roleLevel, int balance, String vipLevel, String unionName, String serverName, String serverId,
                           String extend, Callback callback) {

        // Integer arguments are turned into strings so the whole map serializes as uniform string
        // values.
        Map<String, String> map = new HashMap<>();
        map.put("outTradeNo", outTradeNo);
        map.put("totalCharge", String.valueOf(totalCharge));
        map.put("asyncCallbackUrl", asyncCallbackUrl);
        map.put("productId", productId);
        map.put("productName", productName);
        map.put("productAmount", String.valueOf(productAmount));
        map.put("productDesc", productDesc);
        map.put("roleId", roleId);
        map.put("roleName", roleName);
        map.put("roleLevel", roleLevel);
        map.put("balance", String.valueOf(balance));
        map.put("vipLevel", vipLevel);
        map.put("unionName", unionName);
        map.put("serverName", serverName);
        map.put("serverId", serverId);
        map.put("extend", extend);
        Log.i("ZkSdk", "buy: " + new Gson().toJson(map));
        new AlertDialog.Builder(activity).setTitle("这是支付界面")//设置对话框标题
                .setMessage(new Gson().toJson(map))//消息提示
                .setNegativeButton("支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback("pay");
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.callback("no");
            }
        }).show();
    }

    /**
     * Builds a snapshot of which hooks have been called. A true flag means the hook ran at least
     * once since the class loaded, because none of the flags is ever reset.
     */
    public static void exit(Activity activity, Callback callback) {
        Map<String, Boolean> map = new HashMap<>();
        map.put("init", init);
        map.put("onCreate", onCreate);
        map.put("onPause", onPause);
        map.put("onResume", onResume);
        map.put("onStop", onStop);
        map.put("onDestroy", onDestroy);
        map.put("onRestart", onRestart);
        map.put("onStart", onStart);
        map.put("onActivityResult", onActivityResult);
        map.put("onNewIntent", onNewIntent);
        map.put("onRequestPermissionsResult", onRequestPermissionsResult);
        map.put("onConfigurationChanged", onConfigurationChanged);
        map.put("onBackPressed", onBackPressed);
        map.put("onSaveInstanceState", onSaveInstanceState);
        map.put("logReport", logReport);
        // The same JSON text is logged and shown as the dialog message.
        String result = new Gson().toJson(map);
        Log.i("ZkSdk", "exit: " + result);
        new AlertDialog.Builder(activity).setTitle("是否确认要退出？")//设置对话框标题
                .setMessage(result)//消息提示
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.callback("exit");
                    }
                }).setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.callback("no");
            }
        }).show();
    }

    /**
     * Set once by init and read only by exit.
     */
    private static boolean init = false;

    /**
     * Each lifecycle flag is set by the method of the same name and is read only in exit.
     */
    private static boolean onCreate = false;
    private static boolean onPause = false;
    private static boolean onResume = false;
    private static boolean onStop = false;
    private static boolean onDestroy = false;

    private static boolean onRestart = false;
    private static boolean onStart = false;
    private static boolean onActivityResult = false;
    private static boolean onNewIntent = false;
    private static boolean onRequestPermissionsResult = false;

    private static boolean onConfigurationChanged = false;
    private static boolean onBackPressed = false;
    private static boolean onSaveInstanceState = false;

    private static boolean logReport = false;

    /**
     * Besides setting its flag, this stores the Activity that getMetaData depends on.
     */
    public static void onCreate(Activity activity) {
        onCreate = true;
        context = activity;
        Log.i("ZkSdk", "onCreate");
    }

    public static void onPause(Activity activity) {
        onPause = true;
        Log.i("ZkSdk", "onPause");
    }

    public static void onResume(Activity activity) {
        onResume = true;
        Log.i("ZkSdk", "onResume");
    }

    public static void onStop(Activity activity) {
        onStop = true;
        Log.i("ZkSdk", "onStop");
    }

    public static void onDestroy(Activity activity) {
        onDestroy = true;
        Log.i("ZkSdk", "onDestroy");
    }

    public static void onRestart(Activity activity) {
        onRestart = true;
        Log.i("ZkSdk", "onRestart");
    }

    public static void onStart(Activity activity) {
        onStart = true;
        Log.i("ZkSdk", "onStart");
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        onActivityResult = true;
        Log.i("ZkSdk", "onActivityResult");
    }

    public static void onNewIntent(Activity activity, Intent data) {
        onNewIntent = true;
        Log.i("ZkSdk", "onNewIntent");
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult = true;
        Log.i("ZkSdk", "onRequestPermissionsResult");
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        onConfigurationChanged = true;
        Log.i("ZkSdk", "onConfigurationChanged");
    }

    public static void onBackPressed(Activity activity) {
        onBackPressed = true;
        Log.i("ZkSdk", "onBackPressed");
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        onSaveInstanceState = true;
        Log.i("ZkSdk", "onSaveInstanceState");
    }

    /**
     * The dialog has no buttons and no callback; it is shown before the log line is written.
     */
    public static void logReport(Activity activity, InfomationType logType, JSONObject params) {
        logReport = true;
        new AlertDialog.Builder(activity).setTitle("Report" + logType.name())//设置对话框标题
                .setMessage(params.toString())//消息提示
                .show();
        Log.i("ZkSdk", "logReport " + logType.name() + " " + params.toString());

    }

    // 服务器请求的公共参数
    public static Map<String, Object> getServerPublicParams() {
        // The TreeMap keeps keys in natural order, which getSign relies on for a stable string.
        Map<String, Object> map = new TreeMap<>();
        map.put("app_id", getMetaData("ZK_APPID"));
        map.put("ad_id", getMetaData("ZK_Channel"));
        // Seconds since the epoch: 1700000000123 ms becomes "1700000000".
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /**
     * Returns null when there is no context, when the package lookup fails, or when the app has no
     * meta-data bundle. A key absent from an existing bundle becomes the string "null", because
     * String.valueOf is given a null Object.
     */
    private static String getMetaData(String key) {
        ApplicationInfo ai;
        String value = null;
        if (context != null) {
            try {
                ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return value;
            }
            if (ai.metaData != null) {
                value = String.valueOf(ai.metaData.get(key));
            }
        }
        return value;
    }

    /**
     * Sorts the entries by key and joins them as key=value pairs with "&". It then drops the final
     * "&", appends ZK_APPKEY with no separator and returns the MD5 of the result. For example,
     * {time=5, app_id=1} gives "app_id=1&time=5" followed by the key.
     */
    public static String getSign(Map<String, Object> params) {
        Map<String, Object> map = MapUtil.sortMapByKey(params);
        StringBuilder strMap = new StringBuilder();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            strMap.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        strMap.deleteCharAt(strMap.length() - 1);
        strMap.append(getMetaData("ZK_APPKEY"));
        return EncryptUtil.md5(strMap.toString());
    }

}
