/*
 * Turns the channel's login result into a JS callback carrying status 1 plus login JSON, or status
 * 0 on failure.
 */
package com.zk.chameleon.ui.js;

import android.util.Log;

import com.zk.chameleon.channel.ZKChannelUnionCallBack;
import com.zk.chameleon.channel.utils.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ZKChannelUnionCallBack {
    final LoginRunnable runnable;

    LoginCallback(LoginRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(Object o) {
        JSONObject jsonObject = null;
        try {
            // If parsing fails, jsonObject stays null and status 1 is still sent with a null
            // payload.
            jsonObject = new JSONObject(o.toString());
            // This is a substring test on the raw text, so "code" anywhere, even inside a value,
            // skips the fallback.
            if (!o.toString().contains("code")) {
                Log.d("===AccountJS", "登录参数不包含code，login:" + o.toString());
                // The fallback code comes from the stored "ml_authorize_code" preference.
                String code = PreferenceUtil.getString(runnable.owner.getWebView().getContext(), "ml_authorize_code");
                jsonObject.put("code", code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("Union", "h5 login success");
        try {
            // Any exception while delivering to JS is only printed, so the channel callback never
            // sees it.
            runnable.owner.callJs(runnable.owner.resolveMethod(runnable.callbackName), runnable.owner.buildResult(1, jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        Log.d("===Union", "h5 login fail:" + errorMsg);
        runnable.owner.callJs(runnable.owner.resolveMethod(runnable.callbackName), runnable.owner.buildResult(0, null));
    }
}
