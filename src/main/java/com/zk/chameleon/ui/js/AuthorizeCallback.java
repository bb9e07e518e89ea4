/*
 * Handles the OkHttp reply to an authorization request made for the web page. A failed request, or
 * a reply whose code is not "200", logs the channel out through the web view's Activity. On
 * success it builds a user record from the reply's data and reports the login. If the
 * "isSupplement" preference is true, it then sends the stored pay info back to the page. It runs
 * on OkHttp's worker thread, and callJs posts the reply to the web view.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;

import com.zk.chameleon.channel.ZKChannelInterface;
import com.zk.chameleon.channel.ZKChannelUserInfo;
import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.channel.utils.PreferenceUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class AuthorizeCallback implements Callback {
    final AccountJsInterface owner;

    AuthorizeCallback(AccountJsInterface owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is treated like a rejected login and logs the user out.
        ZKChannelInterface.logout((Activity) owner.getWebView().getContext());
        LogUtil.i("====Union", "authroizeCode onFailure:" + e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once, so it is read in full here before parsing.
        String result = response.body().string();
        LogUtil.i("====Union", "doSDKLogin onSuccess");
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getString turns a numeric 200 into "200", so both forms of the code pass the check.
            String code = jsonObject.getString("code");
            if (code.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                ZKChannelUserInfo zkUserInfo = new ZKChannelUserInfo();
                // optString returns an empty string for missing fields, so the user record gets ""
                // instead of an exception.
                zkUserInfo.setUserId(data.optString("user_id"));
                zkUserInfo.setUserAccount(data.optString("user_name"));
                zkUserInfo.setAccesstoken(data.optString("access_token"));
                zkUserInfo.setVip(false);
                ZKChannelInterface.onLoginRsp(zkUserInfo);
                boolean isSupplement = PreferenceUtil.getBoolean(owner.getWebView().getContext(), "isSupplement");
                LogUtil.d("===payinfo1：是否需要补单：" + isSupplement);
                if (isSupplement) {
                    String payinfo = PreferenceUtil.getString(owner.getWebView().getContext(), "huawei_pay_info");
                    LogUtil.d("===payinfo：" + payinfo);
                    // The stored pay info must be JSON with a "callback" field; if it is not, the
                    // exception is caught after the login has already been reported.
                    JSONObject payInfoJson = new JSONObject(payinfo);
                    // Code 1 with the full stored JSON as data is sent to the callback that the
                    // stored JSON names.
                    owner.callJs(payInfoJson.getString("callback"), owner.buildResult(1, payInfoJson));
                    LogUtil.d("===authroizeCode：补单成功");
                }
                LogUtil.d("===authroizeCode：重新加载");
            } else {
                ZKChannelInterface.logout((Activity) owner.getWebView().getContext());
            }
        } catch (JSONException e) {
            // A malformed reply is only printed, with no logout and no login report.
            e.printStackTrace();
        }
    }
}
