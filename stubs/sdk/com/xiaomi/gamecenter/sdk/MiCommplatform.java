// Stand-in for the xiaomi game SDK's MiCommplatform: signs in with an account derived from the device
// once the player agreed, asks before exit with a dialog, and answers payments unpaid unless a test sets it to paid.
package com.xiaomi.gamecenter.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

public class MiCommplatform {

    private static final String TAG = "MiCommplatform";
    private static final int INIT_OK = 0;
    private static final int INIT_FAILED = -1;
    private static final int LOGIN_OK = 0;
    private static final int LOGIN_FAILED = -102;
    private static final int EXIT_CONFIRM = 10001;
    private static final int EXIT_CANCEL = 10002;
    private static final int PAY_CANCEL = -1;
    private static final int PERMISSION_REQUEST = 0x4d49;

    private static MiCommplatform sInstance;
    private static boolean sPaid = false;

    private final MiAppInfo appInfo;
    private boolean agreed;

    private MiCommplatform(MiAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public static void Init(Context context, MiAppInfo appInfo, final OnInitProcessListener listener) {
        sInstance = new MiCommplatform(appInfo);
        final int code = sInstance.hasAppInfo() ? INIT_OK : INIT_FAILED;
        Log.i(TAG, "Init appId=" + (appInfo == null ? null : appInfo.getAppId()) + " code=" + code);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onMiSplashEnd();
                listener.finishInitProcess(new ArrayList<String>(), code);
            }
        });
    }

    public static synchronized MiCommplatform getInstance() {
        if (sInstance == null) {
            sInstance = new MiCommplatform(null);
        }
        return sInstance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSION_REQUEST);
        }
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final MiAccountInfo account;
        if (!hasAppInfo() || !agreed) {
            Log.w(TAG, "miLogin refused: " + (hasAppInfo() ? "the user has not agreed" : "not initialised"));
            account = null;
        } else {
            account = new MiAccountInfo(hash(appInfo.getAppId() + ":" + deviceKey(activity)));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(account != null ? LOGIN_OK : LOGIN_FAILED, account);
            }
        });
    }

    public static String getChannel(Context context) {
        return context.getPackageManager().getInstallerPackageName(context.getPackageName());
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onExit(EXIT_CONFIRM);
                    }
                })
                .setNegativeButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onExit(EXIT_CANCEL);
                    }
                })
                .show();
    }

    public void miUniPay(Activity activity, final MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        final boolean paid = sPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "miUniPay " + buyInfo.getCpOrderId() + " amount=" + buyInfo.getAmount()
                        + (paid ? " paid" : " not paid"));
                listener.finishPayProcess(paid ? MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS : PAY_CANCEL);
            }
        });
    }

    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    private boolean hasAppInfo() {
        return appInfo != null && appInfo.getAppId() != null && !appInfo.getAppId().isEmpty()
                && appInfo.getAppKey() != null && !appInfo.getAppKey().isEmpty();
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
