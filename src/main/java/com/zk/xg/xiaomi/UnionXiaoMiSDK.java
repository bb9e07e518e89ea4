/*
 * Connects a Xiaomi game-center SDK to the IUnionYSdk interface. init reports an activation event
 * to the account server. login runs the Xiaomi login and then trades the Xiaomi uid for a server
 * login. pay asks the pay server whether to buy through Xiaomi; if so it creates a server order
 * and starts Xiaomi payment, and if not it opens a web pay page. Call order matters:
 * setLogoutCallBack must come before init and logout, and onLoginRsp before pay, because pay and
 * orderPay read the stored user's access token.
 */
package com.zk.xg.xiaomi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.galratro.core.usercenter.UserManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.InvokeUi;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.db.OrderDao;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.server.pay.PayManager;
import com.zk.chameleon.ui.dialog.ProtocolActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * The single shared instance holds login state across init, login, pay and logout; the lifecycle
 * hooks below do nothing.
 */
public class UnionXiaoMiSDK implements IUnionYSdk, IActivityLifecycle {

    /**
     * Set only by onLoginRsp. pay and orderPay read its access token, so it must be set before
     * either runs.
     */
    private UnionUserInfo mUserInfo;

    /**
     * Stored by setLogoutCallBack. init returns a failure until this is set, and logout calls it
     * directly.
     */
    private UnionCallBack mLogoutUnionCallBack;

    /**
     * Static so that miagree, which is static, can reach the activity last passed to init. It
     * stays null until init runs.
     */
    private static Activity activity;

    /**
     * Xiaomi uid from the latest successful Xiaomi login. orderPay sends it as the CP user info on
     * the purchase.
     */
    private String mOpenId;

    private static volatile UnionXiaoMiSDK sInstance = null;

    private UnionXiaoMiSDK() {
    }

    /**
     * Creates the instance lazily; the lock on the class keeps two threads from each making one.
     */
    public static synchronized UnionXiaoMiSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionXiaoMiSDK();
        }
        return sInstance;
    }


    /**
     * Once set true it is never reset here. This lets agreement given before init be forwarded
     * when init later has an activity.
     */
    private static Boolean isAgree = false;

    /**
     * 已同意权限
     */
    public static void miagree(){
        // Before init there is no activity, so only the flag is recorded; init forwards the
        // agreement later.
        if (activity!= null){
            MiCommplatform.getInstance().onUserAgreed(activity);
        }
        isAgree = true;
        LogUtil.d("设置小米同意权限"+isAgree);
    }

    @Override
    public void init(Context context, final UnionCallBack unionCallBack) {
        // SdkInfo and DeviceInfo are set up first because the activation map below reads app id,
        // channel, version, device extra data and IMEI from them.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        // The cast requires the context to be an Activity; any other Context type throws
        // ClassCastException here.
        activity = (Activity) context;


        if (null == unionCallBack || null == context) {
            throw new RuntimeException("UnionXiaoMiSDK init fail," +
                    "UnionCallBack or context can not be null");
        }
        // This case goes through the callback instead of throwing, and it returns before the
        // activation request is sent.
        if (mLogoutUnionCallBack == null) {
            String msg = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(msg);
            unionCallBack.onFailure(msg);
            return;
        }
        // Activation payload: action_type "active", store "xiaomi", os "1", the current unix time
        // as a string, and the version code turned into a string.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("app_id", SdkInfo.getInstance().getAppId());
        dataMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        dataMap.put("action_type", "active");
        dataMap.put("app_store_type", "xiaomi");
        dataMap.put("time", TimeUtil.unixTimeString());
        dataMap.put("extra", DeviceInfo.getInstance().getExtraData());
        dataMap.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        dataMap.put("os", "1");
        dataMap.put("clientid", DeviceInfo.getInstance().getIMEI());
        // On failure the caller's callback is never told; a blocking dialog that can only close
        // the game is shown instead.
        AccountHttpHelper.getInstance().activate(dataMap, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                unionCallBack.onSuccess(o);

            }

            @Override
            public void onFailure(String msg) {
                showInitFailedDialog(context);
            }
        });
        // Runs right after the activation request is issued, without waiting for its result.
        if (isAgree){
            MiCommplatform.getInstance().onUserAgreed(activity);
        }
        LogUtil.d("小米当前是否同意权限"+isAgree);
    }

    private void showInitFailedDialog(final Context context) {
        // Non-cancelable, so the player's only choice is the button that finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                ((Activity) context).finish();
            }
        }).setMessage("初始化失败").create().show();
    }

    @Override
    public void login(final Context context, final UnionCallBack<LoginResponse> unionCallBack) {
        // Runs before the null check below, and it also requires the context to be an Activity.
        MiCommplatform.getInstance().requestPermission((Activity) context);
        if (null == unionCallBack || null == context) {
            throw new RuntimeException("UnionXiaoMiSDK login fail," +
                    "UnionCallBack or context can not be null");
        }
        LogUtil.d("UnionXiaoMiSDK start login");
        // A stored preference flag forwards the user's earlier agreement before the Xiaomi login
        // starts.
        if (PreferenceUtil.getBoolean(context, "isAgreexabc")) miagree();
        MiCommplatform.getInstance().miLogin((Activity) context, new OnLoginProcessListener() {
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                // Code 0 goes on to the server login. Every other code, including -102 and -104,
                // is reported as its decimal string, so -102 becomes "-102".
                switch (code) {
                    case 0:
                        // Server login request: shared public params plus base scope, android os,
                        // xiaomi oauth type and the Xiaomi uid as open_id, then signed.
                        Map<String, Object> params = ServiceInfo.getServerPublicParams();
                        params.put("scope", "base");
                        params.put("os", "android");
                        params.put("oauth_type", "xiaomi");
                        params.put("open_id", accountInfo.getUid());
                        ServiceInfo.putSign(params);

                        String channel_info = MiCommplatform.getChannel(context);
                        HashMap<String, Object> extra = DeviceInfo.getInstance().getExtraData();
                        // A null Xiaomi channel is sent as an empty string, so the extra map
                        // always has channel_info.
                        extra.put("channel_info", channel_info == null ? "" : channel_info);
                        params.put("extra", extra);
                        // Saved before the server login answers, so it holds the uid even if that
                        // login then fails.
                        mOpenId = accountInfo.getUid();
                        AccountHttpHelper.getInstance().login(context, params, new UnionCallBack<LoginResponse>() {
                            @Override
                            public void onSuccess(LoginResponse loginResponse) {
                                Log.e("login","login success");
                                unionCallBack.onSuccess(loginResponse);
                            }

                            @Override
                            public void onFailure(String msg) {
                                LogUtil.e(""+msg);
                                // Every server login failure is reported as "4"; the server
                                // message is only logged.
                                unionCallBack.onFailure("4");
                            }
                        });
                        break;
                    case -102:
                        Log.e("xxx","login fail");
                        unionCallBack.onFailure(String.valueOf(code));
                        break;
                    case -104:
                        Log.e("xx","login out");
                        unionCallBack.onFailure(String.valueOf(code));
                        break;
                    default:
                        unionCallBack.onFailure(String.valueOf(code));
                }
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        // Does not call the Xiaomi SDK. It fires the stored callback with null and ignores the
        // callbacks passed in, so setLogoutCallBack must have been called first.
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void pay(final Context context, final PayInfo payInfo, final UnionCallBack unionCallBack) {
        // Purchase check request: app, version, store, time, the logged-in user's token and the
        // charge amount.
        Map<String, Object> params = new HashMap<>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        params.put("app_store_type", "xiaomi");
        params.put("time", TimeUtil.unixTimeString());
        params.put("access_token", mUserInfo.getAccess_token());
        params.put("total_charge", payInfo.getTotal_charge());

        // putSign's returned map replaces params, and that map is what gets sent.
        params = ServiceInfo.putSign(params);


        PayHttpHelper.getInstance().isPurchase(params, new UnionCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isPurchase) {
                // true means buy through Xiaomi via orderPay. false sets up PayManager and opens
                // the fixed web pay page, and this method does not call unionCallBack on that
                // path.
                if (isPurchase) {
                    orderPay(context, payInfo, unionCallBack);
                } else {
                    PayManager.getInstance().init(mUserInfo, payInfo);
                    InvokeUi.invokePay(context, mUserInfo, payInfo,
                            "https://upload.game-vendor.example/page/restart/");
                    return;
                }

            }

            @Override
            public void onFailure(String msg) {
                // Check failures are shown as a toast and passed to the caller unchanged.
                UiUtil.showShortToastOnUiThread(context, msg);
                unionCallBack.onFailure(msg);
            }
        });
    }

    @Override
    public void exit(Context context, final ExitCallBack exitCallBack) {
        MiCommplatform.getInstance().miAppExit((Activity) context,new OnExitListner(){
            public void onExit(int code){
                // 10001 means the player confirmed leaving; any other code keeps the game running.
                if(code==10001){
                    //关闭应用
                    exitCallBack.onExitGame();
                }else{
                    //留在应用内
                    exitCallBack.onContinueGame();
                }
                Log.e("exit","i");
            }
        });

    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Fails fast, because init and logout both depend on a non-null stored callback.
        if (null == unionCallBack) {
            throw new RuntimeException("UnionXiaoMiSDK logout fail," +
                    "UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        // The token goes to PayManager and the user info to UserManager, and mUserInfo is kept for
        // the pay requests.
        LogUtil.d("onloginRsp:" + userInfo.getAccess_token());
        PayManager.getInstance().setToken(userInfo.getAccess_token());
        mUserInfo = userInfo;
        UserManager.getInstance().setUserInfo(userInfo);
    }


    private void orderPay(final Context context, final PayInfo payInfo, final UnionCallBack unionCallBack) {
        // Public params get the token, Xiaomi app id and channel info, and are signed before the
        // nested order map is added.
        Map<String, Object> params = ServiceInfo.getServerPublicParams();
        params.put("access_token", mUserInfo.getAccess_token());
        params.put("xiaomi_appid", SdkInfo.getInstance().getAppId());
        String channel_info = MiCommplatform.getChannel(context);
        params.put("channel_info", channel_info == null ? "" : channel_info);
        ServiceInfo.putSign(params);
        // TreeMap keeps the order fields sorted by key, so callback_url comes before
        // currency_code, whatever order they are put in.
        Map<String, String> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no", payInfo.getOutTradeNo());
        orderParams.put("callback_url", payInfo.getAsync_callback_url());
        orderParams.put("product_amount", String.valueOf(payInfo.getProduct_amount()));
        orderParams.put("product_desc", payInfo.getProduct_desc());
        orderParams.put("product_id", payInfo.getProduct_id());
        orderParams.put("product_name", payInfo.getProduct_name());
        orderParams.put("rate", String.valueOf(payInfo.getRate()));
        orderParams.put("role_id", payInfo.getRole_id());
        orderParams.put("role_name", payInfo.getRole_name());
        orderParams.put("total_charge", String.valueOf(payInfo.getTotal_charge()));
        orderParams.put("currency_code", payInfo.getCurrency_code());
        orderParams.put("server_id", payInfo.getServer_id());
        orderParams.put("pay_type", "" + payInfo.getPay_type());
        orderParams.put("extend", payInfo.getExtend());
        params.put("order", orderParams);
        PayHttpHelper.getInstance().pay(params, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {


                // The server reply must be a JSONObject; its order_no becomes the CP order id for
                // Xiaomi.
                JSONObject contentJson = (JSONObject) o;
                String xiaomi_orderno = contentJson.optString("order_no");
                String contentStr = contentJson.toString();
                LogUtil.d(contentStr);
                MiBuyInfo info = new MiBuyInfo();
                info.setCpUserInfo(mOpenId);
                info.setCpOrderId(xiaomi_orderno);
                // The total charge is divided by 100 for Xiaomi, so a total_charge of 600 is sent
                // as 6.
                info.setAmount(payInfo.getTotal_charge() / 100);
                info.setCount(1);
                // Only in web mode is the order saved locally, keyed by the Xiaomi order number.
                // The existence check stops a duplicate save, and the second check only logs that
                // the save worked.
                if (ProtocolActivity.isWeb){
                    if (!OrderDao.getInstance(context).isOrderExist(xiaomi_orderno)) {
                        payInfo.setOrder_no(xiaomi_orderno);
                        OrderDao.getInstance(context).add(payInfo);
                        if (OrderDao.getInstance(context).isOrderExist(xiaomi_orderno)){
                            LogUtil.d("订单成功保存："+payInfo.getOut_trade_no());
                        }
                    }
                }

                LogUtil.d("start xiaomi pay");
                MiCommplatform.getInstance().miUniPay((Activity) context, info,
                        new OnPayProcessListener() {
                            @Override
                            public void finishPayProcess(int code) {
                                LogUtil.d(""+code);
                                // Only the SDK's payment-success code counts as success; any other
                                // code is passed on as its decimal string.
                                if (code == MiErrorCode.MI_XIAOMI_PAYMENT_SUCCESS) {
                                    unionCallBack.onSuccess(null);
                                } else {
                                    unionCallBack.onFailure(String.valueOf(code));
                                }
                            }
                        });
            }

            @Override
            public void onFailure(String msg) {
                // When the server order fails, the Xiaomi payment UI is never started.
                LogUtil.d(msg);
                unionCallBack.onFailure(msg);
            }
        });

    }
}
