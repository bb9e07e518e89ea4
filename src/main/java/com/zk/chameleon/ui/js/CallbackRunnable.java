/*
 * Runs a JS function in the owner's WebView by loading a "javascript:" URL built from a method
 * name and a raw argument string.
 */
package com.zk.chameleon.ui.js;

import android.util.Log;

import com.zk.chameleon.channel.utils.PreferenceUtil;

class CallbackRunnable implements Runnable {
    final AccountJsInterface owner;
    final String method;
    final String params;

    CallbackRunnable(AccountJsInterface owner, String method, String params) {
        this.owner = owner;
        this.method = method;
        this.params = params;
    }

    @Override
    public void run() {
        // For "getPayInfo", a stored pay-info preference is blanked before the call.
        if (method.equals("getPayInfo")) {
            PreferenceUtil.putString(owner.getWebView().getContext(), "huawei_pay_info", "");
        }
        Log.d("Union", "js callback method = " + method + ", params = " + params);
        // params is pasted in verbatim, so it must already be valid JS. For example, method
        // "onPay" with params {"a":1} loads javascript:onPay({"a":1}).
        owner.getWebView().loadUrl("javascript:" + method + "(" + params + ")");
    }
}
