/*
 * Defines the contract each channel integration implements: setup, login and logout with
 * callbacks, purchases, exit, event reporting, and forwarding of the host activity's lifecycle,
 * result, permission and back-press events. Only the shorter buy overload has a body, and it
 * delegates to the full abstract buy, so a subclass handles purchases in one place.
 */
package com.zk.chameleon.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Channel层业务抽象基类，在此统一Channel业务
 *
 */
public abstract class ChannelAPI {

    /**
     * Public and mutable, starting as null; nothing in this class reads or writes it, so any code
     * using it must handle null.
     */
    public HashMap<String, Object> loginExtra = null;

    /**
     * Convenience purchase for callers without role level, balance, VIP level or union data.
     */
    public void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String serverName, String serverId, String extend, IDispatcherCb cb) {
        // Passes fixed values for the missing fields: "1" for role level, 0 for balance, "1" for
        // VIP level and a fixed union name. The caller's remaining arguments go through in their
        // original order, for example serverName and serverId land after the union name.
        buy(activity, outTradeNo, totalCharge, asyncCallbackUrl, productId, productName, productAmount, productDesc, roleId, roleName, "1", 0, "1", "无帮派", serverName, serverId, extend, cb);
    }

    public  abstract void init(Activity activity, IDispatcherCb cb);
    public  abstract void login(Activity activity, IDispatcherCb cb, IAccountActionListener accountActionListener);
    public  abstract void logout(Activity activity, IDispatcherCb cb);
    //该方法用于将官方SDK登录回调的参数封装为ZKChannelUserInfo返回给外部
    public  abstract boolean onLoginRsp(ZKChannelUserInfo userInfo);
    /**
     * The only purchase entry point subclasses implement; the shorter overload always arrives here
     * with its fixed role and union values.
     */
    public  abstract void buy(Activity activity, String outTradeNo, int totalCharge, String asyncCallbackUrl, String productId, String productName, int productAmount, String productDesc, String roleId, String roleName, String roleLevel, int balance, String vipLevel, String unionName, String serverName, String serverId, String extend, IDispatcherCb cb);
    public  abstract void exit(Activity activity, IDispatcherCb cb);
    /**
     * Returns a boolean to the caller, unlike the other actions, which report through their
     * callback argument.
     */
    public  abstract boolean logReport(Activity activity, InfomationType type, JSONObject params);

    // life cycle functions
    public  abstract void onCreate(Activity activity, Bundle savedInstanceState);
    public  abstract void onStart(Activity activity);
    public  abstract void onRestart(Activity activity);
    public  abstract void onResume(Activity activity);
    public  abstract void onStop(Activity activity);
    public  abstract void onDestroy(Activity activity);
    public  abstract void onPause(Activity activity);
    /**
     * Receives the host activity's result arguments unchanged.
     */
    public  abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    public  abstract void onNewIntent(Activity activity, Intent intent);
    public  abstract void onConfigurationChanged(Activity activity, Configuration newConfig);
    public  abstract void onSaveInstanceState(Activity activity, Bundle outState);
    public  abstract void onBackPressed(Activity activity);
    public  abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
