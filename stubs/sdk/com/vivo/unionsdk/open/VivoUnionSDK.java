// Stand-in for the vivo union SDK's VivoUnionSDK: signs in with an account derived from the device,
// asks before exit with a dialog, and answers payments unpaid unless a test sets it to paid.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class VivoUnionSDK {

    private static final String TAG = "VivoUnionSDK";
    private static final int PAY_SUCCESS = 0;
    private static final int PAY_CANCEL = -1;

    private static String sAppId;
    private static VivoAccountCallback sAccountCallback;
    private static boolean sPaid = false;

    private VivoUnionSDK() {
    }

    public static void initSdk(Context context, String appId, boolean debug) {
        sAppId = appId;
        Log.i(TAG, "initSdk appId=" + appId + " debug=" + debug);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void login(final Activity activity) {
        final VivoAccountCallback callback = sAccountCallback;
        if (callback == null) {
            Log.w(TAG, "login without an account callback");
            return;
        }
        String app = sAppId != null ? sAppId : activity.getPackageName();
        final String openId = hash(app + ":" + deviceKey(activity));
        final String userName = "vivo_" + openId.substring(0, 8);
        final String authToken = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "login " + userName + " openId=" + openId);
                callback.onVivoAccountLogin(userName, openId, authToken);
            }
        });
    }

    public static String getChannelInfo(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onExitCancel();
                    }
                })
                .show();
    }

    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        final boolean paid = sPaid;
        final String transNo = paid ? UUID.randomUUID().toString().replace("-", "") : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "payV2 " + payInfo.getCpOrderNo() + " " + payInfo.getProductName()
                        + " amount=" + payInfo.getOrderAmount() + (paid ? " paid" : " not paid"));
                callback.onVivoPayResult(paid ? PAY_SUCCESS : PAY_CANCEL,
                        new OrderResultInfo(payInfo.getCpOrderNo(), transNo));
            }
        });
    }

    public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
        Log.i(TAG, "order complete " + orderResultInfo.getCpOrderNumber() + " transNo=" + orderResultInfo.getTransNo());
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private static String deviceKey(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null || androidId.isEmpty()) {
            androidId = Build.FINGERPRINT + "/" + Build.MODEL;
        }
        return androidId;
    }

    private static String hash(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
