/*
 * Exposes methods that page JavaScript calls by the "UnionSDK" name and passes their results back
 * to the page. Each JS entry point is called off the UI thread, so it logs the data and hands the
 * work to a Runnable run on the Activity's UI thread, passing this object and the raw data.
 * Replies go through callJs, which posts a CallbackRunnable to the web view with a JSON payload
 * built by buildResult. setWebView must be called before any JS call, because every entry point
 * uses mWebView.
 */
package com.zk.chameleon.ui.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.zk.chameleon.channel.utils.LogUtil;
import com.zk.chameleon.ui.base.BaseWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountJsInterface implements JsInterface {
    public static final String INTERFACE_NAME = "UnionSDK";
    private BaseWebView mWebView;
    JSONObject jsonObject;

    @Override
    public void setWebView(BaseWebView wv) {
        mWebView = wv;
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    //H5调用
    @JavascriptInterface
    public void login(String data) {
        LogUtil.d("h5 login: " + data);
        ((Activity) mWebView.getContext()).runOnUiThread(new LoginRunnable(this, data));
    }

    //H5调用
    @JavascriptInterface
    public void logout() {
        LogUtil.d("h5 logout");
        ((Activity) mWebView.getContext()).runOnUiThread(new LogoutRunnable(this));
    }

    //H5调用
    @JavascriptInterface
    public void buy(String data) {
        LogUtil.d("h5 buy: " + data);
        try {
            // getString and getInt throw when a field is missing or has the wrong type, so any
            // absent purchase field sends the call to the error path.
            JSONObject json = new JSONObject(data);
            ((Activity) mWebView.getContext()).runOnUiThread(new BuyRunnable(this, json.getString("out_trade_no"), json.getInt("total_charge"),
                    json.getString("product_id"), json.getString("product_name"), json.getInt("product_amount"), json.getString("product_desc"),
                    json.getString("role_id"), json.getString("role_name"), json.getString("server_id"), json.getString("extend"), data, json));
        } catch (JSONException e) {
            LogUtil.e("h5 buy is error: " + e.getMessage());
            // On a parse failure the page gets code 0 and no data under the callback name taken
            // from the request.
            callJs(resolveMethod(data), buildResult(0, null));
        }
    }

    //H5调用
    @JavascriptInterface
    public void onLoginRsp(String data) {
        LogUtil.d("h5 onLoginRsp: " + data);
        ((Activity) mWebView.getContext()).runOnUiThread(new LoginRspRunnable(this, data));
    }

    public void callJs(String method, String params) {
        mWebView.post(new CallbackRunnable(this, method, params));
    }

    /**
     * JSONObject.put with a null value removes the key, so buildResult(0, null) yields {"code":0}.
     */
    public String buildResult(int code, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public String resolveMethod(String data) {
        try {
            return new JSONObject(data).getString("callback");
        } catch (JSONException e) {
            // If data is not JSON with a "callback" field, the raw string itself is used as the
            // method name.
            return data;
        }
    }
}
