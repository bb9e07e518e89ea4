/*
 * Adapts the demo SDK to the ChannelAPI contract: each game-facing call goes to the matching
 * static DemoSdk method, and the string DemoSdk hands back to its callback becomes a numeric
 * result code for the IDispatcherCb, 0 for success and another code for failure or cancel. Login
 * stores the account listener so a later logout can notify the game. Activity lifecycle callbacks,
 * the login response and role reports are forwarded to DemoSdk unchanged, and both boolean methods
 * return false whatever happens.
 */
package com.welrilio.channel.demochannel;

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
import com.welrilio.channel.demosdk.DemoSdk;

import org.json.JSONObject;

public class GalratroDemoChannelApi extends ChannelAPI {

    /**
     * Set by login and read in logout's callback; while it is still null, logout only reports to
     * iDispatcherCb.
     */
    private IAccountActionListener mIAccountActionListener;

    /**
     * 实现渠道初始化功能
     *
     * @param iDispatcherCb 参考ChannelAPI
     */
    @Override
    public void init(Activity activity, final IDispatcherCb iDispatcherCb) {
        // Reports 0 whatever string DemoSdk passes back, so init never reports a failure code from
        // here; unlike the other methods, iDispatcherCb is not null-checked.
        DemoSdk.init(activity, new DemoSdk.Callback() {
            @Override
            public void callback(String data) {
                //成功
                iDispatcherCb.onFinished(0, null);
            }
        });
    }


    /**
     * 退出登录
     *
     * @param iDispatcherCb 参考ChannelAPI
     */

    @Override
    public void logout(Activity activity, final IDispatcherCb iDispatcherCb) {
        DemoSdk.logout(activity, new DemoSdk.Callback() {
            @Override
            public void callback(String data) {

                // The game's account listener hears about the logout before the dispatcher
                // callback gets 0.
                if (mIAccountActionListener != null) {
                    mIAccountActionListener.onAccountLogout();
                }
                if(iDispatcherCb!=null)
                    iDispatcherCb.onFinished(0, null);

            }
        });

    }

    /**
     * 通过该渠道来登录游戏，并返回成功
     *
     * @param iDispatcherCb           参考ChannelAPI
     */
    @Override
    public void login(Activity activity, final IDispatcherCb iDispatcherCb, IAccountActionListener iAccountActionListener) {
        // Stored before the SDK call so it is already in place when a later logout fires.
        this.mIAccountActionListener = iAccountActionListener;
        DemoSdk.login(activity, new DemoSdk.Callback() {
            @Override
            public void callback(final String data) {
                // Failure is any reply that starts with "error" or equals "no", and it gives code
                // 4 with no data. Any other reply is treated as login data and wrapped by
                // JsonMaker.makeLoginResponse; for example, a reply "abc" gives code 0 with the
                // JSON built from "abc".
                if (data.startsWith("error") || data.equals("no")) {
                    //失败
                    if(iDispatcherCb!=null)
                        iDispatcherCb.onFinished(4, null);
                    return;
                }
                if(iDispatcherCb!=null)
                    iDispatcherCb.onFinished(0, JsonMaker.makeLoginResponse(data));
            }
        });

    }

    /**
     * 保存登录回调后用户信息
     */
    @Override
    public boolean onLoginRsp(ZKChannelUserInfo zkUserInfo) {
        DemoSdk.onLoginRsp(zkUserInfo);
        return false;
    }

    @Override
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String serverName, String serverId, String extend, final IDispatcherCb iDispatcherCb) {
        // This overload, which lacks role level, balance, VIP and union data, never reaches
        // DemoSdk; it passes everything to the ChannelAPI base implementation.
        super.buy(activity, outTradeNo, totalCharge, asyncCallbackUrl, productId, productName, productAmount, productDesc, roleId, roleName, serverName, serverId, extend, iDispatcherCb);
    }

    /**
     * 执行购买，如果渠道支持服务器回调则渠道服务器发起充值回调，同时将结果返回给游戏方
     *
     * @param iDispatcherCb 参考ChannelAPI
     */

    @Override
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel, int balance, String vipLevel, String unionName, String serverName, String serverId, String extend, final IDispatcherCb iDispatcherCb) {
        DemoSdk.buy( activity,  outTradeNo,  totalCharge,  asyncCallbackUrl,  productId,  productName,  productAmount,  productDesc,  roleId,  roleName,  roleLevel,  balance,  vipLevel,  unionName,  serverName,  serverId,  extend,  new DemoSdk.Callback() {
            @Override
            public void callback(String data) {
                // Only the exact reply "pay" counts as paid (code 0); any other string, an empty
                // one included, gives code 11.
                if (data.equals("pay")) {
                    if(iDispatcherCb!=null)
                        iDispatcherCb.onFinished(0, null);
                } else {
                    if(iDispatcherCb!=null)
                        iDispatcherCb.onFinished(11, null);
                }
            }
        });

    }



    /**
     * 实现渠道退出
     */

    @Override
    public void exit(Activity activity, final IDispatcherCb iDispatcherCb) {
        DemoSdk.exit(activity, new DemoSdk.Callback() {
            @Override
            public void callback(String status) {
                // Only the status "exit" gives 0; any other status is reported as -1.
                if (status.equals("exit")) {
                    //退出游戏
                    if(iDispatcherCb!=null)
                        iDispatcherCb.onFinished(0, null);

                } else {
                    if(iDispatcherCb!=null)
                        iDispatcherCb.onFinished(-1, null); //用户取消

                }
            }
        });
    }

    /**
     * 主Activity初次启动时回调该方法
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {

        // Only the activity reaches DemoSdk; savedInstanceState is dropped.
        DemoSdk.onCreate(activity);
    }


    @Override
    public void onPause(Activity activity) {
        DemoSdk.onPause(activity);
    }


    @Override
    public void onResume(Activity activity) {
        DemoSdk.onResume(activity);
    }


    @Override
    public void onStop(Activity activity) {
        DemoSdk.onStop(activity);
    }


    @Override
    public void onDestroy(Activity activity) {
        DemoSdk.onDestroy(activity);
    }


    @Override
    public void onRestart(Activity activity) {
        DemoSdk.onRestart(activity);
    }

    @Override
    public void onStart(Activity activity) {
        DemoSdk.onStart(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        DemoSdk.onActivityResult(activity,requestCode,resultCode,data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        DemoSdk.onNewIntent(activity,intent);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        DemoSdk.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        DemoSdk.onConfigurationChanged(activity,newConfig);
    }

    @Override
    public void onBackPressed(Activity activity) {
        DemoSdk.onBackPressed(activity);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        DemoSdk.onSaveInstanceState(activity,outState);
    }

    /**
     * 上报信息
     */
    @Override
    public boolean logReport(Activity activity, InfomationType type, JSONObject roleInfo) {

        // The report's outcome is not inspected here.
        DemoSdk.logReport(activity,  type,  roleInfo);
        return false;
    }
}
