/*
 * Bridges the ChannelAPI contract onto the UnionSDK singleton and reports each outcome through
 * IDispatcherCb.onFinished with an integer code. init registers a logout listener and starts the
 * SDK. login hands the channel authorize code back as JSON. onLoginRsp then passes the resolved
 * user to the SDK and caches its access token, which buy later puts into each payment. Calls must
 * therefore run in the order init, login, onLoginRsp, buy. Some lifecycle callbacks are forwarded
 * to the SDK and others are left empty.
 */
package com.zk.chameleon.channel.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.galratro.core.UnionSDK;
import com.zk.chameleon.channel.common.bean.PayInfo;
import com.zk.chameleon.channel.common.bean.UnionUserInfo;
import com.zk.chameleon.interfaces.ExitCallBack;
import com.zk.chameleon.interfaces.UnionCallBack;
import com.zk.chameleon.server.login.LoginResponse;
import com.zk.chameleon.channel.ChannelAPI;
import com.zk.chameleon.channel.IAccountActionListener;
import com.zk.chameleon.channel.IDispatcherCb;
import com.zk.chameleon.channel.InfomationType;
import com.zk.chameleon.channel.JsonMaker;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONObject;

public class GalraTroOPChannelAPI extends ChannelAPI {

    /**
     * Written only by onLoginRsp, so it stays null until a login response arrives, and buy sends
     * whatever value it holds at that moment.
     */
    private String accessToken;
    /**
     * Stored by init and read by onLoginRsp, which passes it to the SDK rather than using any
     * activity of its own.
     */
    private Activity activity;
    /**
     * Assigned by login and read by the logout callback that init registers, so a logout is
     * relayed only once a listener has been stored.
     */
    private IAccountActionListener accountActionListener;

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb) {
        // The callback reads the field at the time it fires, not a captured value, so it picks up
        // whichever listener the latest login stored. Logout failures are ignored.
        UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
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
        // Initialization reports 0 on success and 1008 on failure. The activity field is assigned
        // only after this call is made.
        UnionSDK.getInstance().init(activity, new UnionCallBack() {
            @Override
            public void onSuccess(Object o) {
                iDispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(String s) {
                iDispatcherCb.onFinished(1008, null);
            }
        });
        this.activity = activity;
    }

    @Override
    public void logout(Activity activity, IDispatcherCb iDispatcherCb) {
        // The supplied callback is never invoked here. The logout result arrives through the
        // callback registered in init, which notifies the account listener.
        UnionSDK.getInstance().logout(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        UnionSDK.getInstance().onRestart(activity);
    }

    @Override
    public void login(final Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener accountActionListener) {
        // The listener is stored before the SDK login starts, so it is already in place when a
        // later logout is reported.
        this.accountActionListener = accountActionListener;
        UnionSDK.getInstance().login(activity, new UnionCallBack<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse loginResponse) {
                // Only the authorize code is passed upward, wrapped by JsonMaker. A failed login
                // reports code 4.
                String authorizeCode = loginResponse.getAuthorizeCode();
                iDispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(authorizeCode));
            }

            @Override
            public void onFailure(String s) {
                iDispatcherCb.onFinished(4, null);
            }
        });
    }

    @Override
    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        // This token is what buy attaches to every PayInfo. The method always returns false.
        accessToken = zkUserInfo.getAccesstoken();
        UnionUserInfo unionUserInfo = new UnionUserInfo();
        unionUserInfo.setAccess_token(accessToken);
        unionUserInfo.setUnion_user_id(zkUserInfo.getUserId());
        unionUserInfo.setUnion_user_account(zkUserInfo.getUserAccount());
        UnionSDK.getInstance().onLoginRsp(activity, unionUserInfo);
        return false;
    }

    @Override
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId,
                    String productName, int productAmount, String productDesc, String roleId, String roleName,
                    String serverName, String serverId, String extend, final IDispatcherCb iDispatcherCb) {
        PayInfo payInfo = new PayInfo();
        payInfo.setOut_trade_no(outTradeNo);
        payInfo.setTotal_charge(totalCharge);
        payInfo.setAccess_token(accessToken);
        payInfo.setAsync_callback_url(asyncCallbackUrl);
        payInfo.setProduct_id(productId);
        payInfo.setProduct_name(productName);
        payInfo.setProduct_amount(productAmount);
        payInfo.setProduct_desc(productDesc);
        // Integer percentage of amount over charge: 60 and 600 give 6000 / 600 = 10, while 1 and 3
        // give 100 / 3 = 33 after truncation. A totalCharge of 0 throws ArithmeticException.
        int rate = productAmount * 100 / totalCharge;
        payInfo.setRate(rate);
        payInfo.setRole_id(roleId);
        payInfo.setRole_name(roleName);
        payInfo.setServer_id(serverId);
        payInfo.setExtend(extend);
        // Currency and pay type are fixed for every order, whatever the caller passes. serverName
        // is not copied into the PayInfo.
        payInfo.setCurrency_code("CNY");
        payInfo.setPay_type(91);
        // Payment reports 0 on success and 11 on failure.
        UnionSDK.getInstance().pay(activity, payInfo, new UnionCallBack<Void>() {
            @Override
            public void onSuccess(Void unused) {
                iDispatcherCb.onFinished(0, null);
            }

            @Override
            public void onFailure(String s) {
                iDispatcherCb.onFinished(11, null);
            }
        });
    }

    @Override
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel, int balance, String vipLevel, String unionName, String serverName, String serverId, String extend, IDispatcherCb iDispatcherCb) {
        // Forwards only the fields the shorter overload accepts, so roleLevel, balance, vipLevel
        // and unionName do not reach the SDK.
        buy(activity, outTradeNo, totalCharge, asyncCallbackUrl, productId, productName, productAmount, productDesc, roleId, roleName, serverName, serverId, extend, iDispatcherCb);
    }

    @Override
    public void exit(final Activity activity, final IDispatcherCb iDispatcherCb) {
        // Code 0 means the player chose to exit and 1 means they chose to continue the game.
        UnionSDK.getInstance().exit(activity, new ExitCallBack() {
            @Override
            public void onExitGame() {
                iDispatcherCb.onFinished(0, null);
            }

            @Override
            public void onContinueGame() {
                iDispatcherCb.onFinished(1, null);
            }
        });
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The SDK's version of this callback takes no activity, so the parameter is not passed on.
        UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onPause(Activity activity) {
        UnionSDK.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        UnionSDK.getInstance().onStop(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        UnionSDK.getInstance().onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onDestroy(Activity activity) {
        UnionSDK.getInstance().onDestroy(activity);
    }

    @Override
    public boolean logReport(Activity activity, InfomationType logType, JSONObject params) {
        // Nothing is reported for any log type, and the method always returns false.
        return false;
    }
}
