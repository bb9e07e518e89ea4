/*
 * Wraps VivoUnionSDK and the game's own HTTP backend behind IUnionYSdk as a lazily created
 * singleton. init requires setLogoutCallBack to have run, then sends an activation request. login
 * opens the vivo account flow and exchanges the open id and auth token for a server LoginResponse.
 * onLoginRsp stores the resulting user info, which pay reads. pay asks the server through
 * isPurchase: true leads to orderPay, which creates a server order and feeds its number and
 * signature to VivoUnionSDK.payV2; false opens a web payment page.
 */
package com.zk.xg.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.galratro.core.usercenter.UserManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.zk.chameleon.channel.common.bean.DeviceInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.SdkInfo;
import com.zk.chameleon.channel.common.bean.ServiceInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.channel.utils.InvokeUi;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.TimeUtil;
import com.zk.chameleon.channel.utils.UiUtil;
import com.zk.chameleon.httpserver.AccountHttpHelper;
import com.zk.chameleon.httpserver.PayHttpHelper;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.IActivityLifecycle;
import com.zk.chameleon.interfaces.IUnionYSdk;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.server.pay.PayManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class UnionVivoSDK implements IUnionYSdk, IActivityLifecycle {

    /**
     * Notify URL given to VivoPayInfo in orderPay.
     */
    public static final String PAY_VIVO_CALLBACK_URL = "https://payapi.gamevendor.example/provider/vivo/payment";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UnionVivoSDK sInstance;
    /**
     * Set by onLoginRsp. pay and orderPay read its access token, so they need a prior onLoginRsp.
     */
    private UnionUserInfo mUserInfo;
    /**
     * Set by setLogoutCallBack. init refuses to proceed without it, and both a vivo account logout
     * and logout() call its onSuccess with null.
     */
    private UnionCallBack mLogoutUnionCallBack;
    /**
     * Open id from the latest vivo account login, sent as the external user id in payV2.
     */
    private String mOpenId;

    private UnionVivoSDK() {

    }

    public static UnionVivoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new UnionVivoSDK();
        }
        return sInstance;
    }

    @Override
    public void init(Context context, UnionCallBack unionCallBack) {
        // Initialised first so the activation map below can read the app id, union channel, extra
        // device data, version code and IMEI.
        SdkInfo.getInstance().init(context);
        DeviceInfo.getInstance().init(context);

        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionVivoSDK init fail,UnionCallBack or context can not be null");
        }

        // Order rule: setLogoutCallBack must be called before init. Otherwise the caller gets
        // onFailure and no activation request is sent.
        if (mLogoutUnionCallBack == null) {
            String errorTip = "UnionSDK init fail,请把 setLogoutCallBack 放在 init 接口前调用";
            LogUtil.e(errorTip);
            unionCallBack.onFailure(errorTip);
            return;
        }

        LogUtil.d("===*===");

        // Activation payload; app_version becomes a string by concatenation, and os is the fixed
        // string "1".
        Map<String, Object> unionMap = new HashMap<String, Object>();
        unionMap.put("app_id", SdkInfo.getInstance().getAppId());
        unionMap.put("ad_id", SdkInfo.getInstance().getUnionChannel());
        unionMap.put("action_type", "active");
        unionMap.put("app_store_type", "vivo");
        unionMap.put("time", TimeUtil.unixTimeString());
        unionMap.put("extra", DeviceInfo.getInstance().getExtraData());
        unionMap.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        unionMap.put("os", "1");
        unionMap.put("clientid", DeviceInfo.getInstance().getIMEI());

        // On success the response object goes to the caller unchanged. On failure the caller's
        // callback is not invoked; a blocking dialog is shown instead.
        AccountHttpHelper.getInstance().activate(unionMap, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                unionCallBack.onSuccess(o);
            }

            @Override
            public void onFailure(String msg) {
                showInitFailedDialog(context);
            }
        });
    }

    /**
     * The dialog is not cancelable, so the only way out is its button, which finishes the
     * activity. The context must be an Activity for that cast.
     */
    private void showInitFailedDialog(Context context) {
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
    public void login(Context context, UnionCallBack<LoginResponse> unionCallBack) {
        if (unionCallBack == null || context == null) {
            throw new RuntimeException("UnionVivoSDK login fail,UnionCallBack or context can not be null");
        }

        // Registered before VivoUnionSDK.login below so the account result has a receiver; the
        // context must be an Activity.
        VivoUnionSDK.registerAccountCallback((Activity) context, new VivoAccountCallback() {
            /**
             * vivo 账号登录成功
             * @param userName
             * @param openId
             * @param authToken
             */
            @Override
            public void onVivoAccountLogin(String userName, String openId, String authToken) {
                Map<String, Object> realparams;
                // Public server params are extended with the vivo open id and auth token, then
                // signed. extra is added after putSign, so it is not among the entries putSign
                // received.
                realparams = ServiceInfo.getServerPublicParams();
                realparams.put("scope", "base");
                realparams.put("os", "android");
                realparams.put("oauth_type", "vivo");
                realparams.put("open_id", openId);
                realparams.put("auth_token", authToken);
                realparams = ServiceInfo.putSign(realparams);
                // channel_info 是由vivosdk生成的adid;
                String vivoAdid = VivoUnionSDK.getChannelInfo(context);
                HashMap<String, Object> oathMap = DeviceInfo.getInstance().getExtraData();
                LogUtil.d("Vivo ADinfp:" + vivoAdid);
                HashMap<String, Object> vivoMap = new HashMap<>();
                vivoMap.put("vivo_adid", vivoAdid);
                oathMap.put("oauth_info", vivoMap);
                // Kept for orderPay, which passes it to payV2 as the external uid.
                mOpenId = openId;
                realparams.put("extra", oathMap);
                AccountHttpHelper.getInstance().login(context, realparams, new UnionCallBack<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse loginResponse) {
                        unionCallBack.onSuccess(loginResponse);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.e("" + msg);
                        // Server login failures are reduced to the string "4", with the message
                        // only logged; a cancelled login below reports the same string.
                        unionCallBack.onFailure("4");
                    }
                });
            }

            /**
             * vivo账号登出
             */
            @Override
            public void onVivoAccountLogout(int code) {
                LogUtil.e("-----" + code);
                // Forwards a vivo-side logout to the callback set by setLogoutCallBack; the code
                // is only logged.
                mLogoutUnionCallBack.onSuccess(null);
            }

            /**
             * vivo账号登录取消
             */
            @Override
            public void onVivoAccountLoginCancel() {
                LogUtil.i("-----登录取消");
                unionCallBack.onFailure("4");
            }

        });

        VivoUnionSDK.login((Activity) context);
    }


    @Override
    public void logout(Context context, UnionCallBack... unionCallBack) {
        // Does not call VivoUnionSDK. It only fires the stored logout callback, and the varargs
        // callbacks are ignored.
        mLogoutUnionCallBack.onSuccess(null);
    }

    @Override
    public void pay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_id", SdkInfo.getInstance().getAppId());
        params.put("app_version", "" + DeviceInfo.getInstance().getVersionCode());
        params.put("app_store_type", "vivo");
        params.put("time", TimeUtil.unixTimeString());
        // mUserInfo is null until onLoginRsp runs, so this line throws NullPointerException if pay
        // comes first.
        params.put("access_token", mUserInfo.getAccess_token());
        params.put("total_charge", payInfo.getTotal_charge());
        params = ServiceInfo.putSign(params);
        // true continues with orderPay. false initialises PayManager and opens a web pay page
        // through InvokeUi, and in that branch this method does not call unionCallBack.
        PayHttpHelper.getInstance().isPurchase(params, new UnionCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isPurchase) {
                if (isPurchase) {
                    orderPay(context, payInfo, unionCallBack);
                } else {
                    PayManager.getInstance().init(mUserInfo, payInfo);
                    InvokeUi.invokePay(context, mUserInfo, payInfo, "https://upload.gamevendor.example/page/pay/");
                }
            }

            @Override
            public void onFailure(String msg) {
                // The server error message is shown as a toast and also passed to the caller.
                UiUtil.showShortToastOnUiThread(context, msg);
                unionCallBack.onFailure(msg);
            }
        });
    }

    @Override
    public void exit(Context context, ExitCallBack exitCallBack) {
        // Cancelling the vivo exit dialog maps to continue-game and confirming maps to exit; the
        // context must be an Activity.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                exitCallBack.onContinueGame();
            }

            @Override
            public void onExitConfirm() {
                exitCallBack.onExitGame();
            }
        });
    }

    @Override
    public void setLogoutCallBack(UnionCallBack unionCallBack) {
        // Null is rejected with a RuntimeException, so once set, the stored callback is never
        // null.
        if (unionCallBack == null) {
            throw new RuntimeException("UnionVivoSDK logout fail,UnionCallBack can not be null");
        }
        mLogoutUnionCallBack = unionCallBack;
    }

    @Override
    public void onLoginRsp(Context context, UnionUserInfo userInfo) {
        // Stored for pay and orderPay, and shared with UserManager.
        mUserInfo = userInfo;
        UserManager.getInstance().setUserInfo(userInfo);
    }

    /**
     * This hook and all the lifecycle hooks below are empty; GalraTroVVChannelAPI forwards its
     * lifecycle calls to them.
     */
    @Override
    public void onCreate(Activity activity, Bundle paramBundle) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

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
    public void onNewIntent(Activity activity, Intent intent) {
    }

    // Joins the entries as key=value pairs separated by '&'
    private String bindmap(Map<String, String> params) {
        // With the single vivo_appid entry from orderPay, the result is vivo_appid= followed by
        // the channel app id; with more entries, pairs follow the map's iteration order.
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            query.append(entry.getKey()).append("=").append(entry.getValue()).append("&");

        }
        // Removes the trailing '&'. On an empty map the length is 0, so deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException; at least one entry is required.
        query.deleteCharAt(query.length() - 1);
        return query.toString();
    }

    /**
     * Second half of pay: creates an order on the game server, then pays it through
     * VivoUnionSDK.payV2 using the order number and signature the server returns.
     */
    private void orderPay(Context context, PayInfo payInfo, UnionCallBack unionCallBack) {
        Map<String, Object> realparams;
        realparams = ServiceInfo.getServerPublicParams();
        realparams.put("access_token", mUserInfo.getAccess_token());
        Map<String, String> vivoExtendMap = new HashMap<>();
        vivoExtendMap.put("vivo_appid", SdkInfo.getInstance().getChannelAppId());
        // Signed before the order map is added, so putSign only receives the public params and
        // access token. The vivo extend map is not part of realparams; it travels inside the order
        // as a joined string.
        realparams = ServiceInfo.putSign(realparams);

        // The TreeMap keeps the order fields sorted by key, for example callback_url before
        // currency_code before extend.
        Map<String, String> orderParams = new TreeMap<>();
        orderParams.put("out_trade_no", payInfo.getOutTradeNo());
        orderParams.put("callback_url", payInfo.getAsync_callback_url());
        orderParams.put("product_amount", "" + payInfo.getProduct_amount());
        orderParams.put("product_desc", payInfo.getProduct_desc());
        orderParams.put("product_id", payInfo.getProduct_id());
        orderParams.put("product_name", payInfo.getProduct_name());
        orderParams.put("rate", "" + payInfo.getRate());
        orderParams.put("role_id", payInfo.getRole_id());
        orderParams.put("role_name", payInfo.getRole_name());
        orderParams.put("total_charge", "" + payInfo.getTotal_charge());
        orderParams.put("currency_code", payInfo.getCurrency_code());
        orderParams.put("server_id", payInfo.getServer_id());
        // Fixed pay type, the same value GalraTroVVChannelAPI sets on PayInfo.
        orderParams.put("pay_type", "93");
        orderParams.put("extend", bindmap(vivoExtendMap));
        realparams.put("order", orderParams);
        PayHttpHelper.getInstance().pay(realparams, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                JSONObject contentJson = (JSONObject) o;
                // The server's zk_orderno becomes the vivo CP order number; optString does not
                // throw when a key is absent.
                String vivo_orderno = contentJson.optString("zk_orderno");
                String signature = contentJson.optString("signature");
                VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
                // The amount is sent as the decimal string of total_charge, and the open id from
                // the last login identifies the user.
                builder.setAppId(SdkInfo.getInstance().getChannelAppId())
                        .setNotifyUrl(PAY_VIVO_CALLBACK_URL)
                        .setCpOrderNo(vivo_orderno)
                        .setOrderAmount("" + payInfo.getTotal_charge())
                        .setExtUid(mOpenId)
                        .setVivoSignature(signature)
                        .setProductName(payInfo.getProduct_name())
                        .setProductDes(payInfo.getProduct_desc());
                VivoPayInfo vivoPayInfo = builder.build();
                VivoUnionSDK.payV2((Activity) context, vivoPayInfo, new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                        // 0 means success, and the completed order is reported to VivoUnionSDK
                        // before the caller is told. -1 and -100 only change the toast text.
                        if (code == 0) {
                            /**
                             *支付成功后上传接口
                             */
                            VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
                            UiUtil.showShortToast(context, "支付成功");
                        } else if (code == -1) {

                            UiUtil.showShortToast(context, "支付取消");

                        } else if (code == -100) {
                            UiUtil.showShortToast(context, "未知错误,请重启应用或联系客服");
                        }
                        // Every nonzero code, including codes without a toast, reaches the caller
                        // as onFailure with the code as a string; for example, -1 becomes "-1".
                        if (code == 0) unionCallBack.onSuccess(null); else unionCallBack.onFailure(String.valueOf(code));

                    }
                });
            }

            @Override
            public void onFailure(String msg) {
                // Order creation failed on the server: the message is shown and forwarded, and
                // payV2 is not started.
                UiUtil.showShortToastOnUiThread(context, msg);
                unionCallBack.onFailure(msg);
            }
        });
    }
}
