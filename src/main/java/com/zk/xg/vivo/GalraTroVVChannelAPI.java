/*
 * Adapts the ChannelAPI interface to the UnionVivoSDK singleton: calls are forwarded, and the
 * union SDK's callbacks are turned into integer codes passed to IDispatcherCb.onFinished. init
 * must run first, since it registers the logout callback that UnionVivoSDK.init checks for. login
 * stores the account listener used on logout. onLoginRsp then caches the access token here and the
 * user info inside UnionVivoSDK, and both buy overloads rely on those values. Lifecycle hooks are
 * either forwarded or left empty.
 */
package com.zk.xg.vivo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;

import org.json.JSONObject;

public class GalraTroVVChannelAPI extends ChannelAPI {
    /**
     * Access token from the last onLoginRsp; it is null until then and is copied into every
     * PayInfo built by buy.
     */
    String accessToken;
    Activity activity;
    /**
     * Set by login and invoked by the logout callback registered in init; while it is null,
     * logouts are ignored.
     */
    IAccountActionListener accountActionListener;

    public void init(Activity activity, IDispatcherCb dispatcherCb) {
        // Registered before UnionVivoSDK.init, because that init reports failure and sends no
        // activation request when no logout callback is present.
        UnionVivoSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (accountActionListener != null) {
                    accountActionListener.onAccountLogout();
                }
            }

            @Override
            public void onFailure(String s) {

            }
        });
        UnionVivoSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The activation result object is cast to an Integer status and forwarded
                // unchanged as the onFinished code.
                int status = ((Integer) o).intValue();
                dispatcherCb.onFinished(status, null);
            }

            @Override
            public void onFailure(String msg) {
                // In UnionVivoSDK.init this path is taken only when no logout callback is set; a
                // failed activation request shows a dialog instead and does not reach here.
                dispatcherCb.onFinished(1008, null);
            }
        });
        this.activity = activity;
    }

    public void logout(Activity activity, IDispatcherCb dispatcherCb) {
        // UnionVivoSDK.logout fires the logout callback set in init, which calls onAccountLogout;
        // dispatcherCb is not called.
        UnionVivoSDK.getInstance().logout(activity);
    }


    public void login(Activity activity, final IDispatcherCb dispatcherCb, IAccountActionListener accountActionListener) {
        // Stored before logging in so that the logout callback from init can reach it.
        this.accountActionListener = accountActionListener;
        UnionVivoSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                String authorizeCode = loginResponse.getAuthorizeCode();
                // Only the authorize code from the server login response is wrapped into the
                // result JSON.
                dispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(authorizeCode));
            }

            @Override
            public void onFailure(String msg) {
                // Both a failed server login and a cancelled account login arrive here, and both
                // are reported as code 4.
                dispatcherCb.onFinished(4, null);
            }
        });
    }

    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        // Must run after a successful login and before buy: buy copies this token into the order,
        // and UnionVivoSDK.pay reads the user info stored by the call below.
        accessToken = zkUserInfo.getAccesstoken();
        UnionUserInfo unionUserInfo = new UnionUserInfo();
        unionUserInfo.setAccess_token(accessToken);
        unionUserInfo.setUnion_user_id(zkUserInfo.getUserId());
        unionUserInfo.setUnion_user_account(zkUserInfo.getUserAccount());
        // Hands the user info to UnionVivoSDK, which keeps it for pay and passes it to
        // UserManager.
        UnionVivoSDK.getInstance().onLoginRsp(activity, unionUserInfo);
        return false;
    }

    /**
     * Overload without role level, balance or VIP data; it builds the same PayInfo as the
     * overriding buy below.
     */
    public void buy(Activity activity, String orderId, int money, String callBackUrl, String productid, String productname, int num, String info, String roleid, String rolename, String serverId, String extendInfo, IDispatcherCb dispatcherCb) {
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(orderId);
        payInfo.setTotal_charge(money);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(callBackUrl);
        payInfo.setProduct_id(productid);
        //游戏产品名
        payInfo.setProduct_name(productname);
        payInfo.setProduct_amount(num);
        payInfo.setProduct_desc(info);
        // Integer rate of items per 100 units of money. For example, num 60 and money 600 give
        // 6000 / 600 = 10. Fractions are truncated, so num 1 and money 300 give 0. money must be
        // nonzero, or the division throws ArithmeticException.
        payInfo.setRate(num * 100 / money);
        //角色id，cp游戏角色的角色id
        payInfo.setRole_id(roleid);
        //角色名称，cp游戏角色的名称
        payInfo.setRole_name(rolename);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extendInfo);
        payInfo.setCurrency_code("CNY");
        // The same value orderPay sends to the server as the pay_type string.
        payInfo.setPay_type(93);
        // Success maps to 0, and any failure, whatever its message, maps to 11.
        UnionVivoSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                dispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(String msg) {
                dispatcherCb.onFinished(11, null);
            }
        });
    }

    public void exit(Activity activity, IDispatcherCb dispatcherCb) {
        UnionVivoSDK.getInstance().exit(activity, new ExitCallBack() {
            @Override
            public void onContinueGame() {
                // Cancelling the exit dialog reports 1; confirming it reports 0.
                dispatcherCb.onFinished(1, null);
            }

            @Override
            public void onExitGame() {
                dispatcherCb.onFinished(0, null);
            }
        });
    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionVivoSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onPause(Activity activity) {
        UnionVivoSDK.getInstance().onPause(activity);
    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onResume(Activity activity) {
        UnionVivoSDK.getInstance().onResume(activity);
    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onStop(Activity activity) {

        UnionVivoSDK.getInstance().onStop(activity);

    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onDestroy(Activity activity) {
        UnionVivoSDK.getInstance().onDestroy(activity);
    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onRestart(Activity activity) {
        UnionVivoSDK.getInstance().onRestart(activity);
    }

    //下面这个函数是生命周期方法,初始化阶段可以不用管
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The activity argument is dropped because UnionVivoSDK.onActivityResult takes only the
        // request data.
        UnionVivoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        UnionVivoSDK.getInstance().onNewIntent(activity, intent);
    }


    /**
     * Does nothing, since UnionVivoSDK declares no onStart method to forward to.
     */
    @Override
    public void onStart(Activity activity) {

    }

    /**
     * roleLevel, balance, vipLevel, unionName and serverName are accepted but not put into the
     * PayInfo. Otherwise this matches the overload above, including the rate computed from
     * productAmount and totalCharge.
     */
    @Override
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel, int balance, String vipLevel, String unionName, String serverName, String serverId, String extend, IDispatcherCb iDispatcherCb) {
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setTotal_charge(totalCharge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(asyncCallbackUrl);
        payInfo.setProduct_id(productId);
        //游戏产品名
        payInfo.setProduct_name(productName);
        payInfo.setProduct_amount(productAmount);
        payInfo.setProduct_desc(productDesc);
        payInfo.setRate(productAmount * 100 / totalCharge);
        //角色id，cp游戏角色的角色id
        payInfo.setRole_id(roleId);
        //角色名称，cp游戏角色的名称
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(93);
        // UnionVivoSDK.pay reads the user info stored by onLoginRsp, so that call must come first.
        UnionVivoSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                iDispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(String msg) {
                iDispatcherCb.onFinished(11, null);
            }

        });
    }

    /**
     * This handler and the next two do nothing.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public boolean logReport(Activity activity, InfomationType infomationType, JSONObject jsonObject) {
        // Returns false for every information type without reading the JSON.
        return false;
    }
}
