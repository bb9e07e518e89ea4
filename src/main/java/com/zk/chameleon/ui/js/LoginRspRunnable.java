/*
 * Hands login details from the page to the channel. It parses the data string as JSON and copies
 * "token", "account" and "uid" into a user-info object before passing it on.
 */
package com.zk.chameleon.ui.js;

import android.util.Log;

import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class LoginRspRunnable implements Runnable {
    final AccountJsInterface owner;
    final String data;

    LoginRspRunnable(AccountJsInterface owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        Log.d("Union", "h5 onLoginRsp");
        ZKChannelUserInfo zkChannelUserInfo = new ZKChannelUserInfo();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString yields an empty string for missing keys, so absent fields become "" rather
            // than null.
            zkChannelUserInfo.setAccesstoken(jsonObject.optString("token"));
            zkChannelUserInfo.setUserAccount(jsonObject.optString("account"));
            zkChannelUserInfo.setUserId(jsonObject.optString("uid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call is reached even when parsing failed, in which case the user info carries no
        // values set here.
        ZKChannelInterface.onLoginRsp(zkChannelUserInfo);
    }
}
